/*
 * Finds the launcher activity from the manifest, builds it against the local site server, waits
 * for the rotation, and prints every visible text of the first screen and of any open dialog. It
 * then lays the screen out at 480 by 800 and draws it into target/start.png; NATIVE graphics mode
 * is what makes draw and compress produce real pixels.
 */
package com.velrinia.lolen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import site.SiteStandIn;

/**
 * The start, not a test: launches the manifest's launcher activity in Robolectric, the app's host,
 * against the site stand-in, prints the texts of the first screen and writes target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SiteStandIn.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.velrinia.lolen");
		// Resolving through the package manager, not naming an activity, starts whichever activity
		// the manifest marks as launcher.
		launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.getComponentName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		// The rotation arrives from a worker thread; wait for it on the main looper.
		for (int i = 0; i < 50 && Lolkor.rota_index[9] == -1; i++) Thread.sleep(100);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();

		View root = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName());
		print(root);
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("== dialog");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		}
		// A fixed size so the picture has the same dimensions on every run, whatever the
		// configured screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File("target/start.png");
		try (FileOutputStream fo = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, fo);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
		SiteStandIn.stop();
	}

	private static void print(View v) {
		// Hidden views are skipped with their whole subtree, and empty texts are not printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
