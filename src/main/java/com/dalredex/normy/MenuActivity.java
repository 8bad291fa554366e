package com.dalredex.normy;

import org.holoeverywhere.app.Activity;

/**
 * Base of the screens that show the action bar.
 */
public class MenuActivity extends Activity {
}
