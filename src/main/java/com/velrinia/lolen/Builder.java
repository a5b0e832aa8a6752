/*
 * A full-screen tabbed activity with an ad banner hosts four child activities: champion, item,
 * rune and mastery screens. Champion, item and rune data are loaded when it is created and again
 * on every resume. A static 3x17 grid of mastery points can be read from any class, summed per
 * page or across all pages.
 */
package com.velrinia.lolen;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Builder extends TabActivity
{
	/**
	 * Three pages of 17 slots each; the first index is the page, so it must be 0, 1 or 2.
	 */
	public static int[][] masteries = new int[3][17];
	public static boolean item_select = false;

	@Override
	protected void onResume() {
		super.onResume();
		// These loads repeat the ones in onCreate on each return to the foreground.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
	}
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
        
        setContentView(R.layout.builder);  
        
        AdView adview = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
    	adview.loadAd(adRequest);
        
        TabHost tabHost = getTabHost();
        TabHost.TabSpec spec;

        Intent intent = new Intent(this, BuilderChampion.class);
        spec = tabHost.newTabSpec("Champion").setIndicator("Champion").setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent(this, BuilderItem.class);
        spec = tabHost.newTabSpec("Item").setIndicator("Item").setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent(this, Rune.class);
        spec = tabHost.newTabSpec("Rune").setIndicator("Rune").setContent(intent);
        tabHost.addTab(spec);
        
        intent = new Intent(this, Masteries.class);
        // Only the Masteries tab gets the extra "builder" set to "on".
        intent.putExtra("builder", "on");
        spec = tabHost.newTabSpec("Masterie").setIndicator("Masterie").setContent(intent);
        tabHost.addTab(spec);
    }
    
    /**
     * Sums one page's 17 slots; slots holding 3 and 1 with the rest 0 give 4. A page outside 0 to
     * 2 throws ArrayIndexOutOfBoundsException.
     */
    public static int getMasteriesPoint(int page)
    {
	 int n = 0;
	 for(int i=0; i<masteries[page].length; i++)
		 n=n+masteries[page][i];
	 
	 return n;
    }
    
    /**
     * Adds the three page totals; 9, 21 and 0 give 30.
     */
    public static int getMasteriesCount()
    {
     int n = 0;
     n = n+getMasteriesPoint(0);
     n = n+getMasteriesPoint(1);
    n = n+getMasteriesPoint(2);

    return n;
   }

 }
