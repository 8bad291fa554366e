/*
 * Builds one pager page as a ListView and turns taps on it into screen starts. onCreateView reads
 * the page number from the arguments and picks the adapter from it. onItemClick uses the same
 * number to pick the target: a calculator by list position through CALCS, or a norm or pressure
 * screen that gets the tapped model object as an extra keyed by its class's simple name. page is
 * written in onCreateView and read in onItemClick, so a tap relies on the view having been created
 * first.
 */
package com.dalredex.normy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalredex.normy.AVDO2Activity;
import com.dalredex.normy.BSAActivity;
import com.dalredex.normy.CIActivity;
import com.dalredex.normy.FickActivity;
import com.dalredex.normy.LDLActivity;
import com.dalredex.normy.NormActivity;
import com.dalredex.normy.PressureActivity;
import com.dalredex.normy.R;
import com.dalredex.normy.VO2Activity;
import com.dalredex.normy.adapters.CalcAdapter;
import com.dalredex.normy.adapters.NormAdapter;
import com.dalredex.normy.adapters.PressureAdapter;
import com.dalredex.normy.eGFRActivity;
import com.dalredex.normy.model.Norm;
import com.dalredex.normy.model.Pressure;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;

/**
 * One page of MainActivity: 0 norms, 1 conversions, 2 calculators, 3 pressures. The page number
 * comes in the arguments under this class's simple name.
 */
public class ListFragment extends Fragment implements AdapterView.OnItemClickListener {

	// In CalcAdapter's order
	private static final Class<?>[] CALCS = {LDLActivity.class, eGFRActivity.class, CIActivity.class,
			FickActivity.class, BSAActivity.class, AVDO2Activity.class, VO2Activity.class};

	/**
	 * Stays 0 until onCreateView reads the argument; 0 sends taps to the NormActivity branch.
	 */
	int page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		// getArguments must not be null; a Bundle without the key gives getInt's default 0, which
		// is the norms page.
		page = getArguments().getInt(ListFragment.class.getSimpleName());
		switch (page) {
			case 0:
			case 1:
				// Pages 0 and 1 share NormAdapter, which is given the page number to tell them
				// apart.
				list.setAdapter(new NormAdapter(getActivity(), page));
				break;
			case 2:
				list.setAdapter(new CalcAdapter(getActivity()));
				break;
			// Page 3, and any other number not matched above, shows pressures.
			default:
				list.setAdapter(new PressureAdapter(getActivity()));
				break;
		}
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i;
		// position indexes CALCS directly, so a tap at position 4 starts BSAActivity, as
		// CalculatorTest opens BSA with (2, 4). For the other pages the adapter's items must be
		// Pressure or Norm objects, and the receiving screen must read them under the same
		// simple-name key.
		if (page == 2)
			i = new Intent(getActivity(), CALCS[position]);
		else if (page == 3)
			i = new Intent(getActivity(), PressureActivity.class).putExtra(Pressure.class.getSimpleName(), (Pressure) parent.getItemAtPosition(position));
		else
			i = new Intent(getActivity(), NormActivity.class).putExtra(Norm.class.getSimpleName(), (Norm) parent.getItemAtPosition(position));
		startActivity(i);
	}
}
