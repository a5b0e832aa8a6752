/*
 * Robolectric tests of the Masterie tab, driving ranks held in the static Builder.masteries,
 * indexed by tree (0 offense, 1 defense, 2 utility) and then by tile. openTab zeroes every rank,
 * start builds the tab and its three trees, and press opens a tile's rank dialog, clicks plus or
 * minus, and closes it. The tests cover rank limits, tiles that unlock with points in their own
 * tree and with prerequisite ranks, minus refusing to take points an unlock depends on, the
 * 30-point cap, and the menu resets.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The builder's Masterie tab. */
@RunWith(RobolectricTestRunner.class)
public class BuilderMasteriesTest {
	Masteries masteries;
	Masteries_Offense offense;
	Masteries_Defense defense;
	Masteries_Utility utility;

	@Before
	public void openTab() {
		// The rank arrays are static and survive from test to test.
		for (int[] page : Builder.masteries)
			Arrays.fill(page, 0);
	}

	/**
	 * Robolectric does not run TabHost children: the Masterie tab and its three trees are started
	 * with the intents their tabs use, each given its real parent, which the rank dialog is built on.
	 */
	void start() {
		Builder builder = Robolectric.buildActivity(Builder.class).setup().get();
		masteries = child(builder, Masteries.class);
		offense = child(masteries, Masteries_Offense.class);
		defense = child(masteries, Masteries_Defense.class);
		utility = child(masteries, Masteries_Utility.class);
	}

	static <T extends Activity> T child(Activity parent, Class<T> cls) {
		// Each tree is told it runs inside the builder through the "builder" extra set to "on".
		T a = Robolectric.buildActivity(cls, new Intent(parent, cls).putExtra("builder", "on")).setup().get();
		shadowOf(a).setParent(parent); // the shadow answers getParent()
		return a;
	}

