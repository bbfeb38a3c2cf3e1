/*
 * Drives MainActivity through Robolectric. Most tests start it with Host.start, click its views
 * and move the main looper's clock forward with idle, so that posted work and playback time run.
 * Assertions read shadows for several things: the resource a view's drawable came from, the latest
 * popup and dialog, the last toast, and the intents the activity started. The player is a static
 * field of MainActivity, so each test reads it after its own start.
 */
package com.normetra.indiananthem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.ads.AdView;
import com.normetra.common.AboutActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns the resource id the ImageView's drawable was created from, so tests compare ids
	 * instead of pixels.
	 */
	private static int drawableOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Advances the paused main looper's clock by millis and runs every task due by then. idle(0)
	 * runs only the tasks already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tabsNameTheScriptsAndATapShowsThatScript() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		// The indicator's first child holds one tab view per pager page: 11 here, from HINDI at 0
		// to ENGLISH TRANSLATION at 10.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(11, tabs.getChildCount());
		assertEquals("HINDI", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("ENGLISH TRANSLATION", ((TextView) tabs.getChildAt(10)).getText().toString());
		assertEquals(R.drawable.hindi, drawableOf(scriptImage(activity, 0)));
		
		tabs.getChildAt(10).performClick();
		// Runs any work the tab click posted before page 10's image is read.
		idle(0);
		assertEquals(R.drawable.eng_trans, drawableOf(scriptImage(activity, 10)));
		
		// Rotated: the pages that the system recreates keep their own scripts.
		activity = controller.recreate().get();
		assertEquals(R.drawable.eng_trans, drawableOf(scriptImage(activity, 10)));
	}

	private static View scriptImage(MainActivity activity, int page) {
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so a page is found by its position alone.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
				.getView().findViewById(R.id.anthemtxt);
	}

	@Test
	public void playThenPause() {
		MainActivity activity = Host.start().get();
		View play = activity.findViewById(R.id.btnPlay);
		play.performClick();
		// mMediaPlayer is static on MainActivity, so it is read from the class, not the instance.
		assertTrue(MainActivity.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause, drawableOf(play));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.karaoke).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStop).getVisibility());
		
		play.performClick();
		assertFalse(MainActivity.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, drawableOf(play));
	}

	private static void assertControlsReset(MainActivity activity) {
		assertEquals(R.drawable.btn_play, drawableOf(activity.findViewById(R.id.btnPlay)));
		assertEquals(View.GONE, activity.findViewById(R.id.karaoke).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnStop).getVisibility());
	}

	@Test
	public void stopRewindsAndHidesTheStrip() {
		MainActivity activity = Host.start().get();
		activity.findViewById(R.id.btnPlay).performClick();
		idle(5000);
		activity.findViewById(R.id.btnStop).performClick();
		idle(0);
		assertFalse(MainActivity.mMediaPlayer.isPlaying());
		assertEquals(0, MainActivity.mMediaPlayer.getCurrentPosition());
		assertControlsReset(activity);
	}

	@Test
	public void theEndOfTheSongResetsTheControls() {
		MainActivity activity = Host.start().get();
		activity.findViewById(R.id.btnPlay).performClick();
		// This is one second past the 76000 ms length Host gave the media, so the completion has
		// fired.
		idle(77000);
		assertControlsReset(activity);
	}

	@Test
	public void theLyricStripDrawsTheLineOfThePlayersPosition() {
		MainActivity activity = Host.start().get();
		LyricsPlayer lyrics = (LyricsPlayer) ((ViewGroup) activity.findViewById(R.id.karaoke)).getChildAt(0);
		final List<Bitmap> drawn = new ArrayList<Bitmap>();
		final List<Float> lefts = new ArrayList<Float>();
		// Records each bitmap and its left edge instead of drawing, so the test sees what onDraw
		// chose.
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
				lefts.add(left);
			}
		};
		activity.findViewById(R.id.btnPlay).performClick();
		idle(1000);
		lyrics.onDraw(canvas);
		// At one second no lyric line is due yet, so onDraw draws nothing.
		assertTrue(drawn.isEmpty());
		
		idle(2000);
		lyrics.onDraw(canvas);
		assertEquals(1, drawn.size());
		assertSame(lyrics.anthem1, drawn.get(0));
		// The line is centred: half the screen width minus half the bitmap width, in int
		// arithmetic. A 480 px screen and a 300 px bitmap give 240 - 150 = 90.
		assertEquals(lyrics.metrics.widthPixels / 2 - lyrics.anthem1.getWidth() / 2, lefts.get(0), 0);
	}

	@Test
	public void theQuickMenuRunsTheActionOfEachItem() {
		MainActivity activity = Host.start().get();
		String[] titles = { "Set as ringtone", "Music notes", "About", "More apps" };
		// Each pass reopens the menu, because a tap closes it, then taps the item at pos, whose
		// title must match titles[pos].
		for (int pos = 0; pos < titles.length; pos++) {
			activity.findViewById(R.id.btnQuickmenu).performClick();
			PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			TextView item = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(pos);
			assertEquals(titles[pos], item.getText().toString());
			item.performClick();
			assertFalse(popup.isShowing());
		}
		// The ringtone item's confirmation dialog is still showing after the loop.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivity pops the newest intent first, so the intents come out in reverse
		// tap order: market search, About, then Music notes.
		assertEquals("market://search?q=normetra", shadow.getNextStartedActivity().getDataString());
		assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		Intent notes = shadow.getNextStartedActivity();
		assertEquals(MusicNotesActivity.class.getName(), notes.getComponent().getClassName());
		
		MusicNotesActivity notesActivity = Robolectric.buildActivity(MusicNotesActivity.class, notes).setup().get();
		assertEquals(R.drawable.notes_img, drawableOf(notesActivity.findViewById(R.id.imageNote)));
		assertTrue(((ViewGroup) notesActivity.findViewById(R.id.widget_ad)).getChildAt(0) instanceof AdView);
	}

	private static void chooseRingtone(MainActivity activity, String storage, int button) {
		// The state is set before the item is chosen, because the storage state decides what the
		// positive button does.
		ShadowEnvironment.setExternalStorageState(storage);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.ringtone));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	@Test
	public void setAsRingtoneStoresTheAnthemAsTheDefaultRingtone() {
		MainActivity activity = Host.start().get();
		chooseRingtone(activity, Environment.MEDIA_MOUNTED, DialogInterface.BUTTON_POSITIVE);
		// A second run must reuse the stored row, so the query below still finds exactly one.
		chooseRingtone(activity, Environment.MEDIA_MOUNTED, DialogInterface.BUTTON_POSITIVE);
		Cursor rows = activity.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
				new String[] { "_id", "_data" }, null, null, null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("/sdcard/indiananthem.mp3", rows.getString(1));
		// The setting holds the row's content uri, which is the internal audio uri plus its _id.
		// With _id 1, the uri ends in /1.
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + rows.getLong(0),
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void setAsRingtoneWithoutWritableStorageOnlyTells() {
		MainActivity activity = Host.start().get();
		chooseRingtone(activity, Environment.MEDIA_MOUNTED, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		chooseRingtone(activity, Environment.MEDIA_MOUNTED_READ_ONLY, DialogInterface.BUTTON_POSITIVE);
		assertEquals("SD card is not writable.", ShadowToast.getTextOfLatestToast());
		chooseRingtone(activity, Environment.MEDIA_REMOVED, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Cannot Access SD card", ShadowToast.getTextOfLatestToast());
		// None of the three runs stored a ringtone, so the setting is still unset.
		assertEquals(null, Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void theOptionsMenuOpensAboutAndExits() {
		MainActivity activity = Host.start().get();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		activity.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.exit));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBannerSitsInTheAdSlotAndLeavingReleasesThePlayer() {
		ActivityController<MainActivity> controller = Host.start();
		assertTrue(((ViewGroup) controller.get().findViewById(R.id.widget_ad)).getChildAt(0) instanceof AdView);
		// Taking the activity through pause, stop and destroy must release the shared player and
		// leave its shadow in the END state.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MainActivity.mMediaPlayer).getState());
	}

	@Test
	public void aboutShowsTheAppsNameAndItsLine() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The content frame's first child is the about layout's root. Its first two children show
		// the app name and the about text.
		ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(1)).getText().toString());
	}
}
