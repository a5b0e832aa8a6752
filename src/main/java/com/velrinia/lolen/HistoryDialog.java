/*
 * Shows a full-screen translucent dialog with a name header and a history text, and in one mode
 * adds two HTML tip panels. The constructor that is used sets the noti flag, and onCreate reads it
 * to decide which sections to hide. In tips mode, onClick treats the history and tips buttons as
 * tabs that swap which of his_text and lay_tip is visible.
 */
package com.velrinia.lolen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HistoryDialog extends Dialog implements android.view.View.OnClickListener {

	Context context;
	String nick_name;
	String history;
	String name;
	String tip, tip2;
	/**
	 * True only when the three-argument constructor is used, meaning history only; the
	 * six-argument constructor sets it false to enable the tip tabs.
	 */
	boolean noti;
	
	public HistoryDialog(Context context, String nick_name, String history) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.nick_name = nick_name;
		this.history = history;
		noti = true;
	}
	
	public HistoryDialog(Context context, String name, String nickname, String history, String tip, String tip2) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.name = name;
		// The header combines both names, so name "X" and nickname "Y" give "X, Y"; the bare name
		// stays in name for the tip headings.
		this.nick_name = name + ", " + nickname;
		this.history = history;
		this.tip = tip;
		this.tip2 = tip2;
		
		noti = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.history);
		
		TextView tv = (TextView)findViewById(R.id.his_name);
		tv.setText(this.nick_name);
		
		TextView tv2 = (TextView)findViewById(R.id.his_text);
		tv2.setText(this.history);
		
		Button btn = (Button) findViewById(R.id.his_close);
		btn.setOnClickListener(this);
		
		// In history-only mode both the tab row and the tip panel are hidden, and only his_close
		// gets this listener, so onClick's tab branches never run.
		if(noti) {		// history only, no tips
			LinearLayout ll = (LinearLayout)findViewById(R.id.btn_histip);
			ll.setVisibility(View.GONE);
			
			LinearLayout ll2 = (LinearLayout)findViewById(R.id.lay_tip);
			ll2.setVisibility(View.GONE);
		} else {
			// Tips mode opens on the history tab: the tip panel starts hidden and the history text
			// is shown.
			LinearLayout ll = (LinearLayout)findViewById(R.id.lay_tip);
			ll.setVisibility(View.GONE);
			
			TextView tv3 = (TextView)findViewById(R.id.his_text);
			tv3.setVisibility(View.VISIBLE);
			
			Button btn1 = (Button) findViewById(R.id.btn_his);
			btn1.setOnClickListener(this);
			
			Button btn2 = (Button) findViewById(R.id.btn_tip);
			btn2.setOnClickListener(this);
			
			TextView tv4 = (TextView)findViewById(R.id.tip_0_name);
			tv4.setText("Playing As " + name);
			
			TextView tv5 = (TextView)findViewById(R.id.tip_0_txt);
			// The tip strings are parsed as HTML markup, while the history text is set as plain
			// text.
			tv5.setText(Html.fromHtml(tip));
			
			TextView tv6 = (TextView)findViewById(R.id.tip_1_name);
			tv6.setText("Playing Against " + name);
			
			TextView tv7 = (TextView)findViewById(R.id.tip_1_txt);
			tv7.setText(Html.fromHtml(tip2));
			
			btn2.setText("Tips");
		}
	}
	
	/**
	 * In tips mode each tab hides one view before showing the other, so only one of his_text and
	 * lay_tip is visible after any tab click.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.his_close) {
			dismiss();
		} else if(v.getId() == R.id.btn_his) {
			LinearLayout ll = (LinearLayout)findViewById(R.id.lay_tip);
			ll.setVisibility(View.GONE);
			
			TextView tv = (TextView)findViewById(R.id.his_text);
			tv.setVisibility(View.VISIBLE);
		} else if(v.getId() == R.id.btn_tip) {
			TextView tv = (TextView)findViewById(R.id.his_text);
			tv.setVisibility(View.GONE);
			
			LinearLayout ll = (LinearLayout)findViewById(R.id.lay_tip);
			ll.setVisibility(View.VISIBLE);
		}
	}

}
