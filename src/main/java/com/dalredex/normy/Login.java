/*
 * Stores an access code in a private SharedPreferences file and decides whether a code is valid. A
 * code is valid if it equals one of the built-in codes exactly, or matches any line of the bundled
 * asset "data" ignoring case. Other members check a fixed cutoff against the current time and
 * toggle a boolean flag in the same preferences file.
 */
package com.dalredex.normy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class Login
{
	private static final String NAME = "normyPrefs";
	private static final String USER = "normyUser";
	private static final String IS_NOLI = "isNoli";
	/**
	 * Compared with System.currentTimeMillis() in checkEndRun, so it is epoch milliseconds.
	 */
	private static final long endRun = 1435708799000L;
	private static final String[] permLogins = {"ZfoPH*3A4RO", "ZeO@?r!DA0h", "!?R0V7u[q(*D"};
	
	public static boolean setLogin(Context context, String login)
	{
		SharedPreferences.Editor edit = context.getSharedPreferences(NAME, 0).edit();
		edit.putString(USER, login);
		// commit writes synchronously and returns whether the write succeeded; LoginActivity uses
		// this result as login success.
		return edit.commit();
	}
	
	public static String getLogin(Context context)
	{
		return context.getSharedPreferences(NAME, 0).getString(USER, null);
	}
	public static boolean checkEndRun()
	{
		if (endRun < System.currentTimeMillis())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static boolean isLoggedIn(AssetManager am, Context context, boolean withCheck)
	{
		// With withCheck false, any stored code counts. With true, the stored code is checked
		// again against the built-in codes and the asset file.
		return (withCheck) ? isLoggedIn(am, getLogin(context)) : (getLogin(context) != null);
	}
	
	@SuppressLint("DefaultLocale")
	public static boolean isLoggedIn(AssetManager am, String login)
	{
		if (login != null)
		{
			// Built-in codes are compared case-sensitively, unlike the asset lines below.
			for (String permLog : permLogins)
				if (login.equals(permLog))
					return true;
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("data")));
				String mLine = reader.readLine();
				while (mLine != null)
				{
					// Both sides are lowercased with the default locale, so matching follows the
					// device's case rules.
					if (login.toLowerCase(Locale.getDefault()).equals(mLine.toLowerCase(Locale.getDefault())))
						return true;
					mLine = reader.readLine();
				}
				reader.close();
			}
			catch (IOException e) {}
		}
		// Reached for a null login, when no line matches, or when the asset cannot be read.
		return false;
	}
	
	public static boolean isNoli(Context ctx)
	{
		return ctx.getSharedPreferences(NAME, 0).getBoolean(IS_NOLI, false);
	}
	
	public static boolean switchNoli(Context ctx)
	{
		boolean noli = !isNoli(ctx);
		SharedPreferences.Editor edit = ctx.getSharedPreferences(NAME, 0).edit();
		edit.putBoolean(IS_NOLI, noli).commit();
		return noli;
	}
}
