/*
 * Mutable record of one rune: name, image file name, description, stat and IP price.
 */
package com.velrinia.lolen;

public class RuneTemplate {
	public String name;
	public String image_name;
	public String text;
	public String stat_name;
	public float stat;
	public int price;
}
