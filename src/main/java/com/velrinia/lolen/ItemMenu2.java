/*
 * Shows one of three four-button menus chosen by the shared static ItemList.type, records the
 * tapped button as ItemList.attr, and opens ItemList. onCreate and onClick branch on the same type
 * value, so it must be set before this activity starts. With type 0, for example, the four buttons
 * set attr 0 to 3. The incoming 'builder' extra is passed along, and onResume closes this menu
 * once Builder.item_select is set.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ItemMenu2 extends Activity implements OnClickListener
{
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		// requestWindowFeature must come before setContentView, so the window is set up ahead of
		// the layout branch.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ChampionData.load(this); ItemData.load(this); Rune.load(this);
		
		// A type other than 0, 1 or 2 inflates no layout and registers no buttons.
		if(ItemList.type == 0)
		{
			setContentView(R.layout.item_info_defence);
			// Each branch loads a banner ad into its layout's adView before wiring its buttons.
			AdView adview = (AdView) this.findViewById(R.id.adView);
			AdRequest re = new AdRequest();
			adview.loadAd(re);
			
		    Button health_list = (Button)findViewById(R.id.health_list);
			health_list.setOnClickListener(this);	
			
		    Button magic_resist_list = (Button)findViewById(R.id.magic_resist_list);
			magic_resist_list.setOnClickListener(this);	
			
			Button health_regen_list = (Button)findViewById(R.id.health_regen_list);
			health_regen_list.setOnClickListener(this);	
			
			Button armor_list = (Button)findViewById(R.id.armor_list);
			armor_list.setOnClickListener(this);	
		}
		else if(ItemList.type == 1)
		{
			setContentView(R.layout.item_info_attack);
			AdView adview = (AdView) this.findViewById(R.id.adView);
			AdRequest re = new AdRequest();
			adview.loadAd(re);
			
		    Button damage_list = (Button)findViewById(R.id.damage_list);
			damage_list.setOnClickListener(this);	
			
		    Button critical_strike_list = (Button)findViewById(R.id.critical_strike_list);
			critical_strike_list.setOnClickListener(this);	
			
			Button attack_speed_list = (Button)findViewById(R.id.attack_speed_list);
			attack_speed_list.setOnClickListener(this);	
			
			Button life_steal_list = (Button)findViewById(R.id.life_steal_list);
			life_steal_list.setOnClickListener(this);	
		}
		else if(ItemList.type == 2)
		{
			setContentView(R.layout.item_info_magic);
			AdView adview = (AdView) this.findViewById(R.id.adView);
			AdRequest re = new AdRequest();
			adview.loadAd(re);
			
		    Button ability_power_list = (Button)findViewById(R.id.ability_power_list);
			ability_power_list.setOnClickListener(this);	
			
		    Button cooldown_reduction_list = (Button)findViewById(R.id.cooldown_reduction_list);
			cooldown_reduction_list.setOnClickListener(this);	
			
			Button mana_list = (Button)findViewById(R.id.mana_list);
			mana_list.setOnClickListener(this);	
			
			Button mana_regen_list = (Button)findViewById(R.id.mana_regen_list);
			mana_regen_list.setOnClickListener(this);	
		}
	}
	
	/**
	 * Maps the tapped button to an index from 0 to 3 within the current type's group; for example,
	 * type 1 with the attack-speed button gives attr 2. An unmatched id leaves attr as it was, yet
	 * ItemList is still started.
	 */
	public void onClick(View v) 
	{
		if(ItemList.type == 0)
		{
			switch(v.getId()) 
			{
				case R.id.health_list:
					ItemList.attr = 0;
					break;
				case R.id.magic_resist_list:
					ItemList.attr = 1;
					break;
				case R.id.health_regen_list:
					ItemList.attr = 2;
					break;
				case R.id.armor_list:
					ItemList.attr = 3;
					break;
			}		
		}
		else if(ItemList.type == 1)
		{
			switch(v.getId()) 
			{
				case R.id.damage_list:
					ItemList.attr = 0;
					break;
				case R.id.critical_strike_list:
					ItemList.attr = 1;
					break;
				case R.id.attack_speed_list:
					ItemList.attr = 2;
					break;
				case R.id.life_steal_list:
					ItemList.attr = 3;
					break;
			}					
		}
		else if(ItemList.type == 2)
		{
			switch(v.getId()) 
			{
				case R.id.ability_power_list:
					ItemList.attr = 0;
					break;
				case R.id.cooldown_reduction_list:
					ItemList.attr = 1;
					break;
				case R.id.mana_list:
					ItemList.attr = 2;
					break;
				case R.id.mana_regen_list:
					ItemList.attr = 3;
					break;
			}					
		}
		
		Intent intent = new Intent(ItemMenu2.this, ItemList.class);
		// The builder string is forwarded only when the starting intent carried extras.
		if(getIntent().getExtras() != null)
			intent.putExtra("builder", getIntent().getExtras().getString("builder"));
		startActivity(intent);
	}
	
	/**
	 * Reloads the shared data on each return. If Builder.item_select is true by then, the menu
	 * finishes at once instead of staying open.
	 */
	@Override
	protected void onResume()
	{
		ChampionData.load(this); ItemData.load(this); Rune.load(this);
		super.onResume();
		if(Builder.item_select == true) finish();
	}
}
