/*
 * Stand-in for the ad service's banner view, not the real library: the app's layouts inflate it
 * and the screens call loadAd, which shows no ad. It takes no room on the screen.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
