/*
 * Welcome screen that shows an image sized to the display. Unless opened with AS_SPLASH, it checks
 * the login on each resume and, after DELAY (5000 ms), moves on to MainActivity or LoginActivity.
 * The runnables share the Handler h: onResume creates it and posts checkLogin, which then posts
 * toMain or toLogin. onPause clears the queue and sets h to null, and each runnable does nothing
 * while h is null, so a paused screen never navigates by itself. Clicking the image skips the wait
 * once the login result is known.
 */
package com.dalredex.normy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.holoeverywhere.app.Activity;

public class WelcomeActivity extends Activity implements View.OnClickListener {
	
	public static final String AS_SPLASH = "asSplash";
	private static final long DELAY = 5000;
	Handler h = null;
	private boolean asSplash = false;
	/**
	 * Null until checkLogin has run. onClick navigates only after it has been set.
	 */
	Boolean confirmed = null; //czy zweryfikowany user
	
	Runnable checkLogin = new  Runnable() {

		@Override
		public void run() {
			if(h != null) {
				confirmed = Login.isLoggedIn(getAssets(), WelcomeActivity.this, true);
				if(confirmed) {
					h.postDelayed(toMain, DELAY);
				} else {
					h.postDelayed(toLogin, DELAY);
				}
			}
			
		}
		
	};
	
	Runnable toMain = new Runnable() {

		@Override
		public void run() {
			if(h != null) {
				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				finish();
			}
		}
		
	};
	
	Runnable toLogin = new Runnable() {

		@Override
		public void run() {
			if(h != null) {
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				finish();
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			this.asSplash = extras.getBoolean(AS_SPLASH);
		}
		
		ImageView ad = (ImageView) findViewById(R.id.activity_welcome_ad);
		int adId;
		if(Login.isNoli(this)) {
			adId = getNoliResource();
		} else {
			adId = getPrestResource();
		}
		
		// On recreation only Login.isNoli decides the image. On a fresh start, the result of
		// Login.switchNoli replaces that choice.
		if(savedInstanceState == null) {
			if(Login.switchNoli(this)) {
				adId = getNoliResource();
			} else {
				adId = getPrestResource();
			}
		}
		
		ad.setImageResource(adId);

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saving any state makes savedInstanceState non-null on recreation, which is what onCreate
	    // tests. The stored flag itself is never read.
	    outState.putBoolean(WelcomeActivity.class.getSimpleName(), true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!asSplash) {
			h = new Handler();
			h.post(checkLogin);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(h != null)
			h.removeCallbacksAndMessages(null);
		h = null;
	}
	
	long lastBackPressed = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Leaving takes two Back presses within 2000 ms, and the first one shows a toast.
				// For example, presses at 0 ms and 1500 ms give the toast and then finish. In
				// splash mode a single press finishes.
				if (System.currentTimeMillis() - lastBackPressed >= 2000 && !asSplash) {
					Toast.makeText(getBaseContext(), R.string.exit_toast,Toast.LENGTH_SHORT).show();
					lastBackPressed = System.currentTimeMillis();
				} else {
					finish();
				}
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.activity_welcome_ad:
				if(asSplash) {
					finish();
				}
				
				if(confirmed != null) {
					if(confirmed) {
						toMain.run();
					} else {
						toLogin.run();
					}
				}
				break;
		}
	}
	
	@SuppressLint("NewApi")
	private int getNoliResource() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = 0;
		// Below API 13 the older getWidth and getHeight are used. Both branches take the shorter
		// side, so the choice does not depend on orientation. For example, 720x1280 gives 720,
		// which is at most 1000, so the middle image is chosen.
		if(Build.VERSION.SDK_INT < 13) {
	        width = Math.min(display.getWidth(), display.getHeight());
	    } else {
	        Point size = new Point();
	        display.getSize(size);
	        width = Math.min(size.x, size.y);
	    }

	    if(width <= 600) return R.drawable.nl400;
	    else if(width <= 1000) return R.drawable.nl800;
	    return R.drawable.nl1200;
	}
	
	/**
	 * Applies the same thresholds (up to 600, up to 1000, above that) to the other image set.
	 */
	@SuppressLint("NewApi")
	private int getPrestResource() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = 0;
		if(Build.VERSION.SDK_INT < 13) {
	        width = Math.min(display.getWidth(), display.getHeight());
	    } else {
	        Point size = new Point();
	        display.getSize(size);
	        width = Math.min(size.x, size.y);
	    }

	    if(width <= 600) return R.drawable.co400;
	    else if(width <= 1000) return R.drawable.co800;
	    return R.drawable.co1200;
	}
	
}
