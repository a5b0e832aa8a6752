/*
 * Drives the JungleTimer activity under Robolectric and checks each button's label and which
 * sounds have played. The test moves the paused main looper forward by whole seconds. The three
 * arrays are parallel: BUTTONS[i] counts down from RESPAWN[i] seconds and ends with SOUNDS[i].
 * registerSounds runs before each test, so every sound resource has media info and every
 * MediaPlayer the activity creates lands in players, which played() then reads.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Twelve respawn countdowns; a second tap stops one; the end of a countdown plays its sound. */
@RunWith(RobolectricTestRunner.class)
public class JungleTimerTest {

	/**
	 * Order matters: position i here must match position i in RESPAWN and SOUNDS.
	 */
	private static final int[] BUTTONS = { R.id.left_blue, R.id.left_wolf, R.id.left_ghost, R.id.left_red, R.id.left_mini_golem,
			R.id.left_dragon, R.id.right_blue, R.id.right_wolf, R.id.right_ghost, R.id.right_red, R.id.right_mini_golem, R.id.right_baron };
	private static final int[] RESPAWN = { 300, 60, 50, 300, 60, 360, 300, 60, 50, 300, 60, 420 };
	private static final int[] SOUNDS = { R.raw.left_blue, R.raw.left_wolf, R.raw.left_ghost, R.raw.left_red, R.raw.left_mini_golem,
			R.raw.left_dragon, R.raw.right_blue, R.raw.right_wolf, R.raw.right_ghost, R.raw.right_red, R.raw.right_mini_golem, R.raw.right_baron };

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void registerSounds() {
		// Each raw resource is registered under its android.resource address with a 500 ms
		// duration, so a player created for it can be prepared and started.
		for (int sound : SOUNDS)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.velrinia.lolen/" + sound),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		// Records the shadow of every player created during the test; played() and the final size
		// check read this list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static void advance(int seconds) {
		// idleFor moves the looper clock forward and runs every message due up to that time, so a
		// one-second countdown ticks once per second advanced.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the resource ids played so far and asserts that each player is started or ended. If
	 * one sound were created twice, the set would be smaller than the list and the size check
	 * would fail.
	 */
	private Set<Integer> played() {
		Set<Integer> ids = new HashSet<>();
		for (ShadowMediaPlayer p : players) {
			// playing, or played through and released
			assertTrue(p.getState() == ShadowMediaPlayer.State.STARTED || p.getState() == ShadowMediaPlayer.State.END);
			ids.add(p.getSourceResId());
		}
		assertEquals(players.size(), ids.size());
		return ids;
	}

	@Test
	public void eachButtonCountsDownFromItsRespawnTimeAndEndsWithItsSound() {
		JungleTimer timer = Robolectric.buildActivity(JungleTimer.class).setup().get();
		for (int b : BUTTONS)
			timer.findViewById(b).performClick();
		int elapsed = 0;
		// The steps add up to elapsed times of 0, 49, 50, 60, 300, 360 and 420. These hit the
		// ghost (50), wolf and mini golem (60), blue and red (300), dragon (360) and baron (420)
		// respawn times exactly.
		for (int step : new int[] { 0, 49, 1, 10, 240, 60, 60 }) {
			advance(step);
			elapsed += step;
			Set<Integer> expected = new HashSet<>();
			for (int i = 0; i < BUTTONS.length; i++) {
				Button button = (Button) timer.findViewById(BUTTONS[i]);
				// The label shows one less than the remaining seconds. At elapsed 49 the ghost
				// (respawn 50) shows "0", and at 50 it is back to the name stored in the button's
				// tag.
				String label = elapsed < RESPAWN[i] ? "" + (RESPAWN[i] - elapsed - 1) : (String) button.getTag();
				assertEquals(elapsed + "s", label, button.getText().toString());
				if (elapsed >= RESPAWN[i])
					expected.add(SOUNDS[i]);
			}
			assertEquals(elapsed + "s", expected, played());
		}
		// By 420 s all twelve countdowns have ended, each with exactly one player.
		assertEquals(12, players.size());
	}

	@Test
	public void aSecondTapStopsTheCountdownSilentlyAndAThirdStartsAgain() {
		JungleTimer timer = Robolectric.buildActivity(JungleTimer.class).setup().get();
		Button red = (Button) timer.findViewById(R.id.left_red);
		red.performClick();
		advance(10);
		assertEquals("289", red.getText().toString());
		red.performClick();
		assertEquals("Red", red.getText().toString());
		advance(400);
		assertEquals("Red", red.getText().toString());
		assertEquals(0, players.size());
		red.performClick();
		advance(0);
		assertEquals("299", red.getText().toString());
	}

	@Test
	public void leavingTheScreenStopsTheCountdownsAndTheFirstTapBackRestoresTheLabel() {
		ActivityController<JungleTimer> controller = Robolectric.buildActivity(JungleTimer.class).setup();
		Button baron = (Button) controller.get().findViewById(R.id.right_baron);
		baron.performClick();
		advance(5);
		controller.pause().stop();
		advance(500);
		controller.restart().start().resume();
		assertEquals("414", baron.getText().toString());
		assertEquals(0, players.size());
		baron.performClick();
		assertEquals("Baron", baron.getText().toString());
		advance(500);
		assertEquals(0, players.size());
	}
}
