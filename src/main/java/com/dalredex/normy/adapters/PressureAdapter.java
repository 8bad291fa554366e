/*
 * Lists Pressure entries from NormLoader.getPressures by their HTML-rendered name and supports a
 * case-insensitive substring filter. notifyDataSetChanged reloads the full list and so clears any
 * filter. Filter results reach the view through notifyDataFiltered, which redraws without
 * reloading.
 */
package com.dalredex.normy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalredex.normy.R;
import com.dalredex.normy.model.NormLoader;
import com.dalredex.normy.model.Pressure;

import java.util.ArrayList;

import org.holoeverywhere.LayoutInflater;

public class PressureAdapter extends BaseAdapter implements Filterable
{
	ArrayList<Pressure> pressures;
	Context ctx;
	
	public PressureAdapter(Context ctx) 
	{
		super();
		this.ctx = ctx;		
		// The list is loaded here and again on every notifyDataSetChanged or filter pass. getCount
		// and getView read whichever list was stored last.
		pressures = NormLoader.getPressures(ctx.getResources());
	}

	@Override
	public int getCount() 
	{
		return pressures.size();
	}

	@Override
	public Object getItem(int position) 
	{		
		return pressures.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View listItem = convertView;
		ViewHolder viewHolder;
		// Only a fresh inflate looks up the TextView. Recycled rows take the ViewHolder from the
		// tag set here.
		if(null == convertView) 
		{
			LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listItem = mInflater.inflate(R.layout.list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) listItem.findViewById(R.id.list_item_title);
			listItem.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();
        
		viewHolder.textView.setText(Html.fromHtml(pressures.get(position).name));
		return listItem;
	}

	@Override
	public void notifyDataSetChanged()
	{	
		pressures = NormLoader.getPressures(ctx.getResources());
		super.notifyDataSetChanged();
	}
	
	// refreshes the view without reloading the filtered data
	private void notifyDataFiltered()
	{
		super.notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale") @Override
	public Filter getFilter() 
	{
		return new Filter() 
		{
			@Override
			protected void publishResults(CharSequence constraint,	FilterResults results)
			{
				// Filter runs this on the UI thread, so the shared list is swapped only there.
				pressures = (ArrayList<Pressure>)results.values;
				notifyDataFiltered();
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults oReturn = new FilterResults();
	            ArrayList<Pressure> results = new ArrayList<Pressure>();
	            	            
	            // With a null constraint no entries match and the list empties. The lowercase
	            // comparison uses the default locale, which the lint suppression above accepts.
	            if (constraint != null)
            	{
	            	// Filtering starts from a fresh load each time, not from the already filtered
	            	// list, so shortening the query restores earlier matches. The match is tested
	            	// on the raw name string, markup included.
	            	ArrayList<Pressure> loaded = NormLoader.getPressures(ctx.getResources());
	                for (Pressure p : loaded)
	                	if (p.name.toLowerCase().contains(constraint.toString().toLowerCase()))
	                        results.add(p);

            	}
	            oReturn.values = results;
	            return oReturn;
			}
		};
	}
	
	private class ViewHolder 
    {
		public TextView textView;
    }

}
