/*
 * Shows a single music-notes image plus a banner ad with the same publisher ID as the main screen.
 * The ad view is created in onCreate and destroyed in onDestroy before super runs.
 */
package com.normetra.indiananthem;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.normetra.common.Constants;

public class MusicNotesActivity extends Activity {
	
	private ImageView notesImg;
	private AdView adView;
	private RelativeLayout layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.music_notes);
		notesImg = (ImageView)findViewById(R.id.imageNote);
		notesImg.setImageResource(R.drawable.notes_img);	
		
        adView = new AdView(this, AdSize.BANNER, Constants.ADMOB_ID);
        layout = (RelativeLayout)findViewById(R.id.widget_ad);
        // Appended after any existing children of widget_ad, unlike MainActivity, which inserts
        // its banner at index 0.
        layout.addView(adView);
        adView.loadAd(new AdRequest());			
	}	
	
	@Override
	public void onDestroy(){
		adView.destroy();
		super.onDestroy();
	}

}
