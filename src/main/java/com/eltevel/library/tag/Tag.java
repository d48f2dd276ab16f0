/*
 * A tag as a numeric id paired with its display text.
 */
package com.eltevel.library.tag;

public class Tag {
	public int id;
    public String text;

    public Tag(){

    }

    public Tag(int id, String text){
        this.id = id;
        this.text = text;
    }
}
