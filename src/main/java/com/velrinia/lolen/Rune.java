/*
 * Shows a rune page editor with four expandable groups (Mark, Glyph, Seal, Quintessence), each
 * with fixed slots. The slots are backed by the static arrays red, blue, yellow and big, which
 * hold indices into the static runes list, with -1 marking an empty slot. The runes list is filled
 * once from the runes.xml asset by an XML pull parser, and every method that reads a slot depends
 * on it. Tapping an empty slot starts RuneList with a type code for that slot, and tapping a
 * filled one asks whether to clear it. Each change is followed by notifyDataSetChanged and
 * totalUpdate so the rows and the IP total stay in step, and the effect button sums each stat over
 * all filled slots and shows the result in a dialog.
 */
package com.velrinia.lolen;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Activity whose list shows the four rune groups; it also owns the rune catalogue and slot
 * selections as public static members.
 */
public class Rune extends ExpandableListActivity {
	private RuneExpandableAdapter adapter;
	/**
	 * Nine entries per colour, each an index into runes or -1 when empty. Being static, selections
	 * outlive this activity instance and are shared with any class that writes them.
	 */
	public static int[] red = { -1,-1,-1,-1,-1,-1,-1,-1,-1 };
	public static int[] blue = { -1,-1,-1,-1,-1,-1,-1,-1,-1 };
	public static int[] yellow = { -1,-1,-1,-1,-1,-1,-1,-1,-1 };
	/**
	 * Only three Quintessence slots, so group 3 has three children.
	 */
	public static int[] big = { -1,-1,-1 };
	/**
	 * Parsed rune catalogue; slot values are positions in this list, so its order must stay fixed
	 * once loaded.
	 */
	public static ArrayList<RuneTemplate> runes = new ArrayList<RuneTemplate>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Data is loaded before the adapter is built, because getChildView and totalUpdate index
		// into runes.
		ChampionData.load(this);
		ItemData.load(this);
		load(this);
		
		setContentView(R.layout.rune_list);
		adapter = new RuneExpandableAdapter(this);
		setListAdapter(adapter);
		
