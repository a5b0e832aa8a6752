/*
 * Lets the user fill six item slots for a champion build and keeps the totals that other screens
 * read. The slots live in static arrays: item_id holds an ItemData index or -1 for an empty slot,
 * and item_gold holds the matching price, so every class that reads BuilderItem sees the same
 * build. The list activity shows one row per slot. Tapping an empty slot opens ItemMenu, tapping a
 * filled slot offers removal, and the prices are summed into the total gold text on resume and
 * after each change. Among the static helpers, getStat sums base stats into item_total_stat,
 * TwoOptionItem adds unique bonuses for one named stat and can add description rows to given
 * layouts, and the stack rows' buttons move item_stack_stat up and down and then call
 * BuilderChampion.instance.setStack().
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The activity is its own click listener, but only for the reset button; taps on list rows arrive
 * through onListItemClick instead.
 */
public class BuilderItem extends ListActivity implements View.OnClickListener {
	/**
	 * Six slots, one per item, each holding an index into ItemData.items or -1 for empty. Every
	 * loop here skips -1, so any other value must be a valid index into ItemData.items.
	 */
	public static int[] item_id = {-1, -1, -1, -1, -1, -1};
	/**
	 * Price of the item in each slot. onResume copies prices from ItemData for filled slots, and
	 * removal and reset set a slot back to 0, so adding all six gives the build's cost.
	 */
	public static int[] item_gold = new int[6];
	/**
	 * Sum of the base stats of the chosen items, rebuilt from zero by getStat(); it is only
	 * current if getStat() has run since the last slot change.
	 */
	public static ItemTemplate item_total_stat = new ItemTemplate();
	/**
	 * Holds the bonuses from stack counters, changed only by the stack up/down handlers shown
	 * here. It is static and shared.
	 * BuilderChampion.set() clears it when it builds the rows afresh with their counters at 0.
	 */
	public static ItemTemplate item_stack_stat = new ItemTemplate();
	/**
	 * Adapter behind the list; calling notifyDataSetChanged on it redraws the six rows from
	 * item_id.
	 */
	ListAdapter la;
	/**
	 * Six null entries whose only job is to give the adapter a count of six rows; the row content
	 * is read from item_id, not from this array.
	 */
	String[] items = new String[6];
	/**
	 * Scratch sum for the total gold text. Every method that uses it starts from 0 or sets it back
	 * to 0 afterwards, so it holds no meaningful value between calls.
	 */
	int total_gold;
	/**
	 * Slot index of the row whose details dialog is open, stored so the Remove button's listener
	 * knows which slot to clear after the click handler has returned.
	 */
	int item_position;
	
	/**
	 * Sets up a full-screen window with no title that keeps the screen on, loads the data tables
	 * and binds the adapter. requestWindowFeature has to run before any content is added to the
	 * window, which is why it comes before setListAdapter and setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// The tables are loaded before the adapter exists because getView reads ItemData.items as
    	// soon as rows are drawn.
    	ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
    	
    	la = new ListAdapter(this);
    	setListAdapter(la);
    	// This layout replaces ListActivity's default content, so it has to contain a ListView
    	// with the id android:id/list. It also supplies the reset button and the total gold text
    	// used below.
    	setContentView(R.layout.builder_item);
    	Button b = (Button)findViewById(R.id.item_reset);
    	b.setOnClickListener(this);

	}
	
	/**
	 * Tapping an empty slot starts ItemMenu. Tapping a filled slot shows the item's name, price
	 * and description with Item Remove and Close buttons. For slot 3 the extra passed to ItemMenu
	 * is builder = item_3.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if(item_id[position] == -1){
			Intent intent = new Intent(this, ItemMenu.class);
			intent.putExtra("builder", "item_"+position);
			
			startActivity(intent);
			
		}
		else{
			// The position is saved in a field because the dialog's listeners run later, after
			// this method has returned.
			item_position = position;
			// The title is the English name, a space, the Korean name and then the price in
			// brackets, with no space before the bracket, for example a 3000 price ends in
			// (3000Gold).
			String item_info = ItemData.items.get(item_id[position]).name_en+" "+ItemData.items.get(item_id[position]).name_kor+"("+ItemData.items.get(item_id[position]).price+"Gold)";
			String item_desc = ItemData.items.get(item_id[position]).text;
			// A null text becomes an empty string so the unique text can be appended. With no
			// text, the message then starts with a line break.
			if(item_desc == null || item_desc.equals(""))
				item_desc = "";
			// Unique text marks line breaks as :br:, and these become CRLF here. For text Foo and
			// unique A:br:B the message shows Foo, A and B on three lines.
			if(ItemData.items.get(item_id[position]).unique != null)
				item_desc += "\r\n"+ItemData.items.get(item_id[position]).unique.replaceAll(":br:", "\r\n");
			
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			
			// The icon is found by adding the item index to R.drawable.item_000, so the item
			// images need consecutive resource ids in the same order as ItemData.items.
			alt_bld
			.setIcon(R.drawable.item_000+item_id[position])
			.setTitle(item_info)
			.setMessage(item_desc)
			.setPositiveButton("Item Remove", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clears the slot remembered in item_position and zeroes its price, so the sum
					// below no longer counts it.
					BuilderItem.item_id[item_position] = -1;
					BuilderItem.item_gold[item_position] = 0;
					
					la.notifyDataSetChanged();
					
					// Recomputes the total from item_gold alone, without rereading prices. With
					// slots at 3000, 0 and 1100 and the rest at 0, the text becomes Total : 4100
					// Gold.
					total_gold = 0;
					for(int i=0;i<6;i++)
						total_gold += BuilderItem.item_gold[i];
					
					TextView tv = (TextView)findViewById(R.id.item_total_gold);
					tv.setText("Total : "+total_gold+" Gold");
			    	total_gold = 0;
					
					return;
				}
			})
			.setNegativeButton("Close", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			})
			.create()
			.show();

		}
	}
	
	/**
	 * Runs on first start and whenever this screen returns to the front, so any change made to
	 * item_id while another screen was shown appears here.
	 */
	@Override
	protected void onResume(){
		// The tables are loaded again before super.onResume() and before ItemData.items is read
		// below.
		ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
		super.onResume();
		
		// Redraws the rows so that slots changed while this screen was hidden show their current
		// item.
		if(la != null)
			la.notifyDataSetChanged();
				
		// Refreshes each filled slot's price from ItemData and adds it up. Empty slots are neither
		// priced nor counted, so an empty slot adds nothing here even if item_gold still holds an
		// old price.
		total_gold = 0;
		for(int i=0;i<6;i++){
			if(item_id[i] != -1){
				item_gold[i] = ItemData.items.get(item_id[i]).price;
				total_gold += item_gold[i];
			}
		}
		
		// Writes the sum as Total : N Gold, and the scratch field is then reset.
		TextView tv = (TextView)findViewById(R.id.item_total_gold);
		tv.setText("Total : "+total_gold+" Gold");
    	total_gold = 0;
	}
	
