/*
 * Robolectric tests of the item tab: filling empty slots through the ItemMenu, ItemMenu2 and
 * ItemList chain, the running gold total, the remove dialog on a filled slot, and the reset
 * button. BuilderItem's slot arrays, Builder.item_select, and ItemList's type and attr are static
 * and outlive each test, so reset puts them back first. pick mirrors the real back stack: each
 * screen is paused before the next one starts and resumed once the list has closed, which is when
 * a menu finishes itself.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The builder's item tab. Robolectric does not run a TabActivity's child activities, so
 * BuilderItem is started with the same Intent that Builder gives its "Item" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BuilderItemTabTest {

	@Before
	public void reset() {
		// -1 marks an empty slot, which the list shows as "Please select an item".
		Arrays.fill(BuilderItem.item_id, -1);
		Arrays.fill(BuilderItem.item_gold, 0);
		Builder.item_select = false;
		ItemList.type = 0;
		ItemList.attr = 0;
	}

	ActivityController<BuilderItem> tab() {
		Builder builder = Robolectric.buildActivity(Builder.class).setup().get();
		return Robolectric.buildActivity(BuilderItem.class, new Intent(builder, BuilderItem.class)).setup();
	}

	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> c) {
		// Pops the intent the activity just started, checks its target, and then builds that
		// activity from it so its extras arrive.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	static String total(Activity a) {
		return ((TextView) a.findViewById(R.id.item_total_gold)).getText().toString();
	}

	static View row(BuilderItem b, int position) {
		// Idling the main looper lets the list lay out pending rows before a child is read;
		// getChildAt counts visible rows, which suits the first few.
		shadowOf(Looper.getMainLooper()).idle();
		return b.getListView().getChildAt(position);
	}

	static String rowName(BuilderItem b, int position) {
		return ((TextView) row(b, position).findViewById(R.id.item_name)).getText().toString();
	}

	static void answer(int button) {
		// The click's effects are posted, so the looper is idled before the caller looks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From an empty slot, picks a list row through the menus (attrButton 0: no second menu). */
	static void pick(BuilderItem b, int slot, int category, int attrButton, int row) {
		shadowOf(b.getListView()).performItemClick(slot);
		ActivityController<ItemMenu> menu = next(b, ItemMenu.class);
		menu.get().findViewById(category).performClick();
		menu.pause();
		ActivityController<ItemMenu2> menu2 = null;
		Activity last = menu.get();
		if (attrButton != 0) {
			menu2 = next(menu.get(), ItemMenu2.class);
			menu2.get().findViewById(attrButton).performClick();
			last = menu2.get();
		}
		ItemList list = next(last, ItemList.class).get();
		// The "builder" extra tells ItemList which slot receives the pick, as item_ plus the slot
		// number.
		assertEquals("item_" + slot, list.getIntent().getStringExtra("builder"));
		shadowOf(list.getListView()).performItemClick(row);
		assertTrue(list.isFinishing());
		// Coming back, each menu closes itself.
		if (menu2 != null) {
			menu2.resume();
			assertTrue(menu2.get().isFinishing());
		}
		menu.resume();
		assertTrue(menu.get().isFinishing());
		assertFalse(Builder.item_select);
	}

	@Test
	public void emptySlotsFillThroughTheMenusAndTheTotalAddsUp() {
		ActivityController<BuilderItem> c = tab();
		BuilderItem b = c.get();
		assertEquals("Total : 0 Gold", total(b));
		assertEquals("Please select an item", rowName(b, 0));

		c.pause();
		pick(b, 0, R.id.attack_list, R.id.damage_list, 3);
		c.resume();
		// Attack, then damage, then row 3 lands on item index 32, costing 1315 gold.
		assertEquals(32, BuilderItem.item_id[0]);
		assertEquals("Phage (1315Gold)", rowName(b, 0));
		ImageView img = (ImageView) row(b, 0).findViewById(R.id.item_img);
		// The row picture is the drawable numbered item_000 plus the item index, the order
		// ItemData keeps.
		assertEquals(R.drawable.item_000 + 32, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals("Total : 1315 Gold", total(b));

		c.pause();
		pick(b, 4, R.id.movement_list, 0, 0);
		c.resume();
		assertEquals(22, BuilderItem.item_id[4]);
		// Movement has no second menu; its row 0 is item 22, whose 350 gold takes the total from
		// 1315 to 1665.
		assertEquals("Total : 1665 Gold", total(b));
	}

	@Test
	public void filledSlotDialogRemovesOnlyOnItemRemove() {
		BuilderItem.item_id[0] = 32;
		BuilderItem.item_id[1] = 33; // Sheen, its unique part in two lines
		BuilderItem.item_id[2] = 22;
		BuilderItem b = tab().get();
		// 1315 + 350 for items 32 and 22 leaves 1200 for Sheen.
		assertEquals("Total : 2865 Gold", total(b));
		String sheen = "base attack damage.\r\n2 second cooldown.";
		assertTrue(((TextView) row(b, 1).findViewById(R.id.item_text)).getText().toString().endsWith(sheen));
		shadowOf(b.getListView()).performItemClick(1);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(sheen));
		answer(AlertDialog.BUTTON_NEGATIVE);

		shadowOf(b.getListView()).performItemClick(0);
		// The dialog title carries both of the item's names and its price.
		assertEquals("Phage 탐식의 망치(1315Gold)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(32, BuilderItem.item_id[0]);

		shadowOf(b.getListView()).performItemClick(0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, BuilderItem.item_id[0]);
		assertEquals(22, BuilderItem.item_id[2]);
		// Only slot 0 empties: 2865 - 1315 = 1550, and slot 2 keeps item 22.
		assertEquals("Total : 1550 Gold", total(b));
		assertEquals("Please select an item", rowName(b, 0));
	}

	@Test
	public void resetEmptiesEverySlotOnlyAfterYes() {
		for (int i = 0; i < 6; i++) BuilderItem.item_id[i] = i;
		BuilderItem b = tab().get();
		b.findViewById(R.id.item_reset).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, BuilderItem.item_id[5]);

		b.findViewById(R.id.item_reset).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// Gold values go back to zero along with the ids.
		assertTrue(Arrays.equals(new int[] { -1, -1, -1, -1, -1, -1 }, BuilderItem.item_id));
		assertTrue(Arrays.equals(new int[6], BuilderItem.item_gold));
		assertEquals("Total : 0 Gold", total(b));
		assertEquals("Please select an item", rowName(b, 0));
	}
}
