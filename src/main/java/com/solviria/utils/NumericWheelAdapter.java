/*
 * Maps index i to min+i formatted by String.format, giving max-min+1 items. For example, min 0,
 * max 23 and "%02d" give 24 items, and index 5 shows "05".
 */
package com.solviria.utils;

/**
 * 数字滚轮的数据：min 到 max，每项按 format 显示
 */
public class NumericWheelAdapter {

	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		return String.format(format, min + index);
	}
}