	/**
	 * Caches the three child views of a row so that a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		TextView item_name;
		TextView item_text;
		ImageView item_img;
	}
	
	/**
	 * Draws the six slot rows. As an inner class it reads the activity's items array and the
	 * static item_id directly.
	 */
	class ListAdapter extends ArrayAdapter{
		private LayoutInflater mInflater;
		Activity context;
		
		/**
		 * Passing items makes the base class report six rows; the inflater is kept so that new
		 * rows can be built in getView.
		 */
		public ListAdapter(Activity context) {
			super(context,R.layout.item_info_row,items);
			this.context = context;
			mInflater=LayoutInflater.from(context);
		}
				
		/**
		 * Reuses convertView when one is given and builds and tags a new row with a ViewHolder
		 * only when it is null. A slot holding -1 shows a prompt and the select image; otherwise
		 * the row shows the name, price, description and item image.
		 */
		public View getView(final int position, View convertView, ViewGroup parent){
			
			ViewHolder holder;
			// The holder is stored as the row's tag so the else branch can get it back without
			// searching the view tree.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_info_row,null);
				holder = new ViewHolder();
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
				holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
				holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Both branches set every view in the holder, because a recycled row may still show
			// another slot's item.
			if(item_id[position] == -1){
				holder.item_name.setText("Please select an item");
				holder.item_text.setText("");
				holder.item_img.setImageResource(R.drawable.item_select);
			}
			else{
				// The row title has only the English name and the price, unlike the dialog title,
				// which also shows the Korean name.
				String text = ItemData.items.get(item_id[position]).name_en+" "+
						"("+ItemData.items.get(item_id[position]).price+"Gold)";
				holder.item_name.setText(text);
				// The line break goes between text and unique text only when both exist, so the
				// row never starts with a blank line. For null text and unique A:br:B the row
				// shows A and B on two lines.
				if(ItemData.items.get(item_id[position]).text != null){
					text = ItemData.items.get(item_id[position]).text;
					if(ItemData.items.get(item_id[position]).unique != null)
						text += "\r\n";
				}
				else
					text = "";
				if(ItemData.items.get(item_id[position]).unique != null)
					text += ItemData.items.get(item_id[position]).unique.replaceAll(":br:", "\r\n");
				holder.item_text.setText(text);
				holder.item_img.setImageResource(R.drawable.item_000+item_id[position]);
			}
			return convertView;
		}
	}

