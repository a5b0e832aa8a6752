/*
 * Shows the detail screen for one champion: onCreate reads the index passed in the "champid"
 * extra, looks the record up in ChampionData.champions, and fills the views with its portrait,
 * four stat graphs, base and per-level stats, five skill icons with names and HTML descriptions,
 * and, if the "sound" preference allows, a sound from assets. Asset text files keyed by the
 * record's English name feed the skin list, skill texts, tips and history, so champid must be set
 * before any of the loaders run. In onClick, skill icons open a video built from the skillmovie
 * tokens and the history button opens HistoryDialog. Any other clicked view gets a skin picker
 * whose image loads on a worker thread. The player created in onCreate is released in onStop.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class Champion extends Activity implements View.OnClickListener {

	/**
	 * Filled by loadTip, tip from the file's first line and tip2 from later lines, then handed to
	 * HistoryDialog; they stay null until loadTip reads such lines and keep their text across
	 * later taps.
	 */
	String tip;
	String tip2;
	/**
	 * Created in onCreate only when sound is enabled; onStop releases it and sets it to null, so
	 * null means there is nothing to stop.
	 */
	MediaPlayer fileOfMusic;

	/**
	 * The volume keys move the music stream by one step and show the system volume UI; returning
	 * true consumes the key, while every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			currentVolume += 1;
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			currentVolume -= 1;
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Stays 0 when the intent carries no extras.
	 */
	int champid; // 디스플레이 시킬 챔피온의 ID (index)

	/**
	 * Six tokens from the skill_movie field split on ';': token 0 is joined with each of tokens 1
	 * to 5 to name the video for skill icons 0 to 4, and "x" in token 1 means the passive has no
	 * video.
	 */
	String[] skillmovie = new String[6];

	/**
	 * One line of the gallery file, whose five ';'-separated fields are read in the order declared
	 * here; skin is the value later passed as the url to Lolkor.getBitmapFromUrl.
	 */
	class SkinData {
		String name_en;
		String name_kor;
		String price;
		String illust;
		String skin;
	}

	/**
	 * Filled once by loadSkin; a skin's position here is the row index the picker reports and the
	 * number used in its cached file name.
	 */
	ArrayList<SkinData> arrSkin = new ArrayList<SkinData>();

	/**
	 * Read and written only on the UI thread, in the View button handler and in the runOnUiThread
	 * callback.
	 */
	boolean skin_dialog = false;

	/**
	 * Index i pairs with skill icon i and the label suffix Passive, Q, W, E or R.
	 */
	String[] skill_name = new String[5];
	String[] skill_text = new String[5];

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 타이틀바 없애주는 구문
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 꺼짐방지

		// These loads run before the first ChampionData.champions lookup below.
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		setContentView(R.layout.champion);
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest(); 
		adView.loadAd(adRequest);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Champion 전 페이지에서 넘어온 챔피온의 ID를 받는다.
			champid = Integer.parseInt(getIntent().getExtras().getString("champid"));
		}		
		// A failure here is only logged, and arrSkin keeps whatever lines were read before it, so
		// the picker may show fewer skins.
		try {
			loadSkin(Champion.this);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		ImageView charImage = (ImageView) findViewById(R.id.char_img);
		String path = "champ_img/" + ChampionData.champions.get(champid).name_en + ".jpg";
		// The stream is closed by try-with-resources; if the asset is missing the view keeps the
		// image it had.
		try (InputStream in = getAssets().open(path)) {
			charImage.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The portrait matches none of the ids in onClick, so a tap on it falls to the final
		// branch and opens the skin picker.
		charImage.setOnClickListener(this);

		ImageView historyButton = (ImageView) findViewById(R.id.history);

		historyButton.setOnClickListener(this);

		TextView charNameEnText = (TextView) findViewById(R.id.char_name_en);
		charNameEnText.setText(ChampionData.champions.get(champid).name_en);

		TextView nicknameText = (TextView) findViewById(R.id.char_nickname);
		nicknameText.setText(ChampionData.champions.get(champid).nick_name);

		TextView tagsText = (TextView) findViewById(R.id.char_tags);
		tagsText.setText("Tag : " + ChampionData.champions.get(champid).tags);

		TextView rpPointText = (TextView) findViewById(R.id.rp_point);
		rpPointText.setText(ChampionData.champions.get(champid).rp_point + "");

		TextView ipPointText = (TextView) findViewById(R.id.ip_point);
		ipPointText.setText(ChampionData.champions.get(champid).ip_point + "");

		int[] grp = new int[4];

		// The stat field holds four 1-based integers used as health, attack, spells and difficulty
		// by the lines below; fewer than four tokens makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(ChampionData.champions.get(champid).stat, ";");
		for (int i = 0; i < 4; i++) {
			grp[i] = Integer.parseInt(st.nextToken());
		}

		ImageView attackGroupImage = (ImageView) findViewById(R.id.attack_grp);
		attackGroupImage.setImageResource(R.drawable.attack_01 + grp[1] - 1); // 스탯 값(1부터)에 따라
																	// 연속된 그래프 이미지 중
																	// 하나를 고른다.

		ImageView spellsGroupImage = (ImageView) findViewById(R.id.spells_grp);
		// For example, a spells value of 3 gives spells_01 + 2, the resource two IDs after
		// spells_01.
		spellsGroupImage.setImageResource(R.drawable.spells_01 + grp[2] - 1);

		ImageView healthGroupImage = (ImageView) findViewById(R.id.health_grp);
		healthGroupImage.setImageResource(R.drawable.health_01 + grp[0] - 1);

		ImageView difficultyGroupImage = (ImageView) findViewById(R.id.difficulty_grp);
		difficultyGroupImage.setImageResource(R.drawable.diff_01 + grp[3] - 1);

		// Ten base values, one per line; the per-level column built at the next block must line up
		// row for row with this one.
		String stat = ChampionData.champions.get(champid).damage + "\r\n";
		stat += ChampionData.champions.get(champid).health + "\r\n";
		stat += ChampionData.champions.get(champid).mana + "\r\n"; // 스트링 stat안에
																	// "\r\n"은
																	// 줄바꿈을
																	// 의미
		stat += ChampionData.champions.get(champid).attack_speed + "\r\n";
		stat += ChampionData.champions.get(champid).move_speed + "\r\n";
		stat += ChampionData.champions.get(champid).range + "\r\n";
		stat += ChampionData.champions.get(champid).armor + "\r\n";
		stat += ChampionData.champions.get(champid).mr + "\r\n";
		stat += ChampionData.champions.get(champid).health_regen + "\r\n";
		stat += ChampionData.champions.get(champid).mana_regen;

		TextView initStatText = (TextView) findViewById(R.id.init_stat);
		initStatText.setText(stat);

		stat = "(+" + ChampionData.champions.get(champid).damage_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).health_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).mana_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).attack_speed_per_level + "/level)\r\n";
		// Two empty rows sit opposite move_speed and range, which have no per-level value, so
		// armor's growth lands on armor's row.
		stat += "\r\n";
		stat += "\r\n";
		stat += "(+" + ChampionData.champions.get(champid).armor_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).mr_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).health_regen_per_level + "/level)\r\n";
		stat += "(+" + ChampionData.champions.get(champid).mana_regen_per_level + "/level)";

		TextView lvlupStatText = (TextView) findViewById(R.id.lvlup_stat);
		lvlupStatText.setText(stat);

		// All six tokens must be present; a short field throws NoSuchElementException and ends
		// onCreate.
		st = new StringTokenizer(ChampionData.champions.get(champid).skill_movie, ";");
		for (int i = 0; i < 6; i++) {
			skillmovie[i] = st.nextToken();
			Log.i("skillmove", skillmovie[i]);
		}

		// 스킬텍스트 txt 불러오기
		AssetManager assetManager = getResources().getAssets();
		try {
			InputStream ais = assetManager.open("skill_text/" + ChampionData.champions.get(champid).name_en + ".txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(ais));
			String line;

			int i = 0;
			while ((line = br.readLine()) != null) {
				if (i < 5) // i가 5가되기전 까진 4까지는 스킬 이름이다.
					skill_name[i] = line;
				else
					// 5부터서는 설명 txt가 들어간다 ex. skill_text5, skill_text6...
					skill_text[i - 5] = line;
				i++;
			}
			br.close();

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 스킬 이미지, 이름, 설명 표시
		// skill_0
		ImageView skill0Image = (ImageView) findViewById(R.id.skill_0);
		// The five skill blocks repeat one pattern: image suffix _n, skill_name[n] and
		// skill_text[n], with the icon registered for the matching id in onClick.
		path = "skill_img/" + ChampionData.champions.get(champid).name_en + "_0.jpg";
		try (InputStream in = getAssets().open(path)) {
			skill0Image.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		skill0Image.setOnClickListener(this);

		TextView skill0NameView = (TextView) findViewById(R.id.skill_0_name);
		skill0NameView.setText(skill_name[0] + " (Passive)");

		TextView skill0TextView = (TextView) findViewById(R.id.skill_0_text);
		skill0TextView.setText(Html.fromHtml(skill_text[0]));

		// skill_1
		ImageView skill1Image = (ImageView) findViewById(R.id.skill_1);
		path = "skill_img/" + ChampionData.champions.get(champid).name_en + "_1.jpg";
		try (InputStream in = getAssets().open(path)) {
			skill1Image.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		skill1Image.setOnClickListener(this);

		TextView skill1NameView = (TextView) findViewById(R.id.skill_1_name);
		skill1NameView.setText(skill_name[1] + " (Q)");

		TextView skill1TextView = (TextView) findViewById(R.id.skill_1_text);
		skill1TextView.setText(Html.fromHtml(skill_text[1]));

		// skill_2
		ImageView skill2Image = (ImageView) findViewById(R.id.skill_2);
		path = "skill_img/" + ChampionData.champions.get(champid).name_en + "_2.jpg";
		try (InputStream in = getAssets().open(path)) {
			skill2Image.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		skill2Image.setOnClickListener(this);

		TextView skill2NameView = (TextView) findViewById(R.id.skill_2_name);
		skill2NameView.setText(skill_name[2] + " (W)");

		TextView skill2TextView = (TextView) findViewById(R.id.skill_2_text);
		skill2TextView.setText(Html.fromHtml(skill_text[2]));

		// skill_3
		ImageView skill3Image = (ImageView) findViewById(R.id.skill_3);
		path = "skill_img/" + ChampionData.champions.get(champid).name_en + "_3.jpg";
		try (InputStream in = getAssets().open(path)) {
			skill3Image.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		skill3Image.setOnClickListener(this);

		TextView skill3NameView = (TextView) findViewById(R.id.skill_3_name);
		skill3NameView.setText(skill_name[3] + " (E)");

		TextView skill3TextView = (TextView) findViewById(R.id.skill_3_text);
		skill3TextView.setText(Html.fromHtml(skill_text[3]));

		// skill_4
		ImageView skill4Image = (ImageView) findViewById(R.id.skill_4);
		path = "skill_img/" + ChampionData.champions.get(champid).name_en + "_4.jpg";
		try (InputStream in = getAssets().open(path)) {
			skill4Image.setImageDrawable(Drawable.createFromStream(in, "src"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		skill4Image.setOnClickListener(this);

		TextView skill4NameView = (TextView) findViewById(R.id.skill_4_name);
		skill4NameView.setText(skill_name[4] + " (R)");

		TextView skill4TextView = (TextView) findViewById(R.id.skill_4_text);
		skill4TextView.setText(Html.fromHtml(skill_text[4]));

		// The preference defaults to true, so sound plays unless it was saved as false.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		boolean play = pref.getBoolean("sound", true);
		if (play) {

			fileOfMusic = null;

			AssetFileDescriptor afd = null;
			try {

				// openFd throws for a missing or compressed asset; fileOfMusic is still null then,
				// so the check below skips playback.
				afd = getAssets().openFd("sound/" + ChampionData.champions.get(champid).name_en + ".mp3");
				// ...mp3 위치잡아주기 여기서
				if (afd != null) {
					fileOfMusic = new MediaPlayer();
					// The descriptor covers the whole package file, so the asset's start offset
					// and length select its bytes.
					fileOfMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					fileOfMusic.prepare();
					afd.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the descriptor on the error paths as well.
				if (afd != null) {
					try {
						afd.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// 사운드 파일이 없으면 재생하지 않는다.
			if (fileOfMusic != null) {
				fileOfMusic.start();
			}

		}
	}

	/**
	 * The three tables are loaded again each time the activity comes to the foreground, before
	 * super.onResume.
	 */
	@Override
	protected void onResume() {
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		super.onResume();
	}

	/**
	 * Playback starts only in onCreate, so once this releases the player the sound does not resume
	 * when the activity returns.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (fileOfMusic != null) {
			if (fileOfMusic.isPlaying()) {
				fileOfMusic.stop();
			}
			fileOfMusic.release();
			fileOfMusic = null;
		}
	}

	/**
	 * Decodes the asset at the given path; any exception while opening or reading returns null, as
	 * does a stream BitmapFactory cannot decode.
	 */
	public Bitmap loadBitmap(String urlStr) {
		Bitmap bitmap = null;
		AssetManager mngr = getResources().getAssets();

		try {
			// mngr.open()은 InputStream을 리턴.
			InputStream is = mngr.open(urlStr);
			bitmap = BitmapFactory.decodeStream(is); // 리턴받은 inputstream을
														// 디코딩한다.
			is.close();
		} catch (Exception e) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Skill icons open a view intent for skillmovie[0] + "_" + skillmovie[n + 1] + ".mp4"; if
	 * token 0 were "Foo" and token 3 "E", skill_2 would open Foo_E.mp4. Only skill_0 checks for
	 * "x", and only it uses the exact type "video/mp4".
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.skill_0) {
			if (!skillmovie[1].equals("x")) {

				Intent intent = new Intent(Intent.ACTION_VIEW); // 비디오 플레이어 호출

				Uri uri = Uri.parse("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/" + skillmovie[0] + "_"
						+ skillmovie[1] + ".mp4"); // /챔피언과
													// 버튼(0/1/2/3/4)

				intent.setDataAndType(uri, "video/mp4"); // 비디오 화면 호출

				// startActivity throws ActivityNotFoundException when no installed app handles the
				// intent.
				startActivity(intent); // 화면설정

			} else {
				Toast.makeText(this, "No Search Movie", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.skill_1) {

			Intent intent = new Intent(Intent.ACTION_VIEW); // 비디오 플레이어 호출

			Uri uri = Uri.parse("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/" + skillmovie[0] + "_"
					+ skillmovie[2] + ".mp4"); // /챔피언과
												// 버튼(0/1/2/3/4)

			intent.setDataAndType(uri, "video/*"); // 비디오 화면 호출

			startActivity(intent); // 화면설정

		} else if (v.getId() == R.id.skill_2) {

			Intent intent = new Intent(Intent.ACTION_VIEW); // 비디오 플레이어 호출

			Uri uri = Uri.parse("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/" + skillmovie[0] + "_"
					+ skillmovie[3] + ".mp4"); // /챔피언과
												// 버튼(0/1/2/3/4)

			intent.setDataAndType(uri, "video/*"); // 비디오 화면 호출

			startActivity(intent); // 화면설정

		} else if (v.getId() == R.id.skill_3) {

			Intent intent = new Intent(Intent.ACTION_VIEW); // 비디오 플레이어 호출

			Uri uri = Uri.parse("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/" + skillmovie[0] + "_"
					+ skillmovie[4] + ".mp4"); // /챔피언과
												// 버튼(0/1/2/3/4)

			intent.setDataAndType(uri, "video/*"); // 비디오 화면 호출

			startActivity(intent); // 화면설정

		} else if (v.getId() == R.id.skill_4) {
			Intent intent = new Intent(Intent.ACTION_VIEW); // 비디오 플레이어 호출

			Uri uri = Uri.parse("http://d28xe8vt774jo5.cloudfront.net/abilities/videos/" + skillmovie[0] + "_"
					+ skillmovie[5] + ".mp4"); // /챔피언과
												// 버튼(0/1/2/3/4)

			intent.setDataAndType(uri, "video/*"); // 비디오 화면 호출

			startActivity(intent); // 화면설정

		} else if (v.getId() == R.id.history) {
			// 버튼 눌렀을때 커스텀 다이얼로그를 실행시킨다.
			String his = null;

			// Each load failure is only logged, and the dialog still opens with a null history or
			// with tips left from an earlier tap.
			try {
				his = loadHistory(ChampionData.champions.get(champid).name_en);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				loadTip(ChampionData.champions.get(champid).name_en);
			} catch (IOException e) {
				e.printStackTrace();
			}

			HistoryDialog historyDialog = new HistoryDialog(Champion.this, ChampionData.champions.get(champid).name_en,
					ChampionData.champions.get(champid).nick_name, his, tip, tip2);

			historyDialog.show();
		} else {
			// Each row shows the English name and price, so a price field of 975 reads as
			// Name(975RP); row order follows arrSkin.
			String[] skins = new String[arrSkin.size()];
			for (int i = 0; i < arrSkin.size(); i++) {
				skins[i] = arrSkin.get(i).name_en + "(" + arrSkin.get(i).price + "RP)";
			}

			// Resetting means a View tap with nothing selected shows the toast instead of reusing
			// an earlier choice.
			skinId = -1;

			new AlertDialog.Builder(Champion.this)
					.setTitle("Choose a skin")
					.setPositiveButton("View", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Utils.skin is cleared before the worker thread fills it and the UI
							// callback reads it.
							Utils.skin = null;

							if (skinId == -1) {
								Toast.makeText(Champion.this, "Choose a skin", Toast.LENGTH_SHORT).show();
							} else {

								// skin_dialog stays true only while the image is loaded and the
								// dialog is built, and is reset whether or not an image came back.
								if (skin_dialog == false) {

									skin_dialog = true;

									// The cached name is the English name, an underscore and the
									// list index, so index 2 gives Name_2.jpg.
									final String fileName = ChampionData.champions.get(champid).name_en + "_" + skinId
											+ ".jpg";
									final String url = arrSkin.get(skinId).skin;
									// The picture is read or fetched on its own thread, and the dialog is
									// built back on the UI thread.
									new Thread(new Runnable() {
										public void run() {
											// A saved copy is tried first; only when it is null is
											// the picture fetched from the url and passed to
											// Utils.saveBitmap with the "image_save" preference,
											// which defaults to true.
											Utils.skin = Utils.loadBitmap(Champion.this, "skin", fileName);

											if (Utils.skin == null) {

												Utils.skin = Lolkor.getBitmapFromUrl(url);

												SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
												boolean image_save = pref.getBoolean("image_save", true);

												Utils.saveBitmap(Champion.this, Utils.skin, "skin", fileName, image_save);
											}
											// Views and dialogs have to be built on the UI thread;
											// when no bitmap came back no dialog is shown, but
											// skin_dialog is still cleared.
											runOnUiThread(new Runnable() {
												public void run() {
													if (Utils.skin != null) {

														ImageView skinImage = new ImageView(Champion.this);
														skinImage.setImageBitmap(Utils.skin);

														skinImage.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(View v) {

																// The image and the positive button both start Skin
																// with no extras.
																Intent intent = new Intent(Champion.this, Skin.class);

																startActivity(intent);
															}
														});

														new AlertDialog.Builder(Champion.this)
																.setTitle("In Game ScreenShot")
																.setView(skinImage)
																.setPositiveButton("image for a larger",
																		new DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog, int whichButton) {

																				Intent intent = new Intent(Champion.this, Skin.class);

																				startActivity(intent);

																			}
																		})
																.setNegativeButton("Close", new DialogInterface.OnClickListener() {
																	public void onClick(DialogInterface dialog, int whichButton) {

																	}
																}).create().show();
													}
													skin_dialog = false;
												}
											});
										}
									}).start();
								}
							}
						}
					})
					.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).setSingleChoiceItems(skins, -1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// whichButton is the row index in skins and so also the index into
							// arrSkin.
							skinId = whichButton;
						}
					}).create().show();

		}
	}

	// skinId 저장할 변수
	int skinId = -1;

	/**
	 * Each line must have at least five fields; a shorter one makes nextToken throw
	 * NoSuchElementException, which is not an IOException, so the catch in onCreate does not stop
	 * it. Extra fields are ignored.
	 */
	private void loadSkin(Context context) throws IOException {
		// 스킨 이미지 스킨 텍스트 불러오기
		AssetManager assetManager = context.getResources().getAssets();

		InputStream ais = assetManager
				.open("gallery/" + ChampionData.champions.get(champid).name_en + ".txt");
		BufferedReader br = new BufferedReader(new InputStreamReader(ais));

		String line;
		while ((line = br.readLine()) != null) {
			StringTokenizer st = new StringTokenizer(line, ";");

			SkinData skin = new SkinData();
			skin.name_en = st.nextToken();
			skin.name_kor = st.nextToken();
			skin.price = st.nextToken();
			skin.illust = st.nextToken();
			skin.skin = st.nextToken();
			arrSkin.add(skin);

		} // end of while
		br.close();
	}

	/**
	 * Each '*' becomes "<br><br>- ", so "ab*cd" turns into "ab<br><br>- cd".
	 */
	public void loadTip(String name) throws IOException {

		AssetManager assetManager = getResources().getAssets();

		InputStream ais = assetManager
				.open("tip/" + ChampionData.champions.get(champid).name_en + ".txt");

		BufferedReader br = new BufferedReader(new InputStreamReader(ais));

		String line;
		int i = 0;
		while ((line = br.readLine()) != null) {

			// The first line drops its first 9 characters and gains a trailing "<br>"; each later
			// line drops 8 and overwrites tip2, so with three lines tip2 comes from the third. A
			// line shorter than the cut makes substring throw StringIndexOutOfBoundsException.
			if (i == 0) {
				tip = line.replaceAll("\\*", "<br><br>- ");
				tip = tip.substring(9, tip.length());
				tip = tip + "<br>";
			} else {
				tip2 = line.replaceAll("\\*", "<br><br>- ");
				tip2 = tip2.substring(8, tip2.length());
			}

			i++;
		}
		br.close();
	}

	/**
	 * Every line, the last included, is followed by "\r\n"; an empty file yields an empty string.
	 */
	public String loadHistory(String name) throws IOException {

		AssetManager assetManager = getResources().getAssets();
		StringBuilder data = new StringBuilder();

		InputStream ais = assetManager
				.open("history/" + ChampionData.champions.get(champid).name_en + ".txt");
		BufferedReader br = new BufferedReader(new InputStreamReader(ais));

		String line;
		while ((line = br.readLine()) != null) {
			data.append(line);
			data.append("\r\n");
		}
		br.close();

		return data.toString();
	}

}
