/*
 * A view that draws three items from a NumericWheelAdapter: the current one in black with the
 * optional label, and its neighbours in gray one item height above and below. Touch moves are
 * turned into whole-item steps and passed to setCurrentItem. setCurrentItem either wraps the index
 * (when cyclic) or clamps it, and notifies change listeners only when the index differs.
 * setAdapter must come before setCurrentItem or any drag, because both read the item count.
 */
package com.solviria.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：显示当前项及上下相邻项，竖直拖动按整项改变当前项
 */
public class WheelView extends View {

	private static final int ITEM_HEIGHT_DP = 40;

	private NumericWheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private float lastY;
	/**
	 * One item in pixels: 40 dp times density, so 40 px at density 1 and 120 px at density 3.
	 */
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = ITEM_HEIGHT_DP * density;
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// A non-cyclic index is clamped to 0..count-1: with 24 items, 30 becomes 23 and -2 becomes
		// 0.
		index = cyclic ? wrap(index) : Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	private int wrap(int index) {
		int count = adapter.getItemsCount();
		// Adding count before the second modulo keeps negative indices in range. With count 24, -1
		// gives (-1 + 24) % 24 = 23, and 25 gives 1.
		return (index % count + count) % count;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 向上拖动一整项高度，当前项加一
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			// The cast truncates toward zero, so a 1.5-item drag gives 1 step. lastY moves only by
			// whole steps, which leaves the half item pending for the next move. Downward drags
			// give negative steps.
			if (steps != 0) {
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float x = getWidth() / 2f;
		// Moves the baseline by half of ascent plus descent (ascent is negative) so that the text
		// is centred vertically in the view.
		float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		for (int i = -1; i <= 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = wrap(index);
			} else if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			String text = adapter.getItem(index);
			if (i == 0 && label != null) {
				text = text + " " + label;
			}
			canvas.drawText(text, x, y + i * itemHeight, paint);
		}
	}
}
