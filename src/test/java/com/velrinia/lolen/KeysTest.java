/*
 * Checks key handling across screens. press sends a down and an up event, then drains the main
 * looper so any dialog or finish the key causes has happened before the asserts. The main screen
 * comes from NoticeTest.start. Its launch dialog is dismissed before back is pressed, so the
 * latest alert dialog afterwards is the exit question.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The back key asks before leaving the main screen; the volume keys step the music stream. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	/**
	 * Both halves of a key press are dispatched so that handling on either the down or the up
	 * event is exercised.
	 */
	private static void press(Activity a, int key) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backOnTheMainScreenAsksAndNoKeepsTheApp() throws Exception {
		Lolkor main = NoticeTest.start();
		ShadowDialog.getLatestDialog().dismiss();
		press(main, KeyEvent.KEYCODE_BACK);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You Want Exit?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicStreamOnEachScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Stores sound as off before any screen is built. Champion plays a sound on opening when
		// the option is on, so with it off no media player is needed here.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("sound", false).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Activity[] screens = { NoticeTest.start(),
				Robolectric.buildActivity(ChampionList.class).setup().get(),
				Robolectric.buildActivity(Champion.class, new Intent(app, Champion.class).putExtra("champid", "0")).setup().get(),
				Robolectric.buildActivity(JungleTimer.class).setup().get() };
		for (Activity screen : screens) {
			// Volume is reset to 5 for every screen. Each screen must then give exactly 6 after
			// one up press and 4 after two down presses, which shows each key moves the music
			// stream by one step.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			press(screen, KeyEvent.KEYCODE_VOLUME_UP);
			assertEquals(screen.getLocalClassName(), 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
			press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals(screen.getLocalClassName(), 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void backOnTheOtherScreensLeavesWithoutAsking() {
		// Clears alert dialogs recorded earlier, so the null check sees only what this back press
		// opened.
		ShadowAlertDialog.reset();
		JungleTimer timer = Robolectric.buildActivity(JungleTimer.class).setup().get();
		press(timer, KeyEvent.KEYCODE_BACK);
		assertTrue(timer.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
