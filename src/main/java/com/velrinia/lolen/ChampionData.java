/*
 * Parses champion stats from the bundled champions.xml asset into a static list of
 * ChampionTemplate objects shared by the whole process. load reads the asset text through Utils
 * and passes it to PullParserFromXML, which walks the pull-parser events. A champion start tag
 * creates a fresh template, each recognised child tag fills one field from its text, and the
 * champion end tag appends the template. The list is filled only while it is empty, so repeated
 * calls cost little.
 */
package com.velrinia.lolen;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChampionData {
	/**
	 * Filled in document order, so a champion's list index is its position in the XML;
	 * ChampionGallery looks champions up by that index.
	 */
	public static ArrayList<ChampionTemplate> champions = new ArrayList<ChampionTemplate>();
	public static void load(Context context) {
		// Any entry at all counts as loaded, so a parse that stopped part-way is not run again.
		if(champions.size() > 0) return;
		
		try {
			String s = Utils.getXMLFileFromAssets(context, "champions.xml");
			// An IOException while reading the asset is swallowed and leaves the list empty, so
			// the next load call tries again.
			PullParserFromXML(s);
		} catch (IOException e) {}
	}
	
	public static void PullParserFromXML(String xml) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace processing on, getName returns the local name without any prefix,
			// which is what the string comparisons below expect.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();		
			ChampionTemplate champion = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if(eventType == XmlPullParser.START_TAG) {
					// A field tag met before the first champion tag finds champion null; the
					// resulting exception ends the whole parse through the catch below.
					if(xpp.getName().equals("champion")) {
						champion = new ChampionTemplate();
					}
					else if(xpp.getName().equals("name_en")) {
						// nextText returns the element's text and leaves the parser on its
						// END_TAG, so the next() at the bottom of the loop steps past it; markup
						// nested inside a field makes nextText throw.
						champion.name_en = xpp.nextText();
					}
					else if(xpp.getName().equals("nick_name")) {
						champion.nick_name = xpp.nextText();
					}
					else if(xpp.getName().equals("rp_point")) {
						// Integer.parseInt throws on blank or decimal text such as "975.0", which
						// stops the parse and keeps every champion added before it.
						champion.rp_point = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("ip_point")) {
						champion.ip_point = Integer.parseInt(xpp.nextText());
					}
					else if(xpp.getName().equals("damage")) {
						champion.damage = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("damage_per_level")) {
						champion.damage_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health")) {
						champion.health = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health_per_level")) {
						champion.health_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mana")) {
						champion.mana = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mana_per_level")) {
						champion.mana_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("range")) {
						champion.range = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("move_speed")) {
						champion.move_speed = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("attack_speed")) {
						champion.attack_speed = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("attack_speed_per_level")) {
						champion.attack_speed_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("armor")) {
						champion.armor = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("armor_per_level")) {
						champion.armor_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mr")) {
						champion.mr = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mr_per_level")) {
						champion.mr_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health_regen")) {
						champion.health_regen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("health_regen_per_level")) {
						champion.health_regen_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mana_regen")) {
						champion.mana_regen = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("mana_regen_per_level")) {
						champion.mana_regen_per_level = Float.parseFloat(xpp.nextText());
					}
					else if(xpp.getName().equals("stat")) {
						champion.stat = xpp.nextText();
					}
					else if(xpp.getName().equals("skill")) {
						// The skill tag fills the skill_movie field.
						champion.skill_movie = xpp.nextText();
					}
					else if(xpp.getName().equals("tags")) {
						champion.tags = xpp.nextText();
					}
					else if(xpp.getName().equals("champ_id")) {
						champion.champ_id = Integer.parseInt(xpp.nextText());
					}
				}
				else if(eventType == XmlPullParser.END_TAG) {
					if(xpp.getName().equals("champion")) {
						// A template is added only at its closing tag, so a champion whose fields
						// fail to parse is never added.
						champions.add(champion);
					}
				}

				eventType = xpp.next(); 
			}

		} catch (Exception e) {
			// Failures are logged under the tag "error" and never reach the caller.
			Log.i("error", e.toString());
		}
	}
}
