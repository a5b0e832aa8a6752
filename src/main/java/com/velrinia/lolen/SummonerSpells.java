/*
 * Shows a grid of summoner spells with a banner ad and opens a detail dialog on tap. The two
 * static arrays are parallel, with 15 entries each, and are indexed by grid position. ListAdapter
 * builds each cell from the name array and a block of consecutive drawable ids. The click listener
 * reuses the same position to pick the title, description, large image and icon. Adding a spell
 * needs a new entry in both arrays and new drawables at the matching offsets in both resource
 * blocks.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SummonerSpells extends Activity 
{
	/**
	 * The order sets each spell's grid position and its offset into both drawable blocks, and the
	 * array's length is the grid's cell count.
	 */
	public static final String[] spells_name_en = {"Exhaust","Garrison","Ghost","Heal","Revive","Smite","Surge","Teleport","Cleanse","Clarity","Ignite","Promote","Clairvoyance","Flash","Barrier"};
	/**
	 * Each entry is the level, cooldown and range lines joined by CRLF, then the effect text;
	 * entry i describes spells_name_en[i].
	 */
	public static final String[] spells_text = {
		"Summoner Level : 1\r\n"+"Cooldown : 210sec\r\n"+"Range : 500\r\n"+"[Classic, Dominion] Exhausts target champion, reducing their Movement Speed by 40%, attack damage dealt by 70%, and ability and item damage dealt by 35% for 2.5 seconds.",
		"Summoner Level : 1\r\n"+"Cooldown : 210sec\r\n"+"Range : 475\r\n"+"[Dominion] Allied Turret: Grants massive regeneration and Attack Speed for 8 seconds. Enemy Turret: Reduces damage dealt by 80% for 8 seconds.",
		"Summoner Level : 1\r\n"+"Cooldown : 210sec\r\n"+"Range : Self\r\n"+"[Classic, Dominion] Your champion ignores unit collision and has 27% increased Movement Speed for 10 seconds",
		"Summoner Level : 1\r\n"+"Cooldown : 270sec\r\n"+"Range : 600\r\n"+"[Classic, Dominion] Restores 125-590 Health (depending on champion level) to your champion and 50% of that to nearby allies.",
		"Summoner Level : 1\r\n"+"Cooldown : 540sec\r\n"+"Range : Self\r\n"+"[Classic, Dominion] Instantly revives your champion at your team's summoner platform and increases your champion's maximum health by 220-560 (200 + 20/lvl) for 2 minutes.",
		"Summoner Level : 1\r\n"+"Cooldown : 70sec\r\n"+"Range : 800\r\n"+"[Classic, Dominion] Smite deals 420 + (lvl x 25) True damage to a enemy minion, pet, neutral monster.",
		"Summoner Level : 1\r\n"+"Cooldown : 180sec\r\n"+"Range : Self\r\n"+"[Classic, Dominion] Empowers your champion, increasing ability power by 10-78 (depending on level) and attack speed by 35% for 12 seconds",
		"Summoner Level : 1\r\n"+"Cooldown : 300sec\r\n"+"Range : Global\r\n"+"[Classic, Dominion] After 4 seconds, it teleports your champion to target turret or friendly minion (making it invulnerable for the duration). Can be canceled.",
		"Summoner Level : 2\r\n"+"Cooldown : 150sec\r\n"+"Range : Self\r\n"+"[Classic, Dominion] Removes all stuns, slows, taunts, fears, snares, silences, blinds and immobilizers and lowers the duration of new ones applied by 65% for 3 seconds.",
		"Summoner Level : 6\r\n"+"Cooldown : 180sec\r\n"+"Range : 600\r\n"+"[Classic, Dominion] Restores 160 + 30x level mana to your champion and 50% of that to nearby allies.",
		"Summoner Level : 7\r\n"+"Cooldown : 180sec\r\n"+"Range : 550\r\n"+"[Classic, Dominion] Ignites an enemy unit, dealing 50 plus 20 x level true damage over time to a single target and reduces the health regeneration and the healing effects received by 50%.",
		"Summoner Level : 8\r\n"+"Cooldown : 180sec\r\n"+"Range : 550\r\n"+"[Classic, Dominion] Metamorphoses the nearest allied siege minion into an anti-turret cannon, healing it, granting bonus stats, and causing it to grant the caster gold for its kills.",
		"Summoner Level : 10\r\n"+"Cooldown : 55sec\r\n"+"Range : Global\r\n"+"[Classic, Dominion] Reveals an area of the map for 4 seconds.",
		"Summoner Level : 12\r\n"+"Cooldown : 265sec\r\n"+"Range : 400\r\n"+"[Classic, Dominion] Teleports your Champion to target nearby location.",
		"Summoner Level : 1\r\n"+"Cooldown : 125sec\r\n"+"Range : Self\r\n"+"[Proving Grounds] Shields your champion for 100 + (25 \u00d7 level) for 4 seconds."
	};
	

	/**
	 * Calls the three static loaders again each time the screen returns to the foreground, as
	 * onCreate also does.
	 */
	protected void onResume() {
		ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
		super.onResume();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
        ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
        setContentView(R.layout.summoner_spells);
        
		// Loads a banner into the layout's AdView using an AdRequest with no options set.
		AdView adview = (AdView)findViewById(R.id.adView);
	    AdRequest re = new AdRequest();
	    adview.loadAd(re);
        
        GridView gridview = (GridView) findViewById(R.id.spells_grid);
        gridview.setAdapter(new ListAdapter());
		
        gridview.setOnItemClickListener(new OnItemClickListener() {
			// Example: tapping the fourth cell gives position 3, so the dialog shows "Heal",
			// spells_text[3], and the drawables spellss_00+3 and sspells_00+3.
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
			{

				ImageView iv = new ImageView(SummonerSpells.this);
				
				// large spell images and spell icons are consecutive drawable resources, one per spell
				iv.setImageResource(R.drawable.spellss_00+position);
			      // The icon comes from the second block of consecutive ids, the same one the grid
			      // cells show. Both blocks must follow spells_name_en order.
			      new AlertDialog.Builder(SummonerSpells.this)
			      .setIcon(R.drawable.sspells_00+position)
			      .setTitle(spells_name_en[position])
			      .setView(iv)
			      .setMessage(spells_text[position])
			      .setPositiveButton("Close", new DialogInterface.OnClickListener() {
			          // Nothing to do here; the AlertDialog dismisses itself after a button's
			          // listener returns.
			          public void onClick(DialogInterface dialog, int whichButton) {
			          }
			      })
			      .create()
			      .show();	
			}
        });
    }	
	
	
	/**
	 * Grid adapter whose cells depend only on position. getItem and getItemId return placeholders,
	 * and the click listener works from position alone.
	 */
	class ListAdapter extends BaseAdapter
	{
	     public ListAdapter(){   }
	      
	     public int getCount() {
	          return spells_name_en.length;
	     }
	     public Object getItem(int position) {
	          return null;
	     }
	      
	     public long getItemId(int position) {
	          return 0;
	     }
	      
	     public View getView(int position, View convertView, ViewGroup parent) {  
	          // A fresh row is inflated on every call and convertView is ignored, so no view state
	          // carries over between cells.
	          View v =  getLayoutInflater().inflate(R.layout.summoner_spells_row, null);
	          
	          TextView tv = (TextView) v.findViewById(R.id.s_spells_name);
	          tv.setText(spells_name_en[position]);
	          ImageView iv = (ImageView)v.findViewById(R.id.s_spells_img);
	          // CENTER_CROP fills the cell's image box and trims the edges rather than leaving
	          // empty bars.
	          iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	          // This is the same id that the detail dialog uses as its icon for this position.
	          iv.setImageResource(R.drawable.sspells_00+position);
	          
	          return v;	
	     }
		}
	
}
