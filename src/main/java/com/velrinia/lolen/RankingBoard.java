/*
 * Shows a ranked ladder scraped from HTML pages, with tabs for three game types, a name search and
 * page navigation. Each button handler first resets or changes the shared fields (state, page,
 * max_page, name_search, search_name) and then calls process, which stores the url and starts a
 * worker thread running mLadderUpdate. On that thread fetchRows parses the table rows and the
 * pager's last link into max_page. The rows are then posted to the UI thread, which replaces
 * rankArray, saves a successful search to SharedPreferences and rebuilds the autocomplete
 * suggestions. Finally it dismisses the progress dialog and updates the page label.
 */
package com.velrinia.lolen;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class RankingBoard extends ListActivity {
	private ProgressDialog pd;
	ArrayList<RankInfo> rankArray = new ArrayList<RankInfo>();
	ListAdapter adapter;
	String url;
	AutoCompleteTextView et_search;
	/**
	 * Selects the ladder: 0 and 1 are the team tabs and 2 is solo. The worker reads it to decide
	 * whether to parse teamVal, and it also picks the preference key prefix and whether a list
	 * click shows members.
	 */
	int state = 0;
	/**
	 * Zero-based page used in the query string; max_page is the zero-based last page, reset to 0
	 * on each new ladder so next and last stay disabled until a load reports the real value.
	 */
	int page=0;
	int max_page = 0;
	/**
	 * name_search is true after a search click. search_name holds the last searched text that
	 * returned rows, and the paging handlers append it to their URLs.
	 */
	boolean name_search = false;
	String search_name = "";
	EditText et;
	String country;
	String game_type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		this.setContentView(R.layout.ranking_board);
		//광고 보여주기
		AdView adview = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
        //광고요청
        adview.loadAd(adRequest);
        
        page = 0;
		max_page = 0;
		state = 2;
		search_name = "";
		adapter = new ListAdapter(this);
		setListAdapter(adapter);
		// Country code stored in preferences, defaulting to "na", is substituted into every ladder
		// URL path.
		country = getSharedPreferences("pref", MODE_PRIVATE).getString("rank_country", "na");
		// state is already 2 here, which matters because the worker reads state while parsing
		// rows.
		this.process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/rankedsolo5x5");
		game_type = "rankedsolo5x5";
		et_search = (AutoCompleteTextView) findViewById(R.id.et_name);
		
		findViewById(R.id.btn_solo5x5).setBackgroundResource(R.drawable.rank_tab_ov);
		name_search = false;
		Button btnTeam3x3 = (Button) findViewById(R.id.btn_team3x3);
		btnTeam3x3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				state = 0;
				page = 0;
				max_page = 0;
				name_search = false;
				search_name = "";
				game_type = "ranked_team_3x3";
				v.setBackgroundResource(R.drawable.rank_tab_ov);
				findViewById(R.id.btn_team5x5).setBackgroundResource(R.drawable.rank_tab);
				findViewById(R.id.btn_solo5x5).setBackgroundResource(R.drawable.rank_tab);
				
				((TextView) findViewById(R.id.tv_ladder_name)).setText("Team Name");
				((TextView) findViewById(R.id.tv_search)).setText("Team Name:");
				et_search.setText("");
				process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/ranked_team_3x3");
			}
		});

		Button btnTeam5x5 = (Button) findViewById(R.id.btn_team5x5);
		btnTeam5x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				state = 1;
				page = 0;
				max_page = 0;
				name_search = false;
				search_name = "";
				game_type = "ranked_team_5x5";
				v.setBackgroundResource(R.drawable.rank_tab_ov);
				findViewById(R.id.btn_team3x3).setBackgroundResource(R.drawable.rank_tab);
				findViewById(R.id.btn_solo5x5).setBackgroundResource(R.drawable.rank_tab);
				
				((TextView) findViewById(R.id.tv_ladder_name)).setText("Team Name");
				((TextView) findViewById(R.id.tv_search)).setText("Team Name:");
				et_search.setText("");
				process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/ranked_team_5x5");
			}
		});

		Button btnSolo5x5 = (Button) findViewById(R.id.btn_solo5x5);
		btnSolo5x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				state = 2;
				page = 0;
				max_page = 0;
				name_search = false;
				search_name = "";
				game_type = "rankedsolo5x5";
				v.setBackgroundResource(R.drawable.rank_tab_ov);
				findViewById(R.id.btn_team3x3).setBackgroundResource(R.drawable.rank_tab);
				findViewById(R.id.btn_team5x5).setBackgroundResource(R.drawable.rank_tab);
				
				((TextView) findViewById(R.id.tv_ladder_name)).setText("Player Name");
				((TextView) findViewById(R.id.tv_search)).setText("Summoner Name:");
				et_search.setText("");
				process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/rankedsolo5x5");
			}
		});

		Button btnNameSearch = (Button) findViewById(R.id.rank_name_search);
		btnNameSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty text only shows a prompt worded for team or summoner names according to
				// state; nothing is loaded.
				if(et_search.getText().toString().equals("")){
					if (state == 0)
						Utils.showDialog(RankingBoard.this, "LOLDictionary", "Please enter your Team name.");
					else if (state == 1)
						Utils.showDialog(RankingBoard.this, "LOLDictionary", "Please enter your Team name.");
					else if (state == 2)
						Utils.showDialog(RankingBoard.this, "LOLDictionary", "Please enter your Summoner name.");
				}else{
					page = 0;
					max_page = 0;
					name_search = true;
					// Starts at page 0 with the typed text URL-encoded. search_name is not set
					// here; the UI-thread callback sets it only if this load returns rows.
					process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+"&summoner_name="+Uri.encode(et_search.getText().toString()));
				}
			}
		});

		Button btnFirst = (Button)findViewById(R.id.btn_p_first);
		btnFirst.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(page != 0){
					page = 0;
					max_page = 0;
					String name = "";
					// The name parameter is added only while in search mode and after an earlier
					// search returned rows, so paging stays within the search results.
					if(!search_name.equals("") && name_search){
						name="&summoner_name="+Uri.encode(search_name);
					}
					process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+name);
				}
			}
		});
		Button btnPrev = (Button)findViewById(R.id.btn_p_prev);
		btnPrev.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(page>0){
					page--;
					String name = "";
					if(!search_name.equals("") && name_search){
						name="&summoner_name="+Uri.encode(search_name);
					}
					process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+name);
				}
			}
		});
		//페이지 검색
		Button btnPageSearch = (Button)findViewById(R.id.rank_page_search);
		btnPageSearch.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Kept in a field so the positive-button listener below can read the typed number.
				et = new EditText(RankingBoard.this);
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			    new AlertDialog.Builder(RankingBoard.this)
			    .setIcon(R.drawable.icon)
			    .setTitle("LOLDictionary")
			    .setMessage("Enter the search page.(1/"+(max_page+1)+")")
			    .setView(et)
			    .setPositiveButton("Search",
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog,
			                    int whichButton) {
			            	if(!et.getText().toString().equals("")){
				            	int input=0;
				            	try{
				            		// Non-numeric or out-of-int-range text makes the dialog close
				            		// without loading.
				            		input = Integer.parseInt(et.getText().toString());
				            	}catch(Exception e){
				            		return;
				            	}
				            	// pages are entered 1-based, max_page is the 0-based last page
				            	if(input<1 || input>max_page+1) return;
				            	// Converts to zero-based, e.g. entering 3 requests page=2.
				            	page = input-1;
				            	String name = "";
									if(!search_name.equals("") && name_search){
										name="&summoner_name="+Uri.encode(search_name);
									}
				            	process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+name);
			            	}
			            }
			        })
			        .setNegativeButton("Close",
			            new DialogInterface.OnClickListener() {
			                public void onClick(
			                        DialogInterface dialog,
			                        int whichButton) {
			                }
			            }
			        ).create().show();
			}
		});
		Button btnNext = (Button)findViewById(R.id.btn_p_next);
		btnNext.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Stops at the last page, e.g. with max_page 4 a press on page 4 does nothing.
				if(page<max_page){
					page++;
					String name = "";
					if(!search_name.equals("") && name_search){
						name="&summoner_name="+Uri.encode(search_name);
					}
					process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+name);
				}
			}
		});
		Button btnLast = (Button)findViewById(R.id.btn_p_last);
		btnLast.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(page<max_page){
					page = max_page;
					String name = "";
					if(!search_name.equals("") && name_search){
						name="&summoner_name="+Uri.encode(search_name);
					}
					process("http://competitive.na.leagueoflegends.com/ladders/"+country+"/current/"+game_type+"?page="+page+name);
				}
			}
		});
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		// Only team ladders respond; teamVal's comma-separated member list is shown one name per
		// line. Solo rows never get teamVal.
		if(state!=2){
			Utils.showDialog(RankingBoard.this, rankArray.get(position).name+" Team Member", rankArray.get(position).teamVal.replaceAll(",", "\r\n"));
		}
	}
	
	/**
	 * Every load goes through here. The worker thread's rows replace the list on the UI thread.
	 */
	public void process(String url) {
		// Written before the thread starts because the worker reads this field rather than a
		// parameter.
		this.url = url;
		// A load already in progress keeps its dialog, so overlapping loads share one dialog,
		// dismissed by whichever finishes first.
		if(pd == null) {
			pd = ProgressDialog.show(this, "", "loading Ladder ranking.", true);
			pd.show();
		}
		Thread t = new Thread(mLadderUpdate);
		t.start();
	}
	
	/**
	 * Runs on the worker thread and fills rows and max_page from the page at url. It must not
	 * touch views or rankArray.
	 */
	public void fetchRows(ArrayList<RankInfo> rows){
		try{
			// Downloads and parses the whole page on this thread.
			Source source = new Source(new URL(url));
			List<Element> elements = source.getAllElements("tr");
			Element e;
			RankInfo data;
			// Index 0 is skipped as the header row. The cells are rank, name, team members (read
			// only for team ladders), wins, losses and rating; commas are stripped, so "1,234"
			// becomes "1234".
			for(int i=1; i<elements.size(); i++){
				e = elements.get(i);
				data = new RankInfo();
				data.rank = e.getChildElements().get(0).getTextExtractor().toString().trim().replaceAll(",", "");
				data.name = e.getChildElements().get(1).getTextExtractor().toString();
				if(state!=2){
					data.teamVal = " "+e.getChildElements().get(2).getAllElements("a").get(0).getAllElements("span").get(0).getTextExtractor().toString();
				}
				data.win = e.getChildElements().get(3).getTextExtractor().toString().trim().replaceAll(",", "");
				data.losses = e.getChildElements().get(4).getTextExtractor().toString().trim().replaceAll(",", "");
				data.rating = e.getChildElements().get(5).getTextExtractor().toString().trim().replaceAll(",", "");
				rows.add(data);
			}
			elements = source.getAllElements("li");
			String max_url = "";
			for(int i=0; i<elements.size(); i++){
				e = elements.get(i);
				// The class must match exactly; that item's first link carries the last page
				// number at the end of its href.
				if(e.getAttributeValue("class")!=null && e.getAttributeValue("class").equals("pager-last last")){
					max_url = e.getAllElements("a").get(0).getAttributeValue("href");
					break;
				}
			}
			// Scans backward for the last '=' and parses what follows, e.g. "...?page=57" gives
			// max_page 57. With no pager the string is empty, the loop never runs and max_page
			// keeps its previous value.
			for(int i=max_url.length()-1; i>0;i--){
				if(max_url.substring(i, i+1).equals("=")){
					max_page = Integer.parseInt(max_url.substring(i+1, max_url.length()));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	final Runnable mLadderUpdate = new Runnable() {
		public void run() {
			// Each load gets a fresh list. Without a network it stays empty, and the board is
			// cleared.
			final ArrayList<RankInfo> rows = new ArrayList<RankInfo>();
			if(Utils.isNetwork(RankingBoard.this)) fetchRows(rows);
			// This thread exists only to post the update to the UI thread, where rankArray and the
			// views may be changed.
			Thread t = new Thread(new Runnable() { 
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							rankArray.clear();
							rankArray.addAll(rows);
							// A search that returned rows becomes the remembered search_name and
							// is added to history. A search with no rows restores the field to the
							// last successful name.
							if(rankArray.size()>0 && name_search && !et_search.getText().toString().equals("")){
								search_name = et_search.getText().toString();
								saveRankId();
							}else if(name_search){
								et_search.setText(search_name);
							}
							// Rebuilds suggestions from preferences, including an entry just saved
							// by saveRankId.
							setAdapter();
							adapter.notifyDataSetChanged();
							if(pd != null) {
								pd.dismiss();
								pd = null;
							}
							((Button)findViewById(R.id.rank_page_search)).setText("Page Search\r\n("+(page+1)+"/"+(max_page+1)+")");
						}
					});
				}
			});
			t.start();
		}
	};
	
	public void saveRankId(){
		// Nothing is saved when the current url equals one of these three fixed addresses.
		if(url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=30") || 
				url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=31") || 
				url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=32")) return;
		if(rankArray.size()<=0) return;

		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		Editor editor = pref.edit();
		String saveName;
		// Uses up to 100 numbered slots. The text goes into the first empty slot unless an earlier
		// slot already holds it; when all 100 are full with other names, nothing is saved. Both
		// team ladders share the team_id_ prefix.
		for(int i=0; i<100;i++){
			saveName="";
			if(state==0){
				saveName="team_id_"+i;
			}else if(state==1){
				saveName="team_id_"+i;
			}else if(state==2){
				saveName="rank_id_"+i;
			}
			if(pref.getString(saveName, "").equals("")){
				editor.putString(saveName, et_search.getText().toString());
				break;
			}else{
				if(pref.getString(saveName, "").equals(et_search.getText().toString())) break;
			}
		}
		// Writes the change synchronously before returning.
		editor.commit();
	}
	
	public void setAdapter(){
		if(url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=30") || 
				url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=31") || 
				url.equals("http://www.leagueoflegends.co.kr/e-sports/ladder_ranking.php?cate=32")) return;
		
		int i=0;
		String saveName="";
		if(state==0){
			saveName="team_id_";
		}else if(state==1){
			saveName="team_id_";
		}else if(state==2){
			saveName="rank_id_";
		}
		String[] names;
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// Counts filled keys from index 0 up to the first empty one, e.g. rank_id_0 and rank_id_1
		// set gives 2 names; later slots after a gap are not read.
		while(!pref.getString(saveName+i, "").equals("")){
			i++;
		}
		names = new String[i];
		
		for(int j=0; j<i; j++){
			names[j] = pref.getString(saveName+j, "");
		}
		
		// Looks the view up again and replaces its suggestion adapter with the stored names.
		et_search = (AutoCompleteTextView) findViewById(R.id.et_name);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, names );
		et_search.setAdapter(adapter);
	}

	/**
	 * Reads rankArray directly, so rankArray must only change on the UI thread, followed by
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public ListAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return rankArray.size();
		}

		public Object getItem(int position) {
			return rankArray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles convertView when given one; a null entry blanks every field so a reused row
		 * shows no stale data.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if(v == null)
				v = inflater.inflate(R.layout.ranking_board_row, parent, false);
			RankInfo data = rankArray.get(position);
			if(data != null) {
				TextView tv = (TextView) v.findViewById(R.id.tv_rank);
				tv.setText(data.rank+"");
				tv = (TextView) v.findViewById(R.id.tv_ladder_name);
				tv.setText(data.name+"");
				tv = (TextView) v.findViewById(R.id.tv_win);
				tv.setText(data.win+"");
				tv = (TextView) v.findViewById(R.id.tv_losses);
				tv.setText(data.losses+"");
				tv = (TextView) v.findViewById(R.id.tv_rating);
				tv.setText(data.rating+"");
			}else{
				TextView tv = (TextView) v.findViewById(R.id.tv_rank);
				tv.setText("");
				tv = (TextView) v.findViewById(R.id.tv_ladder_name);
				tv.setText("");
				tv = (TextView) v.findViewById(R.id.tv_win);
				tv.setText("");
				tv = (TextView) v.findViewById(R.id.tv_losses);
				tv.setText("");
				tv = (TextView) v.findViewById(R.id.tv_rating);
				tv.setText("");
			}
			return v;
		}
	}

	/**
	 * Every field holds text as scraped. teamVal is filled only for team ladders and starts with a
	 * space.
	 */
	class RankInfo {
		String rank;
		String name;
		String teamVal;
		String win;
		String losses;
		String rating;
	}
}
