/*
 * Checks the fifteen-cell spell grid: each cell's name and small picture, and the dialog a tap
 * opens with title, the text from SummonerSpells.spells_text, a large picture and an icon. It
 * relies on the generated drawable ids running consecutively from sspells_00 and from spellss_00,
 * so picture i is the base id plus i; the second test checks that literal ids resolve to those
 * same entries.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The grid of fifteen summoner spells; a tap opens the spell's pictures, name and text. */
@RunWith(RobolectricTestRunner.class)
public class SummonerSpellsTest {

	private static final String[] NAMES = { "Exhaust", "Garrison", "Ghost", "Heal", "Revive", "Smite", "Surge", "Teleport",
			"Cleanse", "Clarity", "Ignite", "Promote", "Clairvoyance", "Flash", "Barrier" };

	@Test
	public void gridShowsFifteenSpellsAndATapOpensTheSpell() {
		SummonerSpells screen = Robolectric.buildActivity(SummonerSpells.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.spells_grid);
		// Laid out by hand on a 4000-pixel-tall area so all fifteen cells become children at once
		// and getChildAt(i) is cell i.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 4000);
		assertEquals(15, grid.getChildCount());
		for (int i = 0; i < 15; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(NAMES[i], ((TextView) cell.findViewById(R.id.s_spells_name)).getText().toString());
			assertEquals(R.drawable.sspells_00 + i, shadowOf(((ImageView) cell.findViewById(R.id.s_spells_img)).getDrawable()).getCreatedFromResId());
			// Goes through the grid's item listener as a tap would, with position i.
			grid.performItemClick(cell, i, grid.getItemIdAtPosition(i));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals(NAMES[i], shadowOf(dialog).getTitle().toString());
			assertEquals(SummonerSpells.spells_text[i], shadowOf(dialog).getMessage().toString());
			// The dialog's custom view holds the large picture (spellss_) and its icon the small
			// one (sspells_).
			assertEquals(R.drawable.spellss_00 + i, shadowOf(((ImageView) shadowOf(dialog).getView()).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.sspells_00 + i, shadowOf(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void theLiteralPictureIdsLandOnEachSpellsPictures() {
		Resources res = Robolectric.buildActivity(SummonerSpells.class).setup().get().getResources();
		for (int i = 0; i < 15; i++) {
			// Each literal id plus i must name picture i of its set, so those ids stay tied to
			// these entries.
			assertEquals(String.format("spellss_%02d", i), res.getResourceEntryName(2130837771 + i));
			assertEquals(String.format("sspells_%02d", i), res.getResourceEntryName(2130837786 + i));
		}
	}
}
