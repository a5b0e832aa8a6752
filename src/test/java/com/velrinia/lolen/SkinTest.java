/*
 * Checks the skin chooser on Ahri's champion page: View fetches the chosen skin's screenshot on
 * its own thread and shows it in a second dialog, whose positive button hands it to the Skin
 * activity through the static Utils.skin. The picture is cached at CACHE unless image saving is
 * off, and read from there once the server is gone. setUp mounts external storage, clears the
 * cache file and Utils.skin, finds Ahri's index in ChampionData and opens her page with sound off;
 * tearDown stops the server and removes the cache again.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.SiteStandIn;

/** A champion page's skin chooser shows the in-game screenshot, cached under LOLDATA/skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

	/**
	 * Deleted before and after each test so a picture cached by one test cannot satisfy the next.
	 */
	static final File CACHE = new File("/sdcard/Android/data/LOLDATA/skin/Ahri_1.jpg");
	Champion champ;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CACHE.delete();
		Utils.skin = null;
		ChampionData.load(RuntimeEnvironment.getApplication());
		// champid is a position in ChampionData.champions, so Ahri's is found by scanning; the
		// loop expects her to be in the list.
		int ahri = 0;
		while (!ChampionData.champions.get(ahri).name_en.equals("Ahri"))
			ahri++;
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("sound", false).commit();
		champ = Robolectric.buildActivity(Champion.class,
				new Intent(RuntimeEnvironment.getApplication(), Champion.class).putExtra("champid", "" + ahri)).setup().get();
	}

	@After
	public void tearDown() {
		SiteStandIn.stop();
		CACHE.delete();
	}

	/** Taps the picture, picks the skin at row (or none when -1), presses View. */
	void pressView(int row) {
		champ.findViewById(R.id.char_img).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose a skin", shadowOf(chooser).getTitle());
		if (row >= 0)
			shadowOf(chooser.getListView()).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		// Running one task rather than idling handles the click and leaves later posted work, such
		// as the fetched picture, for the caller to drain.
		chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the button's click
	}

	/** pressView, then the dialog on top once the picture has come. */
	AlertDialog view(int row) throws InterruptedException {
		pressView(row);
		// skin_dialog stays true while the picture is being fetched; once it is false, idling lets
		// the latest dialog be whichever the outcome produced.
		GalleryTest.await(() -> !champ.skin_dialog);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void viewShowsScreenshotAndLargerOpensSkin() throws Exception {
		SiteStandIn.start();
		pressView(1);
		// the press returns at once: the picture is fetched on its own thread
		assertTrue(champ.skin_dialog);
		assertEquals("Choose a skin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		GalleryTest.await(() -> !champ.skin_dialog);
		AlertDialog shot = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("In Game ScreenShot", shadowOf(shot).getTitle());
		assertNotNull(Utils.skin);
		shot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(champ).getNextStartedActivity();
		assertEquals(Skin.class.getName(), started.getComponent().getClassName());
		Skin skin = Robolectric.buildActivity(Skin.class, started).setup().get();
		ImageView iv = (ImageView) ((ViewGroup) skin.findViewById(android.R.id.content)).getChildAt(0);
		// assertSame: the Skin screen shows the very bitmap object held in Utils.skin.
		assertSame(Utils.skin, ((BitmapDrawable) iv.getDrawable()).getBitmap());
	}

	@Test
	public void downloadedOnceThenReadFromCacheWhenImageSaveIsOn() throws Exception {
		SiteStandIn.start();
		view(1);
		// With image_save never set, the first view downloads the picture and writes the cache
		// file.
		assertTrue(CACHE.exists());
		// With the server stopped and Utils.skin cleared, the second view can only succeed from
		// the cached file.
		SiteStandIn.stop();
		Utils.skin = null;
		assertEquals("In Game ScreenShot", shadowOf(view(1)).getTitle());
		assertNotNull(Utils.skin);
	}

	@Test
	public void notSavedWhenImageSaveIsOff() throws Exception {
		champ.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("image_save", false).commit();
		SiteStandIn.start();
		assertEquals("In Game ScreenShot", shadowOf(view(1)).getTitle());
		// With image_save false the picture is still shown but never written.
		assertFalse(CACHE.exists());
	}

	@Test
	public void viewAfterOneWithNoPictureStillWorks() throws Exception {
		// No server yet: the fetch fails and the chooser stays on top; the second view checks that
		// this failure still lets a later View work.
		assertEquals("Choose a skin", shadowOf(view(1)).getTitle());
		assertEquals(null, Utils.skin);
		SiteStandIn.start();
		assertEquals("In Game ScreenShot", shadowOf(view(1)).getTitle());
	}

	@Test
	public void viewWithoutChoiceGivesToast() throws Exception {
		SiteStandIn.start();
		// -1 presses View with nothing picked: a toast asks for a choice, the chooser remains and
		// nothing is fetched.
		AlertDialog top = view(-1);
		assertEquals("Choose a skin", ShadowToast.getTextOfLatestToast());
		assertEquals("Choose a skin", shadowOf(top).getTitle());
		assertEquals(null, Utils.skin);
	}
}
