/*
 * Shows whether three regional game servers are online, busy or offline. onCreate opens a progress
 * dialog and starts a worker thread that calls process on each region's status page and stores the
 * results in na, euw and eune. The worker then posts update to the UI thread, which colours and
 * labels three TextViews from those strings unless error was set. The fields are written on the
 * worker and read in update, so update must run only after the worker has finished.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ServerStatus extends Activity{
	/**
	 * Each holds "Online", "busy" or "x", as returned by process.
	 */
	private String na,euw,eune;
	/**
	 * Set when any page fails to load; update then leaves the layout's default text untouched.
	 */
	private boolean error=false;
	 private ProgressDialog dialog;
		
	protected void onResume() {
		ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
		super.onResume();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	
        	ChampionData.load(this);
    		ItemData.load(this);
    		Rune.load(this);
        	
	        setContentView(R.layout.server_status);
	        
	        dialog = new ProgressDialog (this);  
	        dialog.setCancelable(true);
	        dialog.setMessage("Loading the Server Status...");  
	        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
	        dialog.setProgress(0);  
	        dialog.setMax(100);  
	        dialog.show();  
	        
	        // Pages are fetched one after another, and progress advances by about a third per
	        // page. The first IOException sets error and skips the remaining pages.
	        Thread myThread = new Thread(new Runnable() {
				public void run() {
					try {
						na = process("http://na.leagueoflegends.com/service-status");  
						dialog.setProgress(33);
						euw = process("http://euw.leagueoflegends.com/service-status");  
						dialog.setProgress(66);
						eune = process("http://eune.leagueoflegends.com/service-status");
						dialog.setProgress(99);
						dialog.dismiss();
					} catch (IOException e) {
						error=true;
						e.printStackTrace();
					}
					// Runs after both success and failure, so the dialog is closed either way.
					dialog.setProgress(100);
					dialog.dismiss();  
					// The nested thread only forwards to runOnUiThread, which queues update on the
					// main thread, where views may be changed.
					Thread mThread = new Thread(new Runnable() {         
		        		public void run()   
		        		{   
		        			runOnUiThread(new Runnable() {   
		        				public void run () 
		        				{   
		        					update();
		        				}   
		                   });   
		        		}
		        	});
		        	mThread.start();
				}
	        });
	        myThread.start();
    }
    
    public void update()
    {
    	if(!error)
    	{
			TextView text = (TextView) this.findViewById(R.id.server_status_text);
			text.setText("Server Status");
			TextView go = (TextView) this.findViewById(R.id.server_status_na);
			// Matching is case-sensitive on the exact strings process returns, so "x" or anything
			// else falls through to Offline.
			if(na.contains("Online"))
			{
				go.setBackgroundResource(R.drawable.server_status_0);
				go.setText("           North America : Online");
			}
			else if(na.contains("busy"))
			{
				go.setBackgroundResource(R.drawable.server_status_1);
				go.setText("           North America : Busy");
			}
			else
			{
				go.setBackgroundResource(R.drawable.server_status_2);
				go.setText("           North America : Offline");
			}
	
			go = (TextView) this.findViewById(R.id.server_status_euw);
			if(euw.contains("Online"))
			{
				go.setBackgroundResource(R.drawable.server_status_0);
				go.setText("  EU West : Online");
			}
			else if(euw.contains("busy"))
			{
				go.setBackgroundResource(R.drawable.server_status_1);
				go.setText("  EU West : Busy");
			}
			else
			{
				go.setBackgroundResource(R.drawable.server_status_2);
				go.setText("  EU West : Offline");
			}
	
			go = (TextView) this.findViewById(R.id.server_status_eune);
			if(eune.contains("Online"))
			{
				go.setBackgroundResource(R.drawable.server_status_0);
				go.setText("              EU Nordic & East : Online");
			}
			else if(eune.contains("busy"))
			{
				go.setBackgroundResource(R.drawable.server_status_1);
				go.setText("              EU Nordic & East : Busy");
			}
			else
			{
				go.setBackgroundResource(R.drawable.server_status_2);
				go.setText("              EU Nordic & East : Offline");
			}
    	}
    }
    
	/**
	 * Downloads and parses the page with Jericho and scans span elements in document order. The
	 * first span whose content contains "Online" or "busy" decides the result, and "Online" is
	 * checked first within each span.
	 */
	public String process(String url) throws IOException {  
		Source source = new Source(new URL(url));  
		List<Element> spans = source.getAllElements("span");  
		for (int i=0; i < spans.size(); i++) {  
			Element e = spans.get(i);  
			String txt = e.getContent().toString();  
				  
			if (txt.contains("Online")) {  
				return "Online";
			}  
			else if (txt.contains("busy")) {  
				return "busy";
			}
				  
		}
		// No span matched, so update will show this region as Offline.
		return "x";
	}
	
}
