/*
 * Lists the items of one category, picked by the static type and attr fields that the calling menu
 * sets before starting it. The itemOrder entries are 1-based ids, so each is reduced by one to
 * index ItemData.items and the drawables. A row click has two paths. When the activity was started
 * with extras, it stores the chosen index in a BuilderItem slot, raises Builder.item_select and
 * finishes. Otherwise it opens the Item detail page.
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ItemList extends ListActivity {
	/**
	 * Static selectors for itemOrder[type][attr]; they must be set before this activity's onCreate
	 * runs, because the labels are built only once there.
	 */
	public static int type = 0;
	public static int attr = 0;
	
	String[] items;
	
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
		
		//게임화면을 FullScreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                              , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ChampionData.load(this);
		ItemData.load(this);
		Rune.load(this);
		
		// The label array is filled before the adapter is made, because the ListAdapter
		// constructor hands this same array to ArrayAdapter.
		items = new String[ItemData.itemOrder[type][attr].length];
		for(int i = 0; i < ItemData.itemOrder[type][attr].length; i++) {
			// For example, an itemOrder value of 1 reads items.get(0), giving a label such as "X
			// (400Gold)".
			items[i] = ItemData.items.get(ItemData.itemOrder[type][attr][i]-1).name_en + " " + "(" + ItemData.items.get(ItemData.itemOrder[type][attr][i]-1).price + "Gold" + ")";
		}
		
		ListAdapter adapter = new ListAdapter(this);
        setListAdapter(adapter);
		
		// As a ListActivity, this needs the item_list layout to contain a ListView with the id
		// android.R.id.list.
		setContentView(R.layout.item_list);
		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Any extras at all select builder mode. The "builder" value, item_0 to item_5, picks the
		// slot; an unmatched value fills no slot but still raises the flag and finishes.
		if((this.getIntent().getExtras() != null)) {
			if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_0")) {
				BuilderItem.item_id[0] = ItemData.itemOrder[type][attr][position] - 1; 
			} else if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_1")) {
				BuilderItem.item_id[1] = ItemData.itemOrder[type][attr][position] - 1; 
			} else if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_2")) {
				BuilderItem.item_id[2] = ItemData.itemOrder[type][attr][position] - 1; 
			} else if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_3")) {
				BuilderItem.item_id[3] = ItemData.itemOrder[type][attr][position] - 1; 
			} else if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_4")) {
				BuilderItem.item_id[4] = ItemData.itemOrder[type][attr][position] - 1; 
			} else if(this.getIntent().getExtras().getString("builder").equalsIgnoreCase("item_5")) {
				BuilderItem.item_id[5] = ItemData.itemOrder[type][attr][position] - 1; 
			}
			
			// The menus read this flag in onResume so that they close too after a pick.
			Builder.item_select = true;
			
			this.finish();
		} else {
			Intent i = new Intent(this, Item.class);
			// The detail page expects the 0-based index as a decimal string, matching the offset
			// used for the slots above.
			i.putExtra("itemid", ""+(ItemData.itemOrder[type][attr][position]-1));
			startActivity(i);
		}
	}
	
	/**
	 * Caches a row's three views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView item_name;
		TextView item_text;
		ImageView item_img;
	}
	
	class ListAdapter extends ArrayAdapter{
		Activity context;
		private LayoutInflater mInflater;
		
		public ListAdapter(Activity context) {
			super(context, R.layout.item_info_row, items);
			this.context = context;
			mInflater = LayoutInflater.from(this.context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A null convertView means a new row has to be inflated; otherwise the recycled row's
			// holder is reused and only its contents change.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.item_info_row, null);
				holder = new ViewHolder();
				
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
				holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
				holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.item_name.setText(items[position]);
			// The description is built the same way as on the item page: text, "<br>" only when
			// both parts exist, then unique with ":br:" turned into "<br>".
			String str = "";
			if(ItemData.items.get(ItemData.itemOrder[type][attr][position]-1).text != null) {
				str = ItemData.items.get(ItemData.itemOrder[type][attr][position]-1).text;
				if(ItemData.items.get(ItemData.itemOrder[type][attr][position]-1).unique != null) {
					str += "<br>";
				}
			}
			if(ItemData.items.get(ItemData.itemOrder[type][attr][position]-1).unique != null) {
				str = (str + ItemData.items.get(ItemData.itemOrder[type][attr][position]-1).unique).replaceAll(":br:", "<br>");
			}
			holder.item_text.setText(Html.fromHtml(str));
			// The image uses the same offset, so id 1 maps to item_000.
			holder.item_img.setImageResource(R.drawable.item_000+ItemData.itemOrder[type][attr][position]-1);
			
			return convertView;
		}
	}

}
