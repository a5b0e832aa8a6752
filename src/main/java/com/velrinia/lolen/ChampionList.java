/*
 * Shows the champion roster from ChampionData as a grid that a spinner filters and three toggle
 * buttons reorder. Each filter or sort step rebuilds champlist (the filtered set) from
 * ChampionData.champions, copies it into com_champlist in the chosen order, then sets a fresh
 * ListAdapter on the grid. That adapter reads com_champlist directly. Bookmarks live both in the
 * bookmark list and in SharedPreferences slots bookmark0 to bookmark99, and a long press on a row
 * toggles both. Tapping a row or using the search dialog opens a gallery or a detail screen, or
 * hands the index back to BuilderChampion, depending on the extras of the starting intent.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ChampionList extends Activity implements OnItemSelectedListener, TextWatcher{
	/**
	 * Sort modes. sort_type holds the order now on screen, so a sort button that finds its own
	 * mode already set flips to the opposite direction, and onItemSelected reapplies the same mode
	 * after a refilter.
	 */
	private static final int SORT_ALPH_UP = 0;
	private static final int SORT_ALPH_DOWN = 1;
	private static final int SORT_IP_UP = 2;
	private static final int SORT_IP_DOWN = 3;
	private static final int SORT_RP_UP = 4;
	private static final int SORT_RP_DOWN = 5;
	private int sort_type=SORT_ALPH_UP;
	/**
	 * Last spinner filter index other than 2, which the sort buttons reuse to rebuild champlist;
	 * index 2 opens the search dialog and leaves this unchanged.
	 */
	private int spinnerPostion;

	/**
	 * Assigned in onCreate. Each click handler resets the other two backgrounds to sort_none, so
	 * only the active sort shows an arrow.
	 */
	Button sort_ip, sort_rp, sort_al;
	AutoCompleteTextView actv;
	/**
	 * Created together with actv when the search dialog opens, and receives a copy of its text
	 * from onTextChanged.
	 */
	TextView tv;
	/**
	 * Filtered champions in ChampionData.champions order, only an intermediate step before
	 * com_champlist.
	 */
	public ArrayList<ChampionTemplate> champlist = new ArrayList<ChampionTemplate>();
	/**
	 * Filtered champions in display order. ListAdapter counts and draws from this list, so it must
	 * be filled before the adapter is set.
	 */
	public ArrayList<ChampionTemplate> com_champlist = new ArrayList<ChampionTemplate>();
	/**
	 * English names read from the preference slots. Empty slots are held as the string "null", so
	 * after onCreate the list has one entry per slot, blanks included.
	 */
	ArrayList<String> bookmark = new ArrayList<String>();

	/**
	 * Reloads the shared data each time the activity returns to the foreground, for example after
	 * a launched Champion or ChampionGallery screen closes; on first start this runs after the
	 * loads in onCreate.
	 */
	@Override
	protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}


	/**
	 * Volume keys step the media stream by one and show the system volume panel, returning true so
	 * default handling is skipped; every other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retval = true;
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
			int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume+1, AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
			int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume-1, AudioManager.FLAG_SHOW_UI);
		}
		else {
			retval = super.onKeyDown(keyCode, event);
		}

		return retval;
	}
	
	
	/**
	 * Sets up a full-screen, title-less window that keeps the screen on, loads data, reads
	 * bookmarks and wires the spinner, grid and sort buttons. com_champlist is still empty when
	 * the first adapter is set, so the grid shows nothing until onItemSelected or a sort button
	 * fills it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);

		// Reads all 100 slots. A slot stored as another type makes getString throw, and that key
		// is removed so later reads succeed; the commit persists those removals.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(int i = 0; i < 100; i++){
			try{
				bookmark.add(pref.getString("bookmark" + i, "null"));
			}
			catch(Exception e){
				editor.remove("bookmark" + i);
			}
		}
		editor.commit();
		
		// Starts on filter 0 (all champions). champlist is filled here, but com_champlist stays
		// empty until a sort or filter step copies it over.
		spinnerPostion=0;
		champlist.clear();
		com_champlist.clear();
		for (int i = 0; i < ChampionData.champions.size(); i++) {
			champlist.add(ChampionData.champions.get(i));
		}
		setContentView(R.layout.champ_list);
		
		Spinner spinner = (Spinner) findViewById(R.id.attr_spinner);
		spinner.setOnItemSelectedListener(this);
		


		GridView gridview = (GridView) findViewById(R.id.champ_grid);
		// Each ListAdapter reads com_champlist live, so a new one is set after every rebuild.
		gridview.setAdapter(new ListAdapter(this));

		sort_rp = (Button) findViewById(R.id.btn_sort_rp);
		// Refilters with the current spinner position, then orders by rp_point by walking a fixed
		// value array and collecting the matching champions for each value in turn. A champion
		// whose rp_point equals none of the three values is left out. If RP ascending was showing
		// the result is descending, otherwise ascending.
		sort_rp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				champlist.clear();
				com_champlist.clear();
				// Same filter branches as onItemSelected: 1 keeps bookmarked names, 3 and above
				// keep champions whose comma-separated tags contain the attr entry at that index,
				// and 0 keeps all.
				if(spinnerPostion==1){
					for(int i=0;i<ChampionData.champions.size();i++){
						for(int j=0;j<bookmark.size();j++){
							if(ChampionData.champions.get(i).name_en.equals(bookmark.get(j)))
								champlist.add(ChampionData.champions.get(i));
						}
					}
				}
				else if(spinnerPostion>=3){
					String searchTag=getResources().getStringArray(R.array.attr)[spinnerPostion];
					for(int i=0;i<ChampionData.champions.size();i++){
						// Spaces are stripped before splitting, so a tags value of "Fighter, Tank"
						// yields Fighter and Tank; the comparison ignores case.
						StringTokenizer st=new StringTokenizer(ChampionData.champions.get(i).tags.replaceAll(" ", ""), ",");
						while(st.hasMoreTokens()){
							String tag=st.nextToken();
							if(searchTag.equalsIgnoreCase(tag)){
								champlist.add(ChampionData.champions.get(i));
							}
						}
					}
				}
				else if(spinnerPostion==0){
					for (int i = 0; i < ChampionData.champions.size(); i++) {
						champlist.add(ChampionData.champions.get(i));
					}
				}
				if (sort_type == SORT_RP_UP){
					// Example: champions with rp_point 260, 975 and 585 come out as 975, 585, 260.
					int[] rp_list = { 975, 585, 260 };
					for (int i = 0; i < rp_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (rp_list[i]==champlist.get(j).rp_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_RP_DOWN;
					sort_rp.setBackgroundResource(R.drawable.sort_down);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}
				else if (sort_type == SORT_RP_DOWN){
					int[] rp_list = { 260, 585, 975 };
					for (int i = 0; i < rp_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (rp_list[i] == champlist.get(j).rp_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_RP_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_up);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}
				else {
					int[] rp_list = { 260, 585, 975 };
					for (int i = 0; i < rp_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (rp_list[i] == champlist.get(j).rp_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_RP_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_up);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}


				// Replaces the adapter so the grid redraws from the new com_champlist.
				GridView gridview = (GridView) findViewById(R.id.champ_grid);
				gridview.clearDisappearingChildren();
				gridview.setAdapter(new ListAdapter(ChampionList.this));
			}

		});

		sort_ip = (Button) findViewById(R.id.btn_sort_ip);

		// Mirrors the RP handler using ip_point and five values. Champions whose ip_point is not
		// one of them are dropped.
		sort_ip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				champlist.clear();
				com_champlist.clear();
				if(spinnerPostion==1){
					for(int i=0;i<ChampionData.champions.size();i++){
						for(int j=0;j<bookmark.size();j++){
							if(ChampionData.champions.get(i).name_en.equals(bookmark.get(j)))
								champlist.add(ChampionData.champions.get(i));
						}
					}
				}
				else if(spinnerPostion>=3){
					String searchTag=getResources().getStringArray(R.array.attr)[spinnerPostion];
					for(int i=0;i<ChampionData.champions.size();i++){
						StringTokenizer st=new StringTokenizer(ChampionData.champions.get(i).tags.replaceAll(" ", ""), ",");
						while(st.hasMoreTokens()){
							String tag=st.nextToken();
							if(searchTag.equalsIgnoreCase(tag)){
								champlist.add(ChampionData.champions.get(i));
							}
						}
					}
				}
				else if(spinnerPostion==0){
					for (int i = 0; i < ChampionData.champions.size(); i++) {
						champlist.add(ChampionData.champions.get(i));
					}
				}
				if (sort_type == SORT_IP_UP){
					// Descending: for instance ip_point values 450, 6300 and 3150 come out as
					// 6300, 3150, 450.
					int[] ip_list = { 6300, 4800, 3150, 1350, 450 };
					for (int i = 0; i < ip_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (ip_list[i]==champlist.get(j).ip_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_IP_DOWN;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_down);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}
				else if (sort_type == SORT_IP_DOWN){
					int[] ip_list = { 450, 1350, 3150, 4800, 6300 };
					for (int i = 0; i < ip_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (ip_list[i]==champlist.get(j).ip_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_IP_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_up);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}
				else {
					int[] ip_list = { 450, 1350, 3150, 4800, 6300 };
					for (int i = 0; i < ip_list.length; i++) {
						for (int j = 0; j < champlist.size(); j++) {
							if (ip_list[i] == champlist.get(j).ip_point) {
								com_champlist.add(champlist.get(j));
							}
						}
					}
					sort_type=SORT_IP_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_up);
					sort_al.setBackgroundResource(R.drawable.sort_none);
				}

				GridView gridview = (GridView) findViewById(R.id.champ_grid);
				gridview.clearDisappearingChildren();
				gridview.setAdapter(new ListAdapter(ChampionList.this));
			}

		});

		sort_al = (Button) findViewById(R.id.btn_sort_al);
		// Alphabetical ascending is the initial sort_type, so its button starts with the up arrow.
		sort_al.setBackgroundResource(R.drawable.sort_up);

		// Alphabetical order here is the master list order: ascending copies champlist as is, and
		// descending copies it backwards.
		sort_al.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				champlist.clear();
				com_champlist.clear();
				if(spinnerPostion==1){
					for(int i=0;i<ChampionData.champions.size();i++){
						for(int j=0;j<bookmark.size();j++){
							if(ChampionData.champions.get(i).name_en.equals(bookmark.get(j)))
								champlist.add(ChampionData.champions.get(i));
						}
					}
				}
				else if(spinnerPostion>=3){
					String searchTag=getResources().getStringArray(R.array.attr)[spinnerPostion];
					for(int i=0;i<ChampionData.champions.size();i++){
						StringTokenizer st=new StringTokenizer(ChampionData.champions.get(i).tags.replaceAll(" ", ""), ",");
						while(st.hasMoreTokens()){
							String tag=st.nextToken();
							if(searchTag.equalsIgnoreCase(tag)){
								champlist.add(ChampionData.champions.get(i));
							}
						}
					}
				}
				else if(spinnerPostion==0){
					for (int i = 0; i < ChampionData.champions.size(); i++) {
						champlist.add(ChampionData.champions.get(i));
					}
				}
				// If ascending was showing, reverse it; from ALPH_DOWN or any other mode, go to
				// ascending.
				if (sort_type == SORT_ALPH_UP){
					for (int i = champlist.size() - 1; i >= 0; i--) {
						com_champlist.add(champlist.get(i));
					}
					sort_type=SORT_ALPH_DOWN;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_down);
				}
				else if (sort_type == SORT_ALPH_DOWN){
					for (int i = 0; i < champlist.size(); i++) {
						com_champlist.add(champlist.get(i));
					}
					sort_type=SORT_ALPH_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_up);
				}
				else {
					for (int i = 0; i < champlist.size(); i++) {
						com_champlist.add(champlist.get(i));
					}
					sort_type=SORT_ALPH_UP;
					sort_rp.setBackgroundResource(R.drawable.sort_none);
					sort_ip.setBackgroundResource(R.drawable.sort_none);
					sort_al.setBackgroundResource(R.drawable.sort_up);
				}

				GridView gridview = (GridView) findViewById(R.id.champ_grid);
				gridview.clearDisappearingChildren();
				gridview.setAdapter(new ListAdapter(ChampionList.this));
			}

		});
	}

	/**
	 * Restyles the spinner's selected text. It then either opens the name search (position 2) or
	 * refilters with the new position and reapplies sort_type without toggling it.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent,View v,int position, long id){
		((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE); 
		((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		((TextView) parent.getChildAt(0)).setPadding(10, 0, 0, 0);
		// Search leaves spinnerPostion and the grid as they were. The dialog gets a new
		// AutoCompleteTextView that suggests from all English names after one typed character.
		if(position==2){
			String[] names=new String[ChampionData.champions.size()];
			for(int i=0;i<ChampionData.champions.size();i++){
				names[i]=ChampionData.champions.get(i).name_en;
			}
			tv=new TextView(ChampionList.this);
			actv=new AutoCompleteTextView(ChampionList.this);
			actv.setThreshold(1);
			actv.addTextChangedListener(this);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChampionList.this, android.R.layout.simple_dropdown_item_1line,names);
			actv.setAdapter(adapter);

			android.content.DialogInterface.OnClickListener searchListener=new android.content.DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Matches the typed text to an English name, ignoring case, and uses that
					// name's index in ChampionData.champions; text matching no name does nothing.
					String name=actv.getText().toString();
					for(int j=0;j<ChampionData.champions.size();j++){
						if(name.equalsIgnoreCase(ChampionData.champions.get(j).name_en)){
							
							// The route depends on the starting intent. A "list" extra opens
							// ChampionGallery. Any other extras put the index into
							// BuilderChampion.champ_id and close this screen. No extras opens
							// Champion. The two routes use different keys, champ_id and champid,
							// and carry the index as a string.
							if(getIntent().getStringExtra("list")!=null){
								Intent intent = new Intent(ChampionList.this,ChampionGallery.class);
								intent.putExtra("champ_id",""+j);
								startActivity(intent);
							}
							else if(getIntent().getExtras()!=null){
								BuilderChampion.champ_id=j;
								finish();
							}
							else {
								Intent intent = new Intent(ChampionList.this,Champion.class);
								intent.putExtra("champid",""+j);
								startActivity(intent);
							}
							break;
						}
					}
				}
			};

			new AlertDialog.Builder(ChampionList.this)
			.setTitle("Champion Please enter name.Ex)Akali")
			.setView(actv)
			.setPositiveButton("Search", searchListener)
			.create()
			.show();
			return;
		}


		// Both lists are cleared before refilling so champions from a previous filter don't
		// remain.
		champlist.clear();
		com_champlist.clear();
		spinnerPostion=position;
		if(spinnerPostion==1){
			for(int i=0;i<ChampionData.champions.size();i++){
				for(int j=0;j<bookmark.size();j++){
					if(ChampionData.champions.get(i).name_en.equals(bookmark.get(j)))
						champlist.add(ChampionData.champions.get(i));
				}
			}
		}
		else if(spinnerPostion>=3){
			String searchTag=getResources().getStringArray(R.array.attr)[spinnerPostion];
			for(int i=0;i<ChampionData.champions.size();i++){
				StringTokenizer st=new StringTokenizer(ChampionData.champions.get(i).tags.replaceAll(" ", ""), ",");
				while(st.hasMoreTokens()){
					String tag=st.nextToken();
					if(searchTag.equalsIgnoreCase(tag)){
						champlist.add(ChampionData.champions.get(i));
					}
				}
			}
		}

		else if(spinnerPostion==0){
			for(int i=0;i<ChampionData.champions.size();i++){
				champlist.add(ChampionData.champions.get(i));
			}
		}

		// Unlike the buttons, this reapplies the order that sort_type names without flipping it.
		if(sort_type==SORT_RP_UP){
			int[] rp_list = { 260, 585, 975 };
			for (int i = 0; i < rp_list.length; i++) {
				for (int j = 0; j < champlist.size(); j++) {
					if (rp_list[i]==champlist.get(j).rp_point) {
						com_champlist.add(champlist.get(j));
					}
				}
			}


		}
		else if(sort_type==SORT_RP_DOWN){
			int[] rp_list = { 975, 585, 260 };
			for (int i = 0; i < rp_list.length; i++) {
				for (int j = 0; j < champlist.size(); j++) {
					if (rp_list[i]==champlist.get(j).rp_point) {
						com_champlist.add(champlist.get(j));
					}
				}
			}


		}
		else if(sort_type==SORT_ALPH_UP){
			for (int i = 0; i < champlist.size(); i++) {
				com_champlist.add(champlist.get(i));
			}
		}
		else if(sort_type==SORT_ALPH_DOWN){
			for(int i=champlist.size()-1;i>=0;i--){
				com_champlist.add(champlist.get(i));
			}
		}
		else if(sort_type==SORT_IP_UP){
			int[] ip_list = { 450, 1350, 3150, 4800, 6300 };
			for (int i = 0; i < ip_list.length; i++) {
				for (int j = 0; j < champlist.size(); j++) {
					if (ip_list[i]==champlist.get(j).ip_point) {
						com_champlist.add(champlist.get(j));
					}
				}
			}


		}
		else if(sort_type==SORT_IP_DOWN){
			int[] ip_list = { 6300, 4800, 3150, 1350, 450 };
			for (int i = 0; i < ip_list.length; i++) {
				for (int j = 0; j < champlist.size(); j++) {
					if (ip_list[i]==champlist.get(j).ip_point) {
						com_champlist.add(champlist.get(j));
					}
				}
			}


		}
		// A new adapter makes the grid redraw from the rebuilt com_champlist.
		GridView gridview = (GridView) findViewById(R.id.champ_grid);
		gridview.clearDisappearingChildren();
		gridview.setAdapter(new ListAdapter(this));
	}
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	public void afterTextChanged(Editable s) {}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Only actv registers this listener, and tv is created in the same step, so tv is set whenever
	 * this runs.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		tv.setText(actv.getText());

	}


	/**
	 * Grid adapter over com_champlist. getItem and getItemId return placeholders, so row data
	 * comes only from getView, and its click handlers read com_champlist by position.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return com_champlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row inflates the layout and keeps its subviews in a
			// ViewHolder tag; a reused row takes its holder from the tag, and every field below is
			// reset.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.champ_list_row, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.champ_name);
				holder.champ_img = (ImageView) convertView.findViewById(R.id.champ_img);
				holder.rote_icon = (ImageView) convertView.findViewById(R.id.rote_icon);
				holder.bookmark_icon = (ImageView) convertView.findViewById(R.id.bookmark_icon);
				LinearLayout point_layout=(LinearLayout)convertView.findViewById(R.id.point_layout);
				holder.rp_point=(TextView)point_layout.findViewById(R.id.tv_rp_point);
				holder.ip_point=(TextView)point_layout.findViewById(R.id.tv_ip_point);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// The position tag on the name view lets the click listener find which champion the
			// recycled row now shows.
			holder.name.setTag(position);
			holder.name.setText(com_champlist.get(position).name_en);
			holder.rp_point.setText(""+com_champlist.get(position).rp_point);
			holder.ip_point.setText(""+com_champlist.get(position).ip_point);
			// Both icons are hidden first, because a recycled row may still show them from an
			// earlier champion.
			holder.rote_icon.setVisibility(View.GONE);
			holder.bookmark_icon.setVisibility(View.GONE);

			// Shows the rotation icon when any of the first 10 entries of Lolkor.rota_index equals
			// the champion's champ_id.
			for(int i=0;i<10;i++){
				if(Lolkor.rota_index[i]==com_champlist.get(position).champ_id){
					holder.rote_icon.setVisibility(View.VISIBLE);
					break;
				}
			}
			
			for(int i=0;i<bookmark.size();i++){
				if(holder.name.getText().toString().equals(bookmark.get(i))){
					holder.bookmark_icon.setVisibility(View.VISIBLE);
					break;
				}
			}
			

			// The image asset is named after the English name, e.g. champ_img/Akali.jpg. A failed
			// open is logged and the row is drawn without a new image.
			String path = "champ_img/" + com_champlist.get(position).name_en + ".jpg";

			try (InputStream in = getAssets().open(path)) {
				holder.champ_img.setBackgroundDrawable(Drawable.createFromStream(in, "src"));
			} catch (IOException e) {
				e.printStackTrace();
			}


			// Set again on each bind. It reads the position from the tag rather than capturing it,
			// and maps the row back to its index in ChampionData.champions by name, because
			// com_champlist is filtered and reordered.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder holder=(ViewHolder)v.getTag();
					int position=(Integer)holder.name.getTag();

					// Same three routes as the search dialog: gallery, hand back to
					// BuilderChampion, or the detail screen.
					if(getIntent().getStringExtra("list")!=null){
						for(int j=0;j<ChampionData.champions.size();j++){
							if(ChampionData.champions.get(j).name_en.equals(com_champlist.get(position).name_en)){
								Intent intent = new Intent(ChampionList.this,ChampionGallery.class);
								intent.putExtra("champ_id",""+j);
								startActivity(intent);
								break;
							}
						}
					}
					else if(getIntent().getExtras()!=null){
						for(int j=0;j<ChampionData.champions.size();j++){
							if(ChampionData.champions.get(j).name_en.equals(com_champlist.get(position).name_en)){
								BuilderChampion.champ_id=j;
								break;
							}
						}
						finish();
					}
					else {
						Intent intent = new Intent(ChampionList.this,Champion.class);
						for(int j=0;j<ChampionData.champions.size();j++){
							if(ChampionData.champions.get(j).name_en.equals(com_champlist.get(position).name_en)){
								intent.putExtra("champid",""+j);
								break;
							}
						}
						startActivity(intent);
					}
				}
			});



			// A long press toggles a bookmark for this row's name, in memory and in preferences.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {		
					ViewHolder holder=(ViewHolder)v.getTag();
					boolean check=true;
					for(int i=0;i<bookmark.size();i++){
						if(bookmark.get(i).equals(holder.name.getText().toString())){
							check=false;
							break;
						}
					}
					SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// Adding takes the first slot that reads "null"; when all 100 slots hold
					// names, nothing is stored or added.
					if(check){
						for(int i=0;i<100;i++){
							if(pref.getString("bookmark" + i,"null").equals("null")){
								editor.putString("bookmark" + i,holder.name.getText().toString());
								bookmark.add(holder.name.getText().toString());
								break;
							}
						}
					}
					else {
						// Removal sets every slot holding the name back to "null" and drops the
						// name from the in-memory list.
						for(int i=0;i<100;i++){
							if(pref.getString("bookmark" + i,"null").equals(holder.name.getText().toString())){
								editor.putString("bookmark" + i,"null");
								for(int j=0;j<bookmark.size();j++){
									if(bookmark.get(j).equals(holder.name.getText().toString()))
										bookmark.remove(j);
								}
							}
						}
					}
					editor.commit();	
					// Redraws rows so the bookmark icon updates. champlist is not refiltered, so
					// in the bookmark view an unmarked champion stays until the next filter or
					// sort.
					notifyDataSetChanged();
					return true;
				}
			});
		
			return convertView;
		}
	}

	/**
	 * Caches a row's subviews so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView name;
		TextView rp_point;
		TextView ip_point;
		ImageView champ_img;
		ImageView rote_icon;
		ImageView bookmark_icon;
	}
}
