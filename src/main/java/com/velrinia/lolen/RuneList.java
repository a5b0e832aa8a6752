/*
 * Lists one group of runes, chosen by the integer "type" extra, and lets the user assign the
 * tapped rune to slots in Rune's shared static arrays. onCreate maps type to a slice of Rune.runes
 * by setting startIndex and sizing items, whose length alone sets the row count. ListAdapter and
 * the click handler both add startIndex to the row position to reach a rune. The dialog then
 * writes that absolute index into one slot or every slot of the matching array and closes the
 * screen.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class RuneList extends ListActivity{
	/**
	 * Elements stay null; the adapter uses only the array's length as its row count.
	 */
	String[] items;
	/**
	 * type picks the rune group and the target slot; position keeps the last tapped row for the
	 * dialog listeners.
	 */
	int type=0,position;
	int startIndex=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
		
    	
    	// The extra arrives as a string and is parsed. The ranges 1-9, 11-19, 21-29 and 31-33
    	// select a group, and the ones digit minus one picks the slot within it.
    	type=Integer.parseInt(getIntent().getExtras().getString("type"));
    	
    	// Each group's startIndex is the sum of the earlier sizes (0, 19, 19+22=41, 41+24=65), so
    	// the four slices lie back to back in Rune.runes.
    	if(1 <= type && type <=9)
    	{
    		items= new String[19];
    		startIndex=0;
    	}
    	else if(11 <= type && type <=19)
    	{
    		items= new String[22];
    		startIndex=19;
    	}
    	else if(21 <= type && type <=29)
    	{
    		items= new String[24];
    		startIndex=41;
    	}
    	else if(31 <= type && type <=33)
    	{
    		startIndex=65;
    		items= new String[33];
    	}
    	setListAdapter(new ListAdapter(this));
    	setContentView(R.layout.item_list);
	}
	
	@Override
	protected void onResume() {
		ChampionData.load(this);
    	ItemData.load(this);
    	Rune.load(this);
		super.onResume();
	}
		
	 @Override
     public void onListItemClick(ListView parent, View v, int position, long id) {
		// Stored in the field because the anonymous button listeners read RuneList.this.position,
		// not this parameter.
		this.position=position;

		Drawable img = null;
			 
		 // If the asset cannot be opened, the stack trace is printed and img stays null.
		 String path = "rune_img/"+Rune.runes.get(startIndex+position).image_name+".png";
		 try (InputStream in = getAssets().open(path)) {
			img = Drawable.createFromStream(in, "src");
		} catch (IOException e) {
			e.printStackTrace();
		}
	      	 AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	      	 alt_bld.setMessage("Do you want to apply?")
	      	.setCancelable(false)
	      	.setIcon(img)
	      	.setPositiveButton("Apply only one", new DialogInterface.OnClickListener() 
	      	{
	      			public void onClick(DialogInterface dialog, int id) 
	      			{
		      				// Example: type 12 and row 3 store 19+3=22 in Rune.blue[1]. The red
		      				// branch omits startIndex, which is 0 for that group, so it stores the
		      				// same absolute index.
		      				if(1 <= type && type <=9)
		      					Rune.red[(type-1)] = RuneList.this.position;
		      				else if(11 <= type && type <=19)
		      					Rune.blue[(type-11)] = startIndex+RuneList.this.position;
		      				else if(21 <= type && type <=29)
		      					Rune.yellow[(type-21)] = startIndex+RuneList.this.position;
		      				else if(31 <= type && type <=33)
		      					Rune.big[(type-31)] = startIndex+RuneList.this.position;
		      				dialog.cancel();
			      			finish();
	      			}
	      	}).setNegativeButton("Close", new DialogInterface.OnClickListener() 
	      	{
		      			public void onClick(DialogInterface dialog, int id) 
		      			{
		      					dialog.cancel();
		      			}
		      	}).setNeutralButton("Apply All", new DialogInterface.OnClickListener() 
		      	{
			      		public void onClick(DialogInterface dialog, int id) 
			      		{
			      			// Writes the same rune index into every slot of the group's array,
			      			// then closes the list.
			      			if(1 <= type && type <=9)
			      			{
			      				for(int i=0;i<Rune.red.length;i++)
			      					Rune.red[i] = RuneList.this.position;
			      			}
			      			else if(11 <= type && type <=19)
			      			{
			      				for(int i=0;i<Rune.blue.length;i++)
			      					Rune.blue[i] = startIndex+RuneList.this.position;
			      			}
			      			else if(21 <= type && type <=29)
			      			{
			      				for(int i=0;i<Rune.yellow.length;i++)
			      					Rune.yellow[i] = startIndex+RuneList.this.position;
			      			}
			      			else if(31 <= type && type <=33)
			      			{
			      				for(int i=0;i<Rune.big.length;i++)
			      					Rune.big[i] = startIndex+RuneList.this.position;
			      			}
			      			dialog.cancel();
				      		finish();
			      		}
	      }	);
	      AlertDialog alert = alt_bld.create();
	      alert.setTitle(Rune.runes.get(startIndex+position).name);
	      alert.show();
     }
	 
	 /**
	  * Reads rows straight from Rune.runes at startIndex+position; the backing items array only
	  * supplies the count.
	  */
	 class ListAdapter extends ArrayAdapter<String>{

		 private LayoutInflater mInflater; 
		 Activity context;
		 public ListAdapter(Activity context){
			 super(context,R.layout.item_info_row,items);
			 this.context = context;
			 this.mInflater = LayoutInflater.from(context);
		 }
		
		 @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	         ViewHolder holder;
	          
	         // Rows are inflated once and then reused, and the ViewHolder in the tag saves three
	         // findViewById lookups on each redraw.
	         if(convertView == null) {
	              convertView = mInflater.inflate(R.layout.item_info_row, null);
	              holder = new ViewHolder();
	              holder.item_name = (TextView)convertView.findViewById(R.id.item_name);
	              holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
	              holder.item_img = (ImageView)convertView.findViewById(R.id.item_img);
	              convertView.setTag(holder);
	         } else {
	              holder = (ViewHolder)convertView.getTag();
	         }
	         
	         // The row title shows the name followed by the price, so a price of 410 gives
	         // "(410IP)".
	         holder.item_name.setText(Rune.runes.get(startIndex+position).name+"("+Rune.runes.get(startIndex+position).price+"IP)");
	         holder.item_text.setText(Rune.runes.get(startIndex+position).text);
	         String path = "rune_img/"+Rune.runes.get(startIndex+position).image_name+".png";
	         // When the image file is missing, the error is printed and the ImageView is left as
	         // it was.
	         try (InputStream in = getAssets().open(path)) {
	        	 holder.item_img.setImageDrawable(Drawable.createFromStream(in, "src"));
			} catch (IOException e) {
				e.printStackTrace();
			}
				
	         return convertView;
	     }
	 }
	 
	 static class ViewHolder {
		  TextView item_name;
	      TextView item_text;
	      ImageView item_img;
	 }
}
