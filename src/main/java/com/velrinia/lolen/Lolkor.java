/*
 * Main menu screen: it sets up a full-screen window, loads ChampionData and sends each menu
 * button's tap to another activity through one shared onClick. On start it shows the HistoryDialog
 * with the text of the update.txt asset, either on every launch or at most once a day, depending
 * on stored preferences. A worker thread downloads a web page, takes ten champion ids from its
 * icon paths into the static rota_index, and then has the UI thread show those champions in ten
 * image and text slots. The back key asks before ending the process, and the volume keys change
 * the music stream.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements OnClickListener so a single onClick(View) handles every menu button, switching on the
 * view id.
 */
public class Lolkor  extends Activity implements OnClickListener{
	
	
	/**
	 * Ten champion ids read from the web page. A value of -1 marks a slot that was not filled;
	 * update() finds no champion for it and the check after update() shows tv_system_check. The
	 * array is static, so it is shared across instances and reset on each onCreate.
	 */
	public static int[] rota_index = new int[10];
	
	
	@Override
	protected void onResume() {
		// Reloads champion data whenever the screen returns to the foreground, so
		// ChampionData.champions is ready for update() and the slot taps.
		ChampionData.load(this);
	
		super.onResume();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {



		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Resets every slot to -1 before the fetch starts, so a failed or partial parse leaves
		// markers for the error check instead of ids from an earlier run.
		for(int i = 0; i<rota_index.length;i++)
			rota_index[i] = -1;
		// Loaded before the worker thread starts, because update() searches ChampionData.champions
		// for each id.
		ChampionData.load(this);
		
		setContentView(R.layout.main);
		
		
		// Look up the AdView as a resource and load a request.
		AdView adview = (AdView) this.findViewById(R.id.adView);
		AdRequest re = new AdRequest();
		adview.loadAd(re);
		
		// Each menu button is registered with this activity; a button left out here never reaches
		// onClick.
		Button button = (Button)findViewById(R.id.champion_info);
		button.setOnClickListener(this);

		button = (Button)findViewById(R.id.item_info);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.mastery_info);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.spells_info);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.champ_gallery);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.server_status);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.builder);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.jugle_timer);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.option);
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.ranking);
		button.setOnClickListener(this);
		
		//다이얼로그 추가 공시.
		SharedPreferences pref = this.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		// With the default of false, the first branch runs. Nothing in this class writes "notice",
		// so in that case the dialog appears on every launch.
		boolean notice = pref.getBoolean("notice", false);
		
		if(!notice){
			String anno = null;
			try {
				// If update.txt cannot be read, anno stays null and the dialog is still shown with
				// it.
				anno = loadUpdate();
			} catch (IOException e) {
				e.printStackTrace();
			}
			HistoryDialog hd = new HistoryDialog(this, "League of Legends v1.0.0.142", anno);
			        hd.show();
		}else{
			Date today = new Date();
			SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
			int notice_date = pref.getInt("notice_date", 0);
			// Formatting as yyyyMMdd and parsing to int makes a later day a larger number, so a
			// plain > compares days. The stored default of 0 makes the first check true.
			int today_date = Integer.parseInt(formater.format(today));
    		
			if(today_date>notice_date){
				// The new date is saved before the dialog is shown, so the dialog appears only
				// once per calendar day.
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("notice_date", today_date);
				editor.commit();
				
				String anno = null;
				try {
					anno = loadUpdate();
				} catch (IOException e) {
					e.printStackTrace();
				}
				HistoryDialog hd = new HistoryDialog(this, "League of Legends v1.0.0.142", anno);
				        hd.show();
			}	
		} 	
		
		// The page fetch runs off the main thread, since Android does not allow network access on
		// the UI thread.
		Thread t = new Thread(mUpdateResults);
		t.start();	
	}

	

	/**
	 * Runs on the worker thread. When a network is available, it parses the page here and then
	 * starts a second thread whose only job is to post update() and the -1 check to the UI thread.
	 * Without a network it only shows the notice.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if(Utils.isNetwork(Lolkor.this)){
				 process("http://www.leagueoflegends.co.kr/main.php");
				Thread t = new Thread(new Runnable() {
						
					public void run() {
						Lolkor.this.runOnUiThread( new Runnable() {
							public void run() {
									update();
									boolean rota_error = false;
									// Any slot still at -1 after parsing shows the system-check
									// text, so a partial parse is reported the same way as no
									// network.
									for(int j=0; j<rota_index.length;j++)
										if(rota_index[j] ==-1)
											rota_error = true;
									if(rota_error)										
										((TextView)findViewById(R.id.tv_system_check)).setVisibility(View.VISIBLE);
							}
						});
					}
				});
				t.start();
				
			 }else{
					//네트워크 연결이 아닐 경우 메세지 형식으로 보여주기. 다른 기능들은 사용가능하므로.
				Lolkor.this.runOnUiThread( new Runnable() {
					public void run() {
				((TextView)findViewById(R.id.tv_system_check)).setVisibility(View.VISIBLE);
					}
				});
			}
		}
	};
	
	
	
	/**
	 * Reads the page and finds the first div whose content contains the icon path. It then pulls
	 * ten numeric ids out of successive icon paths into rota_index[0..9]. If no div matches,
	 * div_index stays 0 and the first div is searched.
	 */
	public void process(String url){
		
		try { 
			Source source    = new Source(new URL(url));

			Element div = null;
			int div_index = 0;
			List<Element> divs = source.getAllElements("div");

			int i=0;
			for (i = 0; i < divs.size(); i++) {
				div = source.getAllElements("div").get(i);
				if (div.getContent().toString().indexOf("/upload/champion/icons/") != -1) {
					div_index = i;
					break;
				}
			}

			Element icon_div = source.getAllElements("div").get(div_index);

			String url_str = icon_div.getContent().toString();

			int url_start = url_str.indexOf("/upload/champion/icons/");
			
			
			// Takes a 31-character window that starts at the path. The path prefix is 23
			// characters long, so the file name begins at offset 23.
			String name = icon_div.getContent().toString().substring(url_start, url_start + 31);

			// Drops characters from the end until the window ends in 'g', which cuts the window
			// back to the end of the file extension.
			for (i = 0; i < name.length(); i++) {

				if (name.endsWith("g"))
					break;
				name = name.substring(0, name.length() - 1);

			}
			String index = name;
			// Three characters after the prefix. For "…/icons/12.jpg" this gives "12.", trimmed to
			// "12". For "…/icons/5.jpg" it gives "5.j", trimmed by two to "5". For
			// "…/icons/103.jpg" it stays "103".
			index = index.substring(23, 26);

			if (index.endsWith("."))
				index = index.substring(0, index.length() - 1);
			if (index.endsWith("j"))
				index = index.substring(0, index.length() - 2);

			rota_index[0] = Integer.parseInt(index);

			for (int j = 1; j < 10; j++) {
				// url_start is relative to the current url_str. Cutting 32 characters past it
				// moves the search beyond the icon just read, so indexOf finds the next one.
				url_str = url_str.substring(url_start + 32, url_str.length());

				url_start = url_str.indexOf("/upload/champion/icons/");
				name = url_str.substring(url_start, url_start + 31);

				for (i = 0; i < name.length(); i++) {

					if (name.endsWith("g")) {
						break;
					}

					name = name.substring(0, name.length() - 1);
				}
				String index1 = name;

				index1 = index1.substring(23, 26);

				if (index1.endsWith("."))
					index1 = index1.substring(0, index1.length() - 1);
				if (index1.endsWith("j"))
					index1 = index1.substring(0, index1.length() - 2);

				rota_index[j] = Integer.parseInt(index1);
			}

		}catch(Exception e){
		   e.printStackTrace();
		}
	}
	

	
	/**
	 * For each of the ten slots, finds the champion whose champ_id equals rota_index[i]. It loads
	 * champ_img/<name_en>.jpg from assets into the image, sets the name, and makes the image open
	 * Champion. A slot with no matching champion is left as it is.
	 */
	public void update() {
		
		 
		for (int i = 0; i < 10; i++) {
			
			
			// The image view ids of the ten slots are reached by adding i*2 to ts01, and the text
			// ids likewise from tn01. The layout must keep them spaced that way.
			ImageView iv = (ImageView) this.findViewById(R.id.ts01 + (i*2));

		
			TextView tv = (TextView) this.findViewById(R.id.tn01 + (i*2));
			
			for (int j = 0; j < ChampionData.champions.size(); j++) {
				if (ChampionData.champions.get(j).champ_id == rota_index[i]) {
					
					String path = "champ_img/"+ChampionData.champions.get(j).name_en+".jpg";
					
					try (InputStream in = getAssets().open(path)) {
						iv.setImageDrawable(Drawable.createFromStream(in, "src"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The tag is the position j in ChampionData.champions, not the champ_id. That
					// position is what is passed as the "champid" extra, as a string.
					iv.setTag(j);
					iv.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							Intent intent = new Intent(Lolkor.this, Champion.class);
							 intent.putExtra("champid", ""+v.getTag());
							 startActivity(intent);
						}
					});
					tv.setText(ChampionData.champions.get(j).name_en);
					break;
				}
			}
		}
	}
	/**
	 * Returns true for every key, so all keys are consumed. That is why the volume keys are
	 * handled by hand below. Choosing Yes on the back dialog kills the whole process, not just
	 * this activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			
			//다이얼로그 표시
			new AlertDialog.Builder(this)
			.setTitle("LOLDictionary")
			.setMessage("You Want Exit?")
			.setIcon(R.drawable.icon)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					//종료
					android.os.Process.killProcess(android.os.Process.myPid());
					
				}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						//아무런 작업도 하지 않음.
						
					}
				}).show();	
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int origin = audio.getStreamVolume(AudioManager.STREAM_MUSIC);		 
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, origin+1, AudioManager.FLAG_SHOW_UI);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int origin = audio.getStreamVolume(AudioManager.STREAM_MUSIC);		 
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, origin-1, AudioManager.FLAG_SHOW_UI);
		}
		return true;
	}

	
	
	/**
	 * Reads the update.txt asset line by line and joins the lines with \r\n, so the result ends in
	 * a trailing \r\n and an empty file gives "". Throws IOException if the asset cannot be
	 * opened.
	 */
	public String loadUpdate() throws IOException{
		
		InputStream ais = getResources().getAssets().open("update.txt");
		
		BufferedReader br = new BufferedReader(new InputStreamReader(ais));
		
		
		StringBuilder data = new StringBuilder();
		
		while(true){
			String line = br.readLine();
			if(line ==null){
				break;
			}
			
			data.append(line);
			data.append("\r\n");
		}
		br.close();
		
		return data.toString();
		
		
	}



	/**
	 * Starts the activity that matches the tapped button. The gallery button reuses ChampionList
	 * with the extra list=gallery. Ids with no case do nothing.
	 */
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.champion_info:
		  intent = new Intent(this, ChampionList.class);
		  startActivity(intent);
		  break;
		case R.id.item_info:
		  intent = new Intent(this, ItemMenu.class);
		  startActivity(intent);
		  break;
		case R.id.mastery_info:
		  intent = new Intent(this, Masteries.class);
		  startActivity(intent);
		  break;
		case R.id.spells_info:
		  intent = new Intent(this, SummonerSpells.class);
		  startActivity(intent);
		  break;
		case R.id.builder:
			  intent = new Intent(this, Builder.class);
			  startActivity(intent);
		  break;
		case R.id.jugle_timer:
			  intent = new Intent(this, JungleTimer.class);
			  startActivity(intent);
		  break;
		case R.id.champ_gallery:
			  intent = new Intent(this, ChampionList.class);
			  intent.putExtra("list", "gallery");
			  startActivity(intent);
		  break;
		case R.id.ranking:
			  intent = new Intent(this, RankingBoard.class);
			  startActivity(intent);
		  break;	  
		case R.id.server_status:
			  intent = new Intent(this, ServerStatus.class);
			  startActivity(intent);
		  break;
		case R.id.option:
			  intent = new Intent(this, Option.class);
			  startActivity(intent);
		  break;	  
		}
		
	}
	
	/**
	 * Blocking download that must not run on the UI thread. The entity is buffered, so the whole
	 * body is read before decoding. It returns null when the URL is malformed, the request fails,
	 * or the decoder cannot read the data.
	 */
	public static Bitmap getBitmapFromUrl(String url){
        Bitmap bm = null;
        try {
        	BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPurgeable = true;
            option.inDither = true;
            
            URL imageURL = new URL(url);
            
            HttpGet httpGet  = new HttpGet(imageURL.toURI());
    		HttpClient httpClient = new DefaultHttpClient();
    		
    		HttpResponse httpResponse = httpClient.execute(httpGet);
    		HttpEntity entity = httpResponse.getEntity();
    		
    		
    		BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
    		
            InputStream inputStream = bufferedHttpEntity.getContent();
            
            bm = BitmapFactory.decodeStream(inputStream,null,option);
            
            inputStream.close();

         
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("dd", "MalformedURLException : 이미지 에러 : " + url);
        } catch (IOException e) {
            Log.e("dd", "IOException : 이미지 에러 : " + url);
        } catch (URISyntaxException e) {
            Log.e("dd", "URISyntaxException : 이미지 에러 : " + url);
        }
        
        return bm;
    }
}
