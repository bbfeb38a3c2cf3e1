/*
 * Draws a lyric strip that follows playback. Fourteen line images are decoded when the view is
 * built. On each frame, onDraw reads the position of MainActivity's static mMediaPlayer and draws
 * the image whose fixed millisecond window contains it, centered horizontally. The constructor
 * sizes the view to the screen width and the first image's height, and it needs an Activity
 * context. Because onDraw ends with invalidate, redrawing continues as long as the view is drawn,
 * so mMediaPlayer must exist before the view is first shown.
 */
package com.normetra.indiananthem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class LyricsPlayer extends View {

	/**
	 * Field initializers run after the super(context) call in the constructor, so getContext()
	 * already returns the context here. Every instance decodes its own copies of all these
	 * bitmaps.
	 */
	Bitmap anthem1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem1);
	Bitmap anthem2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem2);
	Bitmap anthem3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem3);
	Bitmap anthem4 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem4);
	Bitmap anthem5 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem5);
	Bitmap anthem6 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem6);
	Bitmap anthem7 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem7);
	Bitmap anthem8 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem8);
	Bitmap anthem9 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem9);
	Bitmap anthem10 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem10);
	Bitmap anthem11 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem11);
	Bitmap anthem12 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem12);
	Bitmap anthem13 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem13);
	Bitmap anthem14 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anthem14);
	
	Bitmap play = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.btn_play);
	Bitmap pause = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.btn_pause);
	
	/**
	 * Filled by the constructor with the default display's metrics. widthPixels is both the view
	 * width and the centering reference in onDraw.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	
	public LyricsPlayer(Context context) {
		super(context);
	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	// Height is anthem1's height plus 10 pixels. With images drawn at y = 5, this leaves 5 pixels
	// above and below an image as tall as anthem1.
	setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, anthem1.getHeight()+10));
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) { 
		// Alpha 50 of 255 gives a mostly transparent dark gray background, repainted every frame.
		canvas.drawColor(Color.argb(50, 32, 32, 32));
		// Both bounds are strict, so at exactly 6000 ms neither anthem1 nor anthem2 is drawn, and
		// before 2000 ms or from 75000 ms only the background appears. x is half the screen width
		// minus half the image width in integer math: width 1080 and image width 800 give 540 -
		// 400 = 140.
		if(MainActivity.mMediaPlayer.getCurrentPosition()>2000 && MainActivity.mMediaPlayer.getCurrentPosition()<6000)
		  canvas.drawBitmap(anthem1, metrics.widthPixels/2-anthem1.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>6000 && MainActivity.mMediaPlayer.getCurrentPosition()<9000)
		  canvas.drawBitmap(anthem2, metrics.widthPixels/2-anthem2.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>9000 && MainActivity.mMediaPlayer.getCurrentPosition()<13000)
		  canvas.drawBitmap(anthem3, metrics.widthPixels/2-anthem3.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>13000 && MainActivity.mMediaPlayer.getCurrentPosition()<19000)
		  canvas.drawBitmap(anthem4, metrics.widthPixels/2-anthem4.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>19000 && MainActivity.mMediaPlayer.getCurrentPosition()<24000)
		  canvas.drawBitmap(anthem5, metrics.widthPixels/2-anthem5.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>24000 && MainActivity.mMediaPlayer.getCurrentPosition()<28000)
		  canvas.drawBitmap(anthem6, metrics.widthPixels/2-anthem6.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>28000 && MainActivity.mMediaPlayer.getCurrentPosition()<34000)
		  canvas.drawBitmap(anthem7, metrics.widthPixels/2-anthem7.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>34000 && MainActivity.mMediaPlayer.getCurrentPosition()<39000)
		  canvas.drawBitmap(anthem8, metrics.widthPixels/2-anthem8.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>39000 && MainActivity.mMediaPlayer.getCurrentPosition()<42000)
		  canvas.drawBitmap(anthem9, metrics.widthPixels/2-anthem9.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>42000 && MainActivity.mMediaPlayer.getCurrentPosition()<48000)
		  canvas.drawBitmap(anthem10, metrics.widthPixels/2-anthem10.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>48000 && MainActivity.mMediaPlayer.getCurrentPosition()<54000)
		  canvas.drawBitmap(anthem11, metrics.widthPixels/2-anthem11.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>54000 && MainActivity.mMediaPlayer.getCurrentPosition()<58000)
		  canvas.drawBitmap(anthem12, metrics.widthPixels/2-anthem12.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>58000 && MainActivity.mMediaPlayer.getCurrentPosition()<66000)
		  canvas.drawBitmap(anthem13, metrics.widthPixels/2-anthem13.getWidth()/2,5, null);
		if(MainActivity.mMediaPlayer.getCurrentPosition()>66000 && MainActivity.mMediaPlayer.getCurrentPosition()<75000)
		  canvas.drawBitmap(anthem14, metrics.widthPixels/2-anthem14.getWidth()/2,5, null);
		// Requesting a redraw from inside onDraw makes the view redraw continuously, which is how
		// the strip keeps up with playback without a timer. This also goes on while playback is
		// paused.
		invalidate();
	}
}
