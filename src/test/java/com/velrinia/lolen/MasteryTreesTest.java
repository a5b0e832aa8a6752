/*
 * Opens each mastery tree as the child of the Masteries TabHost and checks every tile: its image,
 * and the dialog it opens with its title and per-rank values. Tile view ids and drawable ids are
 * taken as consecutive from the first ones in FIRST_TILE and FIRST_IMAGE. Tile i pairs with entry
 * i of the tree classes' static title and level arrays, with tabs indexed 0 offense, 1 defense and
 * 2 utility.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three mastery trees outside the builder; a tile shows its text with every rank's value. */
@RunWith(RobolectricTestRunner.class)
public class MasteryTreesTest {

	private static final int[] FIRST_TILE = { R.id.m_o_Summoners_Wrath, R.id.m_d_s, R.id.m_u00 };
	private static final int[] FIRST_IMAGE = { R.drawable.o_00, R.drawable.d_00, R.drawable.u_00 };
	private static final String[][] TITLES = { Masteries_Offense.title, Masteries_Defense.title, Masteries_Utility.title };
	private static final String[][][] LEVELS = { Masteries_Offense.level, Masteries_Defense.level, Masteries_Utility.level };

	private static final String[] TABS = { "Offense", "Defense", "Utility" };

	/**
	 * Opens the screen as the main menu does and returns the tree of the given tab. Robolectric does not run a
	 * TabHost's child activities, so the child is started with the Intent that its tab holds.
	 */
	private static Activity tree(int tab) throws Exception {
		Masteries masteries = Robolectric.buildActivity(Masteries.class).setup().get();
		masteries.getTabHost().setCurrentTab(tab);
		// Robolectric records the tab specs, so the current spec yields both its indicator label
		// and the intent its content was set from.
		TabHost.TabSpec spec = shadowOf(masteries.getTabHost()).getCurrentTabSpec();
		assertEquals(TABS[tab], shadowOf(spec).getIndicatorLabel());
		Intent intent = shadowOf(spec).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<Activity> tree = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(tree, intent).setup().get();
	}

	/** Taps a tile and returns the description text of the dialog it opens. */
	private static String tap(Activity tree, int tab, int i) {
		tree.findViewById(FIRST_TILE[tab] + i).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(TITLES[tab][i], shadowOf(dialog).getTitle().toString());
		String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		// Closing through the negative button and idling before the next tap means
		// getLatestAlertDialog returns only the next tile's dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return text;
	}

	@Test
	public void eachTileShowsItsDescriptionWithEveryRank() throws Exception {
		for (int tab = 0; tab < 3; tab++) {
			Activity tree = tree(tab);
			for (int i = 0; i < TITLES[tab].length; i++) {
				ImageView tile = (ImageView) tree.findViewById(FIRST_TILE[tab] + i);
				assertEquals(FIRST_IMAGE[tab] + i, shadowOf(tile.getDrawable()).getCreatedFromResId());
				String text = tap(tree, tab, i);
				StringBuilder ranks = new StringBuilder();
				for (String value : LEVELS[tab][i])
					ranks.append(ranks.length() == 0 ? "" : "/").append(value);
				assertTrue(TITLES[tab][i] + ": " + text, text.contains(ranks));
				assertFalse(text, text.contains("num") || text.contains("1n1") || text.contains("2n2"));
			}
		}
	}

	@Test
	public void levelEighteenFiguresAreEighteenTimesEachRank() throws Exception {
		// Each call builds a fresh Masteries screen; tree(2) below does the same inline.
		Activity offense = tree(0), defense = tree(1);
		// Each figure is 18 times the per-level rank value. For attack damage, 0.125 per level
		// gives 2.25 and 0.5 gives 9; for health, 1.5 gives 27 and 6 gives 108.
		assertTrue(tap(offense, 0, 7).endsWith("(+2.25/4.5/6.75/9 Attack Damage at champion level 18)"));
		assertTrue(tap(offense, 0, 13).endsWith("(+4.5/9/13.5/18 Ability Power at champion level 18)"));
		assertTrue(tap(defense, 1, 4).endsWith("(+27/54/81/108 Health at champion level 18)"));
		assertTrue(tap(defense, 1, 12).endsWith("(+2.7/5.4/8.1% Cooldown Reduction at champion level 18)"));
		assertTrue(tap(tree(2), 2, 2).endsWith("(+72/144/216 Mana at champion level 18)or +4/7/10 Energy"));
	}
}
