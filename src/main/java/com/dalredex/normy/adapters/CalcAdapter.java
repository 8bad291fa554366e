/*
 * Feeds a list view with seven calculator titles read once from string resources in the
 * constructor. Each row inflates list_item, caches its title TextView in a ViewHolder tag, and
 * shows the title passed through Utils.spanMe. The list never changes after construction.
 */
package com.dalredex.normy.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalredex.normy.R;
import com.dalredex.normy.other.Utils;

import org.holoeverywhere.LayoutInflater;

public class CalcAdapter extends BaseAdapter 
{
	Context ctx;
	/**
	 * Array order is row order: position 0 holds calc1_ldl and position 6 holds calc7_vo, and
	 * getItem returns these strings by the same index.
	 */
	String[] calcs = null;
	
	public CalcAdapter(Context ctx)
	{
		super();
		this.ctx = ctx;
		Resources r = ctx.getResources();
		calcs = new String[] {r.getString(R.string.calc1_ldl), r.getString(R.string.calc2_egfr), r.getString(R.string.calc3_heart), 
				r.getString(R.string.calc4_fick), r.getString(R.string.calc5_bsa), r.getString(R.string.calc6_avd), r.getString(R.string.calc7_vo)};
	}

	@Override
	public int getCount() 
	{
		return calcs.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return calcs[position];
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so callers must tell rows apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View listItem = convertView; 
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its TextView
		// cached in the tag. Recycled rows reuse that tag and skip findViewById.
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
		
		viewHolder.textView.setText(Utils.spanMe(calcs[position]));
		
		return listItem;
	}
	
	private class ViewHolder
	{
		public TextView textView;
	}

}
