/*
 * Holds one item's data as public mutable fields with no logic: two name strings, a price, unique
 * and text strings, and numeric attack, defence, mana, speed and penetration values.
 */
package com.velrinia.lolen;

public class ItemTemplate 
{
     public String name_kor;
     public String name_en;
     public int price;
     public float damage;
     public float ap;
     public int cooldown_reduction;
     public float mana;
     public float mana_regen;
     public float health;
     public float health_regen;
     public float armor;
     public float mr;
     public float cri_chance;
     public float attack_speed;
     public float life_steal;
     public int move_speed;
     public float spell_vamp;
     public String unique;
     public String text;
     
     public float magic_pen;
     public float magic_pen_per;
     public float armor_pen;
     public float armor_pen_per;
     public int dodge;
     public float move_speed_per;
}
