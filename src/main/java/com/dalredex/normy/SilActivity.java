/*
 * Pages through a fixed list of string resources, one TextFragment per page, under an image. A
 * boolean extra keyed by this class's simple name chooses between two sets, nine strings or seven,
 * along with the matching image. If the extra is missing or false, the seven-string set is used.
 * The adapter builds each fragment on demand from res, and onClick moves one page left or right
 * within bounds or closes the screen.
 */
package com.dalredex.normy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dalredex.normy.fragments.TextFragment;

import org.holoeverywhere.app.Activity;

public class SilActivity extends Activity implements View.OnClickListener {
	
	ViewPager vp;
	int[] res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sil_layout);
		
		vp = (ViewPager) findViewById(R.id.viewpager);
		
		ImageView iv = (ImageView) findViewById(R.id.activity_sil_image);
		
		Bundle b = getIntent().getExtras(); //jesli true to noli
		if(b != null && b.getBoolean(SilActivity.class.getSimpleName())) {
			res = new int[] {
	        		R.string.noli1,
	        		R.string.noli2,
	        		R.string.noli3,
	        		R.string.noli4,
	        		R.string.noli5,
	        		R.string.noli6,
	        		R.string.noli7,
	        		R.string.noli8,
	        		R.string.noli9
	        };
			iv.setImageDrawable(getResources().getDrawable(R.drawable.noliprel));
		} else {
			res = new int[] {
	        		R.string.cop1,
	        		R.string.cop2,
	        		R.string.cop3,
	        		R.string.cop4,
	        		R.string.cop5,
	        		R.string.cop6,
	        		R.string.cop7
	        };
			iv.setImageDrawable(getResources().getDrawable(R.drawable.prestarium));
		}
		
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return res.length;
            }

            @Override
            public Fragment getItem(int position) {
            	TextFragment tf = new TextFragment();
        		Bundle b = new Bundle();
        		// The string resource id is the fragment's only argument, stored under the
        		// TextFragment simple name.
        		b.putInt(TextFragment.class.getSimpleName(), res[position]);
        		tf.setArguments(b);
        		return tf;
            }

        });
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.left:
				// Left stops at page 0 and right stops at the last page. For example, with 7 pages
				// and current page 6, 6 + 1 < 7 is false and nothing moves.
				if(vp.getCurrentItem() > 0) {
					vp.setCurrentItem(vp.getCurrentItem() - 1);
				}
				break;
			case R.id.right:
				if(vp.getCurrentItem() + 1 < vp.getAdapter().getCount()) {
					vp.setCurrentItem(vp.getCurrentItem() + 1);
				}
				break;
			case R.id.close:
				finish();
				break;
		}
	}
	
}
