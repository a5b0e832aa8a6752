/*
 * Checks when the main screen shows HistoryDialog on launch. This is driven by the boolean notice
 * and the int notice_date in the pref preferences, with today held as a yyyyMMdd number. start and
 * launch are also used by other test classes, to get a settled main screen and to learn whether a
 * launch opened a dialog.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update notice on launch, every time while `notice` is unset, else at most once a day. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	private static final String NOTES = "Update notes\r\n- Champion, item, rune and mastery data refreshed.\r\n"
			+ "- Builder: save, load and delete builds.\r\n- Jungle timer, ladders and server status.\r\n";

	private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
	/**
	 * As a yyyyMMdd integer, today - 1 is always smaller than today, even when it is not a real
	 * calendar date.
	 */
	private final int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

	/** Launches the main screen and waits out its rotation thread (offline, it ends in the system-check text). */
	static Lolkor start() throws InterruptedException {
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		View check = main.findViewById(R.id.tv_system_check);
		// Allows up to 400 polls of 25 ms, about 10 seconds, idling the looper so the thread's
		// posted updates run. The system-check view turning visible marks the end of that work.
		for (int i = 0; i < 400 && check.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, check.getVisibility());
		return main;
	}

	/** The dialog that a launch shows, or null. */
	static Dialog launch() throws InterruptedException {
		// Counts shown dialogs first, so a dialog left from an earlier launch is not mistaken for
		// a new one.
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
	}

	@Test
	public void unsetNoticeShowsTheUpdateTextAtEveryLaunch() throws Exception {
		Dialog notice = launch();
		assertTrue(notice instanceof HistoryDialog);
		assertTrue(((TextView) notice.findViewById(R.id.his_name)).getText().toString().endsWith(" v1.0.0.142"));
		assertEquals(NOTES, ((TextView) notice.findViewById(R.id.his_text)).getText().toString());
		// In this notice the tip button is hidden.
		assertEquals(View.GONE, notice.findViewById(R.id.btn_histip).getVisibility());
		notice.findViewById(R.id.his_close).performClick();
		assertFalse(notice.isShowing());
		// A day stored earlier does not matter while the option is unset.
		pref.edit().putInt("notice_date", today).commit();
		assertTrue(launch() instanceof HistoryDialog);
	}

	@Test
	public void setNoticeShowsOnceADayAndStoresTheDay() throws Exception {
		// A stored day before today makes the notice due. Once it shows, the day becomes today, so
		// a second launch that day shows nothing.
		pref.edit().putBoolean("notice", true).putInt("notice_date", today - 1).commit();
		Dialog notice = launch();
		assertEquals(NOTES, ((TextView) notice.findViewById(R.id.his_text)).getText().toString());
		assertEquals(today, pref.getInt("notice_date", 0));
		assertEquals(null, launch());
	}
}
