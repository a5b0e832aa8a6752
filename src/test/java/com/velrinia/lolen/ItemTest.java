/*
 * Follows the app's own navigation from ItemMenu to a category, then an item ListActivity, then
 * Item pages. Each step starts the activity the previous one asked for, so the intents and extras
 * are the app's own. The tests check list counts, the first row of each list, component prices,
 * the combine price and the build buttons. reset zeroes the statics ItemList.type, ItemList.attr
 * and Builder.item_select, which are shared across activities and would otherwise carry over from
 * a previous test's navigation.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Item menu, category, list and item page with components, combine price and builds. */
@RunWith(RobolectricTestRunner.class)
public class ItemTest {

	@Before
	public void reset() {
		ItemList.type = 0;
		ItemList.attr = 0;
		Builder.item_select = false;
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Clicks view id in a and starts the activity it asked for. */
	static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return next(a);
	}

	/**
	 * Builds the activity from the recorded intent's class name and passes the intent on
	 * unchanged. An unknown class becomes an AssertionError.
	 */
	static Activity next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		try {
			return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The list's children are indexed from the first visible position, so the adapter position is
	 * shifted by it. The idle first makes sure the rows are laid out.
	 */
	static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the drawable was made from. Tests compare it with item_000 plus an
	 * offset.
	 */
	static int image(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Item reads its id as the string extra itemid.
	 */
	static Item page(int item) {
		return start(Item.class, new Intent(RuntimeEnvironment.getApplication(), Item.class).putExtra("itemid", "" + item));
	}

	@Test
	public void menuCategoryListAndItemPage() {
		ItemMenu menu = start(ItemMenu.class, new Intent(RuntimeEnvironment.getApplication(), ItemMenu.class));
		Activity menu2 = click(menu, R.id.attack_list);
		ListActivity list = (ListActivity) click(menu2, R.id.damage_list);
		ListView lv = list.getListView();
		assertEquals(27, lv.getAdapter().getCount());
		View phage = row(lv, 3);
		assertEquals("Phage (1315Gold)", text(phage, R.id.item_name));
		assertTrue(text(phage, R.id.item_text).startsWith("+225 health, +18 attack damage\nUNIQUE Passive"));
		assertEquals(R.drawable.item_000 + 32, image(phage, R.id.item_img));

		// Tapping row 3 opens Phage's page, with the id chosen by the list.
		shadowOf(lv).performItemClick(3);
		Activity item = next(list);
		assertEquals("Phage (1315Gold)", ((TextView) item.findViewById(R.id.item_info_name)).getText().toString());
		assertEquals("400Gold", ((TextView) item.findViewById(R.id.item_material_0_price)).getText().toString());
		assertEquals("475Gold", ((TextView) item.findViewById(R.id.item_material_1_price)).getText().toString());
		// The combine price is the full price minus its components: 1315 - 400 - 475 = 440.
		assertEquals("440Gold", ((TextView) item.findViewById(R.id.item_requires_price)).getText().toString());
		assertEquals(View.VISIBLE, item.findViewById(R.id.item_info_build_0).getVisibility());
		// Unused build slots are INVISIBLE, not GONE, so the row keeps its width.
		assertEquals(View.INVISIBLE, item.findViewById(R.id.item_info_build_3).getVisibility());

		Activity sword = click(item, R.id.item_material_0_img);
		assertEquals("Long Sword (400Gold)", ((TextView) sword.findViewById(R.id.item_info_name)).getText().toString());
		Activity trinity = click(item, R.id.item_info_build_0);
		assertEquals("Trinity Force (4010Gold)", ((TextView) trinity.findViewById(R.id.item_info_name)).getText().toString());
	}

	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void everyMenuButtonOpensItsOwnList() {
		ItemMenu menu = start(ItemMenu.class, new Intent(RuntimeEnvironment.getApplication(), ItemMenu.class));
		int[][] buttons = { { R.id.defence_list, R.id.health_list, R.id.magic_resist_list, R.id.health_regen_list, R.id.armor_list },
				{ R.id.attack_list, R.id.damage_list, R.id.critical_strike_list, R.id.attack_speed_list, R.id.life_steal_list },
				{ R.id.magic_list, R.id.ability_power_list, R.id.cooldown_reduction_list, R.id.mana_list, R.id.mana_regen_list },
				{ R.id.movement_list }, { R.id.consumables_list } };
		String[] first = { "Ruby Crystal", "Null-Magic Mantle", "Rejuvenation Bead", "Cloth Armor", "Long Sword", "Brawler's Gloves",
				"Dagger", "Vampiric Scepter", "Amplifying Tome", "Kindlegem", "Sapphire Crystal", "Faerie Charm", "Boots of Speed", "Health Potion" };
		int[] count = { 25, 17, 10, 19, 27, 10, 19, 7, 31, 17, 13, 14, 9, 4 };
		int n = 0;
		for (int[] b : buttons) {
			// When a group has several buttons, b[0] opens the submenu and only b[1] onwards open
			// lists, so k starts at 1. A lone button opens its list directly, so Math.min gives 0.
			for (int k = Math.min(1, b.length - 1); k < b.length; k++) {
				// The submenu is opened again for every list, because click always takes the menu
				// activity as its starting point.
				Activity list = b.length == 1 ? click(menu, b[0]) : click(click(menu, b[0]), b[k]);
				ListView lv = ((ListActivity) list).getListView();
				// The message names the expected first item, so a failure shows which list is
				// wrong.
				assertEquals(first[n], count[n], lv.getAdapter().getCount());
				assertTrue(first[n], text(row(lv, 0), R.id.item_name).startsWith(first[n] + " ("));
				n++;
			}
		}
		// The groups have 4 + 4 + 4 + 1 + 1 = 14 lists, one for each entry in first and count.
		assertEquals(14, n);
	}

	@Test
	public void pageShowsEachComponentTheCombinePriceAndTheBuilds() {
		// Item 43 has three components: material 3 is GONE and no build slot is visible.
		Item edge = page(43);
		assertEquals("645Gold", shown(edge, R.id.item_requires_price));
		assertEquals("830Gold", shown(edge, R.id.item_material_2_price));
		assertEquals(View.GONE, edge.findViewById(R.id.item_material_3_layout).getVisibility());
		assertEquals(View.INVISIBLE, edge.findViewById(R.id.item_info_build_0).getVisibility());
		assertEquals("Cloak of Agility (830Gold)", shown(click(edge, R.id.item_material_2_img), R.id.item_info_name));

		Item warmog = page(52);
		assertEquals("560Gold", shown(warmog, R.id.item_requires_price));
		// Reads the image through the decor view, whose findViewById searches the whole window.
		assertEquals(R.drawable.item_000 + 12, image(warmog.getWindow().getDecorView(), R.id.item_material_3_img));
		assertEquals("Rejuvenation Bead (250Gold)", shown(click(warmog, R.id.item_material_3_img), R.id.item_info_name));

		// No components: the full price, no material shown; six builds, the most a page shows.
		Item sword = page(0);
		// With no components, the required price equals the item's own price of 400.
		assertEquals("400Gold", shown(sword, R.id.item_requires_price));
		assertEquals(View.GONE, sword.findViewById(R.id.item_material_0_layout).getVisibility());
		assertEquals("+10 attack damage", shown(sword, R.id.item_info_text));
		assertEquals(View.VISIBLE, sword.findViewById(R.id.item_info_build_5).getVisibility());
		// A build slot shows its item picture as the background, not as an image drawable.
		assertEquals(R.drawable.item_000 + 50, shadowOf(sword.findViewById(R.id.item_info_build_3).getBackground()).getCreatedFromResId());
		assertEquals("Manamune (2000Gold)", shown(click(sword, R.id.item_info_build_3), R.id.item_info_name));

		// Text, then the unique part, its :br: turned into line breaks.
		assertEquals("+350 mana, +7 mana regen per 5 seconds\nUNIQUE Passive: each time you cast a spell, your maximum mana grows by 4,"
				+ " at most twice every 6 seconds.\nThe bonus caps at +1000 mana.", shown(page(30), R.id.item_info_text));
	}
}
