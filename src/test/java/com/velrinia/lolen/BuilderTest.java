/*
 * Robolectric tests of the builder's Champion tab. They cover the stat panel it fills from the
 * chosen champion, level, runes, masteries and items, the build files it saves, loads and deletes,
 * and the item rows whose stack buttons change stats. Build state lives in statics, so clearBuild
 * empties it and marks storage mounted before each test, and the test file and folder are removed
 * after each. Stat lines read as total(+bonus), and line picks one \r\n-separated line of a
 * multi-line label.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The builder's champion tab, build files and stacking items. */
@RunWith(RobolectricTestRunner.class)
public class BuilderTest {
	/**
	 * Build files live here as their name plus .txt, under the same base folder as the picture
	 * cache in Utils.
	 */
	static final File DIR = new File("/sdcard/Android/data/LOLDATA/builder");
	static final String NAME = "j15-builder-test";
	final File file = new File(DIR, NAME + ".txt");

	@Before
	public void reset() {
		file.delete();
		clearBuild();
	}

	static void clearBuild() {
		// ItemData.load returns at once after its first load, so calling these before every test
		// costs little.
		ChampionData.load(RuntimeEnvironment.getApplication());
		ItemData.load(RuntimeEnvironment.getApplication());
		Rune.load(RuntimeEnvironment.getApplication());
		// champ_id -1 means no champion, just as -1 marks an empty item slot.
		BuilderChampion.champ_id = -1;
		BuilderChampion.level = 1;
		Arrays.fill(BuilderItem.item_id, -1);
		Arrays.fill(BuilderItem.item_gold, 0);
		BuilderItem.item_stack_stat = new ItemTemplate();
		Arrays.fill(Rune.red, -1);
		Arrays.fill(Rune.blue, -1);
		Arrays.fill(Rune.yellow, -1);
		Arrays.fill(Rune.big, -1);
		for (int[] page : Builder.masteries)
			Arrays.fill(page, 0);
		// storageNotMounted switches storage off, so each test turns it back on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void cleanUp() {
		file.delete();
		DIR.delete(); // only when empty
	}

	static int champ(String name) {
		for (int i = 0; i < ChampionData.champions.size(); i++)
			if (ChampionData.champions.get(i).name_en.equals(name))
				return i;
		// A missing name fails the test with that name.
		throw new AssertionError(name);
	}

	static int item(String name) {
		for (int i = 0; i < ItemData.items.size(); i++)
			if (ItemData.items.get(i).name_en.equals(name))
				return i;
		throw new AssertionError(name);
	}

	/** Robolectric does not run TabHost children: the Champion tab is started with the tab's own intent. */
	static ActivityController<BuilderChampion> championTab() {
		Builder builder = Robolectric.buildActivity(Builder.class).setup().get();
		return Robolectric.buildActivity(BuilderChampion.class, new Intent(builder, BuilderChampion.class)).setup();
	}

	static String line(BuilderChampion a, int id, int n) {
		// Each label holds one stat per \r\n-separated line; n picks one, trimmed.
		return ((TextView) a.findViewById(id)).getText().toString().split("\r\n")[n].trim();
	}

