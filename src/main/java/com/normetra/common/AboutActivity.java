/*
 * Shows the about layout full-width, without a title bar.
 */
package com.normetra.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.normetra.indiananthem.R;

/**
 * Shows the app's name and a line about it. It is opened from both menus in MainActivity.
 */
public class AboutActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.about);
	}

}
