/*
 * Drives the main screen (Lolkor) against the local site server to check the free rotation: the
 * ten slot names and icons filled from the fetched page, a tap opening that champion, and the
 * champion list marking exactly the rotation's ten. It also checks the system-check text on a
 * short rotation, a failed fetch or no network. Fetching happens off the main thread, so the tests
 * poll with await, which also drains the main looper so results posted by the worker reach the
 * views. Tests with their own rotation file point the server at a temporary folder through the
 * site.dir property, and tearDown stops the server and clears that property so the next test
 * starts from the default data.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteStandIn;

/** The free rotation on the main screen, fetched from the site (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

	/**
	 * The names the tests expect, in slot order; the first test compares slot i with ROTATION[i]
	 * and counts the list rows whose name is among them.
	 */
	static final String[] ROTATION = { "Annie", "Ahri", "Tristana", "Alistar", "Vladimir", "Katarina", "Volibear",
			"Ashe", "Ryze", "Taric" };

	/**
	 * A fresh folder for each test, holding the data folder of tests that write their own
	 * rotation.txt.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		// Stopping here keeps a running server or a changed site.dir from leaking into the next
		// test; stop does nothing when no server was started.
		SiteStandIn.stop();
		System.clearProperty("site.dir");
	}

	/**
	 * Polls up to 400 times, 50 ms apart (about 20 seconds), idling the main looper each round so
	 * work posted by the fetch thread runs; on timeout it returns without failing and leaves the
	 * following assertions to report it.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Takes any root view, so it serves both an activity's window and a grid row built by an
	 * adapter.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void rotationFillsSlotsTapOpensChampionAndListMarksThem() throws Exception {
		SiteStandIn.start();
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		// tn10 is the last slot, so waiting for its text means all ten have been filled.
		await(() -> text(main, R.id.tn10).length() > 0);
		for (int i = 0; i < 10; i++) {
			// Relies on the generated ids interleaving tnNN and tsNN, so tn01 + 2i is the name of
			// slot i+1 and ts01 + 2i its icon; i = 9 lands on tn10 and ts10.
			assertEquals(ROTATION[i], text(main, R.id.tn01 + 2 * i));
			assertNotNull(((ImageView) main.findViewById(R.id.ts01 + 2 * i)).getDrawable());
		}
		assertEquals(View.GONE, main.findViewById(R.id.tv_system_check).getVisibility());

		main.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("sound", false).commit();
		// ts02 is slot 2's icon and ROTATION[1] is Ahri, so the champion page opened from it must
		// show Ahri.
		main.findViewById(R.id.ts02).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Champion.class.getName(), started.getComponent().getClassName());
		Champion champ = Robolectric.buildActivity(Champion.class, started).setup().get();
		assertEquals("Ahri", text(champ, R.id.char_name_en));

		main.findViewById(R.id.champion_info).performClick();
		// Robolectric records started intents instead of launching them, so the list activity is
		// built from the recorded intent by hand.
		ChampionList list = Robolectric.buildActivity(ChampionList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.champ_grid);
		int marked = 0;
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			// Each row is built straight from the adapter, so rows that would be off screen are
			// checked too, without laying out the grid.
			View row = grid.getAdapter().getView(p, null, grid);
			boolean rota = Arrays.asList(ROTATION).contains(text(row, R.id.champ_name));
			// The champion's name is the failure message, so a wrong mark reports which champion
			// it is.
			assertEquals(text(row, R.id.champ_name), rota ? View.VISIBLE : View.GONE, row.findViewById(R.id.rote_icon).getVisibility());
			marked += rota ? 1 : 0;
		}
		// Exactly ten marks also catches a rotation name missing from the list.
		assertEquals(10, marked);
	}

	/** Slots are read by one rule for the first icon and another for the rest: every width in each place. */
	@Test
	public void oneTwoAndThreeDigitIdsInEverySlot() throws Exception {
		File data = new File(tmp.getRoot(), "data");
		data.mkdirs();
		// With site.dir set to the temporary root, the server reads data/rotation.txt from the
		// folder written here.
		System.setProperty("site.dir", tmp.getRoot().getPath());
		SiteStandIn.start();
		// Only constructed: without setup no lifecycle method runs, so no fetch of the activity's
		// own races the direct process calls below.
		Lolkor main = Robolectric.buildActivity(Lolkor.class).get();
		int[] ids = { 7, 42, 123, 9, 88, 456, 1, 10, 100, 5 };
		// Rotating the same ten ids by shift puts each width in the first slot once: shift 0
		// starts with 7, shift 1 with 42, shift 2 with 123.
		for (int shift = 0; shift < 3; shift++) {
			int[] want = new int[10];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				want[i] = ids[(i + shift) % 10];
				sb.append(want[i]).append('\n');
			}
			Files.write(new File(data, "rotation.txt").toPath(), sb.toString().getBytes());
			// Reset to -1 so a slot the parse misses shows as -1 rather than keeping the previous
			// round's id.
			Arrays.fill(Lolkor.rota_index, -1);
			main.process("http://www.leagueoflegends.co.kr/main.php");
			assertArrayEquals(want, Lolkor.rota_index);
		}
	}

	/** A page with fewer icons than slots: the slots reached are shown, the rest stay -1 and the check text shows. */
	@Test
	public void shortRotationShowsItsSlotsAndTheSystemCheck() throws Exception {
		File data = new File(tmp.getRoot(), "data");
		data.mkdirs();
		// Three ids, one of each width, for ten slots.
		Files.write(new File(data, "rotation.txt").toPath(), "13\n44\n106\n".getBytes());
		System.setProperty("site.dir", tmp.getRoot().getPath());
		SiteStandIn.start();
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		// The check text turning visible is the sign that the fetch has ended with a short
		// rotation.
		await(() -> main.findViewById(R.id.tv_system_check).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_system_check).getVisibility());
		assertEquals("Ryze", text(main, R.id.tn01));
		assertEquals("Volibear", text(main, R.id.tn03));
		assertEquals("", text(main, R.id.tn04));
		// rota_index is 0-based, so index 3 belongs to tn04, the first slot the page never
		// reached.
		assertEquals(-1, Lolkor.rota_index[3]);
	}

	/** Site down, then no network at all: the check text shows and the menu still opens its screens. */
	@Test
	public void failedFetchOrNoNetworkShowsSystemCheckAndMenuWorks() throws Exception {
		// Run 0 starts no server, so the fetch fails; run 1 also reports no active network.
		for (int run = 0; run < 2; run++) {
			// Clearing the active network info makes the device look offline; it stays so for the
			// rest of this test.
			if (run == 1)
				shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
						.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
			View check = main.findViewById(R.id.tv_system_check);
			await(() -> check.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, check.getVisibility());
			assertEquals("", text(main, R.id.tn01));
			// The worker must hand the text to the UI thread: run it again as onCreate does, on a
			// thread joined here, and the text stays hidden until the main looper runs.
			check.setVisibility(View.GONE);
			Thread worker = new Thread(main.mUpdateResults);
			worker.start();
			// Joined with a 20-second limit so a hung fetch fails the assertions below instead of
			// blocking the run.
			worker.join(20000);
			assertEquals(View.GONE, check.getVisibility());
			await(() -> check.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, check.getVisibility());
			// With no data the menu must still open its screens, checked through the recorded
			// started intent.
			main.findViewById(R.id.ranking).performClick();
			assertEquals(RankingBoard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
