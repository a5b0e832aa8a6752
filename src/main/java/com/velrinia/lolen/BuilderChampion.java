/*
 * Shows a champion's stats at a chosen level, first as base values and then as totals that add the
 * bonuses from runes, masteries and chosen items, and stores whole builds as text files on
 * external storage. onCreate and onResume load the champion, item and rune tables. The level
 * spinner, the load and delete dialogs and onResume all end in set(), which rebuilds the item rows
 * and rewrites every stat text view. The state lives in static fields shared with other classes:
 * champ_id and level here, item ids and gold in BuilderItem, the rune arrays in Rune and the
 * mastery grid in Builder. save() writes those fields as four semicolon-separated records and
 * load() reads them back in the same order, so the two must change together. While champ_id is -1,
 * set() and setStack() draw nothing.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.StringTokenizer;

/**
 * The activity is its own click and spinner listener, so onClick dispatches on the view id and
 * onItemSelected drives the level.
 */
public class BuilderChampion extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
	/**
	 * Assigned in onCreate to the newest instance; nothing in this class clears it.
	 */
	public static BuilderChampion instance;
	/**
	 * Index into ChampionData.champions. At -1 both stat methods return without touching the
	 * views; load() sets it by matching the saved champion name.
	 */
	public static int champ_id = -1;
	/**
	 * One-based champion level, taken from the spinner position plus one; it is written into save
	 * files and restored by load().
	 */
	public static int level = 1;
	/**
	 * Kept as a field so the save dialog's positive-button listener can read the typed name after
	 * the dialog has been shown.
	 */
	EditText et;
	/**
	 * File name picked in the load or delete dialog. The positive buttons act on whatever it
	 * holds, so pressing them without a pick reuses the last name chosen, or null if none was.
	 */
	String loadString;
	/**
	 * Latest listing from files(); the single-choice listeners index into it with the tapped
	 * position.
	 */
	String names[];

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView further down, or Android rejects
		// the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		instance = this;
		// The three tables are loaded before the layout is inflated because set() and every stat
		// formula read them.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		setContentView(R.layout.builder_champion);
		// Selecting a level recomputes the whole screen through onItemSelected.
		Spinner spinner = (Spinner)findViewById( R.id.level_spinner );
        spinner.setOnItemSelectedListener(this);
		
		// Tapping the champion image opens the champion list, as handled in onClick.
		ImageView iv = (ImageView)findViewById(R.id.champ_img);
        iv.setOnClickListener(this);
        Button b = (Button)findViewById(R.id.builder_save);
        b.setOnClickListener(this);
        Button b1 = (Button)findViewById(R.id.builder_search);
        b1.setOnClickListener(this);
        Button b2 = (Button)findViewById(R.id.builder_delete);
        b2.setOnClickListener(this);
        
	}


    @Override
	public void onItemSelected( AdapterView<?> parent, View v, int pos, long id ) 
	{
		
		
		// Child 0 is the view that shows the current choice; the check skips the styling when that
		// view is absent.
		if(parent.getChildAt(0) != null)
		{
			((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			((TextView)parent.getChildAt(0)).setPadding(5, 0, 0, 0);
		}
		// Position 0 gives level 1 and position 5 gives level 6.
		level = pos + 1;
		set();
	}
	
	/**
	 * Required by the listener interface; with no selection the level keeps its previous value.
	 */
	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent;
		
		// Each case matches a view registered in onCreate; any other id does nothing.
		switch(v.getId())
		{
			case R.id.builder_save:
				// A new EditText is made for each dialog because a view can have only one parent,
				// and an earlier dialog would still own the old one.
				et = new EditText(this);
	            new AlertDialog.Builder(this)
	            .setTitle("Write save file name.")
	            .setView(et)
	            .setPositiveButton(
	               "Save",
	               new DialogInterface.OnClickListener() 
	               {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	// save() appends .txt to the typed name and refuses a name that already
	                	// exists.
	                	save(et.getText().toString());
	                }
	               })
	            .setNegativeButton(
	               "Cancel",
	               new DialogInterface.OnClickListener() 
	               {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                 }
	               })
	            .create().show();
				break;
			case R.id.builder_search:
				// files() returns null when storage is not mounted or the folder is empty; then no
				// dialog opens and nothing is shown.
				names = files();
				if(names != null)
				{
					new AlertDialog.Builder(this)
					.setTitle("Choose File to import.")
					.setPositiveButton(
					"Load",
					new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Restores every build field from the file, then moves the spinner to the
						// loaded level so its label matches before set() redraws.
						load(loadString);
						Spinner spinner = (Spinner)findViewById( R.id.level_spinner );
				        // setSelection takes the zero-based position, so a loaded level 5 becomes
				        // position 4.
				        spinner.setSelection(level - 1);
						set();
					}
					})
					.setNegativeButton(
					"Cancel",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
					})
					.setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// The tap only records the choice; the file is read when Load is pressed.
						loadString = names[whichButton];
					}
					}).create().show();
				}
				break;
			case R.id.builder_delete:
				names = files();
				if(names != null)
				{
					new AlertDialog.Builder(this)
					.setTitle("Choose the file you want to delete.")
					.setPositiveButton(
					"Delete",
					new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
					// delete() leaves the build fields alone, so set() redraws the same state
					// after the file is gone.
					delete(loadString);
					set();
					}
					})
					.setNegativeButton(
					"cancel",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
					})
					.setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// As in the load dialog, tapping a name only remembers it until Delete is
						// pressed.
						loadString = names[whichButton];
					}
					}).create().show();
				}	
				break;
			case R.id.champ_img:
				// The extra tells ChampionList it was opened from this screen. On return, onResume
				// reloads the tables and calls set(), so whatever champ_id then holds is drawn.
				intent = new Intent(this, ChampionList.class);
				intent.putExtra("builder", "on");
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Same computation and display as set(), plus the item_stack_stat bonus. It leaves the rows in
	 * place, so their counters keep their values. Every TwoOptionItem call
	 * passes false as its last argument instead of true.
	 */
	public void setStack()
	{
		// With no champion chosen, every view keeps what it showed before.
		if(champ_id != -1)
		{
			LinearLayout passive_layout = (LinearLayout)findViewById(R.id.builder_item_list_passive);
			LinearLayout active_layout = (LinearLayout)findViewById(R.id.builder_item_list_active);
			LinearLayout aurora_layout = (LinearLayout)findViewById(R.id.builder_item_list_aurora);
			
			BuilderItem.getStat();
			
			ImageView iv = (ImageView)findViewById(R.id.champ_img);
			// The image asset is named after the champion's English name; a missing asset only
			// prints the stack trace and leaves the previous image in place.
			String path = "champ_img/" + ChampionData.champions.get(champ_id).name_en + ".jpg";
			try 
			{
				iv.setImageDrawable(Drawable.createFromStream(getAssets().open(path), "src"));
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			float health = ChampionData.champions.get(champ_id).health;
			// The level is multiplied in full, so level 1 already gets one per-level step: base
			// 400 with 80 per level gives 480 at level 1 and 640 at level 3, and the cast drops
			// any fraction.
			int health1 = (int) (health + ChampionData.champions.get(champ_id).health_per_level * level);
			float health_regen = ChampionData.champions.get(champ_id).health_regen;
			// Regen values are per 5 seconds, and dividing by 5 gives the per-second figure, so
			// 7.5 per 5 seconds shows as 1.5.
			float hrp1s = (health_regen + ChampionData.champions.get(champ_id).health_regen_per_level * level) / 5;
			float hrp5s = ChampionData.champions.get(champ_id).health_regen + ChampionData.champions.get(champ_id).health_regen_per_level * level;
			
			float mana = ChampionData.champions.get(champ_id).mana;
			int mana1 = (int) (mana + ChampionData.champions.get(champ_id).mana_per_level * level);
			float mana_regen = ChampionData.champions.get(champ_id).mana_regen;
			float mrp1s = (mana_regen + ChampionData.champions.get(champ_id).mana_regen_per_level * level) / 5;
			float mrp5s = ChampionData.champions.get(champ_id).mana_regen + ChampionData.champions.get(champ_id).mana_regen_per_level * level;

			// Unlike the other stats, attack speed grows with level - 1, so level 1 shows the
			// plain base value.
			float attack_speed = ChampionData.champions.get(champ_id).attack_speed + ChampionData.champions.get(champ_id).attack_speed_per_level * (level - 1);
			
			float damage = ChampionData.champions.get(champ_id).damage + ChampionData.champions.get(champ_id).damage_per_level * level;
			
			float armor = ChampionData.champions.get(champ_id).armor + ChampionData.champions.get(champ_id).armor_per_level * level;
			
			float mr = ChampionData.champions.get(champ_id).mr + ChampionData.champions.get(champ_id).mr_per_level * level;
			
			// Movement speed has no per-level growth in this formula.
			float move_speed = ChampionData.champions.get(champ_id).move_speed;

			TextView tv;
			tv = (TextView)findViewById(R.id.champ_name);
			tv.setText(ChampionData.champions.get(champ_id).name_en);
			tv = (TextView)findViewById(R.id.rp_point);
			tv.setText(ChampionData.champions.get(champ_id).rp_point + "");
			tv = (TextView)findViewById(R.id.ip_point);
			tv.setText(ChampionData.champions.get(champ_id).ip_point + "");
			
			tv = (TextView)findViewById(R.id.builder_health_text);
			String stats = health1 + "\r\n";
			stats += String.format("%.1f", hrp1s) + "\r\n";
			stats += String.format("%.1f", hrp5s) + " ";

			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_mana_text);
			stats = mana1 + "\r\n";
			stats += String.format("%.1f", mrp1s) + "\r\n";
			stats += String.format("%.1f", mrp5s) + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_damage_text);
			stats = String.format("%.2f", attack_speed) + "\r\n";
			stats += String.format("%.1f", damage) + "\r\n";
			// The base column shows fixed zeroes for the stats that only items, runes and
			// masteries provide, and 200% as the base critical damage that total_cri_damage starts
			// from below.
			stats += "0" + "\r\n";
			stats += "0.0" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0.0" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "200% ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_resistances_text);
			stats = String.format("%.1f", armor) + "\r\n";
			stats += String.format("%.1f", mr) + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_bonuses_text);
			stats = "0%" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0" + "\r\n";
			stats += "0.0% ";
			
			tv.setText(stats);

			tv = (TextView)findViewById(R.id.builder_general_text);
			
			// Tristana's range grows by 9 for each level above 1, so a base of 550 at level 5
			// shows 586.
			if(ChampionData.champions.get(champ_id).name_en.equals("Tristana"))
			{
				stats = ((int)(ChampionData.champions.get(champ_id).range + ((level - 1) * 9))) + "\r\n";
			}
			else
			{
				stats = ((int)(ChampionData.champions.get(champ_id).range)) + "\r\n";
			}
			
			stats += move_speed + "\r\n";
			stats += 0 + " ";
			
			tv.setText(stats);
			
			int bonus_health = 0;

			// bonus_health is an int, so each compound += below truncates the running sum: 10 plus
			// 4.5 becomes 14.
			bonus_health = (int) (Rune.getStat("health_per_lvl") * (level) + Rune.getStat("health"));
			bonus_health += health1 * (Rune.getStat("health_per") / 100.0f);
			bonus_health += 1.5 * Builder.masteries[1][4] * level;
			bonus_health += Builder.masteries[1][7] * 30;
			if(Builder.masteries[1][15] == 1)
				bonus_health += health1 * 0.03;
			bonus_health += BuilderItem.item_total_stat.health;
			bonus_health += BuilderItem.item_stack_stat.health;
			bonus_health += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "health", false);
			float bonus_hrp5s = Rune.getStat("health_regen") + Rune.getStat("health_regen_per_lvl") * level;
			bonus_hrp5s += Builder.masteries[1][5] * 1.0f;
			bonus_hrp5s += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "health_regen", false);
			
			bonus_hrp5s += BuilderItem.item_total_stat.health_regen;
			bonus_hrp5s += BuilderItem.item_stack_stat.health_regen;
			
			// Stops at the first slot holding the item, so a second copy adds no more regen and no
			// second passive row.
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Force of Nature"))
				{
						bonus_hrp5s += health1 * 0.0175;
						BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "Restores 0.35% of your champion's maximum health every second.", false);
						break;
				}
			
			int total_health = health1 + bonus_health;
			float total_hrp5s = hrp5s + bonus_hrp5s;
			
			int bonus_mana = 0;
			bonus_mana = (int) (Rune.getStat("mana_per_lvl") * (level) + Rune.getStat("mana"));
			bonus_mana += (level) * (4 * Builder.masteries[2][2]);
			bonus_mana += BuilderItem.item_total_stat.mana;
			bonus_mana += BuilderItem.item_stack_stat.mana;
			bonus_mana += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mana", false);
			float bonus_mrp5s = Rune.getStat("mana_regen") + Rune.getStat("mana_regen_per_lvl") * level;
			bonus_mrp5s += Builder.masteries[2][5] * 1.0f;
			bonus_mrp5s += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mana_regen", false);
			bonus_mrp5s += BuilderItem.item_total_stat.mana_regen;
			
			int total_mana = mana1 + bonus_mana;
			float total_mrp5s = mrp5s + bonus_mrp5s;
			
			float bonus_attack_speed = 0;
			// Rune, mastery and item attack speed are percentages of the champion's unscaled base
			// attack speed, not of the level-scaled value: 20 with base 0.625 adds 0.125.
			bonus_attack_speed = ChampionData.champions.get(champ_id).attack_speed * (Rune.getStat("attack_speed") / 100.0f);
			bonus_attack_speed += (float) (ChampionData.champions.get(champ_id).attack_speed * (1 * 0.01 * Builder.masteries[0][4]));
			bonus_attack_speed += (float) (ChampionData.champions.get(champ_id).attack_speed * (1 * 0.01 * BuilderItem.item_total_stat.attack_speed));
			bonus_attack_speed += (float) (ChampionData.champions.get(champ_id).attack_speed * (1 * 0.01 * BuilderItem.item_stack_stat.attack_speed));
			bonus_attack_speed += (float) (BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "attack_speed", false) * 0.01 * ChampionData.champions.get(champ_id).attack_speed);
			
			float bonus_damage = 0;
			bonus_damage = Rune.getStat("damage") + Rune.getStat("damage_per_lvl") * level;
			bonus_damage += (1 * Builder.masteries[0][1]);
			bonus_damage += (float) (level * (0.125 * Builder.masteries[0][7]));
			bonus_damage += BuilderItem.item_total_stat.damage;
			bonus_damage += BuilderItem.item_stack_stat.damage;
			bonus_damage += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "damage", false);
		
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Atma's Impaler"))
			{
					// Uses total_health, which already includes rune, mastery and item health, so
					// 2000 health adds 30 damage.
					bonus_damage += total_health * 0.015;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "You gain attack damage equal to 1.5% of your maximum health.", false);
					break;
			}
			
			float bonus_ap = 0;
			bonus_ap = Rune.getStat("ap") + Rune.getStat("ap_per_lvl") * level;
			bonus_ap += 1 * Builder.masteries[0][2];
			bonus_ap += (float) (level * (0.25 * Builder.masteries[0][13]));
			// Mastery slot [0][15] adds 1.25% per point of the ability power summed so far, before
			// items: 40 with 4 points adds 2.
			bonus_ap += (float) (bonus_ap * (0.0125 * Builder.masteries[0][15]));
			bonus_ap += BuilderItem.item_total_stat.ap;
			bonus_ap += BuilderItem.item_stack_stat.ap;
			bonus_ap += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "ap", false);
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Archangel's Staff"))
				{
					// This loop has no break, so each slot holding the item adds 3% of level-based
					// mana again: 1000 mana gives 30 per copy.
					bonus_ap += mana1 * 0.03;
				}
			
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Hex Core") || ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Power") ||
						ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Graviton") || ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Death"))
			{
					bonus_ap += 3 * level;
					break;
			}
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Rabadon's Deathcap"))
			{
					// Multiplies everything added above, including the mana and per-level bonuses,
					// by 1.3, so 100 becomes 130. Only the Vladimir adjustment further down is
					// added after the multiplier.
					bonus_ap += bonus_ap * 0.3;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "+30% ability power", false);
					break;
			}
				
			float bonus_armor_pen = 0;
			bonus_armor_pen += Rune.getStat("armor_pen");
			bonus_armor_pen += 2 * Builder.masteries[0][14];
			bonus_armor_pen += BuilderItem.item_total_stat.armor_pen;
			bonus_armor_pen += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor_pen", false);
			float bonus_armor_pen_per = 0;
			bonus_armor_pen_per += 10 * Builder.masteries[0][8];
			bonus_armor_pen_per += BuilderItem.item_total_stat.armor_pen_per;
			bonus_armor_pen_per += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor_pen_per", false);
			float bonus_magic_pen = 0;
			
			bonus_magic_pen += BuilderItem.item_total_stat.magic_pen;
			bonus_magic_pen += Rune.getStat("magic_pen");
			bonus_magic_pen += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "magic_pen", false);
			
			float bonus_magic_pen_per = 0;
			bonus_magic_pen_per += 10 * Builder.masteries[0][9];
			bonus_magic_pen_per += BuilderItem.item_total_stat.magic_pen_per;
			bonus_magic_pen_per += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "magic_pen_per", false);
			float bonus_cri_chance = 0;
			
			bonus_cri_chance += Rune.getStat("cri_chance");
			bonus_cri_chance += BuilderItem.item_total_stat.cri_chance;
			
			float bonus_cri_damage = 0;
			bonus_cri_damage += Rune.getStat("cri_damage");
			
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Infinity Edge"))
			{
					// Combined with the 200 base further down, the item and 2 points in mastery
					// [0][11] give 200 + 50 + 20 = 270.
					bonus_cri_damage += 50;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "+50% critical strike damage.", false);
					break;
			}
			
			bonus_cri_damage += 10 * Builder.masteries[0][11];
			
			float total_attack_speed = attack_speed + bonus_attack_speed;
			float total_damage = damage + bonus_damage;
			float total_ap = 0 + bonus_ap;
			float total_armor_pen = 0 + bonus_armor_pen;
			float total_magic_pen = 0 + bonus_magic_pen;
			float total_armor_pen_per = 0 + bonus_armor_pen_per;
			float total_magic_pen_per = 0 + bonus_magic_pen_per;
			float total_cri_chance = 0 + bonus_cri_chance;
			float total_cri_damage = 200 + bonus_cri_damage;
			
			float bonus_armor = Rune.getStat("armor") + Rune.getStat("armor_per_lvl") * level;
			bonus_armor += 2 * Builder.masteries[1][2];
			bonus_armor += BuilderItem.item_total_stat.armor;
			bonus_armor += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor", false);
			float bonus_mr = Rune.getStat("mr") + Rune.getStat("mr_per_lvl") * level;
			bonus_mr += 2 * Builder.masteries[1][1];
			bonus_mr += BuilderItem.item_total_stat.mr;
			bonus_mr += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mr", false);
			float total_armor = armor + bonus_armor;
			float total_mr = mr + bonus_mr;
			
			float bonus_life_steal = 0;
			bonus_life_steal += Rune.getStat("life_steal");
			bonus_life_steal += 1 * Builder.masteries[0][12];
			bonus_life_steal += BuilderItem.item_total_stat.life_steal;
			bonus_life_steal += BuilderItem.item_stack_stat.life_steal;
			bonus_life_steal += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "life_steal", false);
			float bonus_spell_vamp = 0;
			bonus_spell_vamp += Rune.getStat("spell_vamp");
			bonus_spell_vamp += 1 * Builder.masteries[2][8];
			bonus_spell_vamp += BuilderItem.item_total_stat.spell_vamp;
			bonus_spell_vamp += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "spell_vamp", false);
			float bonus_tenacity = 0;
			bonus_tenacity += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "tenacity", false);
			float bonus_cooldowns = 0;
			bonus_cooldowns += Rune.getStat("cooldowns") + Rune.getStat("cooldowns_per_lvl") * level;
			bonus_cooldowns += 1 * Builder.masteries[0][5];
			bonus_cooldowns += (float) (level * (0.15 * Builder.masteries[1][12]));
			bonus_cooldowns += 2 * Builder.masteries[2][14];
			bonus_cooldowns += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "cooldown_reduction", false);
			bonus_cooldowns += BuilderItem.item_total_stat.cooldown_reduction;
			bonus_cooldowns += BuilderItem.item_stack_stat.cooldown_reduction;
			// The clamp runs after every source, so rune, mastery and item cooldown reduction
			// together show at most 40: a sum of 45 becomes 40.
			if(bonus_cooldowns >= 40)
				bonus_cooldowns = 40;
			float total_life_steal = 0 + bonus_life_steal;
			float total_spell_vamp = 0 + bonus_spell_vamp;
			float total_tenacity = 0 + bonus_tenacity;
			float total_cooldowns = 0 + bonus_cooldowns;
			
			int bonus_range = 0;
			
			float bonus_move_speed = 0;
			bonus_move_speed += BuilderItem.item_total_stat.move_speed;
			float move_per = 0;
			move_per += BuilderItem.item_total_stat.move_speed_per / 100.0f;
			move_per += BuilderItem.item_stack_stat.move_speed_per / 100.0f;
			move_per += Rune.getStat("move_speed") / 100.0f;
			move_per += 0.005 * Builder.masteries[2][4];
			move_per += 0.01 * Builder.masteries[1][11];
			// Percentages scale the base speed plus flat item speed, while the TwoOptionItem
			// amount after this is added unscaled: base 300, flat 45 and 5% give 45 + 17.25 =
			// 62.25.
			bonus_move_speed += (move_speed + bonus_move_speed) * move_per;
			bonus_move_speed += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "move_speed", false);
			float penalty = 0;
			
			// Past 415 total, the first band charges 20% of the excess up to 490: a total of 440
			// costs 5.
			if(move_speed + bonus_move_speed > 415)
			{
				penalty += (Math.min(move_speed + bonus_move_speed, 490) - 415) * 0.2f;
			}
			if(move_speed + bonus_move_speed > 490)
			{
				penalty += (move_speed + bonus_move_speed - 490) * 0.5f;
			}
			// The bonus after the penalty is rounded half up, so 62.5 becomes 63, and the same
			// rounded value feeds both the total and the shown bonus.
			BigDecimal bd = new BigDecimal(bonus_move_speed - penalty);
			float bonus_gold = 0;
			bonus_gold += Rune.getStat("hsec_gold");
			bonus_gold += 0.5 * Builder.masteries[2][7];
			bonus_gold += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "gold_regen", false);
			
			int total_range = (int) (ChampionData.champions.get(champ_id).range + bonus_range);
			
			if(ChampionData.champions.get(champ_id).name_en.equals("Tristana"))
				total_range += (level - 1) * 9;
			
			int total_move_speed = (int) (move_speed + bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
			float total_gold = 0 + bonus_gold;
			
			
			float temp_ap = 0;
			int tempHealth = 0;
			
			// Each Vladimir term is computed before either is added, so neither feeds into the
			// other; bonus_health / 40 divides as integers, so 100 gives 2.0, not 2.5.
			if(ChampionData.champions.get(champ_id).name_en.equals("Vladimir"))
			{
				tempHealth = (int) (bonus_ap * 1.4);
				temp_ap = (float) (bonus_health / 40);
			}
			bonus_health += tempHealth;
			total_health += tempHealth;
			bonus_ap += temp_ap;
			total_ap += temp_ap;
			
			tv = (TextView)findViewById(R.id.builder_health_text_with_bonus);
			// Each row shows the total followed by the bonus in parentheses, such as 1200(+200).
			stats = total_health + "(+" + bonus_health + ")" + "\r\n";
			stats += String.format("%.1f", total_hrp5s / 5) + "(+" + String.format("%.1f", bonus_hrp5s / 5) + ")" + "\r\n";
			stats += String.format("%.1f", total_hrp5s) + "(+" + String.format("%.1f", bonus_hrp5s) + ") ";

			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_mana_text_with_bonus);
			stats = total_mana + "(+" + bonus_mana + ")" + "\r\n";
			stats += String.format("%.1f", total_mrp5s / 5) + "(+" + String.format("%.1f", bonus_mrp5s / 5) + ")" + "\r\n";
			stats += String.format("%.1f", total_mrp5s) + "(+" + String.format("%.1f", bonus_mrp5s) + ") ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_damage_text_with_bonus);
			stats = String.format("%.2f", total_attack_speed) + "(+" + String.format("%.2f", bonus_attack_speed) + ")" + "\r\n";
			stats += String.format("%.1f", total_damage) + "(+" + String.format("%.1f", bonus_damage) + ")" + "\r\n";
			stats += String.format("%.1f", total_ap) + "(+" + String.format("%.1f", bonus_ap) + ")" + "\r\n";
			stats += String.format("%.1f", total_armor_pen) + "(+" + String.format("%.1f", bonus_armor_pen) + ")" + "\r\n";
			stats += String.format("%.1f", total_armor_pen_per) + "%" + "(+" + String.format("%.1f", bonus_armor_pen_per) + "%)" + "\r\n";
			stats += String.format("%.1f", total_magic_pen) + "(+" + String.format("%.1f", bonus_magic_pen) + ")" + "\r\n";
			stats += String.format("%.1f", total_magic_pen_per) + "%" + "(+" + String.format("%.1f", bonus_magic_pen_per) + "%)" + "\r\n";
			stats += String.format("%.1f", total_cri_chance) + "%" + "(+" + String.format("%.1f", bonus_cri_chance) + "%)" + "\r\n";
			stats += (int)(total_cri_damage) + "%" + "(+" + (int)bonus_cri_damage + "%)" + " ";
		
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_resistances_text_with_bonus);
			stats = String.format("%.1f", total_armor) + "(+" + String.format("%.1f", bonus_armor) + ")" + "\r\n";
			stats += String.format("%.1f", total_mr) + "(+" + String.format("%.1f", bonus_mr) + ")" + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_bonuses_text_with_bonus);
			stats = total_life_steal + "%(+" + bonus_life_steal + "%)" + "\r\n";
			stats += total_spell_vamp + "%(+" + bonus_spell_vamp + "%)" + "\r\n";
			stats += total_tenacity + "(+" + bonus_tenacity + ")" + "\r\n";
			stats += String.format("%.1f", total_cooldowns) + "%(+" + String.format("%.1f", bonus_cooldowns) + "%)" + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_general_text_with_bonus);
			stats = total_range + "(+" + bonus_range + ")" + "\r\n";
			stats += total_move_speed + "(+" + bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + ")" + "\r\n";
			stats += String.format("%.2f", total_gold) + "(+" + String.format("%.2f", bonus_gold) + ")" + " ";
			
			
			tv.setText(stats);
		}
	}

	public void set()
	{
		// Same guard as in setStack: with champ_id at -1 the screen keeps its previous text.
		if(champ_id != -1)
		{
			LinearLayout passive_layout = (LinearLayout)findViewById(R.id.builder_item_list_passive);
			// Each of the three rows is emptied first, so the rows drawn by the TwoOptionItem and
			// addUniqueItem calls below start from nothing on every redraw.
			passive_layout.removeAllViews();
			LinearLayout active_layout = (LinearLayout)findViewById(R.id.builder_item_list_active);
			active_layout.removeAllViews();
			LinearLayout aurora_layout = (LinearLayout)findViewById(R.id.builder_item_list_aurora);
			aurora_layout.removeAllViews();
			
			BuilderItem.getStat();
			// The stack rows are built again below with their counters at 0, so their bonus goes too.
			BuilderItem.item_stack_stat = new ItemTemplate();
			
			ImageView iv = (ImageView)findViewById(R.id.champ_img);
			String path = "champ_img/" + ChampionData.champions.get(champ_id).name_en + ".jpg";
			try 
			{
				iv.setImageDrawable(Drawable.createFromStream(getAssets().open(path), "src"));
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			float health = ChampionData.champions.get(champ_id).health;
			// Same base formulas as in setStack; any change to one method has to be copied into
			// the other to keep the two displays in step.
			int health1 = (int) (health + ChampionData.champions.get(champ_id).health_per_level * level);
			float health_regen = ChampionData.champions.get(champ_id).health_regen;
			float hrp1s = (health_regen + ChampionData.champions.get(champ_id).health_regen_per_level * level) / 5;
			float hrp5s = ChampionData.champions.get(champ_id).health_regen + ChampionData.champions.get(champ_id).health_regen_per_level * level;
			
			float mana = ChampionData.champions.get(champ_id).mana;
			int mana1 = (int) (mana + ChampionData.champions.get(champ_id).mana_per_level * level);
			float mana_regen = ChampionData.champions.get(champ_id).mana_regen;
			float mrp1s = (mana_regen + ChampionData.champions.get(champ_id).mana_regen_per_level * level) / 5;
			float mrp5s = ChampionData.champions.get(champ_id).mana_regen + ChampionData.champions.get(champ_id).mana_regen_per_level * level;

			float attack_speed = ChampionData.champions.get(champ_id).attack_speed + ChampionData.champions.get(champ_id).attack_speed_per_level * (level - 1);
			
			float damage = ChampionData.champions.get(champ_id).damage + ChampionData.champions.get(champ_id).damage_per_level * level;
			
			float armor = ChampionData.champions.get(champ_id).armor + ChampionData.champions.get(champ_id).armor_per_level * level;
			
			float mr = ChampionData.champions.get(champ_id).mr + ChampionData.champions.get(champ_id).mr_per_level * level;
			
			float move_speed = ChampionData.champions.get(champ_id).move_speed;

			TextView tv;
			tv = (TextView)findViewById(R.id.champ_name);
			tv.setText(ChampionData.champions.get(champ_id).name_en);
			tv = (TextView)findViewById(R.id.rp_point);
			tv.setText(ChampionData.champions.get(champ_id).rp_point + "");
			tv = (TextView)findViewById(R.id.ip_point);
			tv.setText(ChampionData.champions.get(champ_id).ip_point + "");
			
			tv = (TextView)findViewById(R.id.builder_health_text);
			String stats = health1 + "\r\n";
			stats += String.format("%.1f", hrp1s) + "\r\n";
			stats += String.format("%.1f", hrp5s) + " ";

			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_mana_text);
			stats = mana1 + "\r\n";
			stats += String.format("%.1f", mrp1s) + "\r\n";
			stats += String.format("%.1f", mrp5s) + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_damage_text);
			stats = String.format("%.2f", attack_speed) + "\r\n";
			stats += String.format("%.1f", damage) + "\r\n";
			stats += "0" + "\r\n";
			stats += "0.0" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0.0" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "200% ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_resistances_text);
			stats = String.format("%.1f", armor) + "\r\n";
			stats += String.format("%.1f", mr) + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_bonuses_text);
			stats = "0%" + "\r\n";
			stats += "0%" + "\r\n";
			stats += "0" + "\r\n";
			stats += "0.0% ";
			
			tv.setText(stats);

			tv = (TextView)findViewById(R.id.builder_general_text);
			
			if(ChampionData.champions.get(champ_id).name_en.equals("Tristana"))
			{
				stats = ((int)(ChampionData.champions.get(champ_id).range + ((level - 1) * 9))) + "\r\n";
			}
			else
			{
				stats = ((int)(ChampionData.champions.get(champ_id).range)) + "\r\n";
			}
			
			stats += move_speed + "\r\n";
			stats += 0 + " ";
			
			tv.setText(stats);
			
			int bonus_health = 0;

			bonus_health = (int) (Rune.getStat("health_per_lvl") * (level) + Rune.getStat("health"));
			// The rune health_per value is a percent of level-based health only, not of the other
			// bonuses: 5 with 1000 health adds 50.
			bonus_health += health1 * (Rune.getStat("health_per") / 100.0f);
			bonus_health += 1.5 * Builder.masteries[1][4] * level;
			bonus_health += Builder.masteries[1][7] * 30;
			if(Builder.masteries[1][15] == 1)
				bonus_health += health1 * 0.03;
			bonus_health += BuilderItem.item_total_stat.health;
			bonus_health += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "health", true);
			float bonus_hrp5s = Rune.getStat("health_regen") + Rune.getStat("health_regen_per_lvl") * level;
			bonus_hrp5s += Builder.masteries[1][5] * 1.0f;
			bonus_hrp5s += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "health_regen", true);
			
			bonus_hrp5s += BuilderItem.item_total_stat.health_regen;
			
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Force of Nature"))
				{
						bonus_hrp5s += health1 * 0.0175;
						BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "Restores 0.35% of your champion's maximum health every second.", false);
						break;
				}
			
			int total_health = health1 + bonus_health;
			float total_hrp5s = hrp5s + bonus_hrp5s;
			
			int bonus_mana = 0;
			bonus_mana = (int) (Rune.getStat("mana_per_lvl") * (level) + Rune.getStat("mana"));
			// Adds 4 mana per level for each point in that mastery: 3 points at level 6 add 72.
			bonus_mana += (level) * (4 * Builder.masteries[2][2]);
			bonus_mana += BuilderItem.item_total_stat.mana;
			bonus_mana += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mana", true);
			float bonus_mrp5s = Rune.getStat("mana_regen") + Rune.getStat("mana_regen_per_lvl") * level;
			bonus_mrp5s += Builder.masteries[2][5] * 1.0f;
			bonus_mrp5s += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mana_regen", true);
			bonus_mrp5s += BuilderItem.item_total_stat.mana_regen;
			
			int total_mana = mana1 + bonus_mana;
			float total_mrp5s = mrp5s + bonus_mrp5s;
			
			float bonus_attack_speed = 0;
			bonus_attack_speed = ChampionData.champions.get(champ_id).attack_speed * (Rune.getStat("attack_speed") / 100.0f);
			bonus_attack_speed += (float) (ChampionData.champions.get(champ_id).attack_speed * (1 * 0.01 * Builder.masteries[0][4]));
			bonus_attack_speed += (float) (ChampionData.champions.get(champ_id).attack_speed * (1 * 0.01 * BuilderItem.item_total_stat.attack_speed));
			// The TwoOptionItem result is read as a percentage of the base attack speed, like the
			// rune and item values before it.
			bonus_attack_speed += (float) (BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "attack_speed", true) * 0.01 * ChampionData.champions.get(champ_id).attack_speed);
			
			float bonus_damage = 0;
			bonus_damage = Rune.getStat("damage") + Rune.getStat("damage_per_lvl") * level;
			bonus_damage += (1 * Builder.masteries[0][1]);
			// Adds 0.125 damage per level for each point: 4 points at level 8 add 4.
			bonus_damage += (float) (level * (0.125 * Builder.masteries[0][7]));
			bonus_damage += BuilderItem.item_total_stat.damage;
			bonus_damage += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "damage", true);
		
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Atma's Impaler"))
			{
					bonus_damage += total_health * 0.015;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "You gain attack damage equal to 1.5% of your maximum health.", false);
					break;
			}
			
			float bonus_ap = 0;
			bonus_ap = Rune.getStat("ap") + Rune.getStat("ap_per_lvl") * level;
			bonus_ap += 1 * Builder.masteries[0][2];
			bonus_ap += (float) (level * (0.25 * Builder.masteries[0][13]));
			// This percentage applies before item and TwoOptionItem ability power are added, so
			// those sources are not scaled by it.
			bonus_ap += (float) (bonus_ap * (0.0125 * Builder.masteries[0][15]));
			bonus_ap += BuilderItem.item_total_stat.ap;
			bonus_ap += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "ap", true);
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Archangel's Staff"))
				{
					bonus_ap += mana1 * 0.03;
				}
			
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Hex Core") || ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Power") ||
						ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Graviton") || ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Death"))
			{
					// The break after the first match of any of the four names means 3 per level
					// is added once, however many such items are held: level 10 adds 30.
					bonus_ap += 3 * level;
					break;
			}
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Rabadon's Deathcap"))
			{
					bonus_ap += bonus_ap * 0.3;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "+30% ability power", false);
					break;
			}
				
			float bonus_armor_pen = 0;
			bonus_armor_pen += Rune.getStat("armor_pen");
			bonus_armor_pen += 2 * Builder.masteries[0][14];
			bonus_armor_pen += BuilderItem.item_total_stat.armor_pen;
			bonus_armor_pen += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor_pen", true);
			float bonus_armor_pen_per = 0;
			// Each mastery point gives 10 percentage points of armor penetration; the magic
			// version below works the same way.
			bonus_armor_pen_per += 10 * Builder.masteries[0][8];
			bonus_armor_pen_per += BuilderItem.item_total_stat.armor_pen_per;
			bonus_armor_pen_per += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor_pen_per", true);
			float bonus_magic_pen = 0;
			
			bonus_magic_pen += BuilderItem.item_total_stat.magic_pen;
			bonus_magic_pen += Rune.getStat("magic_pen");
			bonus_magic_pen += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "magic_pen", true);
			
			float bonus_magic_pen_per = 0;
			bonus_magic_pen_per += 10 * Builder.masteries[0][9];
			bonus_magic_pen_per += BuilderItem.item_total_stat.magic_pen_per;
			bonus_magic_pen_per += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "magic_pen_per", true);
			float bonus_cri_chance = 0;
			
			bonus_cri_chance += Rune.getStat("cri_chance");
			bonus_cri_chance += BuilderItem.item_total_stat.cri_chance;
			
			float bonus_cri_damage = 0;
			bonus_cri_damage += Rune.getStat("cri_damage");
			
			for(int i = 0; i < BuilderItem.item_id.length; i++)
				if(!(BuilderItem.item_id[i] == -1))
				if(ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Infinity Edge"))
			{
					bonus_cri_damage += 50;
					BuilderItem.addUniqueItem(this, passive_layout, BuilderItem.item_id[i], "+50% critical strike damage.", false);
					break;
			}
			
			bonus_cri_damage += 10 * Builder.masteries[0][11];
			
			float total_attack_speed = attack_speed + bonus_attack_speed;
			float total_damage = damage + bonus_damage;
			float total_ap = 0 + bonus_ap;
			float total_armor_pen = 0 + bonus_armor_pen;
			float total_magic_pen = 0 + bonus_magic_pen;
			float total_armor_pen_per = 0 + bonus_armor_pen_per;
			float total_magic_pen_per = 0 + bonus_magic_pen_per;
			float total_cri_chance = 0 + bonus_cri_chance;
			// Critical damage starts from 200, matching the fixed 200% shown in the base column.
			float total_cri_damage = 200 + bonus_cri_damage;
			
			float bonus_armor = Rune.getStat("armor") + Rune.getStat("armor_per_lvl") * level;
			bonus_armor += 2 * Builder.masteries[1][2];
			bonus_armor += BuilderItem.item_total_stat.armor;
			bonus_armor += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "armor", true);
			float bonus_mr = Rune.getStat("mr") + Rune.getStat("mr_per_lvl") * level;
			bonus_mr += 2 * Builder.masteries[1][1];
			bonus_mr += BuilderItem.item_total_stat.mr;
			bonus_mr += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "mr", true);
			float total_armor = armor + bonus_armor;
			float total_mr = mr + bonus_mr;
			
			float bonus_life_steal = 0;
			bonus_life_steal += Rune.getStat("life_steal");
			bonus_life_steal += 1 * Builder.masteries[0][12];
			bonus_life_steal += BuilderItem.item_total_stat.life_steal;
			bonus_life_steal += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "life_steal", true);
			float bonus_spell_vamp = 0;
			bonus_spell_vamp += Rune.getStat("spell_vamp");
			bonus_spell_vamp += 1 * Builder.masteries[2][8];
			bonus_spell_vamp += BuilderItem.item_total_stat.spell_vamp;
			bonus_spell_vamp += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "spell_vamp", true);
			float bonus_tenacity = 0;
			bonus_tenacity += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "tenacity", true);
			float bonus_cooldowns = 0;
			bonus_cooldowns += Rune.getStat("cooldowns") + Rune.getStat("cooldowns_per_lvl") * level;
			bonus_cooldowns += 1 * Builder.masteries[0][5];
			bonus_cooldowns += (float) (level * (0.15 * Builder.masteries[1][12]));
			bonus_cooldowns += 2 * Builder.masteries[2][14];
			bonus_cooldowns += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "cooldown_reduction", true);
			bonus_cooldowns += BuilderItem.item_total_stat.cooldown_reduction;
			if(bonus_cooldowns >= 40)
				bonus_cooldowns = 40;
			float total_life_steal = 0 + bonus_life_steal;
			float total_spell_vamp = 0 + bonus_spell_vamp;
			float total_tenacity = 0 + bonus_tenacity;
			float total_cooldowns = 0 + bonus_cooldowns;
			
			int bonus_range = 0;
			
			float bonus_move_speed = 0;
			bonus_move_speed += BuilderItem.item_total_stat.move_speed;
			float move_per = 0;
			move_per += BuilderItem.item_total_stat.move_speed_per / 100.0f;
			move_per += Rune.getStat("move_speed") / 100.0f;
			move_per += 0.005 * Builder.masteries[2][4];
			move_per += 0.01 * Builder.masteries[1][11];
			// Here move_per holds no stack bonus, unlike setStack, because the stacks were reset
			// above.
			bonus_move_speed += (move_speed + bonus_move_speed) * move_per;
			bonus_move_speed += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "move_speed", true);
			float penalty = 0;
			
			// Past 415 total speed, 20% of the excess up to 490 is deducted from the bonus, and past
			// 490 50% of the rest. For example, a total of 450 gives a penalty of 7, and 500 one of
			// 15 + 5 = 20.
			if(move_speed + bonus_move_speed > 415)
			{
				penalty += (Math.min(move_speed + bonus_move_speed, 490) - 415) * 0.2f;
			}
			if(move_speed + bonus_move_speed > 490)
			{
				penalty += (move_speed + bonus_move_speed - 490) * 0.5f;
			}
			// ROUND_HALF_UP rounds ties away from zero, so when the penalty outweighs the bonus a
			// value of -2.5 gives -3.
			BigDecimal bd = new BigDecimal(bonus_move_speed - penalty);
			float bonus_gold = 0;
			bonus_gold += Rune.getStat("hsec_gold");
			bonus_gold += 0.5 * Builder.masteries[2][7];
			bonus_gold += BuilderItem.TwoOptionItem(passive_layout, active_layout, aurora_layout, this, "gold_regen", true);
			
			int total_range = (int) (ChampionData.champions.get(champ_id).range + bonus_range);
			
			if(ChampionData.champions.get(champ_id).name_en.equals("Tristana"))
				total_range += (level - 1) * 9;
			
			// The int cast on the sum drops the fraction of the base speed, so 325.5 plus a bonus
			// of 10 shows 335.
			int total_move_speed = (int) (move_speed + bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
			float total_gold = 0 + bonus_gold;
			
			
			float temp_ap = 0;
			int tempHealth = 0;
			
			if(ChampionData.champions.get(champ_id).name_en.equals("Vladimir"))
			{
				tempHealth = (int) (bonus_ap * 1.4);
				temp_ap = (float) (bonus_health / 40);
			}
			bonus_health += tempHealth;
			total_health += tempHealth;
			bonus_ap += temp_ap;
			total_ap += temp_ap;
			
			tv = (TextView)findViewById(R.id.builder_health_text_with_bonus);
			stats = total_health + "(+" + bonus_health + ")" + "\r\n";
			stats += String.format("%.1f", total_hrp5s / 5) + "(+" + String.format("%.1f", bonus_hrp5s / 5) + ")" + "\r\n";
			stats += String.format("%.1f", total_hrp5s) + "(+" + String.format("%.1f", bonus_hrp5s) + ") ";

			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_mana_text_with_bonus);
			stats = total_mana + "(+" + bonus_mana + ")" + "\r\n";
			stats += String.format("%.1f", total_mrp5s / 5) + "(+" + String.format("%.1f", bonus_mrp5s / 5) + ")" + "\r\n";
			stats += String.format("%.1f", total_mrp5s) + "(+" + String.format("%.1f", bonus_mrp5s) + ") ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_damage_text_with_bonus);
			stats = String.format("%.2f", total_attack_speed) + "(+" + String.format("%.2f", bonus_attack_speed) + ")" + "\r\n";
			stats += String.format("%.1f", total_damage) + "(+" + String.format("%.1f", bonus_damage) + ")" + "\r\n";
			stats += String.format("%.1f", total_ap) + "(+" + String.format("%.1f", bonus_ap) + ")" + "\r\n";
			stats += String.format("%.1f", total_armor_pen) + "(+" + String.format("%.1f", bonus_armor_pen) + ")" + "\r\n";
			stats += String.format("%.1f", total_armor_pen_per) + "%" + "(+" + String.format("%.1f", bonus_armor_pen_per) + "%)" + "\r\n";
			stats += String.format("%.1f", total_magic_pen) + "(+" + String.format("%.1f", bonus_magic_pen) + ")" + "\r\n";
			stats += String.format("%.1f", total_magic_pen_per) + "%" + "(+" + String.format("%.1f", bonus_magic_pen_per) + "%)" + "\r\n";
			stats += String.format("%.1f", total_cri_chance) + "%" + "(+" + String.format("%.1f", bonus_cri_chance) + "%)" + "\r\n";
			stats += (int)(total_cri_damage) + "%" + "(+" + (int)bonus_cri_damage + "%)" + " ";
		
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_resistances_text_with_bonus);
			stats = String.format("%.1f", total_armor) + "(+" + String.format("%.1f", bonus_armor) + ")" + "\r\n";
			stats += String.format("%.1f", total_mr) + "(+" + String.format("%.1f", bonus_mr) + ")" + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_bonuses_text_with_bonus);
			// The first three values here are concatenated as floats rather than formatted, so
			// they print as 5.0, while cooldowns go through String.format.
			stats = total_life_steal + "%(+" + bonus_life_steal + "%)" + "\r\n";
			stats += total_spell_vamp + "%(+" + bonus_spell_vamp + "%)" + "\r\n";
			stats += total_tenacity + "(+" + bonus_tenacity + ")" + "\r\n";
			stats += String.format("%.1f", total_cooldowns) + "%(+" + String.format("%.1f", bonus_cooldowns) + "%)" + " ";
			
			tv.setText(stats);
			
			tv = (TextView)findViewById(R.id.builder_general_text_with_bonus);
			stats = total_range + "(+" + bonus_range + ")" + "\r\n";
			stats += total_move_speed + "(+" + bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + ")" + "\r\n";
			stats += String.format("%.2f", total_gold) + "(+" + String.format("%.2f", bonus_gold) + ")" + " ";
			
			
			tv.setText(stats);
		}
	}
	
	@Override
	protected void onResume() 
	{	
		// The tables are reloaded before set() every time the screen returns, so set() draws from
		// them even after another screen has been in front.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
		set();
	}

	public String[] files()
	{
		
        // The same fixed folder is used by delete, load and save.
        File f = new File("/sdcard/Android/data/LOLDATA/builder");
		String state = Environment.getExternalStorageState();
		String[] names = null;

		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			if(!f.exists())
			{
				// The folder is created on first use so that listFiles has a directory to read.
				f.mkdirs();
			}
			
	        
			// An empty folder leaves names null, which the callers treat the same as unmounted
			// storage.
			if(f.listFiles().length > 0)
			{
				names = new String[f.listFiles().length];
				
				int i = 0;
				
				for(File ff: f.listFiles())
				{
					// Only bare file names are kept, including the .txt that save() adds, so
					// load() and delete() can rebuild the full path from them.
					names[i] = ff.getName();
					i++;
				}
			}
		}
		
		return names;
	}
	
	public void delete(String name)
	{
		File f;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			String dirPath = "/sdcard/Android/data/LOLDATA/builder";
			f = new File(dirPath);
			if(!f.exists())
			{
				f.mkdirs();
			}
			
			// The name comes from the listing, so it already carries its extension.
			File file = new File(dirPath + "/" + name);
			if(file.exists())
			{
				// The result of delete is not checked; the toast appears whenever the file existed
				// beforehand, and a missing file gives no message.
				file.delete();
				
				Toast.makeText(this, "delete success", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void load(String name)
	{
		File f;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			String dirPath = "/sdcard/Android/data/LOLDATA/builder";
			f = new File(dirPath);
			if(!f.exists())
			{
				f.mkdirs();
			}
			
			// No extension is added here, unlike save(), because the name comes straight from
			// files().
			File file = new File(dirPath + "/" + name);
			if(file.exists())
			{
				FileInputStream in = null;
				DataInputStream dis = null;
				
				try
				{
					in = new FileInputStream(file);
					dis = new DataInputStream(in);
					// First record: champion name and level, separated by a semicolon.
					String line = dis.readLine();
					StringTokenizer st = new StringTokenizer(line, ";");
					String champName = st.nextToken();
					
					// The scan covers the whole list, so with duplicate names the last match wins,
					// and an unknown name leaves champ_id unchanged.
					for(int i = 0; i < ChampionData.champions.size(); i++)
					{
						if(ChampionData.champions.get(i).name_en.equals(champName))
							champ_id = i;
					}
					// The level is taken as written; onClick then turns it into spinner position
					// level - 1.
					level = Integer.parseInt(st.nextToken());
					line = dis.readLine();
					st = new StringTokenizer(line, ";");
					
					// Second record: six item ids followed by six gold values, twelve tokens in
					// all.
					for(int i = 0; i < 6; i++)
					{
						// Fields are overwritten as each token parses, so a failure midway leaves
						// the earlier fields from the file and the later ones from the previous
						// build.
						BuilderItem.item_id[i] = Integer.parseInt(st.nextToken());
					}
					
					for(int i = 0; i < 6; i++)
					{
						BuilderItem.item_gold[i] = Integer.parseInt(st.nextToken());
					}
					line = dis.readLine();
					st = new StringTokenizer(line, ";");
					// Third record: 9 red, 9 blue and 9 yellow values, then 3 big ones, 30 tokens
					// in all.
					for(int i = 0; i < 9; i++)
					{
						Rune.red[i] = Integer.parseInt(st.nextToken());
					}
					for(int i = 0; i < 9; i++)
					{
						Rune.blue[i] = Integer.parseInt(st.nextToken());
					}
					for(int i = 0; i < 9; i++)
					{
						Rune.yellow[i] = Integer.parseInt(st.nextToken());
					}
					Rune.big[0] = Integer.parseInt(st.nextToken());
					Rune.big[1] = Integer.parseInt(st.nextToken());
					Rune.big[2] = Integer.parseInt(st.nextToken());
	
					line = dis.readLine();
					st = new StringTokenizer(line, ";");
					// Fourth record: 17, 16 and 16 mastery values for the three rows, 49 tokens in
					// all.
					for(int i = 0; i < 17; i++)
					{
						Builder.masteries[0][i] = Integer.parseInt(st.nextToken());
					}
					for(int i = 0; i < 16; i++)
					{
						Builder.masteries[1][i] = Integer.parseInt(st.nextToken());
					}
					for(int i = 0; i < 16; i++)
					{
						Builder.masteries[2][i] = Integer.parseInt(st.nextToken());
					}
					
					// Reached only after all four records parsed without an exception.
					Toast.makeText(this, "load success", Toast.LENGTH_SHORT).show();
				}
				catch(IOException e)
				{
		
				}
				catch(RuntimeException e)
				{
					// A missing line or token, or one that is not a number.
					Toast.makeText(this, "\uc5d0\ub7ec", Toast.LENGTH_SHORT).show();
				}
				finally
				{	
					try 
					{
						// Closing dis first also closes the wrapped stream, and closing in again
						// afterwards has no further effect.
						dis.close();
						in.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public void save(String name)
	{
		File f;
		FileOutputStream out = null;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			String dirPath = "/sdcard/Android/data/LOLDATA/builder";
			f = new File(dirPath);
			if(!f.exists())
			{
				f.mkdirs();
			}
			
			// Unlike load and delete, the name gets .txt appended here, and an existing file is
			// never overwritten.
			File file = new File(dirPath + "/" + name + ".txt");
			if(file.exists())
			{
				// On a name clash nothing is written; the user has to pick a new name in a fresh
				// dialog.
				Toast.makeText(this, "Then there is the name of the file", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				
				try 
				{
					String text = "";
					
					// Written in the exact order load() reads; the last value of each record has
					// no trailing semicolon, and each record ends in CR LF.
					text += ChampionData.champions.get(champ_id).name_en + ";" + level + "\r\n";
					
					for(int i = 0; i < 6; i++)
						text += BuilderItem.item_id[i] + ";";
					
					// Five gold values take a separator and the sixth, written next, closes the
					// record.
					for(int i = 0; i < 5; i++)
						text += BuilderItem.item_gold[i] + ";";
					
					text += BuilderItem.item_gold[5] + "\r\n";
					
					for(int i = 0; i < 9; i++)
					{
						text += Rune.red[i] + ";";
					}
					
					for(int i = 0; i < 9; i++)
					{
						text += Rune.blue[i] + ";";
					}
					
					for(int i = 0; i < 9; i++)
					{
						text += Rune.yellow[i] + ";";
					}
					
					// The three big values close the rune record, so the record holds 30 values,
					// as load() expects.
					text += Rune.big[0] + ";";
					text += Rune.big[1] + ";";
					text += Rune.big[2] + "\r\n";
					
					for(int i = 0; i < 17; i++)
						text += Builder.masteries[0][i] + ";";
					
					for(int i = 0; i < 16; i++)
						text += Builder.masteries[1][i] + ";";
					
					// Row 2 writes fifteen values with separators, then its sixteenth ends the
					// record.
					for(int i = 0; i < 15; i++)
						text += Builder.masteries[2][i] + ";";
					
					text += Builder.masteries[2][15] + "\r\n";
					
					// getBytes uses the platform default charset, which matters only for the
					// champion name, the one non-numeric field.
					byte[] bytes = text.getBytes();
					out = new FileOutputStream(file);
					out.write(bytes);
					Toast.makeText(this, "write success", Toast.LENGTH_SHORT).show();
				} 
				catch (FileNotFoundException ex)
				{
					Toast.makeText(this, "\uc5d0\ub7ec", Toast.LENGTH_SHORT).show();
				}
				catch (SecurityException ex) 
				{
					Toast.makeText(this, "\uc5d0\ub7ec", Toast.LENGTH_SHORT).show();
				}
				catch(Exception ex)
				{
					// Also catches the index error from champions.get(-1) when no champion is
					// chosen, so saving with none shows the same toast and creates no file.
					Toast.makeText(this, "\uc5d0\ub7ec", Toast.LENGTH_SHORT).show();
				}
				finally 
				{
					if (out != null) 
					{
						try 
						{
							// The stream is closed here whether or not the write succeeded.
							out.close();
						}
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
				}
			}
		} 
		else 
		{
			// Only save reports unmounted storage; load, delete and files return without a
			// message.
			Toast.makeText(this, "SD Card Fail to recognize", Toast.LENGTH_SHORT).show();
		}
	}
}
