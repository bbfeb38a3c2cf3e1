/*
 * Shows the lyrics of one pager page as a single image. The adapter's factory call sets the page
 * index. onCreateView inflates textfrag, wraps it in a centered full-size LinearLayout and picks
 * one of eleven drawables by page. The instance-state methods carry page and mContent across
 * recreation.
 */
package com.normetra.indiananthem;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class AnthemTextFragment extends Fragment{
	
	/**
	 * Bundle keys for saved state. onCreate restores page only when KEY_CONTENT is present, which
	 * holds for any bundle written by onSaveInstanceState below, since it puts both keys.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private static final String KEY_PAGE = "TestFragment:Page";
	private ImageView anthemText;
	private String mContent = "???";
	private Context context;
	private int page=0;
	
	/**
	 * page and context are plain fields, not arguments. page is saved with the instance state, so a
	 * fragment the system recreates on its own keeps its page.
	 */
	public static AnthemTextFragment newInstance(Context context, int page){
		AnthemTextFragment anthemTextFragment = new AnthemTextFragment();
		anthemTextFragment.page=page;
		anthemTextFragment.context=context;
		return anthemTextFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent=savedInstanceState.getString(KEY_CONTENT);
			page=savedInstanceState.getInt(KEY_PAGE);
		}
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		
		// Inflated with a null root, so the layout file's root params are not applied. The view is
		// instead placed in the LinearLayout built next, and that LinearLayout is what this method
		// returns.
		View sentView = inflater.inflate(R.layout.textfrag, null);
		
		LinearLayout layout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER);
		layout.addView(sentView);
		anthemText = (ImageView) sentView.findViewById(R.id.anthemtxt);
		
		// Page indices follow the TITLES order in MainActivity, so position 3 (the Punjabi tab)
		// shows R.drawable.punjabi. A value outside 0 to 10 matches no case, and the ImageView
		// keeps whatever the layout gives it.
		switch(page){
		
		case 0:
			anthemText.setImageResource(R.drawable.hindi);
			break;
		case 1:
			anthemText.setImageResource(R.drawable.roman_hindi);
			break;
		case 2:
			anthemText.setImageResource(R.drawable.bengali);
			break;
		case 3:
			anthemText.setImageResource(R.drawable.punjabi);
			break;
		case 4:
			anthemText.setImageResource(R.drawable.malayalam);
			break;
		case 5:
			anthemText.setImageResource(R.drawable.telugu);
			break;
		case 6:
			anthemText.setImageResource(R.drawable.gujarati);
			break;
		case 7:
			anthemText.setImageResource(R.drawable.urdu);
			break;
		case 8:
			anthemText.setImageResource(R.drawable.tamil);
			break;
		case 9:
			anthemText.setImageResource(R.drawable.kannad);
			break;
		case 10:
			anthemText.setImageResource(R.drawable.eng_trans);
			break;
		}

		return layout;
	 }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
		outState.putInt(KEY_PAGE, page);
	}

}
