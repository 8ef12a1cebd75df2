package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class LevelMode {

	private String code;
	private ArrayList<LevelMode> items;
	private String name;

	public String getCode() {
		return code;
	}

	public ArrayList<LevelMode> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}
}