	/**
	 * Handles the reset button; a click from any other view id falls through the switch and does
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_reset:
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				
				// The dialog cannot be cancelled, so the back key or a tap outside does not
				// dismiss it; the user has to press Yes or No.
				alt_bld.setMessage("Are you sure you want to initialize it?")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // Yes empties all six slots and their prices, redraws the rows and
				        	   // shows Total : 0 Gold. No prices are read, so ItemData is not
				        	   // needed on this path.
				        	   for(int i=0;i<6;i++){
				        		   BuilderItem.item_id[i] = -1;
				        		   BuilderItem.item_gold[i] = 0;
				        	   }
				        	   la.notifyDataSetChanged();
				        	   total_gold = 0;
				        	   TextView tv = (TextView)findViewById(R.id.item_total_gold);
								tv.setText("Total : "+total_gold+" Gold");
				               // cancel() closes the dialog once the slots are cleared; the No
				               // button does the same without changing anything.
				               dialog.cancel();
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = alt_bld.create();
				alert.setTitle("Item complete initialization");
				alert.show();
				
				break;
		}
		
	}
	
	/**
	 * Rebuilds item_total_stat from scratch: every field is first set to 0, then the stats of the
	 * item in each filled slot are added. Callers must run this after changing item_id and before
	 * reading item_total_stat. Stack bonuses are kept separately in item_stack_stat and are not
	 * touched here.
	 */
	public static void getStat(){
		
		// Zeroing first means repeated calls give the same totals instead of adding the build
		// again on every call.
		item_total_stat.ap = 0;
		item_total_stat.armor = 0;
		item_total_stat.armor_pen = 0;
		item_total_stat.armor_pen_per = 0;
		item_total_stat.attack_speed = 0;
		item_total_stat.cooldown_reduction = 0;
		item_total_stat.cri_chance = 0;
		item_total_stat.damage = 0;
		item_total_stat.dodge = 0;
		item_total_stat.health = 0;
		item_total_stat.health_regen = 0;
		item_total_stat.life_steal = 0;
		item_total_stat.magic_pen = 0;
		item_total_stat.magic_pen_per = 0;
		item_total_stat.mana = 0;
		item_total_stat.mana_regen = 0;
		item_total_stat.move_speed = 0;
		item_total_stat.mr = 0;
		item_total_stat.spell_vamp = 0;
		item_total_stat.move_speed_per = 0;
		
		// Loops over item_id.length and skips empty slots; with all six slots empty every total
		// stays 0.
		for(int i=0;i<item_id.length;i++){
			if(item_id[i] != -1){
				item_total_stat.ap += ItemData.items.get(item_id[i]).ap;
				item_total_stat.armor += ItemData.items.get(item_id[i]).armor;
				item_total_stat.armor_pen += ItemData.items.get(item_id[i]).armor_pen;
				item_total_stat.armor_pen_per += ItemData.items.get(item_id[i]).armor_pen_per;
				item_total_stat.attack_speed += ItemData.items.get(item_id[i]).attack_speed;
				item_total_stat.cooldown_reduction += ItemData.items.get(item_id[i]).cooldown_reduction;
				item_total_stat.cri_chance += ItemData.items.get(item_id[i]).cri_chance;
				item_total_stat.damage += ItemData.items.get(item_id[i]).damage;
				item_total_stat.dodge += ItemData.items.get(item_id[i]).dodge;
				item_total_stat.health += ItemData.items.get(item_id[i]).health;
				item_total_stat.health_regen += ItemData.items.get(item_id[i]).health_regen;
				item_total_stat.life_steal += ItemData.items.get(item_id[i]).life_steal;
				item_total_stat.magic_pen += ItemData.items.get(item_id[i]).magic_pen;
				item_total_stat.magic_pen_per += ItemData.items.get(item_id[i]).magic_pen_per;
				item_total_stat.mana += ItemData.items.get(item_id[i]).mana;
				item_total_stat.mana_regen += ItemData.items.get(item_id[i]).mana_regen;
				item_total_stat.mr += ItemData.items.get(item_id[i]).mr;
				item_total_stat.spell_vamp += ItemData.items.get(item_id[i]).spell_vamp;
				// Flat movement speed is not summed: the largest value among the items is kept.
				// With items giving 25 and 45 the total is 45, not 70, while the percent value on
				// the next line is summed.
				if(item_total_stat.move_speed < ItemData.items.get(item_id[i]).move_speed)
					item_total_stat.move_speed = ItemData.items.get(item_id[i]).move_speed;
				item_total_stat.move_speed_per += ItemData.items.get(item_id[i]).move_speed_per;

			}
		}
	}
	
	/**
	 * Adds one description row for an item to the given layout, showing the English name with its
	 * price, the supplied text and the item image. With stack false nothing is added, so
	 * TwoOptionItem can compute a value without touching any view.
	 */
	public static void addUniqueItem(Context context, LinearLayout layout, int index, String unique_text, boolean stack) {
		if(stack == true){
			View v = View.inflate(context, R.layout.item_info_row, null);
			TextView item_name = (TextView)v.findViewById(R.id.item_name);
			item_name.setText(ItemData.items.get(index).name_en+"("+ItemData.items.get(index).price+"Gold)");
			TextView item_text = (TextView)v.findViewById(R.id.item_text);
	    	item_text.setText(unique_text);
	    	ImageView item_img = (ImageView)v.findViewById(R.id.item_img);
	    	item_img.setImageResource(R.drawable.item_000+index);
	    	layout.addView(v);
		}
		return;
	}
	
