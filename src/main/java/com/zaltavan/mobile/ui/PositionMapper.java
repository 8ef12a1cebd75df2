/*
 * Maps one integer cursor to another integer through map.
 */
package com.zaltavan.mobile.ui;

public interface PositionMapper {

	public int map(int cursor);

}
