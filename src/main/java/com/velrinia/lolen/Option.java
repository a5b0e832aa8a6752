/*
 * Settings screen that reads five preferences from the private "pref" store, shows each one as the
 * checked button of a radio group, and rewrites all five whenever any group changes. Each listener
 * updates its own field and then calls save, which writes every field, so the fields must be
 * loaded before any listener can fire. Two buttons ask for confirmation and then empty a skin
 * folder or an illust folder on external storage. The ChampionData, ItemData and Rune loads run
 * both at creation and on every resume.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;

public class Option extends Activity{
   
	/**
	 * Mirrors the "sound" preference, which defaults to true, and is rewritten to the store by
	 * save.
	 */
	boolean sound;
	boolean image_save;
	boolean illust_us;
	/**
	 * Holds one of "na", "euw" or "eune" and is stored under the key "rank_country", not under the
	 * field's name.
	 */
	String ranking_country;
	/**
	 * Defaults to false, unlike the other three booleans, which default to true.
	 */
	boolean notice;

	/**
	 * Reloads the three data sets each time the activity returns to the foreground, before calling
	 * through to the superclass.
	 */
	@Override
	protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		
		setContentView(R.layout.option);
		
		AdView adview= (AdView) findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest();
		adview.loadAd(adRequest);
		
		// Uses the same store name and mode as save, so the values read here are the ones written
		// there.
		SharedPreferences pref = this.getSharedPreferences("pref", MODE_PRIVATE);
		sound = pref.getBoolean("sound", true);
		image_save = pref.getBoolean("image_save", true);
		illust_us = pref.getBoolean("illust_us", true);
		ranking_country = pref.getString("rank_country", "na");
		notice = pref.getBoolean("notice", false);
		

		RadioGroup soundGroup = (RadioGroup) findViewById(R.id.sound_radio_group);
		
		// Buttons are checked before the listener is attached, so restoring the saved state does
		// not trigger a save.
		if(sound)
		{
			RadioButton soundbtn1 = (RadioButton)findViewById(R.id.sound_on);
			soundbtn1.setChecked(true);
			
		}else
		{
			RadioButton soundbtn2 = (RadioButton)findViewById(R.id.sound_off);
			soundbtn2.setChecked(true);
			
		}
		
		soundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Any id other than sound_on, including -1 when the group's selection is cleared,
				// counts as off.
				if(checkedId == R.id.sound_on)
				{
					sound = true;
				}else{
					sound = false;
				}
				
				try {
					save(Option.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		
		});	
		
		RadioGroup imageSaveGroup = (RadioGroup) findViewById(R.id.image_save_radio_group);
		
		if(image_save)
		{
			RadioButton imageSavebtn1 = (RadioButton)findViewById(R.id.image_save_on);
			imageSavebtn1.setChecked(true);
			
		}else
		{
			RadioButton imageSavebtn2 = (RadioButton)findViewById(R.id.image_save_off);
			imageSavebtn2.setChecked(true);
			
		}
		
		imageSaveGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId == R.id.image_save_on)
				{
					image_save = true;
				}else{
					image_save = false;
				}
				
				try {
					save(Option.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		
		});	
		
		RadioGroup LanguageGroup = (RadioGroup) findViewById(R.id.language_radio_group);
		
		if(illust_us)
		{
			RadioButton languageBtn1 = (RadioButton)findViewById(R.id.language_on);
			languageBtn1.setChecked(true);
			
		}else
		{
			RadioButton languageBtn2 = (RadioButton)findViewById(R.id.language_off);
			languageBtn2.setChecked(true);
			
		}
		
		LanguageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId == R.id.language_on)
				{
					illust_us = true;
				}else{
					illust_us = false;
				}
				
				try {
					save(Option.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		
		});	
		
		RadioGroup RankGroup = (RadioGroup) findViewById(R.id.rank_radio_group);
		
		// If the stored string is none of the three codes, no rank button is checked.
		if(ranking_country.equals("na"))
		{
			RadioButton rankBtn1 = (RadioButton)findViewById(R.id.rank_us);
			rankBtn1.setChecked(true);
			
		}else if(ranking_country.equals("euw"))
		{
			RadioButton rankBtn2 = (RadioButton)findViewById(R.id.rank_euw);
			rankBtn2.setChecked(true);
			
		}else if(ranking_country.equals("eune"))
		{
			RadioButton rankBtn3 = (RadioButton)findViewById(R.id.rank_eune);
			rankBtn3.setChecked(true);
			
		}
		
		RankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// An id that matches none of the three leaves ranking_country unchanged, but save
				// still runs and rewrites it.
				if(checkedId == R.id.rank_us)
				{
					ranking_country = "na";
				}else if(checkedId == R.id.rank_euw)
				{
					ranking_country = "euw";
				}else if(checkedId == R.id.rank_eune)
				{
					ranking_country = "eune";
				}
				
				try {
					save(Option.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		
		});	
		

		RadioGroup NoticeGroup = (RadioGroup) findViewById(R.id.notice_radio_group);
		
		if(notice)
		{
			RadioButton noticeBtn1 = (RadioButton)findViewById(R.id.notice_on);
			noticeBtn1.setChecked(true);
			
		}else
		{
			RadioButton noticeBtn2 = (RadioButton)findViewById(R.id.notice_off);
			noticeBtn2.setChecked(true);
			
		}
		
		NoticeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId == R.id.notice_on)
				{
					notice = true;
				}else{
					notice = false;
				}
				
				try {
					save(Option.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		
		});	
		
		
		Button skinDeleteButton = (Button) this.findViewById(R.id.btn_skin_del);
		skinDeleteButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Only the positive button deletes anything; the negative button just lets the
				// dialog close.
				new AlertDialog.Builder(Option.this)
				.setTitle("Skin Delete")
				.setMessage("Do you want to delete a skin?")
				.setPositiveButton("delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						deleteSkin();
					}
				})
				.setNegativeButton("close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked Cancel */
					}
				})
				.create()
				.show();
				
			}
		});
		
		Button illustDeleteButton = (Button) this.findViewById(R.id.btn_illust_del);
		illustDeleteButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				new AlertDialog.Builder(Option.this)
				.setTitle("Illust Delete")
				.setMessage("Do you want to delete a Illust?")
				.setPositiveButton("delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						deleteIllust();
					}
				})
				.setNegativeButton("close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked Cancel */
					}
				})
				.create()
				.show();
				
			}
		});
		
		
    }
	
	
	/**
	 * Writes all five fields in one editor, so each listener persists the whole screen rather than
	 * only the value it changed; commit writes synchronously on the calling thread.
	 */
	public void save(Context context) throws IOException
    {
		SharedPreferences pref = context.getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("sound", sound);
		editor.putBoolean("image_save", image_save);
		editor.putBoolean("illust_us", illust_us);
		editor.putString("rank_country", ranking_country);
		editor.putBoolean("notice", notice);
		editor.commit();
    }
	
	/**
	 * Acts only when external storage reports MEDIA_MOUNTED; otherwise it returns silently and
	 * shows no toast.
	 */
	public void deleteSkin()
	{
		String state = Environment.getExternalStorageState();
		
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			String path = "/sdcard/Android/data/LOLDATA/skin";
			
			File dir = new File(path);
			
			// A missing folder is created first, so the listing that follows finds an empty
			// directory rather than no directory.
			if(!dir.exists()) dir.mkdirs();
			
			// Only the folder's direct children are listed; File.delete removes a subdirectory
			// only if it is empty, so nested files stay.
			File[] childFileList = dir.listFiles();
			 
			// listFiles returns null when the path is not a directory or cannot be read, and that
			// case skips the loop.
			if(childFileList != null)
			{
				for(File childFile : childFileList)
				{
				 
				    childFile.delete();
				}
			}
			
			// The toast appears once the loop ends, whatever each delete call returned.
			Toast.makeText(this, "skin delete", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Works the same way as deleteSkin but on the illust folder, with its own toast text.
	 */
	public void deleteIllust()
	{
		String state = Environment.getExternalStorageState();
		
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			String path = "/sdcard/Android/data/LOLDATA/illust";
			
			File dir = new File(path);
			
			if(!dir.exists()) dir.mkdirs();
			
			File[] childFileList = dir.listFiles();
			 
			if(childFileList != null)
			{
				for(File childFile : childFileList)
				{
				 
				    childFile.delete();
				}
			}
			
			Toast.makeText(this, "illust delete", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
}
