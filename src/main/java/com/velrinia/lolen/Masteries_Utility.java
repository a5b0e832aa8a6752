/*
 * Shows the 16 masteries of the utility tree, whose ranks live in Builder.masteries[2], and lets
 * them be viewed or edited. When the launching intent carries extras, tapping an icon opens a
 * dialog whose plus and minus buttons change that rank under tier and prerequisite rules; without
 * extras it opens a read-only dialog listing every rank's values. The parallel tables title, text,
 * max_point and level are indexed by mastery number 0 to 15. The static context lets the static
 * imageChange redraw icons and counters when the dialog's Close button is pressed. set() writes
 * into the dialog view, so it needs spellid and layout from dialog() first.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * Acts as click listener for both the 16 icons and the dialog's plus and minus buttons, which
 * onClick tells apart by view id.
 */
public class Masteries_Utility extends Activity implements View.OnClickListener{
	/**
	 * Set in onCreate; imageChange looks up all its views through it, so it can only run after
	 * this instance's onCreate.
	 */
	public static Activity context;
	public static final String []title={
		"Summoner's Insight",
		"Good Hands",
		"Expanded Mind",
		"Improved Recall",
		"Swiftness",
		"Meditation",
		"Scout",
		"Greed",
		"Transmutation",
		"Runic Affinity",
		"Wealth",
		"Awareness",
		"Sage",
		"Strength of Spirit",
		"Intelligence",
		"Mastermind"
	};
	/**
	 * Templates where "num" is replaced with a value from level, and for Expanded Mind "1n1" and
	 * "2n2" with mana at level 18 and energy; entry 0 has no "num", so its level value never
	 * shows.
	 */
	public static final String []text={
		"Improves the following summoner spells:\r\nTeleport: Reduces cast time by 1 second.\r\nPromote: Increases promoted minion's bonus defensive stats by 15%.\r\nFlash: Reduces cooldown by 15 seconds.\r\nClarity: Increases mana restored by 20%.\r\nClairvoyance: Increases duration by 2 seconds.",
		"Reduces time spent dead by num%.",
		"+num Mana per level\r\n(+1n1 Mana at champion level 18)or +2n2 Energy",
		"Reduces the cast time of Recall by num second and Enhanced Recall by 0.5 seconds.", //4
		"+num% Movement Speed",
		"+num Mana Regen per 5 seconds",
		"Increases vision range of wards by num%",
		"Gain an additional num gold every 10 seconds",
		"+num% Spell Vamp",
		"Increases the duration of shrine, relic, quest, and neutral monster buffs by num%",
		"Increases starting gold by num.",
		"Increases experience gained by num%",
		"Gain num bonus experience on champion kills and assists(50% reduced effect on the Crystal Scar).",
		"Increases Health Regen per 5 seconds by num% of maximum Mana.",
		"+num% Cooldown Reduction",
		"Reduces the cooldown of your Summoner Spells by num%",
	};
	/**
	 * Maximum rank per mastery; each row of level has exactly this many entries, one per rank.
	 */
	public static final int max_point[]={ 1, 3, 3, 1, 4, 3, 1, 4, 3, 1, 2, 4, 1, 3, 3, 1 };
	/**
	 * Per-rank values, e.g. Swiftness (index 4) reads 0.5, 1, 1.5 and 2 percent at ranks 1 to 4.
	 */
	public static final String level[][]={
		{"0"},          //1
		{"4","8","12"},
		{"4","8","12"},
		{"1"},          //4
		{"0.5","1","1.5","2"},
		{"1","2","3"},
		{"5"},          //7
		{"0.5","1","1.5","2"},
		{"1","2","3"},
		{"20"},         //10
		{"20","40"},
		{"1.25","2.5","3.75","5"},
		{"40"},
		{"0.4","0.7","1"},
		{"2","4","6"},
		{"15"}
	};
	/**
	 * The dialog view from build_masteries; set() reads its text view, so it is only valid after
	 * dialog() runs in edit mode.
	 */
	View layout;
	/**
	 * Mastery index of the open dialog, read by the plus and minus buttons and by set().
	 */
	public int spellid=0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data tables are loaded before the layout is set, and loaded again in onResume.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		setContentView(R.layout.masteries_utility);
		// Must be set before imageChange, which is static and finds views through context.
		context=this;
		// Extras mark edit mode: current ranks are drawn and icons greyed by their unlock rules;
		// without extras the icons stay plain and only show descriptions.
		if(getIntent().getExtras()!=null){
			for(int i=0;i<16;i++){
				// This relies on R.id.m_u00 through m_u00+15 being consecutive ids. The same holds
				// for mr_u00 and R.drawable.u_00.
				ImageView iv=(ImageView)findViewById(R.id.m_u00+i);
				iv.setOnClickListener(this);
			}
			TextView tv=(TextView)findViewById(R.id.b_utility);
			tv.setText("UTILITY:  "+ Builder.getMasteriesPoint(2));
			imageChange();
		}else{
			for(int i=0;i<16;i++){
				ImageView iv=(ImageView)findViewById(R.id.m_u00+i);
				iv.setOnClickListener(this);
			}
		}
	}

	/**
	 * Reloads data and redraws in edit mode each time the activity comes back, so ranks changed
	 * elsewhere are shown.
	 */
	protected void onResume(){
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
		if(getIntent().getExtras()!=null){
			for(int i=0;i<16;i++){
				ImageView iv=(ImageView)findViewById(R.id.m_u00+i);
				iv.setOnClickListener(this);
			}
			TextView tv=(TextView)findViewById(R.id.b_utility);
			tv.setText("UTILITY:  "+ Builder.getMasteriesPoint(2));
			imageChange();
		}
	}
	// Refreshes point counters and greys out masteries whose requirements are not met
	public static void imageChange(){
		TextView tv=(TextView)context.findViewById(R.id.b_utility);
		tv.setText("UTILITY:  "+ Builder.getMasteriesPoint(2));
		for(int i=0;i<16;i++){
			TextView tv1=(TextView)context.findViewById(R.id.mr_u00+i);
			tv1.setText(" "+Builder.masteries[2][i]+"/"+max_point[i]);
			Bitmap bitmap;
			// The tier thresholds (4/8/12/16/20 points) and the prerequisites (rank 3 of index 2,
			// rank 4 of index 7) are repeated in onClick, locked() and set(). Change all four together.
			switch(i){
			// In a locked case the icon is darkened and continue skips the shared code at the
			// bottom of the loop that would clear the filter.
			case 4: case 6:
				if(Builder.getMasteriesPoint(2)<4){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			// Index 5 also drives the arrow m_p_00 from its prerequisite: the arrow turns green
			// only once Expanded Mind has rank 3 and the total reaches 4.
			case 5:
				if(Builder.masteries[2][2]<3){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					ImageView iv1=(ImageView)context.findViewById(R.id.m_p_00);
					iv1.clearColorFilter();
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.mas_pro_0);
					iv1.setImageBitmap(bitmap);
					continue;
				}else if(Builder.getMasteriesPoint(2)<4){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					((ImageView)context.findViewById(R.id.m_p_00)).clearColorFilter();
					continue;
				}else{
					ImageView iv=(ImageView)context.findViewById(R.id.m_p_00);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.mas_pro_0);
					iv.setImageBitmap(bitmap);
				}
				break;
			case 7: case 8: case 9:
				if(Builder.getMasteriesPoint(2)<8){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			// Same pattern for Wealth and its arrow m_p_01, which need Greed at rank 4 and a total
			// of 12.
			case 10:
				if(Builder.masteries[2][7]<4){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					ImageView iv1=(ImageView)context.findViewById(R.id.m_p_01);
					iv1.clearColorFilter();
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.mas_pro_0);
					iv1.setImageBitmap(bitmap);
					continue;
				}else if(Builder.getMasteriesPoint(2)<12){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					((ImageView)context.findViewById(R.id.m_p_01)).clearColorFilter();
					continue;
				}else{
					ImageView iv=(ImageView)context.findViewById(R.id.m_p_01);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.mas_pro_0);
					iv.setImageBitmap(bitmap);
				}
				break;
			case 11: case 12:
				if(Builder.getMasteriesPoint(2)<12){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 13: case 14:
				if(Builder.getMasteriesPoint(2)<16){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			case 15:
				if(Builder.getMasteriesPoint(2)<20){
					ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
					iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN);
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
					iv.setImageBitmap(bitmap);
					continue;
				}
				break;
			}
			// Reached by unlocked masteries and by indexes 0 to 3, which have no rule.
			ImageView iv=(ImageView)context.findViewById(R.id.m_u00+i);
			iv.clearColorFilter();
			bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.u_00+i);
			iv.setImageBitmap(bitmap);
		}
	}
	/** Whether mastery i's unlock rule, the plus button's, fails at the current ranks. */
	static boolean locked(int i){
		int points=Builder.getMasteriesPoint(2);
		switch(i){
		case 4: case 6: return points<4;
		case 5: return Builder.masteries[2][2]<3 || points<4;
		case 7: case 8: case 9: return points<8;
		case 10: return Builder.masteries[2][7]<4 || points<12;
		case 11: case 12: return points<12;
		case 13: case 14: return points<16;
		case 15: return points<20;
		}
		// Indexes 0 to 3 have no rule and are never locked.
		return false;
	}
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.b_champ_m_minus:
			// The point is taken first, then every ranked mastery is tested against the new total;
			// e.g. with Swiftness ranked, if removing a Good Hands point lowers the total from 4
			// to 3, locked(4) turns true, the point is restored and nothing is redrawn.
			if(Builder.masteries[2][spellid]>0){
				Builder.masteries[2][spellid]--;
				// The point stays while a ranked mastery's unlock rule rests on it.
				for(int i=0;i<16;i++)
					if(Builder.masteries[2][i]>0 && locked(i)){
						Builder.masteries[2][spellid]++;
						return;
					}
				set();
			}
			break;
		case R.id.b_champ_m_plus:
			// Cap across all trees, counted by getMasteriesCount; a tap at 30 only shows a toast.
			if(Builder.getMasteriesCount()>=30){
				Toast.makeText(this, "Have 30 points, all-consuming", Toast.LENGTH_LONG).show();
			}else{
				// Same rules as locked(); a failing rule returns with no change and no message.
				switch(spellid){
				case 4: case 6:
					if(Builder.getMasteriesPoint(2)<4){
						return;
					}
					break;
				case 5:
					if(Builder.masteries[2][2]<3
							||Builder.getMasteriesPoint(2)<4){
						return;
					}
					break;
				case 7: case 8: case 9:
					if(Builder.getMasteriesPoint(2)<8){
						return;
					}
					break;
				case 10:
					if(Builder.masteries[2][7]<4
							||Builder.getMasteriesPoint(2)<12){
						return;
					}
					break;
				case 11: case 12:
					if(Builder.getMasteriesPoint(2)<12){
						return;
					}
					break;
				case 13: case 14:
					if(Builder.getMasteriesPoint(2)<16){
						return;
					}
					break;
				case 15:
					if(Builder.getMasteriesPoint(2)<20){
						return;
					}
					break;
				}
				// Rank is bounded by max_point, so level[spellid][rank-1] in set() stays in range.
				if(Builder.masteries[2][spellid]<max_point[spellid]){
					Builder.masteries[2][spellid]++;
					set();
				}
			}
			break;
		default:
			// Any other id is one of the 16 icons; its offset from m_u00 gives the mastery index,
			// relying on the consecutive ids noted in onCreate.
			dialog(v.getId()-R.id.m_u00);
			break;
		}
	}
	/**
	 * Redraws the header total, the selected icon's counter and the dialog text for spellid, both
	 * when the dialog opens and after a rank change.
	 */
	public void set(){
		TextView tv=(TextView)findViewById(R.id.b_utility);
		tv.setText("UTILITY:  "+ Builder.getMasteriesPoint(2));
		TextView tv1=(TextView)findViewById(R.id.mr_u00+spellid);
		tv1.setText(" "+Builder.masteries[2][spellid]+"/"+max_point[spellid]);
		TextView tv2=(TextView)layout.findViewById(R.id.b_champ_m_text);
		// This text is always replaced by one of the three branches below, since the rank is
		// either 0, the maximum, or between.
		tv2.setText("rank: "+Builder.masteries[2][spellid]+"/"+max_point[spellid]+"\r\n\r\n"+text[spellid]);
		String limit="";
		switch(spellid){
		case 4: case 6:
			limit="\r\nUtility "+4+"Points needed"+"\r\n";
			break;
		case 5:
			limit="\r\nUtility "+4+"Points needed"+"\r\n"+"Expanded Mind "+3+"Points needed"+"\r\n";
			break;
		case 7: case 8: case 9:
			limit="\r\nUtility "+8+"Points needed"+"\r\n";
			break;
		case 10:
			limit="\r\nUtility "+12+"Points needed"+"\r\n"+"Greed "+4+"Points needed"+"\r\n";
			break;
		case 11: case 12:
			limit="\r\nUtility "+12+"Points needed"+"\r\n";
			break;
		case 13: case 14:
			limit="\r\nUtility "+16+"Points needed"+"\r\n";
			break;
		case 15:
			limit="\r\nUtility "+20+"Points needed"+"\r\n";
			break;
		}
		// At full rank the current value uses level[rank-1]; e.g. Greed at 4 of 4 reads 2 gold.
		if(Builder.masteries[2][spellid]>=max_point[spellid]){//max
			String t=Masteries_Utility.text[spellid];
			// replaceAll treats its replacement as a pattern string; the level values hold no
			// dollar sign or backslash, so they go in literally.
			t=t.replaceAll("num", Masteries_Utility.level[spellid][Builder.masteries[2][spellid]-1]);
			if(spellid==2){
				// Mana at level 18 is the per-level value times 18 as a float, so rank 2 gives 8
				// times 18, shown as 144.0; energy comes from the inline table 4, 7, 10 by the
				// same rank index.
				float num2=Float.parseFloat(Masteries_Utility.level[spellid][Builder.masteries[2][spellid]-1]);
				t=t.replaceAll("1n1", ""+(num2*18)).replaceAll("2n2", new String[]{"4","7","10"}[Builder.masteries[2][spellid]-1]);
			}
			tv2.setText("Rank: "+Builder.masteries[2][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+t);
		}else if(Builder.masteries[2][spellid]==0){//none
			String t=Masteries_Utility.text[spellid];
			t=t.replaceAll("num", Masteries_Utility.level[spellid][Builder.masteries[2][spellid]]);
			if(spellid==2){
				float num2=Float.parseFloat(Masteries_Utility.level[spellid][Builder.masteries[2][spellid]]);
				t=t.replaceAll("1n1", ""+(num2*18)).replaceAll("2n2",  new String[]{"4","7","10"}[Builder.masteries[2][spellid]]);
			}
			tv2.setText("Rank: "+Builder.masteries[2][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+t);
		}else{//have
			String t=Masteries_Utility.text[spellid];
			t=t.replaceAll("num", Masteries_Utility.level[spellid][Builder.masteries[2][spellid]-1]);
			if(spellid==2){
				float num2=Float.parseFloat(Masteries_Utility.level[spellid][Builder.masteries[2][spellid]-1]);
				t=t.replaceAll("1n1", ""+(num2*18)).replaceAll("2n2",  new String[]{"4","7","10"}[Builder.masteries[2][spellid]-1]);
			}
			String next=Masteries_Utility.text[spellid];
			next=next.replaceAll("num", Masteries_Utility.level[spellid][Builder.masteries[2][spellid]]);
			if(spellid==2){
				float num2=Float.parseFloat(Masteries_Utility.level[spellid][Builder.masteries[2][spellid]]);
				next=next.replaceAll("1n1", ""+(num2*18)).replaceAll("2n2",  new String[]{"4","7","10"}[Builder.masteries[2][spellid]]);
			}
			tv2.setText("Rank: "+Builder.masteries[2][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+t+"\r\n\r\nNextRank:\r\n"+next);
		}
	}
	private void dialog(int id){
		// View mode: the text lists every rank's value joined by slashes, e.g. Swiftness reads
		// 0.5/1/1.5/2, while a single-value mastery gets no slash.
		if(getIntent().getExtras()==null){
			String num="";
			String t=Masteries_Utility.text[id];
			for(int i=0;i<Masteries_Utility.level[id].length;i++){
				num+=Masteries_Utility.level[id][i];
				if(Masteries_Utility.level[id].length!=1
						&&i+1<Masteries_Utility.level[id].length){
					num+="/";
				}
			}
			t=t.replaceAll("num", num);
			if(id==2){
				// Fixed mana values are 4, 8 and 12 per level, each times 18.
				t=t.replaceAll("1n1", "72/144/216").replaceAll("2n2", "4/7/10");
			}
			TextView tv=new TextView(this);
			tv.setText(t);
			tv.setTextSize(14);
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setView(tv).setNegativeButton("Close",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle(Masteries_Utility.title[id]);
			alert.setIcon(R.drawable.u_00+id);
			alert.show();
			return;
		}
		// spellid and layout must both be set before set(), which reads them.
		spellid=id;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.build_masteries, (ViewGroup) findViewById(R.id.b_champ_m));
		set();
		// Both buttons route to this activity's onClick, which tells them apart by id.
		Button bt=(Button)layout.findViewById(R.id.b_champ_m_minus);
		bt.setOnClickListener(this);
		Button bt1=(Button)layout.findViewById(R.id.b_champ_m_plus);
		bt1.setOnClickListener(this);
		// The dialog is built on getParent(), the activity this one is embedded in, rather than on
		// this activity.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
		// Not cancelable, so Close is the way out; it calls imageChange so greyed icons and arrows
		// follow the edited ranks, since set() only updates one counter.
		alt_bld.setView(layout).setCancelable(false).setNegativeButton("Close",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Masteries_Utility.imageChange();
				dialog.cancel();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(Masteries_Utility.title[id]);
		alert.setIcon(R.drawable.u_00+id);
		alert.show();
	}
}
