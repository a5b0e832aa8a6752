/*
 * Opens the Champion page for an id sent as the string extra "champid" and checks its text, stat
 * graphs, sound, skill video intents and history dialog. reset clears the champion data so every
 * page loads it again. It gives every MediaPlayer data source a media info with a duration of 340,
 * so preparing succeeds under the shadow, and it records each player that is created so tests can
 * count them. Helpers read a TextView's text, or turn an ImageView's drawable back into its
 * resource entry name.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The champion page, its skill videos, history and tips. */
@RunWith(RobolectricTestRunner.class)
public class ChampionTest {
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time; the create
	 * listener fills it.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void reset() {
		ChampionData.champions.clear();
		// The code hands the player a file descriptor of the asset; any source it sets is the sound.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(340, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private Champion open(int champid) {
		// The page reads the id as a string, so the int is concatenated onto an empty string.
		Champion page = Robolectric.buildActivity(Champion.class, new Intent().putExtra("champid", "" + champid)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	private static String text(Champion page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Maps the drawable's source resource id back to its entry name, so assertions compare names
	 * such as health_07 instead of ints.
	 */
	private static String graph(Champion page, int id) {
		int res = shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
		return page.getResources().getResourceEntryName(res);
	}

	@Test
	public void pageShowsTheChampionAndPlaysItsSound() {
		Champion page = open(4);
		assertEquals("Garen", text(page, R.id.char_name_en));
		assertEquals("the Might of Demacia", text(page, R.id.char_nickname));
		assertEquals("Tag : Fighter, Tank, Melee", text(page, R.id.char_tags));
		assertEquals("975", text(page, R.id.rp_point));
		assertEquals("4800", text(page, R.id.ip_point));
		assertEquals("health_07", graph(page, R.id.health_grp));
		assertEquals("attack_07", graph(page, R.id.attack_grp));
		assertEquals("spells_01", graph(page, R.id.spells_grp));
		assertEquals("diff_05", graph(page, R.id.difficulty_grp));
		// The ten initial stats are joined with CR LF line breaks, one value per line.
		assertEquals("52.5\r\n455.0\r\n0.0\r\n0.625\r\n345.0\r\n125.0\r\n19.0\r\n30.0\r\n7.45\r\n0.0", text(page, R.id.init_stat));
		assertTrue(text(page, R.id.lvlup_stat).startsWith("(+3.5/level)\r\n(+96.0/level)\r\n"));
		assertEquals("Perseverance (Passive)", text(page, R.id.skill_0_name));
		assertEquals("Demacian Justice (R)", text(page, R.id.skill_4_name));
		assertEquals("A sword strike that deals more damage to wounded foes.", text(page, R.id.skill_4_text));
		// Opening the page makes exactly one player and starts it.
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	public void soundOffPlaysNothing() {
		// Pressing sound_off in Option switches sound off for the pages opened later, so no player
		// is even created.
		Robolectric.buildActivity(Option.class).setup().get().findViewById(R.id.sound_off).performClick();
		open(4);
		assertEquals(0, players.size());
	}

	@Test
	public void eachSkillOpensItsVideo() {
		Champion page = open(2); // Annie
		// skill_0 is the passive and skill_4 the R. Skill i uses video number i + 1, written with
		// a leading 0.
		int[] skills = { R.id.skill_0, R.id.skill_1, R.id.skill_2, R.id.skill_3, R.id.skill_4 };
		for (int i = 0; i < skills.length; i++) {
			page.findViewById(skills[i]).performClick();
			Intent video = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, video.getAction());
			assertEquals("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/0001_0" + (i + 1) + ".mp4", video.getDataString());
			assertEquals(i == 0 ? "video/mp4" : "video/*", video.getType());
		}
	}

	@Test
	public void passiveMarkedXGivesAToast() {
		// Ryze's passive has no video, so a tap shows a toast and starts nothing, while his other
		// skills still open videos.
		Champion page = open(6); // Ryze
		page.findViewById(R.id.skill_0).performClick();
		assertEquals("No Search Movie", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
		page.findViewById(R.id.skill_1).performClick();
		assertEquals("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/0013_02.mp4", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void historyButtonShowsHistoryThenTips() {
		Champion page = open(4);
		page.findViewById(R.id.history).performClick();
		// The idle lets the dialog finish showing before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		HistoryDialog dialog = (HistoryDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Garen, the Might of Demacia", ((TextView) dialog.findViewById(R.id.his_name)).getText().toString());
		TextView history = dialog.findViewById(R.id.his_text);
		assertEquals("Garen is a soldier of Demacia, proud leader of the Dauntless Vanguard.\r\n", history.getText().toString());
		View tips = dialog.findViewById(R.id.lay_tip);
		// The tips panel starts hidden, with the history text showing.
		assertEquals(View.GONE, tips.getVisibility());

		// btn_tip and btn_his swap which panel is visible, and each hides the other.
		dialog.findViewById(R.id.btn_tip).performClick();
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals("Playing As Garen", ((TextView) dialog.findViewById(R.id.tip_0_name)).getText().toString());
		// The tip text is trimmed because the view holds extra whitespace around the line.
		assertEquals("- Use Decisive Strike to silence a fleeing caster.", ((TextView) dialog.findViewById(R.id.tip_0_txt)).getText().toString().trim());
		assertEquals("Playing Against Garen", ((TextView) dialog.findViewById(R.id.tip_1_name)).getText().toString());
		assertEquals("- Keep your health high against Demacian Justice.", ((TextView) dialog.findViewById(R.id.tip_1_txt)).getText().toString().trim());

		dialog.findViewById(R.id.btn_his).performClick();
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(View.GONE, tips.getVisibility());
		// his_close dismisses the dialog.
		dialog.findViewById(R.id.his_close).performClick();
		assertTrue(!dialog.isShowing());
	}
}
