/*
 * Shows the sixteen defense-tree masteries as tappable tiles and lets the user view or edit their
 * ranks in the shared Builder.masteries[1] row. Without intent extras, a tap opens a read-only
 * dialog listing every rank's values. With extras, tiles are drawn locked or unlocked by
 * imageChange, and a tap opens an editor dialog whose plus and minus buttons route back to
 * onClick, change the rank and call set() to redraw the text. dialog() must assign spellid and
 * layout before set() runs, and closing the editor calls imageChange so the tiles catch up with
 * the edits.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Masteries_Defense extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and read by the static imageChange, so imageChange works only after an
	 * instance has been created and looks up views in that instance.
	 */
	public static Activity context;

	/**
	 * title, text, max_point and level are parallel arrays indexed by mastery 0–15. That index is
	 * also the offset added to R.id.m_d_s, R.id.m_d_s_t and R.drawable.d_00.
	 */
	public static final String[] title = { "Summoner's Resolve", "Resistance",
			"Hardiness", "Tough Skin", "Durability", "Vigor", "Indomitable",
			"Veteran's Scars", "Evasion", "Bladed Armor", "Siege Commander",
			"Initiator", "Enlightenment", "Honor Guard", "Mercenary",
			"Juggernaut" };
	/**
	 * In these descriptions "num" is replaced by a rank value from level. "1n1" (index 4) and
	 * "2n2" (index 12) are replaced by that value times 18, the level-18 total.
	 */
	public static final String[] text = {
			"Improves the following summoner spells:\r\nRevive: Grants a massive movement speed boost for a short duration upon reviving.\r\nCleanse: Increases duration of disable reduction by 1 second.\r\nHeal: Increases health restored by 10%.\r\nSmite: Grants 10 bonus gold upon use.\r\nGarrison: Allied Garrisoned towers deal 50% splash damage.",
			"+num Magic Resist",
			"+num Armor",
			"Reduces damage taken from minions and monsters by num.",
			"+num Health per level\r\n(+1n1 Health at champion level 18)",
			"+num Health Regen per 5 seconds", "Reduces incoming damage by num.",
			"+num Health",
			"Reduces the damage taken from area effect abilities by num%.",
			"Returns num damage against minion and monster attacks.",
			"Reduces the Armor of nearby enemy turrets by num(does not stack).",
			"Increases Movement Speed by num% when above 70% Health.",
			"+num% Cooldown Reduction per level\r\n(+2n2% Cooldown Reduction at champion level 18)",
			"Reduces damage taken by num%",
			"Gain num bonus gold on champion kills and assists (50% reduced effect on the Crystal Scar).",
			"Increases your maximum Health by 3% and reduces the duration of incoming disables by num%" };
	/**
	 * Highest rank of each mastery; level[i] holds exactly max_point[i] entries, one per rank,
	 * which set() indexes by the current rank.
	 */
	public static final int[] max_point = { 1, 3, 3, 2, 4, 3, 2, 1, 3, 1, 1, 3, 3, 3,
			3, 1 };
	/**
	 * Per-rank values kept as strings; the entries for indexes 4 and 12 are also parsed with
	 * Float.parseFloat in set(), so they must stay numeric.
	 */
	public static final String[][] level = { { "0" }, { "2", "4", "6" },
			{ "2", "4", "6" }, { "1", "2" }, { "1.5", "3", "4.5", "6" },
			{ "1", "2", "3" }, { "1", "2" }, { "30" }, { "1", "2", "3" },
			{ "6" }, { "10" }, { "1", "2", "3" }, { "0.15", "0.3", "0.45" },
			{ "0.5", "1", "1.5" }, { "8", "16", "24" }, { "10" } };
	/**
	 * View of the editor dialog inflated by dialog(); set() reads R.id.b_champ_m_text from it, so
	 * it must be assigned before set() runs.
	 */
	View layout;
	/**
	 * Index of the mastery whose editor is open; the plus and minus buttons and set() all act on
	 * this index.
	 */
	public int spellid = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		setContentView(R.layout.masteries_defense);
		context = this;

		// Extras select edit mode, where the counter and tile states are drawn from
		// Builder.masteries[1]; without extras the tiles only open a description.
		if (this.getIntent().getExtras() != null) {
			for (int i = 0; i < 16; i++) {
				// Tile ids are reached as R.id.m_d_s + i, so the 16 tile ids must stay consecutive
				// and in mastery order. The same holds for R.id.m_d_s_t and R.drawable.d_00.
				ImageView iv = (ImageView) findViewById(R.id.m_d_s + i);
				iv.setOnClickListener(this);
			}
			TextView tv = (TextView) findViewById(R.id.b_defense);
			tv.setText("DEFENSE:  " + Builder.getMasteriesPoint(1));
			imageChange();
		} else {
			for (int i = 0; i < 16; i++) {
				ImageView iv = (ImageView) findViewById(R.id.m_d_s + i);
				iv.setOnClickListener(this);
			}
		}
	}
	
	@Override
    protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
		// Redraws the counter and tiles from the current Builder state each time an edit-mode
		// activity comes back to the foreground.
		if (this.getIntent().getExtras() != null) {
			for (int i = 0; i < 16; i++) {
				ImageView iv = (ImageView) findViewById(R.id.m_d_s + i);
				iv.setOnClickListener(this);
			}
			TextView tv = (TextView) findViewById(R.id.b_defense);
			tv.setText("DEFENSE:  " + Builder.getMasteriesPoint(1));
			imageChange();
		}
	}

	/**
	 * Redraws the counter, each tile's "rank/max" text and its locked or unlocked look. A locked
	 * tile gets a dark-gray DARKEN filter and uses continue to skip the unlocked path at the end
	 * of the loop. For example, with 6 points spent, tiles 4 and 5 reach the end and are cleared,
	 * while tiles 6 and 8 stay dark.
	 */
	public static void imageChange() {
		Bitmap bitmap;
		TextView tv = (TextView) context.findViewById(R.id.b_defense);
		tv.setText("DEFENSE:  " + Builder.getMasteriesPoint(1));

		for (int i = 0; i < 16; i++) {
			TextView tv1 = (TextView) context.findViewById(R.id.m_d_s_t + i);
			tv1.setText(" " + Builder.masteries[1][i] + "/" + max_point[i]);
			// The unlock rules are 4, 8, 12, 16 and 20 points spent in this tree, plus Durability
			// at 4 ranks for index 7 and Tough Skin at 2 ranks for index 9. The same rules are
			// repeated in onClick, locked() and the limit text of set(), so all four must change
			// together.
			switch (i) {
			case 4:
			case 5:
				if (Builder.getMasteriesPoint(1) < 4) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 6:
			case 8:
				if (Builder.getMasteriesPoint(1) < 8) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 7:
				// Below 4 ranks of Durability (index 4), Veteran's Scars is locked and the m_p_00
				// marker is reset. Once both the ranks and the 8 points are met, the marker is
				// tinted green.
				if (Builder.masteries[1][4] < 4) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					ImageView iv1 = (ImageView) context
							.findViewById(R.id.m_p_00);
					iv1.clearColorFilter();
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.mas_pro_0);
					iv1.setImageBitmap(bitmap);
					continue;
				} else if (Builder.getMasteriesPoint(1) < 8) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					((ImageView) context.findViewById(R.id.m_p_00)).clearColorFilter();
					continue;
				} else {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_p_00);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.mas_pro_0);
					iv.setImageBitmap(bitmap);
				}
				break;
			case 9:
				// Same pattern for Bladed Armor, which needs 2 ranks of Tough Skin (index 3) and
				// uses marker m_p_01.
				if (Builder.masteries[1][3] < 2) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					ImageView iv1 = (ImageView) context
							.findViewById(R.id.m_p_01);
					iv1.clearColorFilter();
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.mas_pro_1);
					iv1.setImageBitmap(bitmap);
					continue;
				} else if (Builder.getMasteriesPoint(1) < 8) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					((ImageView) context.findViewById(R.id.m_p_01)).clearColorFilter();
					continue;
				} else {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_p_01);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.mas_pro_1);
					iv.setImageBitmap(bitmap);
				}
				break;
			case 10:
			case 11:
			case 12:
				if (Builder.getMasteriesPoint(1) < 12) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 13:
			case 14:
				if (Builder.getMasteriesPoint(1) < 16) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 15:
				if (Builder.getMasteriesPoint(1) < 20) {
					ImageView iv = (ImageView) context
							.findViewById(R.id.m_d_s + i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.d_00 + i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			}
			// Reached by unlocked tiles and by indexes 0–3, which have no unlock rule.
			ImageView iv = (ImageView) context.findViewById(R.id.m_d_s + i);
			iv.clearColorFilter();
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.d_00 + i);
			iv.setImageBitmap(bitmap);
		}
	}

	/**
	 * Handles the editor's plus and minus buttons and, in the default case, the tile taps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_champ_m_plus:
			// The 30-point cap comes from Builder.getMasteriesCount and is checked before any
			// unlock rule.
			if (Builder.getMasteriesCount() >= 30) {
				Toast.makeText(this, "Have 30 points, all-consuming",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Applies the same rules as locked(); a locked mastery returns quietly with no
			// message.
			switch (spellid) {
			case 4:
			case 5:
				if (Builder.getMasteriesPoint(1) < 4)
					return;
				break;
			case 6:
			case 8:
				if (Builder.getMasteriesPoint(1) < 8)
					return;
				break;
			case 7:
				if (Builder.masteries[1][4] < 4
						|| Builder.getMasteriesPoint(1) < 8)
					return;
				break;
			case 9:
				if (Builder.masteries[1][3] < 2
						|| Builder.getMasteriesPoint(1) < 8)
					return;
				break;
			case 10:
			case 11:
			case 12:
				if (Builder.getMasteriesPoint(1) < 12)
					return;
				break;
			case 13:
			case 14:
				if (Builder.getMasteriesPoint(1) < 16)
					return;
				break;
			case 15:
				if (Builder.getMasteriesPoint(1) < 20)
					return;
				break;
			}
			// Ranks stop at max_point, which keeps level[spellid][rank - 1] in set() inside the
			// array.
			if (Builder.masteries[1][spellid] < max_point[spellid]) {
				Builder.masteries[1][spellid]++;
				set();
			}
			break;
		case R.id.b_champ_m_minus:
			if (Builder.masteries[1][spellid] > 0) {
				// Example: with Resistance at 3 and Durability at 1 (4 points), removing a
				// Resistance point leaves 3 points. locked(4) is then true while Durability still
				// holds a rank, so the point is restored.
				Builder.masteries[1][spellid]--;
				// The point stays while a ranked mastery's unlock rule rests on it.
				for (int i = 0; i < 16; i++)
					if (Builder.masteries[1][i] > 0 && locked(i)) {
						Builder.masteries[1][spellid]++;
						return;
					}
				set();
			}
			break;
		default:
			// Any other view is a tile; subtracting R.id.m_d_s gives its mastery index 0–15.
			dialog(v.getId() - R.id.m_d_s);
		}
	}

	/** Whether mastery i's unlock rule, the plus button's, fails at the current ranks. */
	static boolean locked(int i) {
		int points = Builder.getMasteriesPoint(1);
		switch (i) {
		case 4: case 5: return points < 4;
		case 6: case 8: return points < 8;
		case 7: return Builder.masteries[1][4] < 4 || points < 8;
		case 9: return Builder.masteries[1][3] < 2 || points < 8;
		case 10: case 11: case 12: return points < 12;
		case 13: case 14: return points < 16;
		case 15: return points < 20;
		}
		// Indexes 0–3 have no unlock rule and are never locked.
		return false;
	}

	/**
	 * Refreshes the counter, the open mastery's tile text and the editor text, all for spellid. It
	 * needs layout to be set by dialog() first.
	 */
	public void set() {
		TextView tv = (TextView) findViewById(R.id.b_defense);
		tv.setText("DEFENSE:  " + Builder.getMasteriesPoint(1));

		TextView tv1 = (TextView) findViewById(R.id.m_d_s_t + spellid);
		tv1.setText(" " + Builder.masteries[1][spellid] + "/" + max_point[spellid]);

		// This first text is always overwritten by one of the three branches below, which also add
		// the limit line built next.
		TextView tv2 = (TextView) layout.findViewById(R.id.b_champ_m_text);
		tv2.setText("rank: " + Builder.masteries[1][spellid] + "/"
				+ max_point[spellid] + "\r\n\r\n" + text[spellid]);
		String limit = "";
		switch (spellid) {
		case 4:
		case 5:
			limit = "\r\nDefense 4Points needed\r\n";
			break;
		case 6:
		case 8:
			limit = "\r\nDefense 8Points needed\r\n";
			break;
		case 7:
			limit = "\r\nDefense 8Points needed\r\nDurability 4Points needed\r\n";
			break;
		case 9:
			limit = "\r\nDefense 8Points needed\r\nTough Skin 2Points needed\r\n";
			break;
		case 10:
		case 11:
		case 12:
			limit = "\r\nDefense 12Points needed\r\n";
			break;
		case 13:
		case 14:
			limit = "\r\nDefense 16Points needed\r\n";
			break;
		case 15:
			limit = "\r\nDefense 20Points needed\r\n";
			break;
		}
		// Three layouts: at max rank only the current values are shown, at rank 0 the rank-1
		// values are shown as a preview, and otherwise both the current and next ranks appear.
		// Example: Durability at rank 2 turns "num" into "3" and "1n1" into 3*18f, printed "54.0";
		// its next rank uses "4.5", giving 81.0.
		if (Builder.masteries[1][spellid] >= max_point[spellid]) {
			
			String t = text[spellid];
			t = t.replaceAll("num",
					level[spellid][Builder.masteries[1][spellid] - 1]);
			if (spellid == 4){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid] - 1]);
				t= t.replaceAll("1n1", ""+(num*18f));
			}
			else if (spellid == 12){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid] - 1]);
				t= t.replaceAll("2n2", ""+(num*18f));
			}
					
			tv2.setText("Rank: " + Builder.masteries[1][spellid] + "/"
					+ max_point[spellid] + "\r\n" + limit + "\r\n" + t);
		} else if (Builder.masteries[1][spellid] == 0) {
			// At rank 0 there is no current value, so index 0 (the first rank's value) fills the
			// text.
			String t = text[spellid];
			t = t.replaceAll("num",
					level[spellid][Builder.masteries[1][spellid]]);
			if(spellid == 4){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid]]);
				t= t.replaceAll("1n1", ""+(num*18f));
			}else if (spellid == 12){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid]]);
				t= t.replaceAll("2n2", ""+(num*18f));
			}
					
			tv2.setText("Rank: " + Builder.masteries[1][spellid] + "/"
					+ max_point[spellid] + "\r\n" + limit + "\r\n" + t);
		} else {
			// Here the rank is between 1 and max - 1, so both index rank - 1 and index rank are in
			// range.
			String t = text[spellid];
			t = t.replaceAll("num",
					level[spellid][Builder.masteries[1][spellid] - 1]);
			if(spellid == 4 ){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid] - 1]);
				t= t.replaceAll("1n1", ""+(num*18f));
			}else if (spellid == 12){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid] - 1]);
				t= t.replaceAll("2n2", ""+(num*18f));
			}
			
			String next = text[spellid];
			next = next.replaceAll("num",
					level[spellid][Builder.masteries[1][spellid]]);
			if(spellid == 4){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid]]);
				next= next.replaceAll("1n1", ""+(num*18f));
			}else if (spellid == 12){
				float num = Float.parseFloat(level[spellid][Builder.masteries[1][spellid]]);
				next= next.replaceAll("2n2", ""+(num*18f));
			}
					
			tv2.setText("Rank: " + Builder.masteries[1][spellid] + "/"
					+ max_point[spellid] + "\r\n" + limit + "\r\n" + t
					+ "\r\n\r\nNextRank:\r\n" + next);
		}
	}

	/**
	 * id is the tapped tile's mastery index. The branch depends on the same extras check used in
	 * onCreate.
	 */
	private void dialog(final int id) {
		if (this.getIntent().getExtras() == null) {
			String num = "";
			String t = text[id];
			// Joins every rank value with "/", so Resistance gives "2/4/6" and the text "+2/4/6
			// Magic Resist"; single-rank masteries get no slash.
			for (int i = 0; i < level[id].length; i++) {
				num += level[id][i];
				if (level[id].length != 1)
					if (i + 1 < level[id].length)
						num += "/";
			}
			t = t.replaceAll("num", num);
			if (id == 4)
				t= t.replaceAll("1n1", "27/54/81/108");// per-rank value * 18
			else if(id == 12)
				t= t.replaceAll("2n2","2.7/5.4/8.1" );
			TextView tv = new TextView(this);
			tv.setText(t);
			tv.setTextSize(14);

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setView(tv).setNegativeButton("Close",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = alt_bld.create();
			alert.setTitle(title[id]);
			// The icon uses the same index offset as the tiles.
			alert.setIcon(R.drawable.d_00 + id);
			alert.show();
		} else {
			// spellid and layout must both be assigned before set(), which reads both.
			spellid = id;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.build_masteries,
					(ViewGroup) findViewById(R.id.b_champ_m));
			set();
			Button bt = (Button) layout.findViewById(R.id.b_champ_m_minus);
			bt.setOnClickListener(this);
			Button bt1 = (Button) layout.findViewById(R.id.b_champ_m_plus);
			bt1.setOnClickListener(this);

			// The dialog is built on getParent(), the activity that embeds this one, instead of on
			// this activity.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
			// The dialog can't be cancelled, so Close is the only way out, and it calls
			// imageChange to bring the tile states in line with the ranks edited in the dialog.
			alt_bld.setView(layout).setCancelable(false)
					.setNegativeButton("Close", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									imageChange();
									dialog.cancel();
								}
							});
			AlertDialog alert = alt_bld.create();
			alert.setTitle(title[id]);

			alert.setIcon(R.drawable.d_00 + id);

			alert.show();
		}
	}
}
