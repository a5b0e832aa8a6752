/*
 * Tests RankingBoard against the site that SiteStandIn serves; each test starts it or leaves it
 * stopped, and tearDown always stops it. Loads run off the UI thread behind a progress dialog, so
 * every user action goes through act, which polls the main looper until that dialog closes. open
 * reassigns board, and the row, rows and pageLabel helpers read whatever that board currently
 * shows.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import site.SiteStandIn;

/** The ladders, read from the site (stand-in) for the region chosen in Option. */
@RunWith(RobolectricTestRunner.class)
public class LadderTest {

	RankingBoard board;

	@After
	public void tearDown() {
		SiteStandIn.stop();
	}

	/** Runs a user action, then waits while a load's progress dialog shows. */
	void act(Runnable action) throws InterruptedException {
		action.run();
		// The latest dialog after the action is taken as the load's progress dialog. If none was
		// shown, or it already closed, the loop does not wait.
		Dialog pd = ShadowDialog.getLatestDialog();
		// Allows up to 400 polls of 50 ms, about 20 seconds, each idling the main looper so posted
		// results and the dialog's dismissal can run.
		for (int i = 0; i < 400 && pd != null && pd.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if the load has not finished within that time.
		assertFalse(pd != null && pd.isShowing());
	}

	void open() throws InterruptedException {
		act(() -> board = Robolectric.buildActivity(RankingBoard.class,
				new Intent(RuntimeEnvironment.getApplication(), RankingBoard.class)).setup().get());
	}

	void click(int id) throws InterruptedException {
		act(() -> board.findViewById(id).performClick());
	}

	int rows() {
		return board.getListAdapter().getCount();
	}

	/** Row i as shown: rank, name, wins, losses, rating. */
	String row(int i) {
		ListAdapter a = board.getListAdapter();
		// Builds a fresh row view with no convertView, so its text reflects row i alone.
		View v = a.getView(i, null, board.getListView());
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.tv_rank, R.id.tv_ladder_name, R.id.tv_win, R.id.tv_losses, R.id.tv_rating })
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
		return sb.toString();
	}

	String pageLabel() {
		// The button text is "Page Search", a CRLF, and then the page label; stripping the prefix
		// leaves for example "(2/4)".
		return ((TextView) board.findViewById(R.id.rank_page_search)).getText().toString().replace("Page Search\r\n", "");
	}

	void pageSearch(String page) throws InterruptedException {
		board.findViewById(R.id.rank_page_search).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// max_page is zero-based, so a four-page ladder prompts with "(1/4)".
		assertEquals("Enter the search page.(1/" + (board.max_page + 1) + ")", shadowOf(d).getMessage());
		((EditText) shadowOf(d).getView()).setText(page);
		act(() -> {
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
	}

	void search(String name) throws InterruptedException {
		((TextView) board.findViewById(R.id.et_name)).setText(name);
		click(R.id.rank_name_search);
	}

	@Test
	public void eachTabLoadsTheRegionChosenInOptionsAndTeamRowsListMembers() throws Exception {
		Option option = Robolectric.buildActivity(Option.class).setup().get();
		// Choosing EUW in Option before the board opens selects the region the board loads.
		option.findViewById(R.id.rank_euw).performClick();
		SiteStandIn.start();
		open();
		assertEquals(8, rows());
		assertEquals("1 Nordwind 217 109 2417", row(0));
		assertEquals("8 Moonshade 161 198 1333", row(7));
		assertEquals("(1/1)", pageLabel());

		click(R.id.btn_team3x3);
		assertEquals(5, rows());
		assertEquals("1 Raven Trio 88 69 2248", row(0));
		assertEquals("Team Name", ((TextView) board.findViewById(R.id.tv_ladder_name)).getText());
		// Tapping a team row opens a dialog titled with the team name that lists its members, one
		// per line, each with a leading space.
		shadowOf(board.getListView()).performItemClick(0);
		AlertDialog members = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Raven Trio Team Member", shadowOf(members).getTitle());
		assertEquals(" Kestrel\r\n Stormcrest\r\n Dunmore\r\n Brightwater\r\n Fjordling", shadowOf(members).getMessage());

		click(R.id.btn_team5x5);
		assertEquals(6, rows());
		assertEquals("1 Dunmore United 61 24 2298", row(0));
		click(R.id.btn_solo5x5);
		assertEquals("1 Nordwind 217 109 2417", row(0));
	}

	@Test
	public void pagingButtonsAndPageSearchMoveWithinTheLastPage() throws Exception {
		SiteStandIn.start();
		open();
		assertEquals("(1/4)", pageLabel());
		// Next is clicked without act, so the fetch may still be running while the list keeps page
		// one.
		board.findViewById(R.id.btn_p_next).performClick();
		Thread.sleep(500);
		// the fetched rows reach the list on the UI thread only
		assertEquals("1 StoneHeart 55 167 2399", row(0));
		// act with an empty action only waits out the progress dialog still open from the next
		// click; afterwards page two starts at rank 11.
		act(() -> {});
		assertEquals("11 QuietStorm 62 131 2056", row(0));
		click(R.id.btn_p_last);
		assertEquals("(4/4)", pageLabel());
		assertEquals(2, rows());
		assertEquals("32 RedHarbor 169 74 1276", row(1));
		// On the last page, next starts no load: the latest dialog stays this same one and the
		// label stays "(4/4)".
		Dialog loading = ShadowDialog.getLatestDialog();
		click(R.id.btn_p_next);
		assertSame(loading, ShadowDialog.getLatestDialog());
		assertEquals("(4/4)", pageLabel());
		click(R.id.btn_p_prev);
		assertEquals("(3/4)", pageLabel());
		assertEquals("21 SwiftArrow 51 162 1472", row(0));
		click(R.id.btn_p_first);
		assertEquals("1 StoneHeart 55 167 2399", row(0));

		pageSearch("2");
		assertEquals("(2/4)", pageLabel());
		assertEquals("11 QuietStorm 62 131 2056", row(0));
		// A page past the last (5 of 4) or before the first (0) is ignored, leaving page two with
		// its ten rows.
		for (String out : new String[] { "5", "0" }) {
			pageSearch(out);
			assertEquals("(2/4)", pageLabel());
			assertEquals(10, rows());
		}
	}

	/** A filtered search has its own last page; paging keeps the filter. */
	@Test
	public void nameSearchFiltersAndPagesWithinItsRows() throws Exception {
		SiteStandIn.start();
		open();
		// With the name box empty, the search only prompts for a name and loads nothing, so the
		// label keeps the full ladder's four pages.
		board.findViewById(R.id.rank_name_search).performClick();
		assertEquals("Please enter your Summoner name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("(1/4)", pageLabel());

		// "o" matches enough names for two pages, eight on the second. This shows that the filter
		// has its own last page and that paging keeps it.
		search("o");
		assertEquals("(1/2)", pageLabel());
		click(R.id.btn_p_last);
		assertEquals("(2/2)", pageLabel());
		assertEquals(8, rows());
		for (int i = 0; i < rows(); i++)
			assertTrue(row(i), row(i).split(" ")[1].toLowerCase().contains("o"));

		search("wolf");
		assertEquals(4, rows());
		assertEquals("(1/1)", pageLabel());
		assertEquals("WolfBane", row(0).split(" ")[1]);

		// a name with a space goes in the address encoded
		click(R.id.btn_team3x3);
		// The match on the team ladder prints as "4 Wolf Den 39 6 2193", its two-word name
		// included.
		search("Wolf Den");
		assertEquals(1, rows());
		assertEquals("4 Wolf Den 39 6 2193", row(0));
	}

	/** Only a name that found rows is kept and offered in the box on the next visit, on its own ladder. */
	@Test
	public void aNameThatFoundRowsIsSuggestedNextTime() throws Exception {
		SiteStandIn.start();
		open();
		search("wolf");
		// "wolf" finds rows and "nobody" finds none.
		search("nobody");
		assertEquals(0, rows());
		// After the empty search, the box shows the last name that found rows again.
		assertEquals("wolf", ((TextView) board.findViewById(R.id.et_name)).getText().toString());
		// A new board offers only "wolf" as a suggestion. The 3x3 team ladder offers none, so kept
		// names are per ladder.
		open();
		ListAdapter names = ((AutoCompleteTextView) board.findViewById(R.id.et_name)).getAdapter();
		assertEquals(1, names.getCount());
		assertEquals("wolf", names.getItem(0));
		click(R.id.btn_team3x3);
		assertEquals(0, ((AutoCompleteTextView) board.findViewById(R.id.et_name)).getAdapter().getCount());
	}

	@Test
	public void failedFetchLeavesAnEmptyBoardThatLoadsOnceTheSiteIsBack() throws Exception {
		// SiteStandIn has not been started, so the fetch fails and the board stays empty with one
		// page.
		open();
		assertEquals(0, rows());
		assertEquals("(1/1)", pageLabel());
		SiteStandIn.start();
		// The next tab click fetches again, and now succeeds.
		click(R.id.btn_team5x5);
		assertEquals(10, rows());
	}
}