	static void click(BuilderChampion a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Spinner position is level minus one, so level 1 is position 0.
	 */
	static void setLevel(BuilderChampion a, int level) {
		((Spinner) a.findViewById(R.id.level_spinner)).setSelection(level - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickChampionAndLevelShowStats() {
		Builder builder = Robolectric.buildActivity(Builder.class).setup().get();
		// The builder opens on the Champion tab.
		assertEquals("Champion", builder.getTabHost().getCurrentTabTag());
		ActivityController<BuilderChampion> c = championTab();
		BuilderChampion a = c.get();

		click(a, R.id.champ_img);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ChampionList.class.getName(), pick.getComponent().getClassName());
		// Clicking the portrait opens ChampionList in builder mode, marked by the "builder" extra.
		assertEquals("on", pick.getStringExtra("builder"));
		ChampionList list = Robolectric.buildActivity(ChampionList.class, pick).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.champ_grid);
		grid.getAdapter().getView(1, null, grid).performClick();
		// Clicking grid entry 1 sets champ_id and closes the list.
		assertTrue(list.isFinishing());
		String picked = ChampionData.champions.get(BuilderChampion.champ_id).name_en;
		// The tab shows the new champion only after a pause and resume.
		c.pause().resume();
		assertEquals(picked, ((TextView) a.findViewById(R.id.champ_name)).getText().toString());

		BuilderChampion.champ_id = champ("Ahri"); // 380 health + 80 a level
		c.pause().resume();
		// Level 1 health is 380 + 80 = 460, and level 10 gives 380 + 800 = 1180, all of it base,
		// so the bonus is 0.
		assertEquals("460", line(a, R.id.builder_health_text, 0));
		setLevel(a, 10);
		assertEquals(10, BuilderChampion.level);
		assertEquals("1180", line(a, R.id.builder_health_text, 0));
		assertEquals("1180(+0)", line(a, R.id.builder_health_text_with_bonus, 0));
	}

	@Test
	public void totalsAddRunesMasteriesItemsAndUniqueRows() {
		BuilderChampion.champ_id = champ("Ahri"); // damage 50 + 3 a level
		Rune.red[0] = Rune.red[1] = 0; // 0.95 damage each
		Builder.masteries[0][1] = 3; // Brute Force: +3 damage
		BuilderItem.item_id[0] = item("Long Sword"); // +10 damage
		BuilderItem.item_id[1] = item("Infinity Edge");
		BuilderItem.item_id[2] = item("Kindlegem"); // +10% cooldown reduction, with its row
		BuilderChampion a = championTab().get();
		float ie = ItemData.items.get(item("Infinity Edge")).damage;
		// Level 1 damage is 50 + 3 = 53.
		assertEquals("53.0", line(a, R.id.builder_damage_text, 1));
		// Two reds at 0.95, Brute Force 3 and Long Sword 10 give a bonus of 14.9 plus Infinity
		// Edge's damage; adding the 53 base makes 67.9 plus that damage.
		assertEquals(String.format("%.1f(+%.1f)", 67.9f + ie, 14.9f + ie), line(a, R.id.builder_damage_text_with_bonus, 1));
		assertEquals("250%(+50%)", line(a, R.id.builder_damage_text_with_bonus, 8));
		LinearLayout passive = (LinearLayout) a.findViewById(R.id.builder_item_list_passive);
		assertEquals(1, passive.getChildCount());
		assertEquals("10.0%(+10.0%)", line(a, R.id.builder_bonuses_text_with_bonus, 3));
		assertEquals("+10% cooldown reduction",
				((TextView) passive.getChildAt(0).findViewById(R.id.item_text)).getText().toString());

		// set() clears the rows before building them again
		setLevel(a, 2);
		// Changing the level rebuilds the rows, and the count stays 1 instead of doubling.
		assertEquals(1, passive.getChildCount());
		// Rabadon's 30% scales the ability power gathered before it
		BuilderItem.item_id[1] = item("Rabadon's Deathcap");
		Builder.masteries[0][2] = 4; // Mental Force: +4 ability power
		// set() recomputes the panel from the current statics without a pause and resume.
		a.set();
		// Mental Force's 4 is added before the 1.3 multiplier; total and bonus match because the
		// champion brings no ability power of its own.
		float ap = (4 + ItemData.items.get(item("Rabadon's Deathcap")).ap) * 1.3f;
		assertEquals(String.format("%.1f(+%.1f)", ap, ap), line(a, R.id.builder_damage_text_with_bonus, 2));
	}

	@Test
	public void speedPastEachTierIsCut() {
		BuilderChampion.champ_id = champ("Ahri"); // speed 330
		BuilderItem.item_id[0] = item("Boots of Mobility"); // +80
		BuilderItem.item_id[1] = item("Phantom Dancer"); // +12%
		// Base 330 + 80 = 410 before the percentage; the first check comes to 415 + 0.8 * 44.2 =
		// 450.36, shown as 450, a bonus of 450 - 330 = 120.
		BuilderChampion a = championTab().get();
		// 410 * 1.12 = 459.2: 20% of the 44.2 past 415 goes
		assertEquals("450(+120)", line(a, R.id.builder_general_text_with_bonus, 1));
		BuilderItem.item_id[2] = item("Phantom Dancer");
		BuilderItem.item_id[3] = item("Trinity Force"); // +12% each
		// The second check comes to 415 + 60 + 33.8 = 508.8, shown as 509, a bonus of 179.
		a.set();
		// 410 * 1.36 = 557.6: 20% of the 75 from 415 to 490, and 50% of the 67.6 past 490
		assertEquals("509(+179)", line(a, R.id.builder_general_text_with_bonus, 1));
	}

	AlertDialog chooseFile(BuilderChampion a, int button) {
		click(a, button);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The list entry is found by the file's index in DIR.list(), so the dialog must list files
		// in that same order.
		shadowOf(d).clickOnItem(Arrays.asList(DIR.list()).indexOf(file.getName()));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	void save(BuilderChampion a, String name) {
		click(a, R.id.builder_save);
		// The save dialog's view is the EditText the file name is typed into.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(name);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saveLoadDelete() throws Exception {
		BuilderChampion.champ_id = champ("Alistar");
		BuilderItem.item_id[2] = item("Long Sword");
		BuilderItem.item_gold[2] = 400;
		Rune.blue[4] = 20;
		Rune.big[1] = 70;
		Builder.masteries[1][3] = 2;
		Builder.masteries[2][15] = 1;
		BuilderChampion a = championTab().get();
		setLevel(a, 7);
		save(a, NAME);
		assertEquals("write success", ShadowToast.getTextOfLatestToast());
		String saved = new String(Files.readAllBytes(file.toPath()));
		String[] lines = saved.split("\r\n");
		assertEquals(4, lines.length);
		assertEquals("Alistar;7", lines[0]);
		assertEquals("-1;-1;" + item("Long Sword") + ";-1;-1;-1;0;0;400;0;0;0", lines[1]);

		// an existing name is refused and the file stays as it was
		setLevel(a, 3);
		// The level was changed first, so an accepted overwrite would show in the file.
		save(a, NAME);
		assertEquals("Then there is the name of the file", ShadowToast.getTextOfLatestToast());
		assertEquals(saved, new String(Files.readAllBytes(file.toPath())));

		// Clearing everything and picking another champion shows that the load really restores
		// each value.
		clearBuild();
		BuilderChampion.champ_id = champ("Ahri");
		chooseFile(a, R.id.builder_search);
		assertEquals("load success", ShadowToast.getTextOfLatestToast());
		assertEquals(champ("Alistar"), BuilderChampion.champ_id);
		assertEquals(7, BuilderChampion.level);
		// Loading also moves the level spinner, to position 7 - 1 = 6.
		assertEquals(6, ((Spinner) a.findViewById(R.id.level_spinner)).getSelectedItemPosition());
		assertEquals("Alistar", ((TextView) a.findViewById(R.id.champ_name)).getText().toString());
		assertEquals(item("Long Sword"), BuilderItem.item_id[2]);
		assertEquals(400, BuilderItem.item_gold[2]);
		assertEquals(20, Rune.blue[4]);
		assertEquals(70, Rune.big[1]);
		assertEquals(2, Builder.masteries[1][3]);
		assertEquals(1, Builder.masteries[2][15]);

		// Delete uses the same file list dialog as Load.
		chooseFile(a, R.id.builder_delete);
		assertEquals("delete success", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
	}

	@Test
	public void noChampionOrAShortFileGivesAnError() throws Exception {
		BuilderChampion a = championTab().get();
		save(a, NAME);
		// With no champion chosen, save gives this error toast and writes nothing.
		assertEquals("\uc5d0\ub7ec", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());

		// Only two lines, short of the four a save writes, so loading gives the same error toast.
		Files.write(file.toPath(), "Ahri;3\r\n-1;-1;-1\r\n".getBytes());
		chooseFile(a, R.id.builder_search);
		assertEquals("\uc5d0\ub7ec", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storageNotMounted() {
		BuilderChampion.champ_id = champ("Ahri");
		BuilderChampion a = championTab().get();
		// Storage is switched off after the tab is built, so only the button actions meet it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		save(a, NAME);
		assertEquals("SD Card Fail to recognize", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
		// Load and Delete have no list to show
		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		click(a, R.id.builder_search);
		click(a, R.id.builder_delete);
		assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
	}

	/**
	 * The stacking row is the one passive row that has a stack-up button; the result is null when
	 * no item has one.
	 */
	static View stackRow(BuilderChampion a) {
		LinearLayout passive = (LinearLayout) a.findViewById(R.id.builder_item_list_passive);
		for (int i = 0; i < passive.getChildCount(); i++)
			if (passive.getChildAt(i).findViewById(R.id.btn_stack_up) != null)
				return passive.getChildAt(i);
		return null;
	}

	/**
	 * Presses the button the given number of times and returns the counter it then shows.
	 */
	static String stack(View row, int button, int times) {
		for (int i = 0; i < times; i++)
			row.findViewById(button).performClick();
		return ((TextView) row.findViewById(R.id.tv_stack_text)).getText().toString();
	}

	@Test
	public void stackButtonsChangeCounterAndStats() {
		BuilderChampion.champ_id = champ("Ahri");
		BuilderItem.item_id[3] = item("Mejai's Soulstealer"); // +20 ability power, +8 a stack
		BuilderChampion a = championTab().get();
		View row = stackRow(a);
		assertEquals("20.0(+20.0)", line(a, R.id.builder_damage_text_with_bonus, 2));

		// One stack gives 20 + 8 = 28 ability power, and the row is updated in place, not
		// replaced.
		assertEquals("1", stack(row, R.id.btn_stack_up, 1));
		assertTrue(row.isAttachedToWindow());
		assertEquals(row, stackRow(a));
		assertEquals("28.0(+28.0)", line(a, R.id.builder_damage_text_with_bonus, 2));
		// 20 stacks at most, the 20th adds 15% cooldown reduction
		assertEquals("20", stack(row, R.id.btn_stack_up, 25));
		// 20 + 20 * 8 = 180.
		assertEquals("180.0(+180.0)", line(a, R.id.builder_damage_text_with_bonus, 2));
		assertEquals("15.0%(+15.0%)", line(a, R.id.builder_bonuses_text_with_bonus, 3));
		// Dropping to 19 stacks gives 172 and loses the cooldown bonus.
		assertEquals("19", stack(row, R.id.btn_stack_down, 1));
		assertEquals("172.0(+172.0)", line(a, R.id.builder_damage_text_with_bonus, 2));
		assertEquals("0.0%(+0.0%)", line(a, R.id.builder_bonuses_text_with_bonus, 3));
		// The counter stops at 0, back to the bare 20.
		assertEquals("0", stack(row, R.id.btn_stack_down, 25));
		assertEquals("20.0(+20.0)", line(a, R.id.builder_damage_text_with_bonus, 2));
	}

	@Test
	public void swordOfTheOccultStacksAddDamage() {
		BuilderChampion.champ_id = champ("Ahri"); // damage 50 + 3 a level
		BuilderItem.item_id[2] = item("Sword of the Occult");
		BuilderChampion a = championTab().get();
		float item = ItemData.items.get(item("Sword of the Occult")).damage;
		// Level 1 base damage of 53 plus the sword's own damage, with no stacks yet.
		assertEquals(String.format("%.1f(+%.1f)", 53 + item, item), line(a, R.id.builder_damage_text_with_bonus, 1));
		assertEquals("2", stack(stackRow(a), R.id.btn_stack_up, 2)); // +5 a stack
		// Two stacks at 5 add 10 to both total and bonus.
		assertEquals(String.format("%.1f(+%.1f)", 53 + 10 + item, 10 + item), line(a, R.id.builder_damage_text_with_bonus, 1));
	}

	@Test
	public void leviathanStacksAddHealth() {
		BuilderChampion.champ_id = champ("Ahri"); // 380 health + 80 a level
		BuilderItem.item_id[4] = item("Leviathan"); // +180 health, +32 a stack
		BuilderChampion a = championTab().get();
		// Level 1 health of 460 plus 180 gives 640; two stacks at 32 add 64, making 704 with a
		// bonus of 244.
		assertEquals("640(+180)", line(a, R.id.builder_health_text_with_bonus, 0));
		assertEquals("2", stack(stackRow(a), R.id.btn_stack_up, 2));
		assertEquals("704(+244)", line(a, R.id.builder_health_text_with_bonus, 0));
	}

	@Test
	public void rowsBuiltAfreshDropTheirBonus() {
		BuilderChampion.champ_id = champ("Ahri"); // damage 50 + 3 a level
		BuilderItem.item_id[0] = item("The Bloodthirster");
		ActivityController<BuilderChampion> c = championTab();
		BuilderChampion a = c.get();
		float item = ItemData.items.get(item("The Bloodthirster")).damage;
		// Five clicks stop at 40, after four steps of 10.
		assertEquals("40", stack(stackRow(a), R.id.btn_stack_up, 5)); // steps of 10 up to 40
		assertEquals(String.format("%.1f(+%.1f)", 53 + 40 + item, 40 + item), line(a, R.id.builder_damage_text_with_bonus, 1));

		// a new level builds the row again with its counter at 0: the 40 goes with it
		setLevel(a, 2);
		// Level 2 base damage is 50 + 6 = 56.
		assertEquals(String.format("%.1f(+%.1f)", 56 + item, item), line(a, R.id.builder_damage_text_with_bonus, 1));
		assertEquals("10", stack(stackRow(a), R.id.btn_stack_up, 1));
		assertEquals(String.format("%.1f(+%.1f)", 56 + 10 + item, 10 + item), line(a, R.id.builder_damage_text_with_bonus, 1));
		// and so does a return to the tab
		c.pause().resume();
		// The counter restarts at 0, so one click shows 10 again.
		assertEquals("10", stack(stackRow(a), R.id.btn_stack_up, 1));
		assertEquals(String.format("%.1f(+%.1f)", 56 + 10 + item, 10 + item), line(a, R.id.builder_damage_text_with_bonus, 1));
	}
}
