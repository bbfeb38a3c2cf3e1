/*
 * Readies the player's media and the media provider before MainActivity is built, so both exist
 * when the activity first uses them.
 */
package com.normetra.indiananthem;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host set-up that the tests and the start share: the anthem's media stands in for the
 * device's decoder, the media store stand-in takes authority "media", then MainActivity starts.
 */
final class Host {

	static ActivityController<MainActivity> start() {
		// This gives the media a 76000 ms length and no preparation delay, so tests that idle
		// 77000 ms pass the song's end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.normetra.indiananthem/" + R.raw.indiananthem),
				new ShadowMediaPlayer.MediaInfo(76000, 0));
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

}
