/*
 * Holds one quick-menu entry's id, title and icon in final fields, which QuickAction in the same
 * package reads directly.
 */
package com.normetra.ui;

import android.graphics.drawable.Drawable;

/**
 * One entry of the quick menu. QuickAction shows the icon beside the title and hands the actionId
 * to its listener.
 */
public class ActionItem {

	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

}
