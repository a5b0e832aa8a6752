/*
 * Shows the 17 offense mastery slots, whose ranks live in Builder.masteries[0], dims the slots
 * whose unlock rules fail, and lets the user inspect or change ranks. When the launching intent
 * carries extras, tapping a slot opens an editable dialog. Its plus and minus buttons route back
 * to onClick, which checks the gates, updates Builder.masteries[0] and calls set() to refresh the
 * texts. Closing that dialog calls imageChange() to redraw the lock tints. Without extras, the
 * dialog only lists every rank value of the slot. The static context field lets the static
 * imageChange() reach this activity's views, while spellid and layout carry the open dialog's slot
 * and view between dialog(), onClick() and set().
 */
package com.velrinia.lolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Masteries_Offense extends Activity implements View.OnClickListener{
	
	/**
	 * Assigned in onCreate to the most recently created instance; imageChange() looks up every
	 * view through it, so it must be set before that method runs.
	 */
	public static Activity context = null;
	
	/**
	 * Display names indexed by slot 0 to 16, used as dialog titles; the same slot index also
	 * offsets the view ids and the o_00 drawable.
	 */
	public static final String[] title = {"Summoner's Wrath","Brute Force","Mental Force","Butcher","Alacity","Sorcery",
										"Demolitionist","Deadliness","Weapon Expertise","Arcane Knowledge","Havoc",
										"Lethality","Vampirism","Blast","Sunder","Archmage","Executioner"};
	/**
	 * Description per slot: "num" is replaced by values from level and, for slots 7 and 13, "2n2"
	 * by the value times 18.
	 */
	public static final String[] text = {	"Improves the following Summoner Spells:\r\nExhaust: Reduces the target's armor and magic resistance by 10.\r\nIgnite: Increases ability power and attack damage by 5 while on cooldown.\r\nSurge: Increases attack speed bonus to 40% and ability power gained by 10%.\r\nGhost: Increases movement speed bonus to 35%",
										"+num Attack Damage",
										"+num Ability Power",
										"Basic attacks deal num bonus damage to minions and monsters.",
										"+num% Attack Speed",
										" +num% Cooldown Reduction",
										"Basic attacks deal num bonus damage to turrets.",
										"+num Attack Damage(+2n2 Attack Damage at champion level 18)",
										"+num% Armor Penetration",
										"+num% Magic Penetration",
										"Increases damage dealt by num%",
										"+num% Critical Strike Damage",
										"+num% Life Steal",
										"+num Ability Power per level\r\n(+2n2 Ability Power at champion level 18)",
										"+num Armor Penetration",
										"Increases your Ability Power by num%.",
										"Increases damage dealt by num% to targets below 40% Health."};
	/**
	 * Maximum rank per slot; each entry equals the length of the matching level row, so
	 * level[s][rank-1] is valid for every rank from 1 to the maximum.
	 */
	public static final int[] max_point = {1,3,4,2,4,4,1,4,1,1,3,1,3,4,3,4,1};
	/**
	 * Per-rank values substituted into text: row s holds max_point[s] entries, and entry r-1
	 * belongs to rank r.
	 */
	public static final String[][] level = {{"0"},
		{"1","2","3"},
		{"1","2","3","4"},
		{"2","4"},
		{"1","2","3","4"},
		{"1","2","3","4"},
		{"10"},
		{"0.125","0.250","0.375","0.5"},
		{"10"},
		{"10"},
		{"0.5","1","1.5"},
		{"10"},
		{"1","2","3"},
		{"0.25","0.5","0.75","1"},
		{"2","4","6"},
		{"1.25","2.5","3.75","5"},
		{"6"}};
	
	/**
	 * Dialog view inflated by dialog(); set() reads b_champ_m_text from it, so set() only works
	 * after dialog() has assigned this.
	 */
	View layout;
	/**
	 * Slot whose dialog is open; the plus and minus handlers in onClick and set() all act on this
	 * index.
	 */
	public int spellid = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Data loads run before the layout is set, on every create.
        ChampionData.load(this);
        ItemData.load(this);
        Rune.load(this);
        
        setContentView(R.layout.masteries_offense);
        // Must come before imageChange(), which reads the views through context.
        context = this;
        
        // The presence of extras selects editing mode; without them the screen is read-only.
        if(getIntent().getExtras()!= null){
            
        	for(int i = 0;i < 17;i++){
	            // The id arithmetic relies on the 17 slot ImageView ids being consecutive and in
	            // slot order.
	            ImageView iv = (ImageView) findViewById(R.id.m_o_Summoners_Wrath+i);
	            iv.setOnClickListener(this);
            }
            
            TextView tv = (TextView) findViewById(R.id.b_offense);
            tv.setText("OFFENSE:  "+Builder.getMasteriesPoint(0));
            
            // Applies the dimming and rank labels for the current ranks.
            imageChange();
		}else{
			// Read-only mode only wires the taps, so the rank labels and tints stay as the layout
			// defines them.
			for(int i = 0;i < 17;i++){
	            ImageView iv = (ImageView) findViewById(R.id.m_o_Summoners_Wrath+i);
	            iv.setOnClickListener(this);
            }
		}
    }
    
    @Override
	protected void onResume() {
    	// Repeats the refresh so labels and tints reflect Builder's current ranks each time the
    	// activity returns to the front.
    	ChampionData.load(this);
        ItemData.load(this);
        Rune.load(this);
		super.onResume();
		
		if(getIntent().getExtras()!= null){
            
        	for(int i = 0;i < 17;i++){
	            ImageView iv = (ImageView) findViewById(R.id.m_o_Summoners_Wrath+i);
	            iv.setOnClickListener(this);
            }
            
            TextView tv = (TextView) findViewById(R.id.b_offense);
            tv.setText("OFFENSE:  "+Builder.getMasteriesPoint(0));
            
            imageChange();
		}
	}
	
	/**
	 * For every slot, writes a " rank/max" label and then picks a tint. A locked slot gets a dark
	 * gray DARKEN filter and skips the rest of the loop body through continue. A slot that breaks
	 * out of the switch, or one of slots 0 to 3, which have no case, falls through to the code at
	 * the end that clears the filter.
	 */
	public static void imageChange(){
		
		TextView tv = (TextView) context.findViewById(R.id.b_offense);
        tv.setText("OFFENSE:  "+Builder.getMasteriesPoint(0));
        
        for(int i = 0;i < 17;i++){
        	
        	TextView tv1 = (TextView) context.findViewById(R.id.b_m_o_Summoners_Wrath+i);
        	// For example, slot 1 at 2 ranks shows " 2/3".
        	tv1.setText( " "+Builder.masteries[0][i]+"/"+max_point[i]);
        	
        	Bitmap bitmap;
        	// Unlock gates: slots 4-6 need 4 points in this tree, 7-10 need 8, 11-13 need 12,
        	// 14-15 need 16, and 16 needs 20. Slots 8, 9 and 11 also need slot 4, 5 or 7
        	// respectively at 4 ranks. onClick, locked() and the `limit` text in set() repeat
        	// these rules and must stay in step.
        	switch(i){
        		case 4:case 5: case 6:
        			if(Builder.getMasteriesPoint(0) < 4){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				// The bitmap is reloaded in every path, locked or not, from the drawable
        				// offset by the slot index.
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			// The continue keeps the clearing code at the end of the loop from undoing
	        			// the dim.
	        			continue;
        			}
        			break;
        			
        		case 7: case 10:
        			if(Builder.getMasteriesPoint(0) < 8){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			continue;
        			}
        			break;
        			
        		case 8:
        		{
        			// Besides dimming slot 8, this case also drives the m_p_00 image: it is tinted
        			// green once slot 8 is unlocked and cleared while it is locked. Slots 9
        			// and 11 do the same with m_p_01 and m_p_02.
        			if(Builder.masteries[0][4] < 4){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			
	        			iv = (ImageView) context.findViewById(R.id.m_p_00);
        			   	iv.clearColorFilter(); 
        			   	
        			   	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
	        			iv.setImageBitmap(bitmap);
        			   	continue;
        			}else if(Builder.getMasteriesPoint(0) < 8){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			((ImageView) context.findViewById(R.id.m_p_00)).clearColorFilter();
	        			continue;
        			}	
        			// Both rules pass: m_p_00 turns green, and the break lets slot 8's own filter
        			// be cleared below.
        			ImageView iv = (ImageView) context.findViewById(R.id.m_p_00);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN); 
					
					bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
        			iv.setImageBitmap(bitmap);
        			break;
        		}
            			        		
        		case 9:
        		{
        			// Same pattern as slot 8, with slot 5 as the prerequisite and m_p_01 as the
        			// linked image.
        			if(Builder.masteries[0][5] < 4){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			
	        			iv = (ImageView) context.findViewById(R.id.m_p_01);
        			   	iv.clearColorFilter(); 
        			   	
        			   	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
	        			iv.setImageBitmap(bitmap);
        			   	continue;
        			}else if(Builder.getMasteriesPoint(0) < 8){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			((ImageView) context.findViewById(R.id.m_p_01)).clearColorFilter();
	        			continue;
        			}	
        			ImageView iv = (ImageView) context.findViewById(R.id.m_p_01);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN); 
					
					bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
        			iv.setImageBitmap(bitmap);
        			break;
        		}
        			
        		case 11:
        		{
        			// Same pattern, with slot 7 as the prerequisite and m_p_02 as the linked
        			// image.
        			if(Builder.masteries[0][7] < 4){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			
	        			iv = (ImageView) context.findViewById(R.id.m_p_02);
        			   	iv.clearColorFilter(); 
        			   	
        			   	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
	        			iv.setImageBitmap(bitmap);
        			   	continue;
        			}else if(Builder.getMasteriesPoint(0) < 12){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			((ImageView) context.findViewById(R.id.m_p_02)).clearColorFilter();
	        			continue;
        			}	
        			ImageView iv = (ImageView) context.findViewById(R.id.m_p_02);
					iv.setColorFilter(Color.GREEN, PorterDuff.Mode.DARKEN); 
					
					bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.mas_pro_0);
        			iv.setImageBitmap(bitmap);
        			break;
        		}
        			
        		case 12: case 13:
        			if(Builder.getMasteriesPoint(0) < 12){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			continue;
        			}
        			break;
        			
        		case 14: case 15:
        			if(Builder.getMasteriesPoint(0) < 16){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   
	        			continue;
        			}
        			break;
        			
        		case 16:
        			if(Builder.getMasteriesPoint(0) < 20){
        				ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
        				iv.setColorFilter(Color.DKGRAY, PorterDuff.Mode.DARKEN); 
        				
        				bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
	        			iv.setImageBitmap(bitmap);   //Imageview for Image
	        			continue;
        			}
        			break;
        		
        	}
        	
        	// Reached only by unlocked slots; without clearing here, a slot dimmed on an earlier
        	// pass would keep its filter after being unlocked.
        	ImageView iv = (ImageView) context.findViewById(R.id.m_o_Summoners_Wrath+i);
		   	iv.clearColorFilter(); 
		   	
		   	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.o_00+i);
			iv.setImageBitmap(bitmap);   //Imageview for Image
        }
        
	}
	
    public void onClick(View v){
    	// The label l1 lets the inner switch and the loop abandon the whole action without
    	// reaching set().
    	l1: switch(v.getId()) {
    	case R.id.b_champ_m_minus:
    		// A rank of zero makes minus do nothing.
    		if(Builder.masteries[0][spellid] > 0){
    			Builder.masteries[0][spellid]--;
    			// The point stays while a ranked slot's unlock rule rests on it.
    			for(int i = 0; i < 17; i++)
    				if(Builder.masteries[0][i] > 0 && locked(i)){
    					// Example: slot 4 at 4 ranks and slot 8 at 1 rank; pressing minus on slot
    					// 4 leaves it at 3, locked(8) becomes true, and the point is put back.
    					Builder.masteries[0][spellid]++;
    					break l1;
    				}
    			set();
    		}
    		break;
    	case R.id.b_champ_m_plus:
    		// At a count of 30 or more, only the toast appears and no rank is added.
    		if(Builder.getMasteriesCount() >= 30){
    			Toast.makeText(this, "Have 30 points, all-consuming", Toast.LENGTH_LONG).show();
    			break;
    		}
    		// a rank can only be added once the required points are spent
    		switch(spellid){
    			case 4: case 5: case 6:
    				if(Builder.getMasteriesPoint(0) < 4){
    					// Leaving through l1 skips both the increment and set(), so a locked slot
    					// silently refuses the point.
    					break l1;
    				}
    				break;
    			case 7: case 10:
    				if(Builder.getMasteriesPoint(0) < 8){
    					break l1;
    				}
    				break;
    			case 8:
    				if(Builder.masteries[0][4] < 4){
    					break l1;
    				}else if(Builder.getMasteriesPoint(0) < 8){
    					break l1;
    				}
    			
    				break;
    			case 9:
    				if(Builder.masteries[0][5] < 4){
    					break l1;
    				}else if(Builder.getMasteriesPoint(0) < 8){
    					break l1;
    				}
    			
    				break;
    			case 11:
    				if(Builder.masteries[0][7] < 4){
    					break l1;
    				}else if(Builder.getMasteriesPoint(0) < 12){
    					break l1;
    				}
    			
    				break;
    			case 12: case 13:
    				if(Builder.getMasteriesPoint(0) < 12){
    					break l1;
    				}
    				break;
    			case 14: case 15:
    				if(Builder.getMasteriesPoint(0) < 16){
    					break l1;
    				}
    				break;
    			case 16:
    				if(Builder.getMasteriesPoint(0) < 20){
    					break l1;
    				}
    				break;
    		}
    		// A slot already at its maximum ignores plus with no message.
    		if(Builder.masteries[0][spellid] < max_point[spellid]){
    			Builder.masteries[0][spellid]++;
    			set();
    		}
    		break;
    	default:
    		// Slot images map back to a slot index by id offset; for example the fifth slot image
    		// gives 4.
    		dialog(v.getId()-R.id.m_o_Summoners_Wrath);
    	}
    }
    
    /** Whether slot i's unlock rule, the plus button's, fails at the current ranks. */
    static boolean locked(int i){
    	// Slots 0 to 3 have no case and reach the final false, so they never lock.
    	int points = Builder.getMasteriesPoint(0);
    	switch(i){
    		case 4: case 5: case 6: return points < 4;
    		case 7: case 10: return points < 8;
    		case 8: return Builder.masteries[0][4] < 4 || points < 8;
    		case 9: return Builder.masteries[0][5] < 4 || points < 8;
    		case 11: return Builder.masteries[0][7] < 4 || points < 12;
    		case 12: case 13: return points < 12;
    		case 14: case 15: return points < 16;
    		case 16: return points < 20;
    	}
    	return false;
    }
    
    /**
     * Refreshes the tree total, the slot's rank label on the main screen, and the dialog text for
     * spellid.
     */
    public void set(){
    	TextView tv1 = (TextView) findViewById(R.id.b_offense);
        tv1.setText("OFFENSE:  "+Builder.getMasteriesPoint(0));
    	
    	TextView tv = (TextView) findViewById(R.id.b_m_o_Summoners_Wrath+spellid);
    	tv.setText( " "+Builder.masteries[0][spellid]+"/"+max_point[spellid]);
    	
    	TextView tv2 = (TextView) layout.findViewById(R.id.b_champ_m_text);
    	// This text is always replaced by one of the three branches below; only the branch's
    	// result is left showing.
    	tv2.setText("rank: "+Builder.masteries[0][spellid]+"/"+max_point[spellid]+"\r\n\r\n"+text[spellid]);
    	
    	// The requirement lines mirror the unlock gates; slots 0 to 3 get an empty string.
    	String limit = "";
    	switch(spellid){
			case 4: case 5: case 6:
				limit = "\r\nOffense 4Points needed\r\n";
				break;
			case 7: case 10:
				limit = "\r\nOffense 8Points needed\r\n";
				break;
			case 8:
				limit = "\r\nOffense 8Points needed\r\nAlacrity 4Points needed\r\n";
				break;
			case 9:
				limit = "\r\nOffense 8Points needed\r\nSorcery 4Points needed\r\n";
				break;
			case 11:
				limit = "\r\nOffense 12Points needed\r\nDeadliness 4Points needed\r\n";
				break;
			case 12: case 13:
				limit = "\r\nOffense 12Points needed\r\n";
				break;
			case 14: case 15:
				limit = "\r\nOffense 16Points needed\r\n";
				break;
			case 16:
				limit = "\r\nOffense 20Points needed\r\n";
				break;
    	}
    	
    	// At maximum rank, only the current rank's value is shown, taken from index rank-1.
    	if(Builder.masteries[0][spellid] >= max_point[spellid]){
    		String t = text[spellid];
        	// replaceAll takes a regex, and "num" has no special characters, so it matches the
        	// text literally.
        	t = t.replaceAll("num", level[spellid][Builder.masteries[0][spellid]-1]);
        	if(spellid == 13){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]-1]);
        		// Example: slot 13 at rank 4 uses "1", so "2n2" becomes "18.0", the float's string
        		// form.
        		t = t.replaceAll("2n2", ""+(num*18));
        	}else if(spellid == 7){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]-1]);
        		t = t.replaceAll("2n2", ""+(num*18));
        	}
        	tv2.setText("Rank: "+Builder.masteries[0][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+t);
    	}else if(Builder.masteries[0][spellid] == 0){
    		String t = text[spellid];
    		// Slot 0's level row is {"0"}, but its text has no "num", so its description stays
    		// unchanged.
    		t = t.replaceAll("num", level[spellid][Builder.masteries[0][spellid]]);
    		
    		if(spellid == 13){
    			float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]]);
        		t = t.replaceAll("2n2", ""+(num*18));
        	}else if(spellid == 7){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]]);
        		t = t.replaceAll("2n2", ""+(num*18));
        	}
    		
    		tv2.setText("Rank: "+Builder.masteries[0][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+t);
    	}else{
    		String t = text[spellid];
        	t = t.replaceAll("num", level[spellid][Builder.masteries[0][spellid]-1]);
        	if(spellid == 13){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]-1]);
        		t = t.replaceAll("2n2", ""+(num*18));
        	}else if(spellid == 7){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]-1]);
        		t = t.replaceAll("2n2", ""+(num*18));
        	}
        	
    		String t1 = text[spellid];
        	// Example: slot 1 at rank 2 shows "+2 Attack Damage" and, under NextRank, "+3 Attack
        	// Damage".
        	t1 = t1.replaceAll("num", level[spellid][Builder.masteries[0][spellid]]);
        	if(spellid == 13){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]]);
        		t1 = t1.replaceAll("2n2", ""+(num*18));
        	}else if(spellid == 7){
        		float num = Float.parseFloat(level[spellid][Builder.masteries[0][spellid]]);
        		t1 = t1.replaceAll("2n2", ""+(num*18));
        	}
        	tv2.setText("Rank: "+Builder.masteries[0][spellid]+"/"+max_point[spellid]+"\r\n"+limit+"\r\n"+
        			t+"\r\n\r\nNextRank:\r\n"+t1);
    	}
    }
    
    private void dialog(int id){
    	if(getIntent().getExtras()!= null){
    		// spellid must be set before set() runs, since set() indexes everything by it.
    		spellid = id;
        	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        	// layout is assigned before set(), which reads the dialog text view from it.
        	layout = inflater.inflate(R.layout.build_masteries,(ViewGroup) findViewById(R.id.b_champ_m));
        	
        	set();
        	
        	// The dialog's buttons share this activity's onClick, which tells them apart by view
        	// id.
        	Button bt = (Button)layout.findViewById(R.id.b_champ_m_minus);
            bt.setOnClickListener(this);
        	
            Button bt1 = (Button)layout.findViewById(R.id.b_champ_m_plus);
            bt1.setOnClickListener(this);
        	
        	// The editing dialog is built on getParent() rather than on this activity.
        	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this.getParent());
        	alt_bld.setView(layout)
        		.setCancelable(false)
        		.setNegativeButton("Close", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			// plus and minus only refresh texts through set(), so the lock tints are
        			// redrawn here on close.
        			imageChange();
        			dialog.cancel();
        		}
        	});
        	AlertDialog alert = alt_bld.create();
        	alert.setTitle(title[id]);
        	alert.setIcon(R.drawable.o_00+id);
        	alert.show();
    	}else{
    		// Read-only mode: the description lists all rank values joined by "/" instead of a
    		// single value.
    		String num = "";
    		
    		String t = text[id];
    		// Example: slot 1's row {"1","2","3"} becomes "1/2/3"; a one-entry row such as {"10"}
    		// gets no slash.
    		for(int i = 0;i < level[id].length;i++){
    			num += level[id][i];
    			if(level[id].length != 1){
    				if(i+1 < level[id].length){
    					num += "/";
    				}
    			}
    		}
        	t = t.replaceAll("num", num);
        	
        	if(id == 13){
        		// These fixed strings are the level values times 18: 0.25, 0.5, 0.75 and 1 give
        		// 4.5, 9, 13.5 and 18.
        		t = t.replaceAll("2n2", "4.5/9/13.5/18");
        	}else if(id == 7){
        		// Likewise 0.125, 0.250, 0.375 and 0.5 times 18 give 2.25, 4.5, 6.75 and 9.
        		t = t.replaceAll("2n2", "2.25/4.5/6.75/9");
        	}
        	
    		TextView tv = new TextView(this);
    		tv.setText(t);
    		tv.setTextSize(14);
    		
    		// Unlike the editing dialog, this one is built on this activity and can be cancelled.
    		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    		alt_bld.setView(tv)
    			.setNegativeButton("Close", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				dialog.cancel();
    			}
    		});
    		AlertDialog alert = alt_bld.create();
    		alert.setTitle(title[id]);
    		alert.setIcon(R.drawable.o_00+id);
    		alert.show();
    	}
    }
}
