/*
 * Keeps two strings fixed at construction; with no setters, the getters return exactly what was
 * passed in, null included.
 */
package com.ralvaza.ziraatmobil.adapter;

/**
 * One row of CustomListAdapter: two texts.
 */
public class CustomListObject {

	private String field1;
	private String field2;

	public CustomListObject(String field1, String field2) {
		this.field1 = field1;
		this.field2 = field2;
	}

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}
}