	/** Opens a tile's rank dialog, presses plus (or minus when times is negative), and returns it. */
	static AlertDialog press(Activity tree, int tile, int times) {
		tree.findViewById(tile).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Each plus or minus click edits the rank at once, and clicks past the maximum or below
		// zero change nothing; the negative button then only closes the dialog.
		for (int i = 0; i < Math.abs(times); i++)
			d.findViewById(times > 0 ? R.id.b_champ_m_plus : R.id.b_champ_m_minus).performClick();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static boolean locked(Activity a, int id) {
		// A locked tile is drawn with a color filter; an unlocked one has none.
		return ((ImageView) a.findViewById(id)).getColorFilter() != null;
	}

	@Test
	public void plusAndMinusEditRanks() {
		start();
		// Tile ids run consecutively from each tree's first id, so + 1 is the tree's second tile;
		// four pluses stop at its maximum of 3.
		AlertDialog d = press(offense, R.id.m_o_Summoners_Wrath + 1, 4); // Brute Force, 3 ranks at most
		assertEquals("Brute Force", shadowOf(d).getTitle().toString());
		assertEquals(3, Builder.masteries[0][1]);
		assertEquals(" 3/3", text(offense, R.id.b_m_o_Summoners_Wrath + 1));
		assertEquals("OFFENSE:  3", text(offense, R.id.b_offense));
		press(offense, R.id.m_o_Summoners_Wrath + 1, -1);
		assertEquals(" 2/3", text(offense, R.id.b_m_o_Summoners_Wrath + 1));

		press(defense, R.id.m_d_s + 2, 2); // Hardiness
		assertEquals("DEFENSE:  2", text(defense, R.id.b_defense));
		press(utility, R.id.m_u00 + 1, 5); // Good Hands
		press(utility, R.id.m_u00 + 1, -9);
		assertEquals(0, Builder.masteries[2][1]);
		assertEquals("UTILITY:  0", text(utility, R.id.b_utility));
		// 2 offense + 2 defense + 0 utility = 4, since five pluses and nine minuses leave Good
		// Hands at the floor of zero.
		assertEquals(4, Builder.getMasteriesCount());
	}

	@Test
	public void tilesUnlockWithTreePointsAndPrerequisites() {
		start();
		int alacrity = R.id.m_o_Summoners_Wrath + 4, expertise = R.id.m_o_Summoners_Wrath + 8;
		press(defense, R.id.m_d_s + 1, 3);
		press(offense, R.id.m_o_Summoners_Wrath + 1, 3);
		// points in another tree do not count
		assertEquals(true, locked(offense, alacrity));
		press(offense, alacrity, 1);
		assertEquals(0, Builder.masteries[0][4]);
		// A fourth offense point unlocks Alacrity's tier.
		press(offense, R.id.m_o_Summoners_Wrath + 2, 1);
		assertNull(((ImageView) offense.findViewById(alacrity)).getColorFilter());
		press(offense, alacrity, 3);
		assertEquals(3, Builder.masteries[0][4]);
		// Weapon Expertise needs 8 points and Alacrity at 4
		press(offense, R.id.m_o_Summoners_Wrath + 2, 1);
		// Brute Force 3, tile 2 at 2 and Alacrity 3 make 8 points, yet Expertise stays locked
		// while Alacrity is below 4.
		assertEquals(8, Builder.getMasteriesPoint(0));
		assertNotNull(((ImageView) offense.findViewById(expertise)).getColorFilter());
		press(offense, expertise, 1);
		assertEquals(0, Builder.masteries[0][8]);
		press(offense, alacrity, 1);
		press(offense, expertise, 1);
		assertEquals(1, Builder.masteries[0][8]);

		// Veteran's Scars needs Durability at 4; Runic Affinity's utility tier needs 8 utility points
		Builder.masteries[1][2] = 3;
		Builder.masteries[1][4] = 3;
		// Defense holds 9 points here; with Durability at 3, Veteran's Scars stays locked until
		// the next press lifts Durability to 4.
		press(defense, R.id.m_d_s + 7, 1);
		assertEquals(0, Builder.masteries[1][7]);
		press(defense, R.id.m_d_s + 4, 1);
		press(defense, R.id.m_d_s + 7, 1);
		assertEquals(1, Builder.masteries[1][7]);
		press(utility, R.id.m_u00 + 9, 1);
		assertEquals(0, Builder.masteries[2][9]);
		// Wealth names Greed's full rank, which its lock asks for
		Builder.masteries[2][7] = 3;
		AlertDialog wealth = press(utility, R.id.m_u00 + 10, 1);
		assertEquals(0, Builder.masteries[2][10]);
		// The dialog text names the missing prerequisite.
		assertEquals(true, text(wealth, R.id.b_champ_m_text).contains("Greed 4Points needed"));
	}

	/** A point that a ranked mastery's unlock rests on stays; the others go. */
	@Test
	public void minusKeepsThePointsThatUnlocksRestOn() {
		start();
		int alacrity = R.id.m_o_Summoners_Wrath + 4, expertise = R.id.m_o_Summoners_Wrath + 8;
		press(offense, R.id.m_o_Summoners_Wrath + 1, 3);
		press(offense, R.id.m_o_Summoners_Wrath + 2, 1);
		press(offense, alacrity, 4);
		press(offense, expertise, 1); // needs Alacrity at 4 and 8 points
		// Offense holds 3 + 1 + 4 + 1 = 9, and Alacrity cannot drop while Expertise needs it at 4.
		press(offense, alacrity, -1);
		assertEquals(4, Builder.masteries[0][4]);
		press(offense, R.id.m_o_Summoners_Wrath + 1, -2); // the second would leave 7
		assertEquals(2, Builder.masteries[0][1]);
		press(offense, expertise, -1);
		press(offense, alacrity, -1);
		// With Expertise gone, Alacrity is free to drop to 3.
		assertEquals("0 3", Builder.masteries[0][8] + " " + Builder.masteries[0][4]);

		Builder.masteries[1][1] = Builder.masteries[1][2] = 3;
		Builder.masteries[1][4] = 4;
		Builder.masteries[1][7] = 1; // Veteran's Scars, on Durability at 4
		press(defense, R.id.m_d_s + 4, -1);
		// Durability stays at 4 because Veteran's Scars rests on it.
		assertEquals(4, Builder.masteries[1][4]);
		Builder.masteries[2][1] = 3;
		Builder.masteries[2][4] = 1; // on 4 utility points
		press(utility, R.id.m_u00 + 1, -1);
		// Utility holds 4 points, and a minus would leave 3 while tile 4 is ranked, so it is
		// refused.
		assertEquals(3, Builder.masteries[2][1]);
	}

	@Test
	public void thirtyPointsAtMost() {
		for (int i = 0; i <= 12; i++) // 30 points in defense
			Builder.masteries[1][i] = Masteries_Defense.max_point[i];
		start();
		press(utility, R.id.m_u00 + 1, 1);
		// Any plus at the cap is refused with this toast.
		assertEquals("Have 30 points, all-consuming", ShadowToast.getTextOfLatestToast());
		// minus frees a point, which any tree may take, once
		press(defense, R.id.m_d_s + 12, -1);
		assertEquals("DEFENSE:  29", text(defense, R.id.b_defense));
		ShadowToast.reset();
		press(offense, R.id.m_o_Summoners_Wrath + 1, 3);
		// Only the first of the three pluses lands; the second brings the toast back.
		assertEquals(1, Builder.masteries[0][1]);
		assertEquals(30, Builder.getMasteriesCount());
		assertEquals("Have 30 points, all-consuming", ShadowToast.getTextOfLatestToast());
	}

	void reset(int menuItem, boolean confirm) {
		// Menu items 1 to 4 reset all trees, offense, defense and utility respectively, each after
		// a confirm dialog.
		shadowOf(masteries).clickMenuItem(menuItem);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fill() {
		Builder.masteries[0][1] = 3;
		Builder.masteries[1][2] = 2;
		Builder.masteries[2][1] = 1;
	}

	@Test
	public void menuResetsClearWhatTheyNameAfterConfirmation() {
		fill();
		start();
		reset(2, false);
		// Declining keeps all 3 + 2 + 1 = 6 points.
		assertEquals(6, Builder.getMasteriesCount());
		reset(2, true);
		// Reset 2 clears offense alone, and that tree's labels refresh.
		assertEquals("0 2 1", Builder.getMasteriesPoint(0) + " " + Builder.getMasteriesPoint(1) + " " + Builder.getMasteriesPoint(2));
		assertEquals("OFFENSE:  0", text(offense, R.id.b_offense));
		assertEquals(" 0/3", text(offense, R.id.b_m_o_Summoners_Wrath + 1));
		reset(3, true);
		assertEquals("DEFENSE:  0", text(defense, R.id.b_defense));
		assertEquals(1, Builder.getMasteriesCount());
		reset(4, true);
		assertEquals("UTILITY:  0", text(utility, R.id.b_utility));
		fill();
		reset(1, true);
		assertEquals(0, Builder.getMasteriesCount());
		assertEquals("OFFENSE:  0 DEFENSE:  0 UTILITY:  0",
				text(offense, R.id.b_offense) + " " + text(defense, R.id.b_defense) + " " + text(utility, R.id.b_utility));
	}
}
