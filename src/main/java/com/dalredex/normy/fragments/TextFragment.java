/*
 * Shows one string resource, chosen by an integer argument, as HTML. The lookup runs in an
 * AsyncTask while a progress bar shows, and onPostExecute swaps the bar for the text or an error
 * message.
 */
package com.dalredex.normy.fragments;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.dalredex.normy.R;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.ProgressBar;
import org.holoeverywhere.widget.TextView;

public class TextFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text, container, false);
		final TextView tv = (TextView) rootView.findViewById(R.id.fragment_text_text);
		final ProgressBar prbar = (ProgressBar) rootView.findViewById(R.id.fragment_text_prbar);

		// The argument key is this class's simple name; a missing argument gives -1, which no
		// getString call can resolve.
		final int res = getArguments().getInt(TextFragment.class.getSimpleName(), -1);
		
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String temp = null;
				
				try {
					Resources r = getActivity().getResources();
					temp = r.getString(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return temp;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null && result.length() != 0) {
					tv.setText(Html.fromHtml(result));
				} else {
					tv.setText(tv.getResources().getString(R.string.dialog_sil_err));
				}
				tv.setVisibility(View.VISIBLE);
				prbar.setVisibility(View.GONE);
			}
			
		}.execute();

		return rootView;
	}

}
