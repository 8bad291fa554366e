/*
 * Login screen where a code is typed in or read from a scanned QR code. It hands the code to AT,
 * which checks it with Login in the background and stores it on success. On success, MainActivity
 * is opened and this screen is finished. When Login.checkEndRun is true, another layout is shown
 * and the input views are never looked up. Two back presses within two seconds close the screen.
 */
package com.dalredex.normy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import org.holoeverywhere.drawable.ColorDrawable;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class LoginActivity extends MenuActivity implements View.OnClickListener
{
	/**
	 * These stay null on the end-run layout. AT dereferences them, so AT may only run on the
	 * normal layout.
	 */
	EditText et = null;
	Button button, scan;
	long lastBackPressed = 0;
	/**
	 * Finishing after starting MainActivity takes this screen off the back stack.
	 */
	Runnable toMain = new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
			}
		};
	
	/**
	 * The three controls are disabled from onPreExecute until onPostExecute, which blocks a second
	 * submission while a check is running.
	 */
	public class AT extends AsyncTask<Void, Void, Boolean>
	{
		String login;
		
		public AT()
		{
			this.login = null;
		}
		
		public AT(String login)
		{
			this.login = login;
		}
		
		@Override
		protected void onPreExecute()
		{
			// With the no-argument constructor, the code is read from the text field here on the
			// UI thread rather than in doInBackground.
			if (login == null)
				login = et.getText().toString();
			et.setEnabled(false);
			button.setEnabled(false);
			scan.setEnabled(false);
		}
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			// setLogin only runs for a valid code. Its commit result becomes the task's result, so
			// a failed write is reported like a wrong code.
			return Login.isLoggedIn(getAssets(), login) ? Login.setLogin(LoginActivity.this, login) : false;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			if (result)
				toMain.run();
			else
				Toast.makeText(LoginActivity.this, R.string.activity_login_err, Toast.LENGTH_SHORT).show();
			et.setEnabled(true);
			button.setEnabled(true);
			scan.setEnabled(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		final boolean endrun = Login.checkEndRun();
		
		if(endrun) {
			setContentView(R.layout.activity_login_endrun);
		} else {
			setContentView(R.layout.activity_login);
		}
		
		String title = "<b><font color='#ffffff'>" + getResources().getString(R.string.app_name_nl) + "</font></b>";
		
		getSupportActionBar().setTitle(Html.fromHtml(title));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue_dark)));
		
		if (!endrun) { //skip view lookups when endrun
			et = (EditText) findViewById(R.id.activity_login_edittext);
			button = (Button) findViewById(R.id.activity_login_button);
			scan = (Button) findViewById(R.id.activity_login_scan);
			
			// The scan option is hidden, and the help text swapped, below API 9 or on devices
			// without a camera.
			if (Build.VERSION.SDK_INT < 9 || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
			{
				findViewById(R.id.activity_login_scan_layout).setVisibility(View.GONE);
				((TextView) findViewById(R.id.activity_login_text)).setText(R.string.activity_login_text_no_cam);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_login_button:
				new AT().execute();
				break;
			case R.id.activity_login_scan:
				// This relies on an installed app that handles the ZXing scan action. Request code
				// 0 is matched again in onActivityResult.
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				intent.putExtra("com.google.zxing.client.android.SCAN.SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 0 && resultCode == RESULT_OK)
		{
			String s = intent.getStringExtra("SCAN_RESULT");
			if (s.contains("http://www.voucher-site.example/?kod="))
			{
				// The text after "kod=" becomes the code, e.g. a scan ending in "kod=ABC" submits
				// "ABC".
				s = s.split("kod=")[1];
				new AT(s).execute();
			}
			else
			{
				Toast.makeText(this, R.string.toast_no_voucher, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// A first press shows a toast and records the time; a second press within 2000 ms
			// finishes. Returning true consumes the key, so the default back handling never runs.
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
}
