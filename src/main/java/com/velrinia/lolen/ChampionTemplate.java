/*
 * Holds one champion's data, filled field by field by ChampionData's XML parser; a field whose tag
 * is absent keeps Java's default of null or 0. The parser never sets nick_name_kor.
 */
package com.velrinia.lolen;

public class ChampionTemplate {
	public String name_en;
	public String nick_name;
	public String nick_name_kor;
	public int rp_point;
	public int ip_point;
	public float damage;
	public float damage_per_level;
	public float health;
	public float health_per_level;
	public float mana;
	public float mana_per_level;
	public float health_regen;
	public float health_regen_per_level;
	public float mana_regen;
	public float mana_regen_per_level;
	public float range;
	public float move_speed;
	public float attack_speed;
	public float attack_speed_per_level;
	public float armor;
	public float armor_per_level;
	public float mr;
	public float mr_per_level;
	public String stat;
	/**
	 * Filled from the XML "skill" tag.
	 */
	public String skill_movie;
	public String tags;
	public int champ_id;
}
