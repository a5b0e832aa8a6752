/*
 * Taps each main-menu button in turn and checks, by class name, the activity it starts. It then
 * builds that activity from the captured Intent, proving it opens with whatever extras the menu
 * supplies. buttons and screens are parallel, and both the champion list and gallery buttons open
 * ChampionList.
 */
package com.velrinia.lolen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each of the ten main-menu buttons opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Lolkor main = Robolectric.buildActivity(Lolkor.class).setup().get();
		int[] buttons = { R.id.champion_info, R.id.item_info, R.id.mastery_info, R.id.spells_info, R.id.builder,
				R.id.jugle_timer, R.id.champ_gallery, R.id.ranking, R.id.server_status, R.id.option };
		List<Class<? extends Activity>> screens = Arrays.asList( ChampionList.class, ItemMenu.class, Masteries.class, SummonerSpells.class, Builder.class,
				JungleTimer.class, ChampionList.class, RankingBoard.class, ServerStatus.class, Option.class);
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes and returns the oldest unconsumed started intent, so
			// each iteration sees the intent its own click produced.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
			Robolectric.buildActivity(screens.get(i), started).setup();
		}
	}
}
