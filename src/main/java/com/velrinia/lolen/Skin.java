/*
 * Shows the bitmap held in Utils.skin full screen with no title bar, scaled to fit while keeping
 * its proportions; it is read once in onCreate, so it must be set before this activity starts.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Full-screen view of the picture that Champion or ChampionGallery put in Utils.skin.
 */
public class Skin extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setImageBitmap(Utils.skin);
		setContentView(iv);
	}
}