		Button button = (Button)findViewById(R.id.rune_effect_text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String stat = setEffect();
				// An empty string means no filled slot carries any stat that setEffect queries, so
				// a toast is shown instead of the dialog.
				if(stat.equals("") == false) {
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(Rune.this);
					alt_bld.setMessage(stat).setCancelable(false)
					.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.setTitle("Rune Stat Info");
					alert.show();	
				} else {
					Toast.makeText(Rune.this, "Rune select.", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
	}
	
	/**
	 * Appends one line per known stat whose summed value is nonzero, in a fixed order. Per-level
	 * stats also show the value at champion level 18, e.g. a per-level total of 1.5 prints 27.00.
	 * Stat names not queried here never appear, even when selected. Each line ends with CRLF
	 * except the final health_per line.
	 */
	public String setEffect() {
		String text = "";
		float tmp;
		tmp = getStat("mana_regen");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Mana regen / 5 sec.\r\n";
		tmp = getStat("mana_regen_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " mana regen / 5 sec. per level (" + String.format("%.2f", tmp * 18) + " at Champion level 18)\r\n";
		
		tmp = getStat("health_regen");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Health regen / 5 sec.\r\n";
		tmp = getStat("health_regen_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " health regen / 5 sec. per level (" + String.format("%.2f", tmp * 18) + " at Champion level 18)\r\n";
		
		tmp = getStat("mana_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "Mana per level (" + String.format("%.2f", tmp * 18) + " at Champion level 18)\r\n";
		tmp = getStat("mana");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Mana\r\n";
		
		tmp = getStat("ap_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "Ability power per level (" + String.format("%.2f", tmp * 18) + " at Champion level 18)\r\n";
		tmp = getStat("magic_pen");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Magic penetration\r\n";
		tmp = getStat("ap");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Ability power\r\n";
		// Cooldown lines print a leading minus before the summed value rather than a plus.
		tmp = getStat("cooldowns");
		if(tmp != 0) text += "-" + String.format("%.2f", tmp) + "% Cooldowns\r\n";
		
		tmp = getStat("cri_chance");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% Critical chance\r\n";
		tmp = getStat("cri_damage");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " critical damage\r\n";
		tmp = getStat("attack_speed");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% attack speed\r\n";
		tmp = getStat("damage_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " attack damage per level (+" + String.format("%.2f", tmp * 18) + " at champion level 18)\r\n";
		
		tmp = getStat("armor_pen");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " armor penetration\r\n";
		tmp = getStat("health");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " health\r\n";
		tmp = getStat("mr_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " magic resist per level (+" + String.format("%.2f", tmp * 18) + " at champion level 18)\r\n";
		tmp = getStat("mr");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " magic resist\r\n";
		
		tmp = getStat("armor");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " armor\r\n";
		tmp = getStat("health_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " health per level (+" + String.format("%.2f", tmp * 18) + " at champion level 18)\r\n";
		tmp = getStat("damage");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " attack damage\r\n";
		tmp = getStat("energy_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Energy per level (+" + String.format("%.2f", tmp * 18) + " at level 18)\r\n";
		
		tmp = getStat("energy");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " Energy\r\n";
		tmp = getStat("cooldowns_per_lvl");
		if(tmp != 0) text += "-" + String.format("%.2f", tmp) + "% cooldowns per level (-" + String.format("%.2f", tmp * 18) + "% at champion level 18)\r\n";
		tmp = getStat("armor_per_lvl");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " armor per level (+" + String.format("%.2f", tmp * 18) + " at champion level 18)\r\n";
		
		tmp = getStat("move_speed");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% movement speed\r\n";
		tmp = getStat("hsec_gold");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + " gold / 10 sec.\r\n";
		tmp = getStat("spell_vamp");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% Spellvamp\r\n";
		
		tmp = getStat("life_steal");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% life steal\r\n";
		tmp = getStat("health_per");
		if(tmp != 0) text += "+" + String.format("%.2f", tmp) + "% health";
		return text;
	}
	
	/**
	 * Sums the stat of every filled slot whose rune's stat_name matches name, ignoring case. An
	 * index placed in several slots counts once per slot: nine marks of 0.95 damage give 8.55.
	 * Returns 0 when nothing matches, which setEffect treats as absent.
	 */
	public static float getStat(String name) {
		float sum = 0;
		for(int i=0 ; i < red.length ; i++)
			if(red[i] != -1 && runes.get(red[i]).stat_name != null && runes.get(red[i]).stat_name.equalsIgnoreCase(name))
				sum += runes.get(red[i]).stat;
		for(int i=0 ; i < blue.length ; i++)
			if(blue[i] != -1 && runes.get(blue[i]).stat_name != null && runes.get(blue[i]).stat_name.equalsIgnoreCase(name))
				sum += runes.get(blue[i]).stat;	
		for(int i=0 ; i < yellow.length ; i++)
			if(yellow[i] != -1 && runes.get(yellow[i]).stat_name != null && runes.get(yellow[i]).stat_name.equalsIgnoreCase(name))
				sum += runes.get(yellow[i]).stat;
		for(int i=0 ; i < big.length ; i++)
			if(big[i] != -1 && runes.get(big[i]).stat_name != null && runes.get(big[i]).stat_name.equalsIgnoreCase(name))
				sum += runes.get(big[i]).stat;		
		return sum;
	}

	/**
	 * Parses only while the list is empty, so repeated calls from onCreate and onResume keep
	 * existing indices valid. An IOException leaves the list empty and the next call tries again.
	 */
	public static void load(Context context) {
		if(runes.size() <= 0) {
			try {
				PullParserFromXML(Utils.getXMLFileFromAssets(context, "runes.xml"));
			}
			catch(IOException e) {
			}
		}
	}

	/**
	 * Walks the XML event stream, starting a RuneTemplate at each rune start tag and appending it
	 * at its end tag. Known child tags fill name, image_name, text (from text_en) and price;
	 * name_kor, text and runes are skipped. Every other start tag is taken as the stat: its tag
	 * name becomes stat_name and its content a float, so a rune keeps only its last such tag. Any
	 * exception stops parsing and is printed, leaving already added runes in the list.
	 */
	public static void PullParserFromXML(String data) {
		RuneTemplate rune = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(data));
			int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("rune")) {
                        rune = new RuneTemplate();
                    } else if (xpp.getName().equals("name_kor")) {
                    } else if (xpp.getName().equals("name")) {
                    	// nextText reads the element's text and moves to its end tag, so the
                    	// loop's next call continues after the element.
                    	rune.name = xpp.nextText();
                    } else if (xpp.getName().equals("image_name")) {
                    	rune.image_name = xpp.nextText();
                    } else if (xpp.getName().equals("text")) {
                    } else if (xpp.getName().equals("text_en")) {
                    	rune.text = xpp.nextText();
                    } else if (xpp.getName().equals("price")) {
                    	rune.price = Integer.parseInt(xpp.nextText());
                    } else if (xpp.getName().equals("runes")) {
                    } else { //stat
                    	rune.stat_name = xpp.getName();
                    	rune.stat = Float.parseFloat(xpp.nextText());
                    }

                } else if(eventType == XmlPullParser.END_TAG) {
                    if (xpp.getName().equals("rune")) {
                    	// A rune enters the list only at its end tag, so list positions follow
                    	// document order.
                    	runes.add(rune);
                    }
                }
                eventType = xpp.next();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	protected void onResume() {
		// The load calls parse nothing when data is already present. After super.onResume, the
		// rows are refreshed from the static slot arrays as they are now, and the total is
		// recomputed.
		ChampionData.load(this);
		ItemData.load(this);
		load(this);
		
		super.onResume();
	    if(adapter != null)
	    	adapter.notifyDataSetChanged();
	    
	    totalUpdate();
	}
	
	/**
	 * Adds the price of each filled slot across all four arrays and writes it to rune_total, e.g.
	 * nine marks at 205 IP give Total : 1845 IP. Every slot-changing handler here calls it after
	 * the change.
	 */
	public void totalUpdate() {
		int total = 0;
		for(int i=0 ; i < red.length ; i++) if(red[i] != -1) total += runes.get(red[i]).price;
		for(int i=0 ; i < blue.length ; i++) if(blue[i] != -1) total += runes.get(blue[i]).price;
		for(int i=0 ; i < yellow.length ; i++) if(yellow[i] != -1) total += runes.get(yellow[i]).price;
		for(int i=0 ; i < big.length ; i++) if(big[i] != -1) total += runes.get(big[i]).price;
		
		TextView tv = (TextView)findViewById(R.id.rune_total);
		tv.setText("Total : " + total + " IP");
	}
	
	
	/**
	 * Maps group positions 0 to 3 onto red, blue, yellow and big; every method below uses that
	 * same order.
	 */
	public class RuneExpandableAdapter extends BaseExpandableListAdapter{
		private String[] group = {"Mark", "Glyph", "Seal", "Quintessence"};
		private Context context;
		
		/**
		 * These fields keep the slot chosen in deleteRune so the Yes handler, which runs later,
		 * knows which entry to clear. A second deleteRune before confirming overwrites them.
		 */
		int delete_rune_num = 0;
		int delete_group = 0;
		int delete_child = 0;
		
		public RuneExpandableAdapter(Context context){
			this.context = context;	
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the boxed rune index, -1 for an empty slot, or null for a group outside 0 to
			// 3.
			if(groupPosition == 0) return red[childPosition];
			else if(groupPosition == 1) return blue[childPosition];
			else if(groupPosition == 2) return yellow[childPosition];
			else if(groupPosition == 3) return big[childPosition];
			else return null;
		}
		/**
		 * Child ids are plain positions, unique only within one group.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) 
		{return childPosition;}

		/**
		 * Shows the selected rune's name, text and asset icon and asks for confirmation; Yes sets
		 * the slot to -1 and refreshes rows and total, No only closes. The click listeners call
		 * this only for filled slots, so runes.get receives a real index.
		 */
		public void deleteRune(int groupPosition, int childPosition) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(Rune.this);
			delete_rune_num = (int)getChild(groupPosition, childPosition); //선택한 아이템번호
			String path = "rune_img/" + runes.get(delete_rune_num).image_name + ".png";
			delete_group = groupPosition;
			delete_child = childPosition;
			alt_bld.setMessage(runes.get(delete_rune_num).name + "\r\n" + runes.get(delete_rune_num).text)
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if(delete_group == 0) { red[delete_child] = -1; }
					else if(delete_group == 1) { blue[delete_child] = -1; }
					else if(delete_group == 2) { yellow[delete_child] = -1; }
					else if(delete_group == 3) { big[delete_child] = -1; }
					
					adapter.notifyDataSetChanged();
					totalUpdate();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = alt_bld.create();
			alert.setTitle("Do you want to delete?");
			// A missing image is logged and the dialog still shows, without an icon.
			try (InputStream in = getAssets().open(path)) {
				alert.setIcon(Drawable.createFromStream(in, "src"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			alert.show();
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View v = View.inflate(context, R.layout.item_info_row, null);
			ImageView icon = (ImageView)v.findViewById(R.id.item_img);
			TextView item_name = (TextView)v.findViewById(R.id.item_name);
			TextView item_text = (TextView)v.findViewById(R.id.item_text);
			
			if(groupPosition == 0) {
				if(red[childPosition] == -1) {
					icon.setImageResource(R.drawable.rune_red);
					item_name.setText("Please select rune");
				} else {
					String path = "rune_img/" + runes.get(red[childPosition]).image_name + ".png";
					try (InputStream in = getAssets().open(path)) {
						icon.setImageDrawable(Drawable.createFromStream(in, "src"));
					} catch (IOException e) {
						e.printStackTrace();
					}
	
					item_name.setText(runes.get(red[childPosition]).name + "(" + runes.get(red[childPosition]).price + "IP)");
					item_text.setText(runes.get(red[childPosition]).text);
				}
				// The child position is stored as the tag and read back in the listener, which
				// decides at tap time whether the slot is empty.
				v.setTag(childPosition);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v){
						int childPosition = Integer.valueOf(v.getTag().toString());
						if(red[childPosition] == -1) {
							Intent intent = new Intent(Rune.this, RuneList.class);
							// The type extra encodes group and slot as a string: marks send slot+1
							// (1 to 9), glyphs add 10 (11 to 19), seals add 20 (21 to 29) and
							// quintessences add 30 (31 to 33).
							intent.putExtra("type", (childPosition+1) + "");
							startActivity(intent);
						} else
							deleteRune(0, childPosition);
					}
				});
			
			}
			else if(groupPosition == 1) {
				if(blue[childPosition] == -1) {
					icon.setImageResource(R.drawable.rune_blue);
					item_name.setText("Please select rune");
				} else {
					String path = "rune_img/" + runes.get(blue[childPosition]).image_name + ".png";
					try (InputStream in = getAssets().open(path)) {
						icon.setImageDrawable(Drawable.createFromStream(in, "src"));
					} catch (IOException e) {
						e.printStackTrace();
					}
	
					item_name.setText(runes.get(blue[childPosition]).name + "(" + runes.get(blue[childPosition]).price + "IP)");
					item_text.setText(runes.get(blue[childPosition]).text);
				}
				v.setTag(childPosition);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v){
						int childPosition = Integer.valueOf(v.getTag().toString());
						if(blue[childPosition] == -1) {
							Intent intent = new Intent(Rune.this, RuneList.class);
							intent.putExtra("type", (childPosition+10+1) + "");
							startActivity(intent);
						} else
							deleteRune(1, childPosition);
					}
				});
			}
			else if(groupPosition == 2) {
				if(yellow[childPosition] == -1) {
					icon.setImageResource(R.drawable.rune_yellow);
					item_name.setText("Please select rune");
				} else {
					String path = "rune_img/" + runes.get(yellow[childPosition]).image_name + ".png";
					try (InputStream in = getAssets().open(path)) {
						icon.setImageDrawable(Drawable.createFromStream(in, "src"));
					} catch (IOException e) {
						e.printStackTrace();
					}
	
					item_name.setText(runes.get(yellow[childPosition]).name + "(" + runes.get(yellow[childPosition]).price + "IP)");
					item_text.setText(runes.get(yellow[childPosition]).text);
				}
				v.setTag(childPosition);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v){
						int childPosition = Integer.valueOf(v.getTag().toString());
						if(yellow[childPosition] == -1) {
							Intent intent = new Intent(Rune.this, RuneList.class);
							intent.putExtra("type", (childPosition+20+1) + "");
							startActivity(intent);
						} else
							deleteRune(2, childPosition);
					}
				});
			}
			else if(groupPosition == 3) {
				if(big[childPosition] == -1) {
					icon.setImageResource(R.drawable.rune_violet);
					item_name.setText("Please select rune");
				} else {
					String path = "rune_img/" + runes.get(big[childPosition]).image_name + ".png";
					try (InputStream in = getAssets().open(path)) {
						icon.setImageDrawable(Drawable.createFromStream(in, "src"));
					} catch (IOException e) {
						e.printStackTrace();
					}
	
					item_name.setText(runes.get(big[childPosition]).name + "(" + runes.get(big[childPosition]).price + "IP)");
					item_text.setText(runes.get(big[childPosition]).text);
				}
				v.setTag(childPosition);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v){
						int childPosition = Integer.valueOf(v.getTag().toString());
						if(big[childPosition] == -1) {
							Intent intent = new Intent(Rune.this, RuneList.class);
							// Quintessence slot 2 sends 33 here.
							intent.putExtra("type", (childPosition+30+1) + "");
							startActivity(intent);
						}else 
							deleteRune(3, childPosition);
					}
				});
			}

