package com.normetra.common;

public class Constants {
	
	
	/**
	 * Passed as the ad id to every banner AdView built in MainActivity and MusicNotesActivity.
	 */
	public static String ADMOB_ID = "YOUR_ADMOB_PUBLISHER_ID"; //Publisher Id from AdMob
	

}
