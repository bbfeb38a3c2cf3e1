/*
 * Builds a popup menu on a LinearLayout. Each addActionItem call appends a TextView with its icon
 * on the left, and show drops the popup below an anchor. The popup, layout and listener are
 * created once and shared by every item. Add the items, and set a listener, before the first tap.
 */
package com.normetra.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of ActionItems, shown at an anchor view. A tap on an item hands its position and
 * actionId to the listener and closes the popup.
 */
public class QuickAction {

	private Context context;
	private LinearLayout track;
	private PopupWindow window;
	private OnActionItemClickListener listener;

	/**
	 * orientation is a LinearLayout orientation. LinearLayout.VERTICAL puts the items one under another.
	 */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation);
		// The popup wraps the layout's own size. The true makes it focusable, so it takes touches
		// and keys while it is shown.
		window = new PopupWindow(track, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// With a background and outside touches allowed, a tap outside closes the popup.
		window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// The position is read before addView, so the first item gets 0, the second 1, and so on.
		final int pos = track.getChildCount();
		TextView item = new TextView(context);
		item.setText(action.title);
		item.setTextColor(Color.WHITE);
		item.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		item.setCompoundDrawablePadding(10);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(10, 10, 20, 10);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so it may be set after the items are added,
				// but it must be set before any tap.
				listener.onItemClick(QuickAction.this, pos, action.actionId);
				window.dismiss();
			}
		});
		track.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

}