			return v;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts come from the array lengths: 9, 9, 9 and 3.
			if(groupPosition == 0) return red.length;
			else if(groupPosition == 1) return blue.length;
			else if(groupPosition == 2) return yellow.length;
			else if(groupPosition == 3) return big.length;
			else return 0;
		}
		
		@Override
        public Object getGroup(int groupPosition) {
            return group[groupPosition];
        }
 
        @Override
        public int getGroupCount() {
            return group.length;
        }
        
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
 
        
        /**
         * Builds a fresh header each time, with a coloured bracketed title and a reset button for
         * that group.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
        	View v = View.inflate(context, R.layout.rune_row, null);
    		TextView tvGroupTitle = (TextView)v.findViewById(R.id.rune_name);
    		Button reset = (Button)v.findViewById(R.id.rune_reset);
    		
    		tvGroupTitle.setText(group[groupPosition]);
    		if(groupPosition == 0) {
    			tvGroupTitle.setTextColor(0xffe22b2b);
    			tvGroupTitle.setTextSize(15.0f);
    			tvGroupTitle.setText("<Mark>");
    			reset.setText("Mark Init");
    			// Reset sets every slot in this group to -1; the runes catalogue stays loaded.
    			reset.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v){
    					for(int i=0 ; i < red.length ; i++)
    						red[i] = -1;
    					adapter.notifyDataSetChanged();
    					totalUpdate();
    				}
    			});
    		}
    		else if(groupPosition == 1) {
    			tvGroupTitle.setTextColor(0xff2d54fc);
    			tvGroupTitle.setTextSize(15.0f);
    			tvGroupTitle.setText("<Glyph>");
    			reset.setText("Glyph Init");
    			reset.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v){
    					for(int i=0 ; i < blue.length ; i++)
   							blue[i] = -1;
    					adapter.notifyDataSetChanged();
    					totalUpdate();
    				}
    			});
    		}
    		else if(groupPosition == 2) {
    			tvGroupTitle.setTextColor(0xffffdb16);
    			tvGroupTitle.setTextSize(15.0f);
    			tvGroupTitle.setText("<Seal>");
    			reset.setText("Seal Init");
    			reset.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v){
    					for(int i=0 ; i < yellow.length ; i++)
    						yellow[i] = -1;
    					adapter.notifyDataSetChanged();
    					totalUpdate();
    				}
    			});
    		}
    		else if(groupPosition == 3) {
    			tvGroupTitle.setTextColor(0xffa553ea);
    			tvGroupTitle.setTextSize(15.0f);
    			tvGroupTitle.setText("<Quintessence>");
    			reset.setText("Quintessence Init");
    			reset.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v){
    					for(int i=0 ; i < big.length ; i++)
    						big[i] = -1;
    					adapter.notifyDataSetChanged();
    					totalUpdate();
    				}
    			});
    		}
    		
    		v.setTag(groupPosition);
    		// The header consumes its own clicks, so expansion is toggled here by hand through the
    		// activity's ExpandableListView.
    		v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					int groupPosition = Integer.valueOf(v.getTag().toString());
					if(getExpandableListView().isGroupExpanded(groupPosition))
						getExpandableListView().collapseGroup(groupPosition);
					else getExpandableListView().expandGroup(groupPosition);
					
				}
    		});
    		return v;
        }
 
 
        @Override
        public boolean hasStableIds() {
            // Ids are positions, and they stay stable because group and slot counts never change.
            return true;
        }
 
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
	}
}
