/*
 * A GridView that measures to the full height of all its rows, for use inside a scrolling parent.
 */
package com.vallelor.dangao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 显示全部子项的GridView，用于ScrollView中 */
public class My2GridView extends GridView {

	public My2GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits;
		// AT_MOST with it lets the grid take its whole content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
