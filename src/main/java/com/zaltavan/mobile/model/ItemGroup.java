/*
 * Extends LevelMode without adding fields, giving id and children as second names for the
 * inherited code and items. A group's children are ItemGroups themselves, so groups nest.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/** An attribute filter group and its values; the id is the value's code. */
public class ItemGroup extends LevelMode {

	/** Same list as items. */
	public ArrayList<ItemGroup> getChildren() {
		return getItems();
	}

	/** Same field as code. */
	public String getId() {
		return getCode();
	}

	public void setId(String id) {
		// Writes code through the parent setter, so setId and setCode overwrite each other.
		setCode(id);
	}
}
