/*
 * Shows one Pressure received as a Parcelable. Its name becomes the header, and four fixed rows
 * each pair a label from the pressures_columns array with an entry of pressures_arr, with a colour
 * on the label. As on the other screens, the intent's extras are used when present, otherwise the
 * saved bundle, and the Pressure is saved again in onSaveInstanceState.
 */
package com.dalredex.normy;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

import com.dalredex.normy.model.Pressure;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;

public class PressureActivity extends MenuActivity {
	
	Pressure p = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pressure);

		Resources r = getResources();
		
		String title = "<b><font color='#ffffff'>" + r.getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(r.getColor(R.color.blue_dark)));
		
		if(getIntent().getExtras() != null)
			p = getIntent().getExtras().getParcelable(Pressure.class.getSimpleName());
		else if(savedInstanceState != null)
			p = savedInstanceState.getParcelable(Pressure.class.getSimpleName());
	
		if(p != null) {
			
			TextView normName = (TextView) findViewById(R.id.list_item_title);
			normName.setText(Html.fromHtml(p.name));
			
			// columns and pressures_arr must each hold at least four entries. Indices 0 to 3 are
			// read without checks, so fewer entries throw an index exception.
			String[] columns = r.getStringArray(R.array.pressures_columns);
			
			fill(R.id.activity_pressure_row1, columns[0], p.pressures_arr.get(0), r.getColor(R.color.answer_5));
			fill(R.id.activity_pressure_row2, columns[1], p.pressures_arr.get(1), r.getColor(R.color.answer_3));
			fill(R.id.activity_pressure_row3, columns[2], p.pressures_arr.get(2), r.getColor(R.color.answer_1));
			fill(R.id.activity_pressure_row4, columns[3], p.pressures_arr.get(3), r.getColor(R.color.answer_2));
				
		}
		
	}
	
	/**
	 * Finds the row by id, then the name and value views inside that row. Only the name view gets
	 * the background colour.
	 */
	private void fill(int id, String n, String v, int color) {
		LinearLayout row = (LinearLayout) findViewById(id);
		TextView rowName = (TextView) row.findViewById(R.id.pressure_row_name);
		TextView rowValue = (TextView) row.findViewById(R.id.pressure_row_value);
		rowName.setText(n);
		rowName.setBackgroundColor(color);
		rowValue.setText(v);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putParcelable(Pressure.class.getSimpleName(), p);
	}
	
}
