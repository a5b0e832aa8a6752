/*
 * Tabbed screen that hosts three child activities for offense, defense and utility masteries. It
 * loads ChampionData, ItemData and Rune on create and again on resume. When started with any
 * extras, each tab's intent carries builder=on and the options menu offers resets. Each reset
 * zeroes one or all rows of Builder.masteries and then calls the static imageChange of the tab
 * class that matches each row: row 0 offense, row 1 defense, row 2 utility.
 */
package com.velrinia.lolen;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.Toast;

public class Masteries extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		//  풀 스크린

		requestWindowFeature(Window.FEATURE_NO_TITLE);


		// This flag change and requestWindowFeature come before setContentView, as Android
		// requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);

		setContentView(R.layout.masteries);

		Resources res = getResources();

		TabHost tabHost = getTabHost();

		

		// Any extras at all select builder mode; the code does not look at a particular key.
		if(getIntent().getExtras()!=null){
			
			Intent intent = new Intent(this, Masteries_Offense.class);
			intent.putExtra("builder", "on");
			TabHost.TabSpec spec = tabHost
					.newTabSpec("offense")
					.setIndicator("Offense",
							res.getDrawable(R.drawable.mastery_offense))
					.setContent(intent);
			tabHost.addTab(spec);
			
			Intent intent2 = new Intent(this, Masteries_Defense.class);
			intent2.putExtra("builder", "on");
			spec = tabHost
					.newTabSpec("defense")
					.setIndicator("Defense",
							res.getDrawable(R.drawable.mastery_defense))
					.setContent(intent2);
			tabHost.addTab(spec);
			
			Intent intent4 = new Intent(this, Masteries_Utility.class);
			intent4.putExtra("builder", "on");
			spec = tabHost
					.newTabSpec("utility")
					.setIndicator("Utility",
							res.getDrawable(R.drawable.mastery_utility))
					.setContent(intent4);
			tabHost.addTab(spec);
			
			// Selecting each tab in turn starts every child activity now rather than on first
			// visit, and then returns to the offense tab.
			tabHost.setCurrentTab(0);
			tabHost.setCurrentTab(1);
			tabHost.setCurrentTab(2);
			tabHost.setCurrentTab(0);
			Toast.makeText(this, "Initializing the menu button",
					Toast.LENGTH_LONG).show();
		}else{

			Intent intent = new Intent(this, Masteries_Offense.class);
			TabHost.TabSpec spec = tabHost
					.newTabSpec("offense")
					.setIndicator("Offense",
							res.getDrawable(R.drawable.mastery_offense))
					.setContent(intent);
			tabHost.addTab(spec);			

			Intent intent1 = new Intent(this, Masteries_Defense.class);
			spec = tabHost
					.newTabSpec("defense")
					.setIndicator("Defense",
							res.getDrawable(R.drawable.mastery_defense))
					.setContent(intent1);
			tabHost.addTab(spec);

			Intent intent2 = new Intent(this, Masteries_Utility.class);
			spec = tabHost
					.newTabSpec("utility")
					.setIndicator("Utility",
							res.getDrawable(R.drawable.mastery_utility))
					.setContent(intent2);
			tabHost.addTab(spec);
		}

	}

	
	
	protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = super.onCreateOptionsMenu(menu);

		// Outside builder mode no items are added, so the menu is empty and the reset cases below
		// cannot be chosen.
		if(getIntent().getExtras()!=null){
			menu.add(0, 1, 0, "init all masteries");
			menu.add(0, 2, 1, "init offense masteries");
			menu.add(0, 3, 2, "init defense masteries");
			menu.add(0, 4, 3, "init utility masteries");
		}


		return result;
	}





	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()) { 
		case 1:
			new AlertDialog.Builder(this)
			.setTitle("alarm")
			.setMessage("You want initialization all masteries?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {



				public void onClick(DialogInterface dialog, int whichButton) {

					// Zeroes every row and every entry of the shared array. All three tab classes
					// then redraw.
					for(int i = 0 ; i< Builder.masteries.length;i++)
						for(int j=0;j<Builder.masteries[i].length;j++){
							Builder.masteries[i][j] = 0;
						}
					Masteries_Defense.imageChange();
					Masteries_Offense.imageChange();
					Masteries_Utility.imageChange();
				    
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			})
			.create()
			.show();

			break;
		case 2:

			new AlertDialog.Builder(this)
			.setTitle("alarm")
			.setMessage("You want initialization offense masteries?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {



				public void onClick(DialogInterface dialog, int whichButton) {


					// Only row 0 is cleared. Rows 1 and 2 keep their values.
					for(int j=0;j<Builder.masteries[0].length;j++){
						Builder.masteries[0][j] = 0;
					}

					Masteries_Offense.imageChange();

				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			})
			.create()
			.show();         
			break;

		case 3:
			new AlertDialog.Builder(this)
			.setTitle("alarm")
			.setMessage("You want initialization defense masteries?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {



				public void onClick(DialogInterface dialog, int whichButton) {

					// Row 1 belongs to the defense tab, so only Masteries_Defense redraws.
					for(int j=0;j<Builder.masteries[1].length;j++){
						Builder.masteries[1][j] = 0;
					}
					
					Masteries_Defense.imageChange();

				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			})
			.create()
			.show();         
			break;

		case 4:
			new AlertDialog.Builder(this)
			.setTitle("alarm")
			.setMessage("You want initialization utility masteries?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {



				public void onClick(DialogInterface dialog, int whichButton) {

					// Row 2 belongs to the utility tab, so only Masteries_Utility redraws.
					for(int j=0;j<Builder.masteries[2].length;j++){
						Builder.masteries[2][j] = 0;
					}
					
					Masteries_Utility.imageChange();
					
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			})
			.create()
			.show();         
			break;
		}
		// The reset cases only show a dialog and then fall through to the superclass result.
		return super.onOptionsItemSelected(item);


	}


}
