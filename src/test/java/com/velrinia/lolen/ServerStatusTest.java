/*
 * Opens ServerStatus with and without the local site server and reads back its heading and three
 * region lines. The screen fetches while a progress dialog shows, so open waits for the dialog to
 * close and then, when the server is up, for the heading text to arrive; tearDown stops the server
 * so the failing test below finds none.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import site.SiteStandIn;

/** Each region's state as the site (stand-in) reports it. */
@RunWith(RobolectricTestRunner.class)
public class ServerStatusTest {

	@After
	public void tearDown() {
		SiteStandIn.stop();
	}

	/** Opens the screen, waits while its progress dialog shows (and for the texts when up); returns what it shows. */
	static String[] open(boolean up) throws InterruptedException {
		ServerStatus s = Robolectric.buildActivity(ServerStatus.class,
				new Intent(RuntimeEnvironment.getApplication(), ServerStatus.class)).setup().get();
		// The latest dialog right after setup is taken as the screen's progress dialog.
		Dialog pd = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 400 && pd.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(pd.isShowing());
		// Only 10 rounds, about half a second, when the server is down, since the heading is
		// expected to stay empty then.
		for (int i = 0; i < (up ? 400 : 10) && ((TextView) s.findViewById(R.id.server_status_text)).length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String[] shown = new String[4];
		int[] ids = { R.id.server_status_text, R.id.server_status_na, R.id.server_status_euw, R.id.server_status_eune };
		for (int i = 0; i < 4; i++)
			shown[i] = ((TextView) s.findViewById(ids[i])).getText().toString().trim();
		return shown;
	}

	@Test
	public void threeRegionsShowTheirState() throws Exception {
		SiteStandIn.start();
		String[] shown = open(true);
		assertEquals("Server Status", shown[0]);
		assertEquals("North America : Online", shown[1]);
		assertEquals("EU West : Busy", shown[2]);
		assertEquals("EU Nordic & East : Offline", shown[3]);
	}

	/** Site down: the fetch fails, the dialog closes and no region claims a state. */
	@Test
	public void failedFetchShowsNoState() throws Exception {
		String[] shown = open(false);
		for (String s : shown)
			assertEquals("", s);
	}
}