	/**
	 * Works like addUniqueItem but uses the builder_add_item layout, which adds a stack counter
	 * with up and down buttons. The counter TextView carries the item index as its tag and each
	 * button carries the counter as its tag, so the listeners can reach both from the clicked
	 * button alone.
	 */
	public static void addUniqueItemOfStack(Context context, LinearLayout layout, int index, String unique_text, boolean stack) {
		if(stack == true){
			View v = View.inflate(context, R.layout.builder_add_item, null);
			TextView item_name = (TextView)v.findViewById(R.id.item_name);
			item_name.setText(ItemData.items.get(index).name_en+" "+ItemData.items.get(index).name_kor+"("+ItemData.items.get(index).price+"Gold)");
			TextView item_text = (TextView)v.findViewById(R.id.item_text);
	    	item_text.setText(unique_text);
	    	ImageView item_img = (ImageView)v.findViewById(R.id.item_img);
	    	item_img.setImageResource(R.drawable.item_000+index);
	    	TextView stack_text = (TextView)v.findViewById(R.id.tv_stack_text);
	    	// The index is boxed to an Integer here and cast back in both listeners; that cast
	    	// depends on this tag being set.
	    	stack_text.setTag(index);
	    	Button stack_up = (Button)v.findViewById(R.id.btn_stack_up);
	    	stack_up.setTag(stack_text);
	    	stack_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int item_id = (Integer) ((TextView)v.getTag()).getTag();
					int temp_stack = Integer.parseInt(((TextView)v.getTag()).getText().toString());
					// Mejai's Soulstealer allows up to 20 steps of +8 ability power. The step that
					// reaches 20 also adds 15 cooldown reduction once, so 20 steps give +160
					// ability power and +15 cooldown reduction.
					if(ItemData.items.get(item_id).name_en.equals("Mejai's Soulstealer")){
						if(temp_stack < 20){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.ap +=8;
							if(temp_stack >= 20)
								item_stack_stat.cooldown_reduction += 15;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Sanguine Blade")){
						// Sanguine Blade allows up to 7 steps, each adding +5 damage and a health
						// step worked out from the champion's stats.
						if(temp_stack < 7){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage += 5;
							// The health step is 1% of the champion's health at the current level,
							// cut to an int and then divided with integer division. With base 500,
							// 80 per level and level 10, that is 1300/100 = 13 health per step.
							int champion_health = (int)(ChampionData.champions.get(BuilderChampion.champ_id).health_per_level*BuilderChampion.level
									+ ChampionData.champions.get(BuilderChampion.champ_id).health);
			 				item_stack_stat.health += champion_health/100;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Sword of the Occult")){
						// Sword of the Occult follows the Mejai pattern with +5 damage per step,
						// and adds 15 percent movement speed once on reaching 20.
						if(temp_stack < 20){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage += 5;
							if(temp_stack >= 20)
								item_stack_stat.move_speed_per += 15;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Leviathan")){
						// Leviathan allows 20 steps of +32 health, giving +640 at the cap.
						if(temp_stack < 20){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health += 32;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Guinsoo's Rageblade")){
						// Guinsoo's Rageblade allows 8 steps of +6 ability power and +4 attack
						// speed, giving +48 and +32 at the cap.
						if(temp_stack < 8){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.ap += 6;
							item_stack_stat.attack_speed += 4;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Rod of Ages")){
						// Rod of Ages allows 10 steps, each adding +18 health, +20 mana and +2
						// ability power.
						if(temp_stack < 10){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health += 18;
							item_stack_stat.mana += 20;
							item_stack_stat.ap += 2;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Warmog's Armor")){
						// Warmog's Armor allows 10 steps of +35 health and +1 health regen.
						if(temp_stack < 10){
							temp_stack += 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health += 35;
							item_stack_stat.health_regen += 1;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("The Bloodthirster")){
						// The Bloodthirster's counter moves by 10 through 0, 10, 20, 30 and 40, so
						// four presses reach the cap with +40 damage and +8 life steal in total.
						if(temp_stack < 40){
							temp_stack += 10;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage += 10;
							item_stack_stat.life_steal += 2;
							BuilderChampion.instance.setStack();
						}
					}
					else if(ItemData.items.get(item_id).name_en.equals("Tear of the Goddess") || ItemData.items.get(item_id).name_en.equals("Manamune") || ItemData.items.get(item_id).name_en.equals("Archangel's Staff")){
						// The three mana items share one rule of 25 per press up to 250, with +100
						// mana per press, so ten presses give +1000 mana.
						if(temp_stack < 250){
							temp_stack += 25;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.mana += 100;
							BuilderChampion.instance.setStack();
						}
					}
				}
			});
	    	Button stack_down = (Button)v.findViewById(R.id.btn_stack_down);
	    	stack_down.setTag(stack_text);
	    	// Undoes one step for the matching item, using the same amounts as the up handler, but
	    	// only while the counter is above 0. Here setStack is called for any positive counter,
	    	// even when no item name matches.
	    	stack_down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int item_id = (Integer) ((TextView)v.getTag()).getTag();
					int temp_stack = Integer.parseInt(((TextView)v.getTag()).getText().toString());
					if(temp_stack > 0){
						if(ItemData.items.get(item_id).name_en.equals("Mejai's Soulstealer")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.ap -=8;
							// After the decrement, a value of 19 or more means the counter has
							// just left 20. That was the only step that added the cooldown bonus,
							// so the bonus comes off exactly once.
							if(temp_stack >= 19)
								item_stack_stat.cooldown_reduction -= 15;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Sanguine Blade")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage -= 5;
							// Works out the health step again from the champion's current level,
							// using the same formula as the up handler.
							int champion_health = (int)(ChampionData.champions.get(BuilderChampion.champ_id).health_per_level*BuilderChampion.level
									+ ChampionData.champions.get(BuilderChampion.champ_id).health);
			 				item_stack_stat.health -= champion_health/100;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Sword of the Occult")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage -= 5;
							// Same rule as Mejai's: only leaving 20 removes the movement speed
							// percent.
							if(temp_stack >= 19)
								item_stack_stat.move_speed_per -= 15;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Leviathan")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health -= 32;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Guinsoo's Rageblade")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.ap -= 6;
							item_stack_stat.attack_speed -= 4;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Rod of Ages")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health -= 18;
							item_stack_stat.mana -= 20;
							item_stack_stat.ap -= 2;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Warmog's Armor")){
							temp_stack -= 1;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.health -= 35;
							item_stack_stat.health_regen -= 1;
						}
						else if(ItemData.items.get(item_id).name_en.equals("The Bloodthirster")){
							// Steps of 10 match the up handler, so from 10 the counter goes back
							// to 0.
							temp_stack -= 10;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.damage -= 10;
							item_stack_stat.life_steal -= 2;
						}
						else if(ItemData.items.get(item_id).name_en.equals("Tear of the Goddess") || ItemData.items.get(item_id).name_en.equals("Manamune") || ItemData.items.get(item_id).name_en.equals("Archangel's Staff")){
							// Steps of 25 match the up handler, so from 25 the counter goes back
							// to 0.
							temp_stack -= 25;
							((TextView)v.getTag()).setText(temp_stack+"");
							item_stack_stat.mana -= 100;
						}

						BuilderChampion.instance.setStack();
					}
				}
			});
	    	// The row is added to the layout only after both buttons have their listeners.
	    	layout.addView(v);
		}
		return;
	}
	
