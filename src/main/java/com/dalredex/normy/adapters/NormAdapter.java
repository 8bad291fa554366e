/*
 * Lists Norm entries by their HTML-rendered name and narrows them with a case-insensitive
 * substring filter. The constructor's TYPE picks which NormLoader list loadData returns, and every
 * full load goes through loadData. notifyDataSetChanged reloads the whole list and so drops any
 * filter. Filter results instead reach the view through notifyDataFiltered, which only redraws.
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
import com.dalredex.normy.model.Norm;
import com.dalredex.normy.model.NormLoader;

import java.util.ArrayList;

import org.holoeverywhere.LayoutInflater;

public class NormAdapter extends BaseAdapter implements Filterable
{
	ArrayList<Norm> norms;
	Context ctx;
	int TYPE = 1;
	
	public NormAdapter(Context ctx, int TYPE) 
	{
		this.ctx = ctx;
		this.TYPE = TYPE;
		// This must follow the TYPE assignment, because loadData switches on it.
		norms = loadData();
	}
	
	// type 1 loads conversions, anything else loads norms
	private ArrayList<Norm> loadData()
	{
		switch (TYPE)
		{
			case 1:
				return NormLoader.getConvs(ctx.getResources());
			default:
				return NormLoader.getNorms(ctx.getResources());
		}
	}

	@Override
	public int getCount() 
	{
		return norms.size();
	}

	@Override
	public Object getItem(int position) 
	{		
		return norms.get(position);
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
        
		viewHolder.textView.setText(Html.fromHtml(norms.get(position).name));
		return listItem;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// Reloading here discards any filtered subset, so after this call all entries show again.
		norms = loadData();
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
				// Filter delivers results on the UI thread, so norms is swapped only there and
				// never from the worker thread running performFiltering.
				norms = (ArrayList<Norm>)results.values;
				notifyDataFiltered();
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults oReturn = new FilterResults();
	            ArrayList<Norm> results = new ArrayList<Norm>();
	            	            
	            // A null constraint leaves results empty, so the list shows nothing. An empty
	            // string matches every name, because contains("") is true.
	            if (constraint != null)
            	{
	            	// Each pass filters a fresh full load rather than the current list, so
	            	// deleting characters from the query widens the results again. For example,
	            	// typing "ab" and then going back to "a" still finds every name containing an
	            	// a.
	            	ArrayList<Norm> loaded = loadData();
	                for (Norm n : loaded)
	                	if (n.name.toLowerCase().contains(constraint.toString().toLowerCase()))
	                        results.add(n);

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
