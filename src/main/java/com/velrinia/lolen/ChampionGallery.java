/*
 * Shows a swipeable gallery of one champion's skins, with name and price text, a position
 * indicator, and menu actions for zoom, an in-game screenshot dialog and setting the wallpaper.
 * onCreate picks the champion by the "champ_id" extra as an index into ChampionData.champions,
 * reads "gallery/<name>.txt" from the assets into SkinData rows and builds one placeholder
 * ImageView per row. A chain of background threads then fills bmlist one index at a time, and a
 * Handler on the UI thread makes the adapter redraw after each image. bmlist, csize and selected
 * are shared between those threads, the UI callbacks and onDestroy, which recycles the bitmaps and
 * sets destroyed.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ChampionGallery extends Activity implements OnItemSelectedListener {
	private Gallery gallery;
	private Handler handler;
	/**
	 * One slot per skin, filled by the loader threads; a null slot is either not loaded yet or
	 * failed, and getView shows the loading drawable for it.
	 */
	Bitmap[] bmlist;
	/**
	 * Stays 0 when the intent carries no "champ_id" extra, so the first champion in the list is
	 * shown.
	 */
	private int champid;
	
	private ArrayList<SkinData> arrSkin;
	
	String champName;
	/**
	 * Index of the skin currently selected in the gallery; the listener writes it and the menu
	 * actions read it.
	 */
	int selected;
	
	int size;
	/**
	 * Makes a second "View Skin" tap do nothing while a screenshot is still being fetched.
	 */
	private boolean dialog = false;
	/** Set at onDestroy, so the illustration loader starts no further image. */
	private boolean destroyed = false;
	
	@Override
	protected void onResume() {
		// ChampionData.load returns early once the list is filled, so calling it on every resume
		// costs little. onCreate runs before onResume, so it loads the list itself as well.
		ChampionData.load(this);
		
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.champ_gallery);
		
			AdView adview=(AdView)findViewById(R.id.adView);
			AdRequest re = new AdRequest();
			adview.loadAd(re);
		
		arrSkin = new ArrayList<SkinData>();
		
		// The extra arrives as a string; text that is not a number throws NumberFormatException
		// here, which is not caught.
		if(getIntent().getStringExtra("champ_id") != null) {
			champid = Integer.parseInt(getIntent().getStringExtra("champ_id"));
		}
		
		ChampionData.load(this);
		// champid is used as a list position, not matched against ChampionTemplate.champ_id; a
		// value past the end of the list throws.
		champName = ChampionData.champions.get(champid).name_en;
		
		createHandler();
		
		AssetManager assetManager = this.getResources().getAssets();
		InputStream ais = null;
		BufferedReader br;
		
		
		try {
			// Reading txt
			String line;
			ais = assetManager.open("gallery/" + champName + ".txt");
			br = new BufferedReader(new InputStreamReader(ais));
			
			while ((line = br.readLine()) != null) {
				// Each line needs six ';'-separated fields in the order
				// name_en;name_kor;price;illust;skin;illust_ch. StringTokenizer skips empty
				// fields, so "A;B;;C;D;E;F" still yields the six tokens A to F. A line with fewer
				// tokens throws NoSuchElementException, which neither catch handles.
				StringTokenizer st = new StringTokenizer(line, ";");
				
				SkinData skin = new SkinData();
				skin.name_en = st.nextToken();    // Skin Name (Eng)
				skin.name_kor = st.nextToken();     // Skin Kor
				skin.price = st.nextToken();    // Skin Price
				skin.illust = st.nextToken();  // Image Loading Path (Eng)
				skin.skin = st.nextToken();  // In-game screenshot path
				skin.illust_ch = st.nextToken();   // Image Loading Path (Chinese)
				
				arrSkin.add(skin);
			}
			br.close();
		
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// csize is the next index the loader fills, so it is reset before the chain starts.
		csize = 0;
		size = arrSkin.size();
		iv = new ImageView[size];
		bmlist = new Bitmap[size];
		
		int w = getWindowManager().getDefaultDisplay().getWidth();
		// The images keep a 1.6:1 shape; for example, a 480 px wide screen gives (int)(480 / 1.6)
		// = 300 px height.
		int h = (int)(w / 1.6);
	
		// The views are built once and handed out again by getView, which never uses convertView.
		for(int i = 0; i < size; i++) {
			iv[i] = new ImageView(this);
			iv[i].setImageResource(R.drawable.loading);
			iv[i].setLayoutParams(new Gallery.LayoutParams(w, h));
			iv[i].setScaleType(ImageView.ScaleType.FIT_XY);

		}
		
		gallery = (Gallery) findViewById(R.id.gallery01);
		gallery.setSpacing(30);
		
		adapter = new AddImageAdapter(this);
		
		final GalleryNavigator navi = (GalleryNavigator) findViewById(R.id.navi);
		navi.setSize(size);
		gallery.setAdapter(adapter);
		
		// This anonymous listener does the work; the activity's own onItemSelected and
		// onNothingSelected are never registered.
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				selected = position;
				
				TextView tv = (TextView)findViewById(R.id.name_en);
				tv.setText(arrSkin.get(position).name_en);
				
				TextView tv3 = (TextView)findViewById(R.id.name_kor);
				tv3.setText(arrSkin.get(position).name_kor);
				
				TextView tv4 = (TextView)findViewById(R.id.price);
				tv4.setText(arrSkin.get(position).price);
				
				navi.setPosition(position);
				navi.invalidate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		// If the skin file was missing or empty, arrSkin is empty and get(0) throws here.
		TextView tv = (TextView)findViewById(R.id.name_en);
        tv.setText(arrSkin.get(0).name_en);
        
        TextView tv1 = (TextView)findViewById(R.id.name_kor);
        tv1.setText(arrSkin.get(0).name_kor);
        // The Korean name starts out hidden, though the listener keeps updating its text.
        tv1.setVisibility(View.GONE);
        
        TextView tv2 = (TextView)findViewById(R.id.price);
        tv2.setText(arrSkin.get(0).price);
		
		gallery.setSelection(0);
		
		navi.setPosition(0);
		navi.invalidate();
		
		// Starts the first loader run; each run starts the next, so only one loader thread is
		// active at a time.
		new Thread(mUpdateResults).start();
	}
	
	ImageView[] iv;
	AddImageAdapter adapter;
	int csize;
	
	/**
	 * Each run loads the image at csize, advances csize, asks the handler to refresh the gallery
	 * 100 ms later, and starts a new thread for the next index. The chain ends when csize reaches
	 * size or the activity is destroyed. A failed download leaves that slot null, so it keeps the
	 * loading image.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {			
			// The preferences are read again on every run, so a change during the chain applies to
			// the images still to come; both default to true.
			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
			boolean image_save = pref.getBoolean("image_save", true);
			boolean illust_us = pref.getBoolean("illust_us", true);
			
			// Checked once per image, so the chain ends at the first run after onDestroy.
			if(csize < size && !destroyed) {		
				// With illust_us on, the English image is always used and cached as
				// "<name>_<i>.jpg". Otherwise the Chinese image is used and cached as
				// "<name>_Ch_<i>.jpg", unless its path is "x", which falls back to English. For
				// example, champion "Ahri" at index 2 gives "Ahri_2.jpg" or "Ahri_Ch_2.jpg", so
				// both versions can be cached side by side.
				if(illust_us) {
					Bitmap bm = Utils.loadBitmap(ChampionGallery.this, "illust", champName + "_" + csize + ".jpg");
					
					if(bm != null) {
						bmlist[csize] = bm;
					}
					else {
						bm = Lolkor.getBitmapFromUrl(arrSkin.get(csize).illust);
						
						if(bm != null) {
							bmlist[csize] = bm;
							
							// Only a freshly downloaded image is passed on to be saved; one read
							// back through loadBitmap is not saved again.
							Utils.saveBitmap(ChampionGallery.this, bm, "illust", champName + "_" + csize + ".jpg", image_save);
						}
					}
				}
				else {
					if(arrSkin.get(csize).illust_ch.equals("x")) {
						Bitmap bm = Utils.loadBitmap(ChampionGallery.this, "illust", champName + "_" + csize + ".jpg");
						
						if(bm != null) {
							bmlist[csize] = bm;
						}
						else {
							bm = Lolkor.getBitmapFromUrl(arrSkin.get(csize).illust);
							
							if(bm != null) {
								bmlist[csize] = bm;
								
								Utils.saveBitmap(ChampionGallery.this, bm, "illust", champName + "_" + csize + ".jpg", image_save);
							}
						}
					}
					else {
						Bitmap bm = Utils.loadBitmap(ChampionGallery.this, "illust", champName + "_Ch_" + csize + ".jpg");
						
						if(bm != null) {
							bmlist[csize] = bm;
						}
						else {
							bm = Lolkor.getBitmapFromUrl(arrSkin.get(csize).illust_ch);
							
							if(bm != null) {
								bmlist[csize] = bm;
								
								Utils.saveBitmap(ChampionGallery.this, bm, "illust", champName + "_Ch_" + csize + ".jpg", image_save);
							}
						}
					}
				}
					
				// csize moves on even when both the cache and the download give null, so a failed
				// slot is not retried.
				csize++;
				Message msg = Message.obtain();
				msg.obj = "run";
				System.gc();
				// The adapter may only be told to refresh on the UI thread, so this thread posts a
				// message to the handler instead; handleMessage ignores msg.obj.
				handler.sendMessageDelayed(msg, 100 );
				
				Thread t = new Thread(this);
				t.start();
			}
		}
	};
	
	/**
	 * A Handler built without a Looper binds to the thread that creates it; onCreate calls this on
	 * the UI thread before any loader run starts.
	 */
	private void createHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
			}
		};
	}
	
	public class AddImageAdapter extends BaseAdapter {
		private Context context;
		int galleryBackground;
		
		public AddImageAdapter(Context c) {
			context = c;
			// Reads the first attribute of the Gallery01 styleable as a resource id (0 when
			// unset); recycle returns the TypedArray for reuse.
			TypedArray ta = obtainStyledAttributes(R.styleable.Gallery01);
			galleryBackground = ta.getResourceId(0, 0);
			ta.recycle();
		}
		
		public int getCount() {
			return size;
		}
		
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Each call refreshes the prebuilt view from bmlist, so notifyDataSetChanged makes
		 * finished images replace the loading drawable.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if(bmlist[position] == null) iv[position].setImageResource(R.drawable.loading);
			else iv[position].setImageBitmap(bmlist[position]);

			return iv[position];
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// These item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "Zoom");
		menu.add(0, 1, 1, "View Skin");
		menu.add(0, 2, 2, "Select Wallpaper");
		
		return result;
	}
	
	@Override   
	public boolean onOptionsItemSelected(MenuItem item) {   
		
        switch(item.getItemId()){
	        case 0: 
		        if(bmlist[selected] != null) {
		        	// The bitmap goes to the Skin screen through the static Utils.skin, not
		        	// through the Intent.
		        	Utils.skin = bmlist[selected];
		    		
		    		Intent intent = new Intent(ChampionGallery.this, Skin.class);
		    		
		    		startActivity(intent);
			    }
		        break;
	        
	        case 1:
	        	// Returns without calling super while a fetch started by an earlier tap is still
	        	// running.
	        	if(dialog) return true;
	        	
	        	dialog = true;
	        	
	        	// Cleared first so that a shot from an earlier skin is never shown for this one.
	        	Utils.skin = null;
			// The file name and URL are taken now, so swiping to another skin during the fetch
			// does not change which shot is loaded.
			final String fileName = champName + "_" + selected  +  ".jpg";
			final String url = arrSkin.get(selected).skin;
			// The shot is read or fetched on its own thread, and the dialog is built back on the
			// UI thread.
			new Thread(new Runnable() {
				public void run() {
					Utils.skin = Utils.loadBitmap(ChampionGallery.this, "skin", fileName);

					if(Utils.skin == null) {
						Utils.skin = Lolkor.getBitmapFromUrl(url);
						SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
						boolean image_save = pref.getBoolean("image_save", true);
						Utils.saveBitmap(ChampionGallery.this, Utils.skin, "skin", fileName, image_save);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// Null means both the cache read and the download failed; the flag is
							// reset so the user can try again.
							if(Utils.skin == null) {
								dialog = false;
								return;
							}

							ImageView iv = new ImageView(ChampionGallery.this);
							iv.setImageBitmap(Utils.skin);

							iv.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									Intent intent = new Intent(ChampionGallery.this, Skin.class);

									startActivity(intent);

								}
							});

							new AlertDialog.Builder(ChampionGallery.this)
							.setTitle("In Game ScreenShot")
							.setView(iv)
							.setPositiveButton("image for a larger", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(ChampionGallery.this, Skin.class);

									startActivity(intent);

								}
							})
							.setNegativeButton("Close", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {}
							})
							.create().show();

							// Reset once the dialog is shown, not when it is dismissed.
							dialog = false;
						}
					});
				}
			}).start();
	            
				break; 
				
	        case 2: 
		        // The wallpaper option does nothing until that skin's image has loaded.
		        if(bmlist[selected] != null) {
		        	
					new AlertDialog.Builder(this)
					.setTitle("Would you like to make it as wallpaper?")
					.setPositiveButton("yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							WallpaperManager wm = WallpaperManager.getInstance(ChampionGallery.this);
							try {
								// Runs on the UI thread; an IOException is reported with a "fail"
								// toast.
								wm.setBitmap(bmlist[selected]);
								Toast.makeText(getApplicationContext(), "Complete", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								Toast.makeText(getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}

							}
					})
					.setNegativeButton("no", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
					})
					.create().show();
		        }
				break; 
		}
		
		return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loader checks this flag before each image, so no new image is started after this
		// point.
		destroyed = true;
		
		for(int i = 0; i < bmlist.length; i++) {
			if(bmlist[i] != null) {
				bmlist[i].recycle();
				bmlist[i] = null;
			}
			System.gc();
		}
	}
	
	/**
	 * One line of the skin file, with fields in the order that onCreate reads them.
	 */
	class SkinData {
		String name_en;
		String name_kor;
		String price;
		String skin;
		String illust;
		String illust_ch;
	}

	/**
	 * Required by the interface the activity implements; the gallery uses the anonymous listener
	 * from onCreate instead.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
