/*
 * Drives the ChampionList activity and reads the names its grid shows, checking how taps, long
 * presses, the attribute spinner and the sort buttons change what is shown or started. reset
 * clears static state that every activity shares: the loaded champions, the rotation indices and
 * the builder's picked id. Without it, one test's loading or pick would leak into the next. Each
 * helper acts on a view and then drains the main looper, so posted adapter updates have landed
 * before the grid is read. The tests use these spinner positions: 0 for all, 1 for bookmarks, 2 to
 * open the name search dialog, and 6 and 8 for tag filters.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The champion list's grid, filters, name search, sorts, bookmarks and taps. */
@RunWith(RobolectricTestRunner.class)
public class ChampionListTest {

	/**
	 * Clearing the champions forces the next list to load them again. Filling rota_index with -1
	 * means no champion is marked as in rotation unless a test sets an entry. A champ_id of -1
	 * lets a builder pick be detected.
	 */
	@Before
	public void reset() {
		ChampionData.champions.clear();
		Arrays.fill(Lolkor.rota_index, -1);
		BuilderChampion.champ_id = -1;
	}

	/**
	 * setup runs create, start and resume; the idle afterwards lets the grid create its child rows
	 * before a test looks for them.
	 */
	private ChampionList open(Intent intent) {
		ChampionList list = Robolectric.buildActivity(ChampionList.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/**
	 * Searches only the grid's current children, so a name whose row is not laid out gives null
	 * rather than a row.
	 */
	private static View row(ChampionList list, String name) {
		GridView grid = list.findViewById(R.id.champ_grid);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((TextView) grid.getChildAt(i).findViewById(R.id.champ_name)).getText().toString().equals(name))
				return grid.getChildAt(i);
		return null;
	}

	/**
	 * Idles first so a pending sort or filter has been applied, then returns the names in display
	 * order.
	 */
	private static List<String> shown(ChampionList list) {
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = list.findViewById(R.id.champ_grid);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.champ_name)).getText().toString());
		return names;
	}

	/**
	 * The idle lets the spinner's item-selected callback run and refilter the grid.
	 */
	private static void select(ChampionList list, int position) {
		((Spinner) list.findViewById(R.id.attr_spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(ChampionList list, int id) {
		list.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridShowsEveryChampionWithPricesAndTapOpensIt() {
		// Reaches the list through the main screen's button, so the test uses the intent the app
		// itself builds.
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		main.findViewById(R.id.champion_info).performClick();
		ChampionList list = open(shadowOf(main).getNextStartedActivity());
		assertEquals(Arrays.asList("Ahri", "Alistar", "Annie", "Ashe", "Garen", "Katarina", "Ryze", "Soraka", "Taric",
				"Tristana", "Vladimir", "Volibear"), shown(list));
		View garen = row(list, "Garen");
		assertEquals("975", ((TextView) garen.findViewById(R.id.tv_rp_point)).getText().toString());
		assertEquals("4800", ((TextView) garen.findViewById(R.id.tv_ip_point)).getText().toString());
		garen.performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(Champion.class.getName(), started.getComponent().getClassName());
		// The id is sent as a string and matches the champion's place in the alphabetical list:
		// Ahri 0, Alistar 1, Annie 2, Ashe 3, Garen 4.
		assertEquals("4", started.getStringExtra("champid"));
	}

	@Test
	public void galleryModeOpensGalleryAndBuilderModePicksAndCloses() {
		// In gallery mode a tap starts ChampionGallery and sends the id under the key champ_id,
		// not champid.
		ChampionList gallery = open(new Intent().putExtra("list", "gallery"));
		row(gallery, "Ryze").performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ChampionGallery.class.getName(), started.getComponent().getClassName());
		assertEquals("6", started.getStringExtra("champ_id"));

		// In builder mode a tap writes the id into BuilderChampion.champ_id (Tristana is 9) and
		// finishes the list without starting anything.
		ChampionList picker = open(new Intent().putExtra("builder", "on"));
		row(picker, "Tristana").performClick();
		assertEquals(9, BuilderChampion.champ_id);
		assertTrue(picker.isFinishing());
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void sortButtonsOrderByNameRpIpAndToggle() {
		ChampionList list = open(new Intent());
		// The first press sorts by RP ascending, and equal prices stay in name order (Annie, Ashe,
		// Ryze, Soraka).
		click(list, R.id.btn_sort_rp);
		assertEquals(Arrays.asList("Annie", "Ashe", "Ryze", "Soraka", "Alistar", "Taric", "Tristana", "Ahri", "Garen",
				"Katarina", "Vladimir", "Volibear"), shown(list));
		// The second press makes the sort descending, but equal prices are still in name order, so
		// the result is not a plain reversal.
		click(list, R.id.btn_sort_rp);
		assertEquals(Arrays.asList("Ahri", "Garen", "Katarina", "Vladimir", "Volibear", "Alistar", "Taric", "Tristana",
				"Annie", "Ashe", "Ryze", "Soraka"), shown(list));
		// Switching to IP starts ascending again, whatever direction RP was left in.
		click(list, R.id.btn_sort_ip);
		assertEquals(Arrays.asList("Annie", "Ashe", "Ryze", "Soraka", "Alistar", "Taric", "Tristana", "Katarina", "Garen",
				"Vladimir", "Ahri", "Volibear"), shown(list));
		click(list, R.id.btn_sort_ip);
		assertEquals(Arrays.asList("Ahri", "Volibear", "Garen", "Vladimir", "Katarina", "Alistar", "Taric", "Tristana",
				"Annie", "Ashe", "Ryze", "Soraka"), shown(list));
		click(list, R.id.btn_sort_al);
		assertEquals("Ahri", shown(list).get(0));
		// The name sort starts ascending (Ahri first) and a second press gives a full Z-to-A
		// order.
		click(list, R.id.btn_sort_al);
		assertEquals(Arrays.asList("Volibear", "Vladimir", "Tristana", "Taric", "Soraka", "Ryze", "Katarina", "Garen",
				"Ashe", "Annie", "Alistar", "Ahri"), shown(list));
	}

	@Test
	public void tagFilterKeepsItsSortAndSortKeepsTheFilter() {
		ChampionList list = open(new Intent());
		select(list, 6); // Marksman
		assertEquals(Arrays.asList("Ashe", "Tristana"), shown(list));
		click(list, R.id.btn_sort_rp);
		click(list, R.id.btn_sort_rp);
		assertEquals(Arrays.asList("Tristana", "Ashe"), shown(list));
		// Changing the filter keeps the RP-descending sort set by the two presses above.
		select(list, 8); // Tank, still by RP descending
		assertEquals(Arrays.asList("Garen", "Vladimir", "Volibear", "Alistar"), shown(list));
		select(list, 0);
		assertEquals(12, shown(list).size());
	}

	@Test
	public void marksShowRotationAndALongPressBookmarkThatSurvivesARestart() {
		Lolkor.rota_index[0] = 1; // Annie
		ChampionList list = open(new Intent());
		assertEquals(View.VISIBLE, row(list, "Annie").findViewById(R.id.rote_icon).getVisibility());
		assertEquals(View.GONE, row(list, "Taric").findViewById(R.id.rote_icon).getVisibility());
		// A long press toggles the bookmark, and the icon shows after one idle, without reopening
		// the list.
		row(list, "Taric").performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, row(list, "Taric").findViewById(R.id.bookmark_icon).getVisibility());
		assertEquals(View.GONE, row(list, "Ryze").findViewById(R.id.bookmark_icon).getVisibility());

		// A fresh activity shows Taric under the bookmark filter, so the bookmark outlives the
		// activity.
		ChampionList again = open(new Intent());
		select(again, 1);
		assertEquals(Arrays.asList("Taric"), shown(again));
		// A second long press clears the bookmark; the third instance then shows an empty bookmark
		// filter, proving the removal was kept as well.
		row(again, "Taric").performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, row(again, "Taric").findViewById(R.id.bookmark_icon).getVisibility());

		ChampionList third = open(new Intent());
		select(third, 1);
		assertEquals(0, shown(third).size());
	}

	@Test
	public void nameSearchOpensTheExactNameInAnyCaseOnly() {
		ChampionList list = open(new Intent());
		// The match ignores case ("kataRINA" opens Katarina, id 5), and the grid still holds all
		// 12 champions afterwards.
		search(list, "kataRINA");
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(Champion.class.getName(), started.getComponent().getClassName());
		assertEquals("5", started.getStringExtra("champid"));
		assertEquals(12, shown(list).size());

		// A prefix matches nothing, so no page opens.
		search(list, "Kata");
		assertNull(shadowOf(list).getNextStartedActivity());

		ChampionList picker = open(new Intent().putExtra("builder", "on"));
		// In builder mode a failed search leaves the picker open; an exact match in any case picks
		// Vladimir (10) and finishes.
		search(picker, "Kata");
		assertTrue(!picker.isFinishing());
		search(picker, "VLADIMIR");
		assertEquals(10, BuilderChampion.champ_id);
		assertTrue(picker.isFinishing());
	}

	private static void search(ChampionList list, String name) {
		// Selects 0 before 2 so that the selection really changes and the listener fires, even
		// when the spinner was already at 2.
		select(list, 0);
		select(list, 2);
		// The newest alert dialog is the search dialog, and its content view is the text box the
		// name is typed into.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((AutoCompleteTextView) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
