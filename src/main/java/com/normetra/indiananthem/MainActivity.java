/*
 * Runs the app's main screen: a tabbed ViewPager of eleven lyric pages, play/pause and stop
 * buttons over one static MediaPlayer, the LyricsPlayer strip that reads that player each frame, a
 * banner ad and two menus. onCreate wires these in order. onClick and the completion listener keep
 * the play icon, the Stop button and the lyric strip in step with playback. Both menus offer an
 * entry that opens showconfirmDialog, whose OK button runs setRingTone to copy the anthem to
 * external storage, register it in MediaStore and make it the default ringtone.
 */
package com.normetra.indiananthem;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.normetra.common.AboutActivity;
import com.normetra.common.Constants;
import com.normetra.ui.ActionItem;
import com.normetra.ui.QuickAction;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static and package-visible so that LyricsPlayer can read the position directly. It is
	 * reassigned in each onCreate and released in onDestroy.
	 */
	static MediaPlayer mMediaPlayer;
	private ImageView playbutton;
	private ImageView stopbutton;
	private LyricsPlayer playerView;
	private LinearLayout lyrics;
	private Button quickMenu;
	private ViewPager pager;
	private FragmentPagerAdapter adapter;
	private TabPageIndicator indicator;
	private RelativeLayout layout;
	private AdView adView;
	
	
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	
	private QuickAction quickAction;
	/**
	 * Action IDs carried by the ActionItems below and compared in the quick-action listener.
	 */
	private static final int ID_SET_RINGTONE = 1;
	private static final int ID_MUSIC_NOTES = 2;
	private static final int ID_ABOUT = 3;
	private static final int ID_MORE_APPS = 4;
	
	
    /**
     * Tab titles. Their order must match the page switch in AnthemTextFragment, and the length of
     * 11 is the page count.
     */
    private static final String[] TITLES = new String[] { "Hindi", 
        "Romanized Hindi", "Bengali", "Punjabi", "Malayalam", "Telugu", "Gujarati", 
        "Urdu", "Tamil", "Kannad", "English Translation"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.main);
        adapter = new LSPFragmentAdapter(getSupportFragmentManager());
       
        //Make sure that views are set to their respective components.
        pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager, 0);
		
		//Creating the Media Player and setting its initial state.
		try{
			// create() returns a player that is already prepared. The empty catch means an
			// exception from either call leaves mMediaPlayer as create() set it.
			mMediaPlayer = MediaPlayer.create(this, R.raw.indiananthem);
			mMediaPlayer.prepare();
		}catch(Exception e){
			
		}
		
		
		playbutton = (ImageView)findViewById(R.id.btnPlay);
		stopbutton = (ImageView)findViewById(R.id.btnStop);
		//Set click listener.		
		playbutton.setOnClickListener(this);
		stopbutton.setOnClickListener(this);
		// Stop is shown only once playback starts; the completion listener and the Stop branch of
		// onClick hide it again.
		stopbutton.setVisibility(View.GONE);	//Hide the Stop button at launch.
		
		// The listener reads lyrics, which is assigned further down. This works because completion
		// can only fire after playback has been started from a click.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {		
			@Override
			public void onCompletion(MediaPlayer mp) {
				//Reset everything at the end of song.
    			playbutton.setImageResource(R.drawable.btn_play);
    			stopbutton.setVisibility(View.GONE);
    			lyrics.setVisibility(View.GONE);	 		
			}
		});
		
		//Banner ad.
        adView = new AdView(this, AdSize.BANNER, Constants.ADMOB_ID);
        layout = (RelativeLayout)findViewById(R.id.widget_ad);
        // Index 0 puts the banner before any existing children of widget_ad.
        layout.addView(adView, 0);
        adView.loadAd(new AdRequest());
        
		lyrics=(LinearLayout)findViewById(R.id.karaoke);	//Layout to hold the lyrics view.
		// The view is added to a layout that is hidden right after, so it draws nothing until Play
		// makes lyrics visible.
		playerView = new LyricsPlayer(this);		//The custom view for lyrics.
		lyrics.addView(playerView);
		lyrics.setVisibility(View.GONE);		//Hide the lyric screen at startup
		playerView.requestFocus();
		
		//Menu
		quickMenu = (Button)findViewById(R.id.btnQuickmenu);
		quickMenu.setOnClickListener(this);
		
		ActionItem setringtone = new ActionItem(ID_SET_RINGTONE, getResources().getString(R.string.set_as_ringtone), getResources().getDrawable(R.drawable.ringtone_icon));
		ActionItem musicnotes = new ActionItem(ID_MUSIC_NOTES, getResources().getString(R.string.music_notes), getResources().getDrawable(R.drawable.notes_icon));
		ActionItem about = new ActionItem(ID_ABOUT, getResources().getString(R.string.about), getResources().getDrawable(R.drawable.about_icon));
		ActionItem apps = new ActionItem(ID_MORE_APPS, getResources().getString(R.string.more_apps), getResources().getDrawable(R.drawable.more_icon));
		
		 //Creating Quickaction menu
		quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		quickAction.addActionItem(setringtone);
		quickAction.addActionItem(musicnotes);
		quickAction.addActionItem(about);
		quickAction.addActionItem(apps);
		
		// Dispatch is by actionId only; pos is not read.
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos,int actionId) {				
				
				if (actionId == ID_SET_RINGTONE) {
					showconfirmDialog();					
				} else if(actionId == ID_ABOUT){
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					
				} else if(actionId == ID_MUSIC_NOTES){
					startActivity(new Intent(MainActivity.this, MusicNotesActivity.class));  
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				} else if(actionId == ID_MORE_APPS){					
					Intent intentmore = new Intent(Intent.ACTION_VIEW);
					intentmore.setData(Uri.parse("market://search?q=normetra"));					
					startActivity(intentmore);					
				}
			}
		});
		
	}

	@Override
	public void onResume() {	
	super.onResume();
	}
	
	@Override
	public void onDestroy(){
		//Releasing the media player and the banner before leaving the activity.
		mMediaPlayer.release();
		adView.destroy();
		super.onDestroy();
	}	
	
	//Inflating the options menu.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
        switch (item.getItemId()) {
        case R.id.ringtone:
    		showconfirmDialog();
            break;
        case R.id.about:
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
            break;
        // finish() falls through to default, which only breaks.
        case R.id.exit:
        	finish();	
        default:
            break;
        }
        // Returns true for every item, including IDs not listed, so the selection is always
        // reported as handled.
        return true;
    }
	
	//Set the national anthem as the current ringtone.
	private void setRingTone(){
		
		// There are three outcomes: writable storage proceeds with the copy, while read-only
		// storage and any other state only show a toast.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media

			File newSoundFile = new File("/sdcard/", "indiananthem.mp3");
			
		    // Copies in 1024-byte chunks until read() returns -1. An IOException ends the copy
		    // with no message, and the media entry below is still written.
		    // Copies the raw anthem resource to the SD card
		    try (InputStream fis = this.getBaseContext().getResources()
		                .openRawResource(R.raw.indiananthem);
		            FileOutputStream fos = new FileOutputStream(newSoundFile)) {
		        byte[] readData = new byte[1024];
		        int i = fis.read(readData);

		        while (i != -1) {
		            // Writes just the i bytes that were read, so a partial last chunk is not
		            // padded. For example, a 2500-byte file goes out as chunks of 1024, 1024 and
		            // 452 bytes.
		            fos.write(readData, 0, i);
		            i = fis.read(readData);
		        }
		    } catch (IOException io) {
		    }

		    // Adds the new file to the media content provider
		    ContentValues mediaContentValues = new ContentValues();
		    // These string keys are MediaStore column names; "_data" is the same column as
		    // MediaStore.MediaColumns.DATA used in the delete below.
		    mediaContentValues.put("_data", newSoundFile.getAbsolutePath());
		    mediaContentValues.put("title", "Jana Gana Mana");
		    mediaContentValues.put("mime_type", "audio/mpeg");
		    mediaContentValues.put("artist", "National Anthem");
		    mediaContentValues.put("is_ringtone", true);
		    mediaContentValues.put("is_notification", false);
		    mediaContentValues.put("is_alarm", false);
		    mediaContentValues.put("is_music", true);
		    
		    // Gets the file's URI from the Media Content Provider.
		    Uri newSoundFileUri = MediaStore.Audio.Media
		            .getContentUriForPath(newSoundFile.getAbsolutePath());

		    // Removes any row already holding this path, so running this again replaces the entry
		    // instead of adding a second row for the same file.
		    getContentResolver().delete(
		            newSoundFileUri,
		            MediaStore.MediaColumns.DATA + "=\""
		                    + newSoundFile.getAbsolutePath() + "\"", null);
		    // The URI of the newly inserted row becomes the default ringtone. Any Throwable from
		    // the setter is caught and told in a toast.
		    Uri newerSoundFileUri = getContentResolver().insert(
		            newSoundFileUri, mediaContentValues);

		    // Sets the ringtone
		    try {
		        RingtoneManager.setActualDefaultRingtoneUri(this,
		                RingtoneManager.TYPE_RINGTONE, newerSoundFileUri);
		    } catch (Throwable nfe) {
		        Toast.makeText(this, "Cannot set the ringtone." , Toast.LENGTH_SHORT).show();
		    }

		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
			Toast.makeText(this, "SD card is not writable." , Toast.LENGTH_SHORT).show();
		} else {
		    // We can neither read nor write
			Toast.makeText(this, "Cannot Access SD card" , Toast.LENGTH_SHORT).show();
		}
	}
	
	//Confirmation alertdialog.
	protected void showconfirmDialog() {

		// OK calls setRingTone on the main thread; Cancel only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle("Set Ringtone?")
				.setMessage("'Jana Gana Mana' will be set as your ringtone.")
				.setPositiveButton("OK",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {	
								
								setRingTone();
								
							}
						})
				.setNegativeButton("Cancel",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								
							}
						}).show();
	}
	
	//This is where the clicks on the menu, play and stop buttons are handled 
	@Override
	public void onClick(View view) {
	    int v_id = view.getId();
		switch (v_id) {
		case R.id.btnQuickmenu:
			quickAction.show(view);
			break;
		case R.id.btnPlay:
			// Pausing changes only the icon, so the lyric strip and Stop stay visible while
			// paused. Starting shows both and switches the icon to pause.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				playbutton.setImageResource(R.drawable.btn_play);				
			} else {
				mMediaPlayer.start();
				playbutton.setImageResource(R.drawable.btn_pause);
				lyrics.setVisibility(View.VISIBLE);				
				stopbutton.setVisibility(View.VISIBLE);				
			}
			break;
		case R.id.btnStop:
			// Rewinds to the start and pauses, so the next Play begins from zero. The strip and
			// Stop are hidden, as they are at launch.
			mMediaPlayer.seekTo(0);
			mMediaPlayer.pause();
			lyrics.setVisibility(View.GONE);
			playbutton.setImageResource(R.drawable.btn_play);
			stopbutton.setVisibility(View.GONE);			
			break;
		}

	}
	
	//Fragment Adapter to manage the text fragments (view pages).
    class LSPFragmentAdapter extends FragmentPagerAdapter {

        public LSPFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet. The position becomes the page index that chooses the lyric image.
            return AnthemTextFragment.newInstance(MainActivity.this, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount limits positions to 0 to 10, so the modulo leaves them unchanged. Titles
            // are shown upper-cased, so "Kannad" becomes "KANNAD".
            return TITLES[position % TITLES.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
