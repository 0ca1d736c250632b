/*
 * WheelView calls these on touch down, and on touch up or cancel.
 */
package com.solviria.utils;

/**
 * 滚轮拖动开始和结束的监听器
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
