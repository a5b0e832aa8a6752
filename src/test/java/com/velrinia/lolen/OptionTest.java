/*
 * Checks the Option screen's five radio pairs, their storage in the pref preferences, and their
 * effect on other screens, as well as the two cache-delete buttons. cached writes small JPEG files
 * under CACHE and records them in made, so cleanUp removes whatever a test left behind. External
 * storage state is set per test because the delete buttons act only while it is mounted.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The five options are kept across restarts and read by their screens; the two caches are emptied on request. */
@RunWith(RobolectricTestRunner.class)
public class OptionTest {

	/**
	 * Test files are written straight into this folder, under the skin and illust subfolders the
	 * app's delete buttons empty.
	 */
	private static final String CACHE = "/sdcard/Android/data/LOLDATA/";
	private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
	private final List<File> made = new ArrayList<>();

	@After
	public void cleanUp() {
		// Deleting a file the app already removed just returns false, so cleanUp does not fail.
		for (File f : made)
			f.delete();
	}

	private static Option open() {
		// Each call builds a new activity, so its radio buttons show what was stored rather than
		// what was clicked on an older instance.
		return Robolectric.buildActivity(Option.class, new Intent(RuntimeEnvironment.getApplication(), Option.class)).setup().get();
	}

	private static boolean checked(Option option, int id) {
		return ((RadioButton) option.findViewById(id)).isChecked();
	}

	private File cached(String dir, String name) throws Exception {
		File f = new File(CACHE + dir, name);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// An 8 by 5 bitmap compressed as JPEG at quality 90 gives a real image file that can
			// be decoded.
			Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		made.add(f);
		return f;
	}

	@Test
	public void theFiveOptionsAreKeptAcrossRestarts() {
		Option option = open();
		// The defaults on a fresh start are sound, image saving and language on, the US ladder,
		// and notice off.
		for (int id : new int[] { R.id.sound_on, R.id.image_save_on, R.id.language_on, R.id.rank_us, R.id.notice_off })
			assertTrue(checked(option, id));
		for (int id : new int[] { R.id.sound_off, R.id.image_save_off, R.id.language_off, R.id.rank_euw, R.id.notice_on })
			option.findViewById(id).performClick();
		option = open();
		for (int id : new int[] { R.id.sound_off, R.id.image_save_off, R.id.language_off, R.id.rank_euw, R.id.notice_on })
			assertTrue(checked(option, id));
		// sound_off, image_save_off and language_off must store false under sound, image_save and
		// illust_us. Each getBoolean default is true, so a missing key also fails the check.
		assertFalse(pref.getBoolean("sound", true) || pref.getBoolean("image_save", true) || pref.getBoolean("illust_us", true));
		assertEquals("euw", pref.getString("rank_country", ""));
		assertTrue(pref.getBoolean("notice", false));
		// Changes made after a restart are stored too, and unchanged ones such as notice on keep
		// their value.
		option.findViewById(R.id.rank_eune).performClick();
		option.findViewById(R.id.sound_on).performClick();
		option = open();
		assertTrue(checked(option, R.id.rank_eune) && checked(option, R.id.sound_on) && checked(option, R.id.notice_on));
	}

	@Test
	public void eachScreenReadsItsOption() throws Exception {
		Option option = open();
		for (int id : new int[] { R.id.sound_off, R.id.rank_euw, R.id.notice_on })
			option.findViewById(id).performClick();
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects created media players, so the sound option's effect on Champion can be seen.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent champion = new Intent(option, Champion.class).putExtra("champid", "0");
		Robolectric.buildActivity(Champion.class, champion).setup();
		assertEquals(0, players.size());
		option.findViewById(R.id.sound_on).performClick();
		// From here every source gets a 500 ms duration, so the player Champion creates can be
		// prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Robolectric.buildActivity(Champion.class, champion).setup();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		RankingBoard board = Robolectric.buildActivity(RankingBoard.class).setup().get();
		android.widget.TextView pages = (android.widget.TextView) board.findViewById(R.id.rank_page_search);
		// Waits until the page label contains "/", which it does once the fetch has ended, whether
		// it succeeded or failed.
		for (int i = 0; i < 400 && !pages.getText().toString().contains("/"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// url is the address the board built for its fetch; the region chosen above must appear in
		// its path.
		assertTrue(board.url, board.url.contains("/ladders/euw/"));

		// With notice on and no day stored, the first launch shows the dialog and stores today, so
		// the second shows none.
		assertTrue(NoticeTest.launch() instanceof HistoryDialog);
		assertNull(NoticeTest.launch());
	}

	@Test
	public void theIllustrationSetPicksTheGalleryPictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two cached pictures for Ahri. With language_off, the gallery's second bitmap must come
		// from the Ahri_Ch_1 file.
		cached("illust", "Ahri_1.jpg");
		File other = cached("illust", "Ahri_Ch_1.jpg");
		open().findViewById(R.id.language_off).performClick();
		ChampionData.load(RuntimeEnvironment.getApplication());
		int ahri = 0;
		// Finds Ahri's index in ChampionData.champions by English name; the gallery takes that
		// index as a string extra.
		while (!ChampionData.champions.get(ahri).name_en.equals("Ahri"))
			ahri++;
		ChampionGallery gallery = Robolectric.buildActivity(ChampionGallery.class,
				new Intent().putExtra("champ_id", "" + ahri)).setup().get();
		// Waits until the gallery has loaded all size bitmaps, counted in csize.
		for (int i = 0; i < 400 && gallery.csize < gallery.size; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(other.getPath(), shadowOf(gallery.bmlist[1]).getCreatedFromPath());
	}

	@Test
	public void theDeleteButtonsEmptyTheirCacheAfterConfirmation() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File skin = cached("skin", "OptionTest_0.jpg");
		File illust = cached("illust", "OptionTest_0.jpg");
		Option option = open();
		option.findViewById(R.id.btn_skin_del).performClick();
		// The negative button cancels, so the file must survive.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(skin.exists());
		option.findViewById(R.id.btn_skin_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(skin.exists());
		// Emptying the skin cache leaves the illust cache untouched.
		assertTrue(illust.exists());
		assertEquals("skin delete", ShadowToast.getTextOfLatestToast());
		option.findViewById(R.id.btn_illust_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(illust.exists());
		assertEquals("illust delete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nothingIsDeletedWhileStorageIsNotMounted() throws Exception {
		File skin = cached("skin", "OptionTest_1.jpg");
		// The file is written while storage is still mounted. Once it is marked unmounted, the
		// confirmed delete removes nothing and shows no toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Option option = open();
		option.findViewById(R.id.btn_skin_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(skin.exists());
		assertNull(ShadowToast.getLatestToast());
	}
}
