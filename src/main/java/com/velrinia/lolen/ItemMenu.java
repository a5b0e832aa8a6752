/*
 * Offers five item categories. Each button sets ItemList.type and opens either ItemMenu2, for the
 * first three categories, or ItemList directly, for the other two, which first reset attr to 0. A
 * "builder" extra, when present, is passed on so the list knows which slot to fill. When a pick
 * has raised Builder.item_select, onResume finishes this menu and clears the flag.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ItemMenu extends Activity implements View.OnClickListener {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//게임화면을 FullScreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                              , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		
		setContentView(R.layout.item_info);
		
		// admob
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
		
		Button btn1 = (Button) findViewById(R.id.defence_list);
		Button btn2 = (Button) findViewById(R.id.attack_list);
		Button btn3 = (Button) findViewById(R.id.magic_list);
		Button btn4 = (Button) findViewById(R.id.movement_list);
		Button btn5 = (Button) findViewById(R.id.consumables_list);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		Intent i = null;
		
		// Types 0 to 2 leave attr unchanged here and go through ItemMenu2; types 3 and 4 reset it
		// because they skip that step.
		switch(v.getId()) {
		case R.id.defence_list:
			ItemList.type = 0;
			i = new Intent(this, ItemMenu2.class);
			break;
		case R.id.attack_list:
			ItemList.type = 1;
			i = new Intent(this, ItemMenu2.class);
			break;
		case R.id.magic_list:
			ItemList.type = 2;
			i = new Intent(this, ItemMenu2.class);
			break;
		case R.id.movement_list:
			ItemList.type = 3;
			ItemList.attr = 0;
			i = new Intent(this, ItemList.class);
			break;
		case R.id.consumables_list:
			ItemList.type = 4;
			ItemList.attr = 0;
			i = new Intent(this, ItemList.class);
			break;
		}
		
		// The builder slot name is passed along so the list can store its pick in that slot.
		if((this.getIntent().getExtras() != null)) {
			i.putExtra("builder", this.getIntent().getExtras().getString("builder"));
		}
		
		startActivity(i);
	}
	
    @Override
	protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
		
		// The flag is cleared after finish(), which does not stop this method, so the next menu
		// opened is not closed at once.
		if(Builder.item_select) {
			this.finish();
			Builder.item_select = false;
		}
	}

}
