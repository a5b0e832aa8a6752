/*
 * Exercises the builder's rune tab: picking runes from each colour's list, clearing one slot or a
 * whole group, the running IP total and the stat summary dialog. The picks live in Rune's static
 * arrays red, blue, yellow and big, which reset fills with -1 before each test; some tests preset
 * them to start from a known page. A slot tap starts RuneList with a type extra; the tests build
 * that activity from the recorded intent, tap a row and answer its dialog, then read the choice
 * back from the static arrays and the redrawn rows. Rows are found by packed expandable-list
 * position after the main looper has been idled.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The builder's rune tab. Robolectric does not run a TabActivity's child activities, so Rune
 * is started with the same Intent that Builder gives its "Rune" tab. A tall screen keeps every
 * row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RuneTest {

	@Before
	public void reset() {
		// The static arrays outlive each activity, so every test starts with -1, the empty slot,
		// in all four groups.
		Arrays.fill(Rune.red, -1);
		Arrays.fill(Rune.blue, -1);
		Arrays.fill(Rune.yellow, -1);
		Arrays.fill(Rune.big, -1);
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and resume the tab
	 * around a list pick.
	 */
	ActivityController<Rune> tab() {
		Builder builder = Robolectric.buildActivity(Builder.class).setup().get();
		return Robolectric.buildActivity(Rune.class, new Intent(builder, Rune.class)).setup();
	}

	/**
	 * Idles first so an expand or collapse has been laid out; flat position minus first visible
	 * position gives the child index, and a row off screen is no child and comes back null, which
	 * is why the class asks for a tall screen.
	 */
	static View row(Rune r, long packed) {
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView lv = r.getExpandableListView();
		return lv.getChildAt(lv.getFlatListPosition(packed) - lv.getFirstVisiblePosition());
	}

	static View group(Rune r, int g) {
		return row(r, ExpandableListView.getPackedPositionForGroup(g));
	}

	/**
	 * c is the slot within group g; packed positions let one helper reach group rows and slot rows
	 * alike.
	 */
	static View slot(Rune r, int g, int c) {
		return row(r, ExpandableListView.getPackedPositionForChild(g, c));
	}

	static String total(Rune r) {
		return ((TextView) r.findViewById(R.id.rune_total)).getText().toString();
	}

	/**
	 * Presses a button of the latest dialog and idles so work its listener posts has run before
	 * the caller checks.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the empty slot, checks the type it sends, and opens that colour's list. */
	static ActivityController<RuneList> openList(Rune r, int g, int c, String type) {
		slot(r, g, c).performClick();
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(RuneList.class.getName(), i.getComponent().getClassName());
		assertEquals(type, i.getStringExtra("type"));
		return Robolectric.buildActivity(RuneList.class, i).setup();
	}

	/** Taps a list row and answers its dialog; the list closes. */
	static void apply(ActivityController<RuneList> list, int position, int button, String title) {
		shadowOf(list.get().getListView()).performItemClick(position);
		// The dialog title names the rune at that position, checking which rune the row holds.
		assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(button);
		// Answering with a pick closes RuneList; a negative answer leaves it open, as the
		// colour-slice test checks.
		assertTrue(list.get().isFinishing());
	}

	/**
	 * Boxes the ints so assertEquals compares whole contents and prints them on failure.
	 */
	static java.util.List<Integer> list(int[] a) {
		Integer[] b = new Integer[a.length];
		for (int i = 0; i < a.length; i++) b[i] = a[i];
		return Arrays.asList(b);
	}

	@Test
	public void pickRunesThenTotalAndStatInfo() {
		ActivityController<Rune> c = tab();
		Rune r = c.get();
		assertEquals("Total : 0 IP", total(r));
		// With no rune chosen, the stat text only prompts with a toast.
		r.findViewById(R.id.rune_effect_text).performClick();
		assertEquals("Rune select.", ShadowToast.getTextOfLatestToast());

		group(r, 0).performClick();
		// The tab is paused while RuneList is in front and resumed afterwards, and the total and
		// rows are checked only after resume.
		c.pause();
		// POSITIVE on row 0 fills only the tapped slot: index 0 lands in red[1] and every other
		// red slot stays -1.
		apply(openList(r, 0, 1, "2"), 0, AlertDialog.BUTTON_POSITIVE, "Greater Mark of Attack Damage");
		c.resume();
		assertEquals(Arrays.asList(-1, 0, -1, -1, -1, -1, -1, -1, -1), list(Rune.red));
		assertEquals("Greater Mark of Attack Damage(820IP)",
				((TextView) slot(r, 0, 1).findViewById(R.id.item_name)).getText().toString());

		group(r, 1).performClick();
		c.pause();
		// NEUTRAL on row 3 fills every blue slot, all nine of them, with index 22.
		apply(openList(r, 1, 0, "11"), 3, AlertDialog.BUTTON_NEUTRAL, "Greater Glyph of Scaling Ability Power");
		c.resume();
		assertEquals(Arrays.asList(22, 22, 22, 22, 22, 22, 22, 22, 22), list(Rune.blue));
		// 4510 is the red pick's 820 plus nine of the blue rune: 4510 - 820 = 3690, so 410 each.
		assertEquals("Total : 4510 IP", total(r));

		r.findViewById(R.id.rune_effect_text).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rune Stat Info", shadowOf(info).getTitle().toString());
		// The nine blue runes add up to +1.53 a level, 1.53 × 18 = 27.54, and the red mark gives
		// +0.95; each line ends in \r\n.
		assertEquals("+1.53Ability power per level (27.54 at Champion level 18)\r\n+0.95 attack damage\r\n",
				shadowOf(info).getMessage().toString());
	}

	@Test
	public void filledSlotAsksBeforeClearingAndInitClearsOnlyItsGroup() {
		// Presets red 0 and 5, one blue 19 and one big 65, which total 2665 IP.
		Rune.red[0] = 0;
		Rune.red[1] = 5;
		Rune.blue[0] = 19;
		Rune.big[0] = 65;
		Rune r = tab().get();
		assertEquals("Total : 2665 IP", total(r));
		group(r, 0).performClick();

		// A filled slot asks before clearing instead of opening the list.
		slot(r, 0, 0).performClick();
		assertEquals("Do you want to delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// NEGATIVE keeps the rune; POSITIVE then clears it to -1 and starts no activity.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Rune.red[0]);
		slot(r, 0, 0).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, Rune.red[0]);
		assertEquals(null, shadowOf(r).getNextStartedActivity());
		// 2665 - 1845 = 820, the price of red index 0, the same mark the first test picks.
		assertEquals("Total : 1845 IP", total(r));

		// A group's reset clears only its own colour: red[1] goes and 1845 - 1435 = 410 with it;
		// resetting big takes 1025 more, leaving blue's 410.
		group(r, 0).findViewById(R.id.rune_reset).performClick();
		assertEquals(-1, Rune.red[1]);
		assertEquals("Total : 1435 IP", total(r));
		group(r, 3).findViewById(R.id.rune_reset).performClick();
		assertEquals(Arrays.asList(-1, -1, -1), list(Rune.big));
		assertEquals(19, Rune.blue[0]);
		assertEquals("Total : 410 IP", total(r));
	}

	/** Each colour's list is its own slice of the runes, and a pick stores the rune's index. */
	@Test
	public void colourListsShowTheirSliceAndStoreAbsoluteIndexes() {
		Rune r = tab().get();
		// Per group: the type extra sent by slot 1, then the first and last rune names of its
		// list; with the "11" and "31" of slot 0 the shown values fit type = 10 × group + slot +
		// 1.
		String[][] ends = { { "2", "Greater Mark of Attack Damage", "Greater Mark of Scaling Cooldown Reduction" },
				{ "12", "Greater Glyph of Magic Resist", "Greater Glyph of Health Regeneration" },
				{ "22", "Greater Seal of Armor", "Greater Seal of Energy" },
				{ "32", "Greater Quintessence of Attack Damage", "Quintessence of Ability Power" } };
		// The absolute indexes picked below show each slice starting where the previous ends: red
		// 0 to 18, blue from 19, yellow from 19 + 22 = 41, big from 41 + 24 = 65.
		int[] sizes = { 19, 22, 24, 33 };
		for (int g = 0; g < 4; g++) {
			group(r, g).performClick();
			ActivityController<RuneList> list = openList(r, g, 1, ends[g][0]);
			int last = list.get().getListView().getAdapter().getCount() - 1;
			assertEquals(sizes[g] - 1, last);
			// Tapping the last row and answering NEGATIVE leaves the list open, so the same
			// controller serves the row-0 pick that follows.
			shadowOf(list.get().getListView()).performItemClick(last);
			assertEquals(ends[g][2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			answer(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(list.get().isFinishing());
			apply(list, 0, AlertDialog.BUTTON_POSITIVE, ends[g][1]);
			// Collapses the group again so the next group's rows sit where group() and slot()
			// expect them.
			group(r, g).performClick();
		}
		assertEquals(0, Rune.red[1]);
		assertEquals(19, Rune.blue[1]);
		assertEquals(41, Rune.yellow[1]);
		// Only slot 1 was filled in each colour, so big's other slots stay -1.
		assertEquals(Arrays.asList(-1, 65, -1), list(Rune.big));

		group(r, 3).performClick();
		// Row 2 of big's list with NEUTRAL fills all three big slots with 65 + 2 = 67.
		apply(openList(r, 3, 0, "31"), 2, AlertDialog.BUTTON_NEUTRAL, "Greater Quintessence of Attack Speed");
		assertEquals(Arrays.asList(67, 67, 67), list(Rune.big));
	}

	@Test
	public void statInfoSumsOneStatOverSlotsAndGroups() {
		// Two red 7s, yellows 43 and 52 and big 75 all add health; the dialog sums each stat over
		// slots and groups, and per-level values are also shown at level 18: 2.70 × 18 = 48.60.
		Rune.red[0] = 7;
		Rune.red[1] = 7;
		Rune.yellow[0] = 43;
		Rune.yellow[1] = 52;
		Rune.big[0] = 75;
		Rune r = tab().get();
		r.findViewById(R.id.rune_effect_text).performClick();
		assertEquals("+12.29 health\r\n+2.70 health per level (+48.60 at champion level 18)\r\n+0.50% health",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
