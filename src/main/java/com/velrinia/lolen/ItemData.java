/*
 * Reads assets/items.xml once into process-wide static tables. PullParserFromXML walks the
 * document with a pull parser and fills one ItemTemplate per item element. It also keeps that
 * item's raw requires and lists text in two lists that stay index-aligned with items. makeTables
 * then turns those texts into requires_item, builds_item and itemOrder, replacing the three arrays
 * whole. items is only ever appended to, so the size check in load is what keeps a second load
 * from adding every item again, and callers must run load before reading any table.
 */
package com.velrinia.lolen;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Process-wide item tables from assets/items.xml. Item k of items is drawn by drawable
 * item_000+k, so entry order is the file's order.
 *
 * Besides ItemTemplate's fields, an item element holds two tags of its own.
 * <requires>0,0</requires> lists its components as 0-based indexes into items, a component used
 * twice listed twice. <lists>1:0,2:1</lists> names the ItemList lists it appears in as type:attr
 * pairs: type 0 defence (attr 0 health, 1 magic resist, 2 health regen, 3 armor), 1 attack
 * (0 damage, 1 critical strike, 2 attack speed, 3 life steal), 2 magic (0 ability power,
 * 1 cooldown reduction, 2 mana, 3 mana regen), 3 movement and 4 consumables (attr 0). What an item
 * builds into is not written: it is every item whose requires names it.
 */
public class ItemData {
	public static ArrayList<ItemTemplate> items = new ArrayList<ItemTemplate>();
	/** itemOrder[type][attr] holds 1-based item numbers, in file order. */
	public static int[][][] itemOrder = new int[5][4][0];
	/** requires_item[i] and builds_item[i] hold 0-based indexes into items. */
	public static int[][] requires_item = new int[0][];
	public static int[][] builds_item = new int[0][];
	
	public static void load(Context context) {
		// Loads only once, like ChampionData.load.
		if(items.size() > 0) return;
		
		// A failed asset read leaves items empty, so a later load call tries again.
		try {
			String s = Utils.getXMLFileFromAssets(context, "items.xml");
			PullParserFromXML(s);
		} catch (IOException e) {}
	}
	
	/**
	 * Fills items in document order, then the three tables from each item's requires and lists.
	 */
	public static void PullParserFromXML(String xml) {
		// Raw texts of each finished item's requires and lists tags; index i belongs to
		// items.get(i), and an item without the tag contributes an empty string.
		ArrayList<String> requires = new ArrayList<String>();
		ArrayList<String> lists = new ArrayList<String>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();		
			ItemTemplate item = null;
			String item_requires = "";
			String item_lists = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if(eventType == XmlPullParser.START_TAG) {
					// Clearing both texts here keeps an item that lacks a tag from inheriting the
					// previous item's value.
					if(xpp.getName().equals("item")) {
						item = new ItemTemplate();
						item_requires = "";
						item_lists = "";
					}
					else if(xpp.getName().equals("requires")) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next() at the bottom of the loop moves past it.
						item_requires = xpp.nextText();
					}
					else if(xpp.getName().equals("lists")) {
						item_lists = xpp.nextText();
					}
					else if(xpp.getName().equals("name_kor")) {
						item.name_kor = xpp.nextText();
					}
					else if(xpp.getName().equals("name_en")) {
						item.name_en = xpp.nextText();
					}
					else if(xpp.getName().equals("price")) {
						// A number that does not parse throws, which ends the whole loop through
						// the catch below.
						item.price = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("damage")) {
						item.damage = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("ap")) {
						item.ap = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("cooldown_reduction")) {
						item.cooldown_reduction = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("mana")) {
						item.mana = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mana_regen")) {
						item.mana_regen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health")) {
						item.health = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health_regen")) {
						item.health_regen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("armor")) {
						item.armor = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mr")) {
						item.mr = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("cri_chance")) {
						item.cri_chance = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("attack_speed")) {
						item.attack_speed = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("life_steal")) {
						item.life_steal = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("move_speed")) {
						item.move_speed = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("spell_vamp")) {
						item.spell_vamp = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("unique")) {
						item.unique = xpp.nextText();
					}
					else if(xpp.getName().equals("text")) {
						item.text = xpp.nextText();
					}
					else if(xpp.getName().equals("magic_pen")) {
						item.magic_pen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("magic_pen_per")) {
						item.magic_pen_per = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("armor_pen")) {
						item.armor_pen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("armor_pen_per")) {
						item.armor_pen_per = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("dodge")) {
						item.dodge = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("move_speed_per")) {
						item.move_speed_per = Float.parseFloat(xpp.nextText());
					}
				}
				else if(eventType == XmlPullParser.END_TAG) {
					// All three lists grow only here and together, so an item whose end tag is
					// never reached is not kept and the indexes stay aligned.
					if(xpp.getName().equals("item")) {
						items.add(item);
						requires.add(item_requires);
						lists.add(item_lists);
					}
				}

				eventType = xpp.next(); 
			}

		} catch (Exception e) {
			// Items completed before an error stay, and makeTables below still runs, so the tables
			// always match whatever items holds.
			Log.i("error", e.toString());
		}
		
		makeTables(requires, lists);
	}
	
	private static void makeTables(ArrayList<String> requires, ArrayList<String> lists) {
		int n = items.size();
		ArrayList<ArrayList<Integer>> builds = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Integer>> orders = new ArrayList<ArrayList<Integer>>();
		// builds has a list for every item before any requires text is read, so a component may
		// sit later in the file than the item that needs it; the twenty order lists are the 5 x 4
		// grid flattened as type * 4 + attr.
		for(int i = 0; i < n; i++) builds.add(new ArrayList<Integer>());
		for(int i = 0; i < 5 * 4; i++) orders.add(new ArrayList<Integer>());
		
		requires_item = new int[n][];
		for(int i = 0; i < n; i++) {
			ArrayList<Integer> req = new ArrayList<Integer>();
			// Splitting an empty string gives one empty piece, which the check skips, so an item
			// with no requires gets a zero-length array; for "0,0", req becomes [0, 0] while
			// builds of item 0 gets i only once because of the contains test.
			for(String s : requires.get(i).split(",")) {
				if(s.trim().length() == 0) continue;
				int r = Integer.parseInt(s.trim());
				req.add(r);
				// Each r must lie in 0..n-1; because i rises through the loop, every builds list
				// ends up in ascending index order.
				if(!builds.get(r).contains(i)) builds.get(r).add(i);
			}
			requires_item[i] = toArray(req);
			
			for(String s : lists.get(i).split(",")) {
				if(s.trim().length() == 0) continue;
				String[] pair = s.trim().split(":");
				int type = Integer.parseInt(pair[0].trim());
				int attr = Integer.parseInt(pair[1].trim());
				// For item index 32, the pair "1:0" lands in slot 1 * 4 + 0 = 4 and is stored as
				// 33, the 1-based number.
				orders.get(type * 4 + attr).add(i + 1);
			}
		}
		
		builds_item = new int[n][];
		for(int i = 0; i < n; i++) builds_item[i] = toArray(builds.get(i));
		
		// Each cell gets an exact-length array, so a type and attr pair that no item names yields
		// length zero rather than null.
		itemOrder = new int[5][4][];
		for(int type = 0; type < 5; type++)
			for(int attr = 0; attr < 4; attr++)
				itemOrder[type][attr] = toArray(orders.get(type * 4 + attr));
	}
	
	private static int[] toArray(ArrayList<Integer> list) {
		int[] a = new int[list.size()];
		for(int i = 0; i < a.length; i++) a[i] = list.get(i);
		return a;
	}
}