	/**
	 * Returns the extra amount of one stat, named by option, that specific items give beyond their
	 * base stats. With stack true it also adds their description rows to the passive, active and
	 * aurora layouts. Each check scans the slots and stops at the first match, so a duplicate item
	 * counts once: two Void Staffs still give 40. An option with no branch here returns 0.
	 */
	public static float TwoOptionItem(LinearLayout passive, LinearLayout active, LinearLayout aurora, Context context, String option, boolean stack){
		float stat = 0;
		
		// The Brutalizer gives 15 and Youmuu's Ghostblade gives 20, so both together give 35.
		// Youmuu's gets no row here; its rows are added under cooldown_reduction.
		if(option.equals("armor_pen")){
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Brutalizer")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+10% cooldown reduction, Unique: +15 armor penetration.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Youmuu's Ghostblade")){
					stat += 20;
					break;
				}
			}
		}
		else if(option.equals("armor_pen_per")){
			// Last Whisper gives 40, counted once however many slots hold it.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Last Whisper")){
					stat += 40;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+40% armor penetration", stack);
					break;
				}
			}
		}
		else if(option.equals("magic_pen")){
			// Haunting Guise gives 20 magic penetration with a passive row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Haunting Guise")){
					stat += 20;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+20 magic penetration", stack);
					break;
				}
			}
		}
		else if(option.equals("magic_pen_per")){
			// Void Staff gives 40 percent magic penetration with a passive row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Void Staff")){
					stat += 40;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+40% magic penetration.", stack);
					break;
				}
			}
		}
		else if(option.equals("cooldown_reduction")){
			// Every matching item is summed, each counted once, and no cap is applied here. The
			// Brutalizer's row is added under armor_pen, so here it only adds 10. For example, The
			// Brutalizer, Kindlegem and Nashor's Tooth give 10 + 10 + 25 = 45.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Brutalizer")){
					stat += 10;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Athene's Unholy Grail")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction, Restores 12% of your max mana on kill or assist. Increases your mana regeneration by 1% per 1% mana you are missing.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Kindlegem")){
					stat += 10;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+10% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Ionian Boots of Lucidity")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Stinger")){
					stat += 10;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+10% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Fiendish Codex")){
					stat += 10;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+10% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Glacial Shroud")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Spirit Visage")){
					stat += 10;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+10% cooldown reduction, Increases health gained yourself by healing, regeneration, life steal and spell vamp by 15%", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Shurelya's Reverie")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Nearby champions gain 40% movement speed for 3 seconds (60 second cooldown).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				// Soul Shroud's 10 goes into the sum, but its row goes only to the aurora layout.
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Soul Shroud")){
					stat += 10;
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby champions gain +10% cooldown reduction and +12 mana regeneration.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Morello's Evil Tome")){
					stat += 20;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+20% cooldown reduction", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Inflicts target enemy champion with Grievous Wound, causing 50% reduced healing and regeneration for 8 seconds(20 second cooldown).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Zeke's Herald")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction", stack);
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain +20 attack speed and +12% life steal.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Deathfire Grasp")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Deals magic damage to target champion equal to 25% of their current health (+4% per 100 ability power) with a minimum of 200 damage. 1 minute cooldown. (750 range)", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Youmuu's Ghostblade")){
					stat += 15;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+15% cooldown reduction, +20 armor penetration", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Gain +50% attack speed and +20% movement speed for 4 seconds. Attacking enemies with melee basic attacks increases the duration by 2 seconds to a maximum of 8 seconds. 60 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Frozen Heart")){
					stat += 20;
					addUniqueItem(context,passive, BuilderItem.item_id[i],"+20% cooldown reduction, Nearby enemies suffer −20% attack spee.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Nashor's Tooth")){
					stat += 25;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+25% cooldown reduction", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Randuin's Omen")){
					stat += 5;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+5% cooldown reduction, 20% chance on being hit by an auto attack to slow the attacker's movement and attack speed by 35% for 3 seconds.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Slows movement speed and attack speed of surrounding units by 35% for 2 seconds + 0.5 seconds for every 100 armor and magic resistance. 60 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Hextech Sweeper")){
					stat += 10;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"10% cooldown reduction, Your spell damage grants vision of your target for 4 seconds.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Covers an area with stealth-detecting mist for 6 seconds, granting vision of units which pass through it for 6 seconds. 60 second cooldown.", stack);
					break;
				}
			}
		}
		else if(option.equals("spell_vamp")){
			// Hextech Revolver 12, Will of the ancients 20 and Hextech Gunblade 20 add up, so all
			// three together give 52.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Hextech Revolver")){
					stat += 12;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+12% spell vamp.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Will of the ancients")){
					stat += 20;
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain +30 ability power and +20% spell vamp.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Hextech Gunblade")){
					stat += 20;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+20% spell vamp.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Deals 300 magic damage and slows the target champion by 50% for 3 seconds (700 range). 60 second cooldown.", stack);
					break;
				}
			}
		}
		else if(option.equals("tenacity")){
			// These checks assign 35 instead of adding, so any one of the four items, or several
			// of them, gives 35, while each item found still adds its own row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Mercury's Threads")){
					stat = 35;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+35 Tenacity", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Moonflair Spellblade")){
					stat = 35;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+35 Tenacity", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Eleisa's Miracle")){
					stat = 35;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+35 Tenacity", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Cloak and Dagger")){
					stat = 35;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+35 Tenacity", stack);
					break;
				}
			}
		}
		else if(option.equals("move_speed")){
			// Only adds the Boots of Mobility row; the returned value stays 0.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Boots of Mobility")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"When out of combat for 5 seconds the effect of these boots is increased to Enhanced Movement +5", stack);
					break;
				}
			}
		}
		else if(option.equals("armor")){
			// Only Aegis of the Legion changes the value, setting it to 12 without a row; its
			// aurora row is added under mr. The other items here only add rows.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Ninja Tabi")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"All non-turret base attack damage is reduced by 10%.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Warden's Mail")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"20% chance on being hit by an autoattack to reduce attacker's movement speed and attack speed by 35% for 3 seconds.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Aegis of the Legion")){
					stat = 12.0F;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Thornmail")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On being hit, returns 30% of damage, before any reductions such as armor, as magic damage. At least 15 damage must be received.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Guardian Angel")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Revives your champion upon death, restoring 750 health and 375 mana. 5 minute cooldown.", stack);
					break;
				}
			}
		}
		else if(option.equals("ap")){
			// Mejai's Soulstealer, Guinsoo's Rageblade and Rod of Ages get counter rows through
			// addUniqueItemOfStack. Will of the ancients adds 30 without a row, since its row is
			// added under spell_vamp.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Mejai's Soulstealer")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Your champion gains 8 ability power per stack, receiving 2 stacks for a kill or 1 stack for an assist. This effect can stack 20 times; you lose a third of your stacks if you die. At 20 stacks, your champion gains 15% cooldown reduction.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Will of the ancients")){
					stat += 30;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Guinsoo's Rageblade")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"On cast or hit, you gain +6 ability power and +4% attack speed for 5 seconds (maximum 8 stacks).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Abyssal Scepter")){
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby enemy champions suffer −20 magic resistance.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Rod of Ages")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Upon leveling up, restores 250 health and 200 mana over 8 seconds.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Rylai's Cristal Scepter")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your spell damage will slow the target by 35% for 1.5 seconds (15% for multi-target spells, damage-over-time spells and spells with a cooldown time below 3 seconds).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Zhonya's Hourglass")){
					addUniqueItem(context,active,BuilderItem.item_id[i],"Places your champion into stasis for 2 seconds, rendering you invulnerable and untargetable but unable to take any actions. 90 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Lich Bane")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On cast, your next physical attack will deal extra damage equal to 100% of your ability power. 2 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Hex Core")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+3 ability power per level", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Power")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+3 ability power per level, Power Transfer increases  Viktor's movement speed by 30% for 3 seconds.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Graviton")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+3 ability power per level, Gravity Field has an additional 30% cast range.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Augment: Death")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+3 ability power per level, Death Ray sets fire to enemies, dealing 30% additional magic damage over 4 seconds.", stack);
					break;
				}
			}
		}
		else if(option.equals("damage")){
			// The Bloodthirster, Sword of the Occult and Manamune get counter rows. Aegis of the
			// Legion sets the value to 8, and no other item in this branch changes it.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Madred's Razors")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On hit, 20% chance for target minion/monster to suffer 300 magic damage.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Bloodthirster")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Gain +1 attack damage and +0.2% life steal per kill (maximum +40 attack damage and +8% life steal). Half of the bonuses are lost upon death.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Sheen")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On cast, for 10 seconds, your next standard attack deals extra damage equal to 100% of your base attack damage. 2 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Phage")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks have a 25% chance to slow your target's Movement Speed by 30% for 2.5 seconds.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Executioner's Calling")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On-hit, you cause 4 damage per second for 8 seconds.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Inflicts target enemy champion with Grievous Wound, causing 50% reduced healing and regeneration for 8 seconds (20 second cooldown).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Sword of the Occult")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Your champion gains +5 damage per stack, receiving 2 stacks for a kill or 1 stack for an assist. This effect can stack 20 times; you lose a third of your stacks if you die. At 20 stacks, your champion gains +15% movement speed.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Wriggle's Lantern")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"On hit, 20% chance for target minion/monster to suffer 425 magic damage.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Places a  Sight Ward at target location. 3 minute cooldown. (600 cast range).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Hexdrinker")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"If you would take magic damage which would leave you at less than 30% of your maximum health, You gain a shield which absorbs up to 250 magic damage for 5 seconds. 60 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Bilgewater Cutlass")){
					addUniqueItem(context,active,BuilderItem.item_id[i],"Target champion suffers 150 magic damage and is slowed by 50% for 3 seconds. 60 second cooldown and 400 range.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Manamune")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"2% of your maximum mana is converted to attack damage." +
							"Unique: On hit, you gain +1 maximum mana (maximum +1000 maximum mana). 3 second cooldown." +
							"Unique: On cast, you gain +4 maximum mana (contributes to same maximum). 3 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Aegis of the Legion")){
					stat = 8.0F;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Sword of the Divine")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Every fourth basic attack deals 100 bonus magic damage", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"For 8 seconds, you gain +30 armor penetration and your basic attacks cannot be dodged. 40 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Black Cleaver")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks reduce your target's armor by 15 for 5 seconds (maximum 3 stacks).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Frozen Mallet")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks slow your target's Movement Speed by 40% for 2.5 seconds. (30% for ranged attacks).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Madred's Bloodrazor")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks deal bonus magic damage equal to 4% of the target's maximum health (maximum 120 versus monsters).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Trinity Force")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks have a 25% chance to slow your target's Movement Speed by 35% for 2.5 seconds," +
							"After using an ability, your next basic attack deals bonus physical damage equal to 150% of your base Attack Damage. 2 second cooldown. Does not stack with Sheen or Lich Bane.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Maw of Malmortius")){
					addUniqueItem(context,passive,BuilderItem.item_id[i]," +1 Attack Damage for every 2.5% health missing. If you would take magic damage which would leave you at less than 30% of your maximum health, you gain a shield which absorbs 400 magic damage for 5 seconds. 60 second cooldown. Summoner Spells", stack);
					break;
				}
			}
		}
		else if(option.equals("mana_regen")){
			// Mana Manipulator adds 7.2, narrowed to float by the compound assignment, and Soul
			// Shroud adds 12 without a row, so both together give 19.2.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Mana Manipulator")){
					stat += 7.2;
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain +7.2 mana regeneration.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Chalice of Harmony")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Increases your mana regeneration by 1% per 1% mana you are missing.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Soul Shroud")){
					stat += 12;
					break;
				}
			}
		}
		else if(option.equals("mana")){
			// Only adds rows and returns 0; Tear of the Goddess gets a counter row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Tear of the Goddess")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Each time your champion uses an ability they gain 4 maximum mana. This effect can't occur more than twice every 6 seconds. Bonus caps at 1000 mana.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Catalyst the Protector")){
					addUniqueItem(context, passive, BuilderItem.item_id[i],"Upon leveling up, restores 250 health and 200 mana over 8 seconds.", stack);
					break;
				}
			}
		}
		else if(option.equals("health_regen")){
			// Emblem of Valor gives 10 with an aurora row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Emblem of Valor")){
					stat += 10;
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain +10 health regeneration.", stack);
					break;
				}
			}
		}
		else if(option.equals("health")){
			// Leviathan gets a counter row. Either Prospector item gives 200 and the loop stops at
			// the first one, so holding both still gives 200, as the row text states.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Leviathan")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Your champion gains 32 health per stack, receiving 2 stacks for a kill and 1 stack for an assist. This effect can stack 20 times; you lose a third of your stacks if you die. At 20 stacks, your champion takes 15% less damage.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Sunfire Cape")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Deals 40 magic damage per second to nearby enemies.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Odyn's Veil")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Reduces and stores 10% of the magic damage dealt to your champion", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Deals 200 + (stored magic) [max: 400] to nearby enemy units. 90 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && (ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Prospector's Blade") || ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Prospector's Ring"))){
					stat += 200;
					addUniqueItem(context,passive,BuilderItem.item_id[i],"+200 health (does not stack with other Prospector items)", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Entropy")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"25% chance on hit to reduce your target's movement speed by 30% for 2.5 seconds.", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"For 5 seconds, your attacks reduce your target's movement speed by 30% and deal 80 true damage over 2.5 seconds. 60 second cooldown", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Locket of the Iron Solari")){
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain 15 health regen per 5 seconds", stack);
					addUniqueItem(context,active,BuilderItem.item_id[i],"Shield yourself and nearby allies for 5 seconds, absorbing up to 50 (+10 per level) damage. 60 second cooldown.", stack);
					break;
				}
			}
		}
		else if(option.equals("gold_regen")){
			// Each of the four items adds 5 with its own row, so two different ones give 10.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Heart of Gold")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Gain +5 gold per 10 seconds.", stack);
					stat += 5;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Avarice Blade")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Gain +5 gold per 10 seconds.", stack);
					stat += 5;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Kage's Lucky Pick")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Gain +5 gold per 10 seconds.", stack);
					stat += 5;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Philosopher's Stone")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Gain +5 gold per 10 seconds.", stack);
					stat += 5;
					break;
				}
			}
		}
		else if(option.equals("mr")){
			// Aegis of the Legion sets the value to 15 and adds the aurora row that also lists its
			// armor and damage bonuses.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Quicksilver Sash")){
					addUniqueItem(context,active,BuilderItem.item_id[i],"Removes all debuffs from your champion. 90 second cooldown.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Malady")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks deal 20 bonus magic damage and reduce magic resistance by 6 for 8 seconds (maximum 4 stacks).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Aegis of the Legion")){
					stat = 15;
					addUniqueItem(context,aurora,BuilderItem.item_id[i],"Nearby allied champions gain +12 armor, +15 magic resist, and +8 attack damage.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Wit's End")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks deal 42 bonus magic damage and you gain +5 magic resistance for 5 seconds (maximum 4 stacks).", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Banshee's Veil")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Blocks one negative spell every 45 seconds.", stack);
					break;
				}
			}
		}
		else if(option.equals("attack_speed")){
			// Zeke's Herald adds 20 without a row here, because its aurora row is added under
			// cooldown_reduction; the other items only add rows.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Zeke's Herald")){
					stat += 20;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Ionic Spark")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Every fourth basic attack unleashes a chain lightning, dealing 110 magic damage to up to 4 targets.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("The Lightbringer")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks grant vision of your target for 5 seconds.", stack);
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Kitae's Bloodrazor")){
					addUniqueItem(context,passive,BuilderItem.item_id[i],"Your basic attacks deal magic damage equal to 2.5% of the target's maximum health.", stack);
					break;
				}
			}
		}
		else if(option.equals("life_steal")){
			// Zeke's Herald adds 12 without a row; Sanguine Blade gets a counter row.
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Zeke's Herald")){
					stat += 12;
					break;
				}
			}
			for(int i=0;i<BuilderItem.item_id.length;i++){
				if(BuilderItem.item_id[i] != -1 && ItemData.items.get(BuilderItem.item_id[i]).name_en.equals("Sanguine Blade")){
					addUniqueItemOfStack(context,passive,BuilderItem.item_id[i],"Your basic attacks grant +5 attack damage and +1% life steal for 4 seconds (maximum 7 stacks).", stack);
					break;
				}
			}
		}

		// Rows are added as a side effect, so calling twice with stack true and the same layouts
		// adds every row twice.
		return stat;
	}
	
}
