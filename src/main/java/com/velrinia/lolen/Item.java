/*
 * Shows one item's detail page, chosen by the "itemid" extra, which is a decimal index into the
 * ItemData tables. onCreate loads the shared data, then fills up to six build-into buttons, a name
 * and price header, an HTML description, the item's image, up to four component slots with their
 * prices, and the gold left to pay after the components. Clicks on a component image or a build
 * button start another Item activity for that item, so the user can walk the recipe tree up and
 * down. onClick depends on select_item and on the same requires_item and builds_item arrays that
 * onCreate used to set up the listeners.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Item extends Activity implements View.OnClickListener {

	/**
	 * Zero-based index into ItemData.items, requires_item and builds_item, parsed in onCreate;
	 * onClick uses it to map the clicked view back to an item.
	 */
	private int select_item;
	
	
	@Override
	protected void onResume() {
		// The shared tables are loaded again on every resume, as in onCreate, before any click
		// handler reads them.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//게임화면을 FullScreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window flags are set before setContentView; requestWindowFeature above must also come
        // before setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                              , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The tables must be loaded before the item lookups below read them.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		
		setContentView(R.layout.item);
		
		// admob
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    // The ad is requested with default options.
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
		
		// The extra is a decimal string, for example "12" gives index 12; with no extras
		// getExtras() returns null and this throws, and a missing or non-numeric value throws
		// NumberFormatException.
		select_item = Integer.parseInt(this.getIntent().getExtras().getString("itemid"));
		
		// This relies on item_info_build_0..5 being consecutive ids, and on the item drawables
		// being consecutive from item_000, so index n maps to item_000+n.
		for(int i = 0; i < ItemData.builds_item[select_item].length; i++) {
			// For example, with builds_item[select_item] = {5, 9}, button 0 gets background
			// item_000+5 and button 1 gets item_000+9.
			Button btn = (Button)findViewById(R.id.item_info_build_0+i);
			btn.setBackgroundResource(R.drawable.item_000+ItemData.builds_item[select_item][i]);
			btn.setOnClickListener(this);
		}
		// Unused build slots, up to the sixth, are made INVISIBLE, so they keep their layout
		// space; a builds list is assumed to hold at most six entries.
		for(int i = ItemData.builds_item[select_item].length; i < 6; i++) {
			Button btn = (Button)findViewById(R.id.item_info_build_0+i);
			btn.setVisibility(View.INVISIBLE);
		}
		
		TextView tv1 = (TextView)findViewById(R.id.item_info_name);
		// The header has no space before "Gold", for example "X (400Gold)".
		tv1.setText(ItemData.items.get(select_item).name_en + " " + "(" + ItemData.items.get(select_item).price + "Gold" + ")");
		
		// The description is text, then a "<br>" only when unique also exists, then unique; for
		// text "A" and unique "B:br:C" the result is "A<br>B<br>C".
		String str = "";
		if(ItemData.items.get(select_item).text != null) {
			str = ItemData.items.get(select_item).text;
			
			if(ItemData.items.get(select_item).unique != null) {
				str += "<br>";
			}
		}
		// The ":br:" replacement runs only in this branch, over the joined string, so it is
		// applied only when unique is present.
		if(ItemData.items.get(select_item).unique != null)
			str = (str + ItemData.items.get(select_item).unique).replaceAll(":br:", "<br>");
		
		TextView tv3 = (TextView)findViewById(R.id.item_info_text);
		tv3.setText(Html.fromHtml(str));
		
		ImageView iv = (ImageView)findViewById(R.id.item_info_img);
        // The main image and the recipe image below both show the selected item.
        iv.setImageResource(R.drawable.item_000+select_item);
        
        ImageView iv_req = (ImageView)findViewById(R.id.item_requires_img);
        iv_req.setImageResource(R.drawable.item_000+select_item);
        
        // Starts at the full price, and each component's price is subtracted from it; price 1000
        // with components costing 400 and 350 leaves 250 as the combine cost.
        int last_price = ItemData.items.get(select_item).price;
        // The component count decides how many material slots are filled, from one to four; any
        // other count fills no slot, and the cost line shows the full price.
        if(ItemData.requires_item[select_item].length == 1) {
        	LinearLayout ll = (LinearLayout) findViewById(R.id.item_material_0_layout);
        	ll.setVisibility(View.VISIBLE);
        	
        	ImageView iv0 = (ImageView)findViewById(R.id.item_material_0_img);
        	iv0.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][0]);
        	int price = ItemData.items.get(ItemData.requires_item[select_item][0]).price;
        	TextView tv5 = (TextView)findViewById(R.id.item_material_0_price);
        	tv5.setText(price + "Gold");
        	last_price -= price;
        	// Only filled slots get a listener, so onClick never sees an image for a slot beyond
        	// the component count.
        	iv0.setOnClickListener(this);
        } else if(ItemData.requires_item[select_item].length == 2) {
        	LinearLayout ll0 = (LinearLayout) findViewById(R.id.item_material_0_layout);
        	ll0.setVisibility(View.VISIBLE);
        	
        	LinearLayout ll1 = (LinearLayout) findViewById(R.id.item_material_1_layout);
        	ll1.setVisibility(View.VISIBLE);
        	
        	ImageView iv0 = (ImageView)findViewById(R.id.item_material_0_img);
        	iv0.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][0]);
        	int price = ItemData.items.get(ItemData.requires_item[select_item][0]).price;
        	TextView tv5 = (TextView)findViewById(R.id.item_material_0_price);
        	tv5.setText(price + "Gold");
        	last_price -= price;
        	iv0.setOnClickListener(this);
        	
        	ImageView iv1 = (ImageView)findViewById(R.id.item_material_1_img);
        	iv1.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][1]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][1]).price;
        	TextView tv6 = (TextView)findViewById(R.id.item_material_1_price);
        	tv6.setText(price + "Gold");
        	last_price -= price;
        	iv1.setOnClickListener(this);
        } else if(ItemData.requires_item[select_item].length == 3) {
        	LinearLayout ll0 = (LinearLayout) findViewById(R.id.item_material_0_layout);
        	ll0.setVisibility(View.VISIBLE);
        	
        	LinearLayout ll1 = (LinearLayout) findViewById(R.id.item_material_1_layout);
        	ll1.setVisibility(View.VISIBLE);

        	LinearLayout ll2 = (LinearLayout) findViewById(R.id.item_material_2_layout);
        	ll2.setVisibility(View.VISIBLE);
        	
        	ImageView iv0 = (ImageView)findViewById(R.id.item_material_0_img);
        	iv0.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][0]);
        	int price = ItemData.items.get(ItemData.requires_item[select_item][0]).price;
        	TextView tv5 = (TextView)findViewById(R.id.item_material_0_price);
        	tv5.setText(price + "Gold");
        	last_price -= price;
        	iv0.setOnClickListener(this);
        	
        	ImageView iv1 = (ImageView)findViewById(R.id.item_material_1_img);
        	iv1.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][1]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][1]).price;
        	TextView tv6 = (TextView)findViewById(R.id.item_material_1_price);
        	tv6.setText(price + "Gold");
        	last_price -= price;
        	iv1.setOnClickListener(this);
        	
        	ImageView iv2 = (ImageView)findViewById(R.id.item_material_2_img);
        	iv2.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][2]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][2]).price;
        	TextView tv7 = (TextView)findViewById(R.id.item_material_2_price);
        	tv7.setText(price + "Gold");
        	last_price -= price;
        	iv2.setOnClickListener(this);
        } else if(ItemData.requires_item[select_item].length == 4) {
        	LinearLayout ll0 = (LinearLayout) findViewById(R.id.item_material_0_layout);
        	ll0.setVisibility(View.VISIBLE);
        	
        	LinearLayout ll1 = (LinearLayout) findViewById(R.id.item_material_1_layout);
        	ll1.setVisibility(View.VISIBLE);

        	LinearLayout ll2 = (LinearLayout) findViewById(R.id.item_material_2_layout);
        	ll2.setVisibility(View.VISIBLE);
        	
        	LinearLayout ll3 = (LinearLayout) findViewById(R.id.item_material_3_layout);
        	ll3.setVisibility(View.VISIBLE);

        	ImageView iv0 = (ImageView)findViewById(R.id.item_material_0_img);
        	iv0.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][0]);
        	int price = ItemData.items.get(ItemData.requires_item[select_item][0]).price;
        	TextView tv5 = (TextView)findViewById(R.id.item_material_0_price);
        	tv5.setText(price + "Gold");
        	last_price -= price;
        	iv0.setOnClickListener(this);
        	
        	ImageView iv1 = (ImageView)findViewById(R.id.item_material_1_img);
        	iv1.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][1]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][1]).price;
        	TextView tv6 = (TextView)findViewById(R.id.item_material_1_price);
        	tv6.setText(price + "Gold");
        	last_price -= price;
        	iv1.setOnClickListener(this);
        	
        	ImageView iv2 = (ImageView)findViewById(R.id.item_material_2_img);
        	iv2.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][2]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][2]).price;
        	TextView tv7 = (TextView)findViewById(R.id.item_material_2_price);
        	tv7.setText(price + "Gold");
        	last_price -= price;
        	iv2.setOnClickListener(this);
        	
        	ImageView iv3 = (ImageView)findViewById(R.id.item_material_3_img);
        	iv3.setImageResource(R.drawable.item_000+ItemData.requires_item[select_item][3]);
        	price = ItemData.items.get(ItemData.requires_item[select_item][3]).price;
        	TextView tv8 = (TextView)findViewById(R.id.item_material_3_price);
        	tv8.setText(price + "Gold");
        	last_price -= price;
        	iv3.setOnClickListener(this);
        }
        
        TextView tv9 = (TextView)findViewById(R.id.item_requires_price);
        // The remainder is shown beside the recipe image as the gold needed to combine the
        // components.
        tv9.setText(last_price + "Gold");
        
	}
	
	/**
	 * Component images are checked first, limited to the slots that the current component count
	 * fills, and each match returns after starting the new page. Any other clicked view is treated
	 * as a build button.
	 */
	public void onClick(View v) {
		if(ItemData.requires_item[select_item].length == 1) {
			if(v.getId() == R.id.item_material_0_img) {
				Intent i = new Intent(this, Item.class);
				// The id is passed as a string because onCreate reads it with getString and parses
				// it.
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][0]);
				startActivity(i);
				return;
			}
		} else if(ItemData.requires_item[select_item].length == 2) {
			if(v.getId() == R.id.item_material_0_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][0]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_1_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][1]);
				startActivity(i);
				return;
			}
		} else if(ItemData.requires_item[select_item].length == 3) {
			if(v.getId() == R.id.item_material_0_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][0]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_1_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][1]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_2_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][2]);
				startActivity(i);
				return;
			}
		} else if(ItemData.requires_item[select_item].length == 4) {
			if(v.getId() == R.id.item_material_0_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][0]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_1_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][1]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_2_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][2]);
				startActivity(i);
				return;
			} else if(v.getId() == R.id.item_material_3_img) {
				Intent i = new Intent(this, Item.class);
				i.putExtra("itemid", ""+ItemData.requires_item[select_item][3]);
				startActivity(i);
				return;
			}
			
		}
		
		Intent i = new Intent(this, Item.class);
		// The build index is the id offset, so item_info_build_2 maps to
		// builds_item[select_item][2]; this relies on the build button ids being consecutive.
		i.putExtra("itemid", ""+ItemData.builds_item[select_item][v.getId() - R.id.item_info_build_0]);
		startActivity(i);
	}
	

}
