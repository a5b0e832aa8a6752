/*
 * Walks from the main screen to ChampionGallery for Ahri, which fetches illustrations from
 * SiteStandIn (started and stopped by the tests) and stores them under ILLUST and SKIN. The tests
 * check loading, gallery selection, the options menu (zoom, skin screenshot, wallpaper), the
 * illust_us preference, and loading from files already stored while SiteStandIn is stopped. setUp
 * marks external storage as mounted, and clean deletes Ahri's files before and after each test, so
 * every test begins with nothing stored. Fetching runs on worker threads, so await polls by
 * sleeping and idling the main looper rather than idling once.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.SiteStandIn;

/**
 * The champion gallery, opened from the main menu's Gallery, then Ahri. Robolectric 4.18.1's
 * own WallpaperManager shadow names a class that SDK 35 lacks (android.app.wallpaper.
 * WallpaperDescription) and cannot load, so WallpaperShadow below keeps the bitmap set instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.WallpaperShadow.class)
public class GalleryTest {

	@Implements(WallpaperManager.class)
	public static class WallpaperShadow {
		/**
		 * Static, so assertions can read the bitmap the app set without holding the manager
		 * instance.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			wallpaper = bitmap;
		}
	}

	/**
	 * clean deletes indexes 0 to 2 under both the plain and the _Ch_ names in these two folders.
	 */
	static final File ILLUST = new File("/sdcard/Android/data/LOLDATA/illust");
	static final File SKIN = new File("/sdcard/Android/data/LOLDATA/skin");

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WallpaperShadow.wallpaper = null;
		clean();
	}

	@After
	public void tearDown() {
		SiteStandIn.stop();
		clean();
	}

	static void clean() {
		for (File dir : new File[] { ILLUST, SKIN })
			for (int i = 0; i < 3; i++) {
				new File(dir, "Ahri_" + i + ".jpg").delete();
				new File(dir, "Ahri_Ch_" + i + ".jpg").delete();
			}
	}

	/**
	 * Polls at most 400 times at 50 ms each, about 20 seconds in all. On timeout it returns
	 * quietly and leaves the failure to the assertions that follow.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Main menu, Gallery, Ahri's row; waits until every illustration has had its turn. */
	static ChampionGallery openAhri() throws InterruptedException {
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		// Lets the main screen's rotation fetch end first, so no stray worker outlives the test.
		await(() -> main.findViewById(R.id.tv_system_check).getVisibility() == View.VISIBLE
				|| ((TextView) main.findViewById(R.id.tn10)).length() > 0);
		main.findViewById(R.id.champ_gallery).performClick();
		ChampionList list = Robolectric.buildActivity(ChampionList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.champ_grid);
		// Builds each row straight from the adapter, so no layout pass is needed; clicking it
		// works because the row itself carries the click handling.
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			View row = grid.getAdapter().getView(p, null, grid);
			if (((TextView) row.findViewById(R.id.champ_name)).getText().toString().equals("Ahri"))
				row.performClick();
		}
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(ChampionGallery.class.getName(), started.getComponent().getClassName());
		ChampionGallery g = Robolectric.buildActivity(ChampionGallery.class, started).setup().get();
		// csize counts the illustrations handled so far and size is the total, so this waits until
		// every one has finished, loaded or not.
		await(() -> g.csize >= g.size);
		// Runs callbacks delayed by up to 200 ms, so the images end up in their views.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		return g;
	}

	static String text(ChampionGallery g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	@Test
	public void loadsIllustrationsNavigatesAndItsMenuWorks() throws Exception {
		SiteStandIn.start();
		ChampionGallery g = openAhri();
		assertEquals(3, g.size);
		for (int i = 0; i < 3; i++)
			assertNotNull(g.bmlist[i]);
		// The first image view shows the very same bitmap held in bmlist[0].
		assertSame(g.bmlist[0], ((BitmapDrawable) g.iv[0].getDrawable()).getBitmap());
		assertEquals("Classic", text(g, R.id.name_en));
		assertEquals("0", text(g, R.id.price));

		((Gallery) g.findViewById(R.id.gallery01)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((GalleryNavigator) g.findViewById(R.id.navi)).position);
		assertEquals("Dynasty Ahri", text(g, R.id.name_en));
		assertEquals("975", text(g, R.id.price));

		g.openOptionsMenu();
		Menu menu = shadowOf(g).getOptionsMenu();
		String[] titles = { "Zoom", "View Skin", "Select Wallpaper" };
		for (int i = 0; i < 3; i++)
			assertEquals(titles[i], menu.findItem(i).getTitle());
		// Zoom passes the selected bitmap to Skin through the static Utils.skin, not through the
		// intent.
		shadowOf(g).clickMenuItem(0);
		assertEquals(Skin.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertSame(g.bmlist[1], Utils.skin);

		// The screenshot dialog only appears once the worker has fetched the image and stored it
		// as Ahri_1.jpg in SKIN; its positive button then opens Skin.
		shadowOf(g).clickMenuItem(1);
		// the menu returns at once: the shot is fetched on its own thread
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog shot = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("In Game ScreenShot", shadowOf(shot).getTitle());
		assertTrue(new File(SKIN, "Ahri_1.jpg").exists());
		shot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Skin.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

		// Confirming the wallpaper dialog sets the currently selected bitmap (index 1) and shows
		// the toast "Complete".
		shadowOf(g).clickMenuItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		assertSame(g.bmlist[1], WallpaperShadow.wallpaper);
	}

	/** Started with the champion list not loaded, as after the process was killed, it loads the list. */
	@Test
	public void startsWithTheChampionListNotLoaded() throws Exception {
		ChampionData.champions.clear();
		// With no intent extras, the gallery loads the champion data itself and falls back to the
		// first champion.
		ChampionGallery g = Robolectric.buildActivity(ChampionGallery.class).setup().get();
		assertEquals(ChampionData.champions.get(0).name_en, g.champName);
		await(() -> g.csize >= g.size);
	}

	/** illust_us off: a line with another-set URL loads that one (cached as _Ch_), a line with x the usual one. */
	@Test
	public void illustUsOffTakesTheOtherSetWhereTheLineHasOne() throws Exception {
		// commit writes synchronously, so the gallery already sees illust_us as false when it
		// starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("illust_us", false).commit();
		SiteStandIn.start();
		ChampionGallery g = openAhri();
		// Index 1 has a URL for the other set and is stored only as Ahri_Ch_1.jpg; indexes 0 and 2
		// are marked x and stored under the plain name.
		assertTrue(new File(ILLUST, "Ahri_0.jpg").exists());
		assertTrue(new File(ILLUST, "Ahri_Ch_1.jpg").exists());
		assertFalse(new File(ILLUST, "Ahri_1.jpg").exists());
		assertTrue(new File(ILLUST, "Ahri_2.jpg").exists());
		assertNotNull(g.bmlist[1]);
	}

	/** Cached illustrations load with the site down; one never cached stays on the loading picture. */
	@Test
	public void cachedIllustrationsLoadWithoutTheSite() throws Exception {
		SiteStandIn.start();
		// The first visit stores all three pictures. Deleting index 2 and stopping SiteStandIn
		// then leaves only 0 and 1 able to load on the second visit.
		openAhri().finish();
		new File(ILLUST, "Ahri_2.jpg").delete();
		SiteStandIn.stop();
		ChampionGallery g = openAhri();
		assertNotNull(g.bmlist[0]);
		assertNotNull(g.bmlist[1]);
		assertNull(g.bmlist[2]);
	}
}
