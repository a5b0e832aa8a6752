/*
 * Draws one dot for each of size entries in a horizontally centered row, black for the entry at
 * position and light gray for the rest. Each dot owns a cell of 2 * RADIUS + SPACING = 18 pixels,
 * and setSize changes the width, so it asks for a new layout.
 */
package com.velrinia.lolen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of marks under the champion gallery: one mark a skin, the selected one drawn apart.
 */
public class GalleryNavigator extends View {

	private static final int RADIUS = 5;
	private static final int SPACING = 8;

	int size;
	int position;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GalleryNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int size) {
		this.size = size;
		requestLayout();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(size * (2 * RADIUS + SPACING), widthMeasureSpec),
				resolveSize(2 * RADIUS + SPACING, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centers the row: with width 100 and size 3, left is (100 - 54) / 2 = 23, and the first
		// center sits at 23 + 5 + 4 = 32.
		int left = (getWidth() - size * (2 * RADIUS + SPACING)) / 2;
		for(int i = 0; i < size; i++) {
			paint.setColor(i == position ? Color.BLACK : Color.LTGRAY);
			canvas.drawCircle(left + i * (2 * RADIUS + SPACING) + RADIUS + SPACING / 2, getHeight() / 2, RADIUS, paint);
		}
	}
}
