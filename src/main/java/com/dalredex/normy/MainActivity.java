/*
 * Main screen with four tabs: a SmoothViewPager of four ListFragment pages and four buttons that
 * mark the active page. Button clicks and swipes both go through setTab, which moves the pager and
 * restyles the buttons. The pager's page listener also calls setTab, which keeps the buttons in
 * step with swipes. The current page index is saved in the state bundle and restored in onCreate.
 * Each onResume asks FirstStartChecker whether this versionCode is starting for the first time
 * and, if so, opens HelpActivity.
 */
package com.dalredex.normy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.SmoothViewPager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalredex.normy.dialogs.HelpActivity;
import com.dalredex.normy.fragments.ListFragment;
import com.dalredex.normy.other.FirstStartChecker;

import org.holoeverywhere.drawable.ColorDrawable;

public class MainActivity extends MenuActivity implements View.OnClickListener
{
	
	Button tab_norm, tab_conv, tab_calc, tab_pressure;
	SmoothViewPager vp;
	/**
	 * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
	 * the toast.
	 */
	long lastBackPressed = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		tab_norm = (Button) findViewById(R.id.tab_norm);
		tab_conv = (Button) findViewById(R.id.tab_conv);
		tab_calc = (Button) findViewById(R.id.tab_calc);
		tab_pressure = (Button) findViewById(R.id.tab_pressure);
		vp = (SmoothViewPager) findViewById(R.id.viewpager);
		
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				
				@Override
				public void onPageSelected(int position)
				{
					// Swipes reach the tab styling only through this call.
					setTab(position);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{}
				
				@Override
				public void onPageScrollStateChanged(int arg0)
				{}
			});
		
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
			{
				@Override
				public int getCount()
				{
					// Must match the four cases in getItem and setTab.
					return 4;
				}
				
				@Override
				public Fragment getItem(int position)
				{
					Fragment result;
					ListFragment fragment = new ListFragment();
					Bundle b = new Bundle();
					
					result = fragment;
					switch (position)
					{
						case 0:
							// The argument key is ListFragment's simple class name, and the value
							// is the page index; whatever reads it must use the same key.
							b.putInt(ListFragment.class.getSimpleName(), 0);
							fragment.setArguments(b);
							break;
						case 1:
							b.putInt(ListFragment.class.getSimpleName(), 1);
							fragment.setArguments(b);
							break;
						case 2:
							b.putInt(ListFragment.class.getSimpleName(), 2);
							fragment.setArguments(b);
							break;
						case 3:
							b.putInt(ListFragment.class.getSimpleName(), 3);
							fragment.setArguments(b);
							break;
						default:
							// Only positions outside 0 to 3 reach this, and getCount excludes
							// them.
							result = new Fragment();
							break;
					}
					return result;
				}
			});
		
		int pos = 0;
		if (savedInstanceState != null)
			pos = savedInstanceState.getInt(ViewPager.class.getSimpleName());
		// On a fresh start this still runs with 0, so the first tab is styled as active.
		setTab(pos);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// The check runs on every resume; whether help opens only once depends on
			// FirstStartChecker. If the app's own package info cannot be found, the exception is
			// swallowed and help is not shown.
			if (FirstStartChecker.isFirstStartForVersion(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionCode))
				startActivity(new Intent(this, HelpActivity.class));
		}
		catch (PackageManager.NameNotFoundException e) {}
	}
	
	@Override
	public void onSaveInstanceState(Bundle b)
	{
		super.onSaveInstanceState(b);
		b.putInt(ViewPager.class.getSimpleName(), vp.getCurrentItem());
	}
	
	private void setTab(int position)
	{
		// The page listener may call setTab again with the same position, so repeated calls must
		// give the same result.
		vp.setCurrentItem(position);
		switch (position)
		{
			case 0:
				tab_norm.setBackgroundResource(R.drawable.tab_active_selector);
				tab_conv.setBackgroundResource(R.drawable.tab_selector);
				tab_calc.setBackgroundResource(R.drawable.tab_selector);
				tab_pressure.setBackgroundResource(R.drawable.tab_selector);
				break;
			case 1:
				tab_norm.setBackgroundResource(R.drawable.tab_selector);
				tab_conv.setBackgroundResource(R.drawable.tab_active_selector);
				tab_calc.setBackgroundResource(R.drawable.tab_selector);
				tab_pressure.setBackgroundResource(R.drawable.tab_selector);
				break;
			case 2:
				tab_norm.setBackgroundResource(R.drawable.tab_selector);
				tab_conv.setBackgroundResource(R.drawable.tab_selector);
				tab_calc.setBackgroundResource(R.drawable.tab_active_selector);
				tab_pressure.setBackgroundResource(R.drawable.tab_selector);
				break;
			case 3:
				tab_norm.setBackgroundResource(R.drawable.tab_selector);
				tab_conv.setBackgroundResource(R.drawable.tab_selector);
				tab_calc.setBackgroundResource(R.drawable.tab_selector);
				tab_pressure.setBackgroundResource(R.drawable.tab_active_selector);
				break;
			// Any other position leaves no button marked active.
			default:
				tab_norm.setBackgroundResource(R.drawable.tab_selector);
				tab_conv.setBackgroundResource(R.drawable.tab_selector);
				tab_calc.setBackgroundResource(R.drawable.tab_selector);
				tab_pressure.setBackgroundResource(R.drawable.tab_selector);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Same double-press exit as the login screen: two presses within 2000 ms finish,
			// otherwise a toast is shown and the time recorded.
			if (System.currentTimeMillis() - lastBackPressed < 2000)
				finish();
			else
			{
				Toast.makeText(getBaseContext(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
				lastBackPressed = System.currentTimeMillis();
			}
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_norm:
			setTab(0);
			break;
		case R.id.tab_conv:
			setTab(1);
			break;
		case R.id.tab_calc:
			setTab(2);
			break;
		case R.id.tab_pressure:
			setTab(3);
			break;
		// Unknown view ids fall back to the first tab.
		default:
			setTab(0);
			break;
		}
		
	}
}
