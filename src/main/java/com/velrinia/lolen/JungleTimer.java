/*
 * Runs up to twelve independent countdowns, one CountDownTimer field per button, each started or
 * stopped by tapping its button. onClick stores the tapped view and a duration in shared fields,
 * and each new timer copies both at construction. Each running timer therefore keeps its own
 * button and count even when later taps overwrite those fields. Every tick writes the seconds left
 * onto the button. The finish restores the button's tag text and, if the count has run down, plays
 * that button's sound. onStop cancels whatever is running, and the volume keys drive the music
 * stream directly.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class JungleTimer extends Activity implements OnClickListener
{
	/**
	 * A null field means that button is idle. A non-null field means its countdown is running or
	 * was cancelled by onStop, and onClick uses this to choose between starting and stopping.
	 */
	CountDownTimer left_blue_timer, left_wolf_timer, left_ghost_timer, left_red_timer, left_mini_golem_timer,
		left_dragon_timer, right_blue_timer, right_wolf_timer, right_ghost_timer,
		right_red_timer, right_mini_golem_timer, right_baron_timer;
	/**
	 * Duration in seconds for the timer being built. Each case sets it just before construction,
	 * and the new timer's initializer reads it once, so its value between taps has no meaning.
	 */
	int time = 0;
	/**
	 * The most recently tapped view, shared by all cases. Each new timer copies it into its own
	 * button field because the next tap replaces it.
	 */
	View view;
	/** Frees each end sound's player once it has played. */
	final MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mp)
		{
			mp.release();
		}
	};
	
	/**
	 * Calls the three load methods again on every return to the front, before the superclass
	 * resume.
	 */
	protected void onResume()
	{
		ChampionData.load(this); ItemData.load(this); Rune.load(this);
		super.onResume();
	}
	
	/**
	 * Handles the volume keys itself and returns true for them so they count as consumed. Every
	 * other key goes to the default handling, whose result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean state = true;     
		
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			AudioManager audio = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
			int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Raises the music-stream volume one step from its current level and shows the system
			// volume UI.
			volume++;
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			AudioManager audio = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
			int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Same as above, one step down.
			volume--;
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
		}
		else
		{
			state = super.onKeyDown(keyCode, event);
		}
		
		return state;
	 }
	
	/**
	 * Sets up a title-less, full-screen window that stays on; requestWindowFeature has to come
	 * before setContentView. Then it calls the load methods, requests a banner ad and registers
	 * this activity as the click listener of all twelve timer buttons.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ChampionData.load(this); ItemData.load(this); Rune.load(this);
		
		setContentView(R.layout.jungle_timer);
		AdView adview = (AdView) this.findViewById(R.id.adView);
		AdRequest re = new AdRequest();
		adview.loadAd(re);
		
		// Each button's id is the key onClick switches on. A button added to the layout needs a
		// listener here, plus its own case and timer field in onClick.
		Button left_blue = (Button)findViewById(R.id.left_blue);
		left_blue.setOnClickListener(this);

		Button left_wolf = (Button)findViewById(R.id.left_wolf);
		left_wolf.setOnClickListener(this);

		Button left_ghost = (Button)findViewById(R.id.left_ghost);
		left_ghost.setOnClickListener(this);

		Button left_red = (Button)findViewById(R.id.left_red);
		left_red.setOnClickListener(this);

		Button left_mini_golem = (Button)findViewById(R.id.left_mini_golem);
		left_mini_golem.setOnClickListener(this);

		Button left_dragon = (Button)findViewById(R.id.left_dragon);
		left_dragon.setOnClickListener(this);

		Button right_blue = (Button)findViewById(R.id.right_blue);
		right_blue.setOnClickListener(this);

		Button right_wolf = (Button)findViewById(R.id.right_wolf);
		right_wolf.setOnClickListener(this);

		Button right_ghost = (Button)findViewById(R.id.right_ghost);
		right_ghost.setOnClickListener(this);

		Button right_red = (Button)findViewById(R.id.right_red);
		right_red.setOnClickListener(this);

		Button right_mini_golem = (Button)findViewById(R.id.right_mini_golem);
		right_mini_golem.setOnClickListener(this);

		Button right_baron = (Button)findViewById(R.id.right_baron);
		right_baron.setOnClickListener(this);

	}
	/**
	 * Toggles the countdown for the tapped button. If its field is null, a new timer is built and
	 * started; otherwise the running one is stopped through its own finish path. Durations in
	 * seconds are 300 for both blues and reds, 60 for wolves and mini golems, 50 for ghosts, 360
	 * for the dragon and 420 for the baron.
	 */
	@Override
	public void onClick(View v) 
	{
		// Must be stored before the anonymous timer is built, because its button initializer reads
		// this field.
		view = v;
		int idx = v.getId();
		
		switch(idx)
		{
			case R.id.left_blue: 
			{
				time = 300;
				if(left_blue_timer == null) 
				{
					// Runs for time * 1000 ms with a 1000 ms interval, so a 300-second count ticks
					// about once a second for five minutes before onFinish.
					left_blue_timer = new CountDownTimer(time * 1000, 1000)
					{
						// Copies the duration now. The count is driven by ticks, not by
						// millisUntilFinished, so it drops by one per onTick call.
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	// With time 300, the button reads 299, 298 and so on as ticks arrive.
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	// A count of 2 or less means the countdown ran close to its end, so
				        	// the sound plays. A manual stop early on leaves a larger count, such
				        	// as 250 of 300, and stays silent.
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_blue);
				        		fileOfMusic.start();	
				        		// Each finish creates its own player, and the listener set here
				        		// frees it after playback.
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            // The button's tag must hold a String, which is the label shown while
				            // the button is idle.
				            button.setText(((String)button.getTag()));
				            // Clearing the field here lets the next tap start a fresh timer.
				            // Calling cancel after the timer has already finished has no effect.
				            left_blue_timer.cancel();
				            left_blue_timer = null;
				        }
				     }.start();
				}
				else 
				{
			    	// Stopping calls onFinish by hand before clearing the field, because onFinish
			    	// itself calls cancel on the field and would throw if it were already null.
			    	// The label is restored, and the sound plays only if the count is 2 or less.
			    	left_blue_timer.cancel();
			    	left_blue_timer.onFinish();
			    	left_blue_timer = null;
				}
				break;
			}
			case R.id.left_wolf:
			{
				// Same start and stop pattern as the first case, with a 60-second count.
				time = 60;
				if(left_wolf_timer == null) 
				{
					left_wolf_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_wolf);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            left_wolf_timer.cancel();
				            left_wolf_timer = null;
				        }
				     }.start();
				}
				else 
				{
					left_wolf_timer.cancel();
					left_wolf_timer.onFinish();
					left_wolf_timer = null;
				}
				break;
			}
			case R.id.left_ghost:
			{
				// A 50-second count; otherwise identical, including the sound from its own raw
				// resource.
				time = 50;
				if(left_ghost_timer == null) 
				{
					left_ghost_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_ghost);
				        		fileOfMusic.start();	            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            left_ghost_timer.cancel();
				            left_ghost_timer = null;
				        }
				     }.start();
				}
				else 
				{
					left_ghost_timer.cancel();
					left_ghost_timer.onFinish();
					left_ghost_timer = null;
				}
				break;
			}
			case R.id.left_red:
			{
				time = 300;
				if(left_red_timer == null) 
				{
					left_red_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_red);
				        		fileOfMusic.start();	            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            left_red_timer.cancel();
				            left_red_timer = null;
				        }
				     }.start();
				}
				else 
				{
					left_red_timer.cancel();
					left_red_timer.onFinish();
					left_red_timer = null;
				}
				break;
			}
			case R.id.left_mini_golem:
			{
				time = 60;
				if(left_mini_golem_timer == null) 
				{
					left_mini_golem_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_mini_golem);
				        		fileOfMusic.start();	           		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            left_mini_golem_timer.cancel();
				            left_mini_golem_timer = null;
				        }
				     }.start();
				}
				else 
				{
					left_mini_golem_timer.cancel();
					left_mini_golem_timer.onFinish();
					left_mini_golem_timer = null;
				}
				break;
			}
			case R.id.left_dragon:
			{
				// 360 seconds, the longest count on the left side.
				time = 360;
				if(left_dragon_timer == null) 
				{
					left_dragon_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.left_dragon);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            left_dragon_timer.cancel();
				            left_dragon_timer = null;
				        }
				     }.start();
				}
				else 
				{
					left_dragon_timer.cancel();
					left_dragon_timer.onFinish();
					left_dragon_timer = null;
				}
				break;
			}
			// The six right-side cases repeat the left-side ones with their own fields, durations
			// and sounds.
			case R.id.right_blue: 
			{
				time = 300;
				if(right_blue_timer == null) 
				{
					right_blue_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_blue);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_blue_timer.cancel();
				            right_blue_timer = null;
				        }
				     }.start();
				}
				else 
				{
			    	right_blue_timer.cancel();
			    	right_blue_timer.onFinish();
			    	right_blue_timer = null;
				}
				break;
			}
			case R.id.right_wolf:
			{
				time = 60;
				if(right_wolf_timer == null) 
				{
					right_wolf_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_wolf);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_wolf_timer.cancel();
				            right_wolf_timer = null;
				        }
				     }.start();
				}
				else 
				{
					right_wolf_timer.cancel();
					right_wolf_timer.onFinish();
					right_wolf_timer = null;
				}
				break;
			}
			case R.id.right_ghost:
			{
				time = 50;
				if(right_ghost_timer == null) 
				{
					right_ghost_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_ghost);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_ghost_timer.cancel();
				            right_ghost_timer = null;
				        }
				     }.start();
				}
				else 
				{
					right_ghost_timer.cancel();
					right_ghost_timer.onFinish();
					right_ghost_timer = null;
				}
				break;
			}
			case R.id.right_red:
			{
				time = 300;
				if(right_red_timer == null) 
				{
					right_red_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_red);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_red_timer.cancel();
				            right_red_timer = null;
				        }
				     }.start();
				}
				else 
				{
					right_red_timer.cancel();
					right_red_timer.onFinish();
					right_red_timer = null;
				}
				break;
			}
			case R.id.right_mini_golem:
			{
				time = 60;
				if(right_mini_golem_timer == null) 
				{
					right_mini_golem_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_mini_golem);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_mini_golem_timer.cancel();
				            right_mini_golem_timer = null;
				        }
				     }.start();
				}
				else 
				{
					right_mini_golem_timer.cancel();
					right_mini_golem_timer.onFinish();
					right_mini_golem_timer = null;
				}
				break;
			}
			case R.id.right_baron:
			{
				// 420 seconds, the longest of all twelve counts.
				time = 420;
				if(right_baron_timer == null) 
				{
					right_baron_timer = new CountDownTimer(time * 1000, 1000)
					{
						int spawn_time = time;
						Button button = ((Button)view);
				        public void onTick(long millisUntilFinished) 
				        {
				        	spawn_time--;
				        	 button.setText(spawn_time + "");
				        }
				        public void onFinish() 
				        {
				        	if(spawn_time <= 2)
				        	{	
				        		MediaPlayer fileOfMusic = MediaPlayer.create(JungleTimer.this, R.raw.right_baron);
				        		fileOfMusic.start();		            		
				        		fileOfMusic.setOnCompletionListener(release);
				        	}
				            	
				            button.setText(((String)button.getTag()));
				            right_baron_timer.cancel();
				            right_baron_timer = null;
				        }
				     }.start();
				}
				else 
				{
			    	right_baron_timer.cancel();
			    	right_baron_timer.onFinish();
			    	right_baron_timer = null;
				}
				break;
			}


		}
	}
	
	/**
	 * Cancels every running countdown when the activity stops, so those timers fire no more ticks
	 * or sounds. The fields stay set, so after a return, a tap on such a button takes the stop
	 * path and restores its label instead of starting a new count.
	 */
	protected void onStop()
	{
		super.onStop();
		
		if(left_blue_timer != null) left_blue_timer.cancel();
		if(left_wolf_timer != null) left_wolf_timer.cancel();
		if(left_ghost_timer != null) left_ghost_timer.cancel();
		if(left_red_timer != null) left_red_timer.cancel();
		if(left_mini_golem_timer != null) left_mini_golem_timer.cancel();
		if(left_dragon_timer != null) left_dragon_timer.cancel();
		
		if(right_blue_timer != null) right_blue_timer.cancel();
		if(right_wolf_timer != null) right_wolf_timer.cancel();
		if(right_ghost_timer != null) right_ghost_timer.cancel();
		if(right_red_timer != null) right_red_timer.cancel();
		if(right_mini_golem_timer != null) right_mini_golem_timer.cancel();
		if(right_baron_timer != null) right_baron_timer.cancel();
		
	}
}
