/*
 * Lists size choices and marks one position as selected by colour; the caller picks that position
 * with setSeled.
 */
package com.vallelor.dangao.activity.productdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** 尺寸选择，选中项红底白字 */
public class DetailsSizeAdapter extends ArrayAdapter<DetailsSizeItem> {
	/**
	 * Position 0 starts selected. setSeled does not refresh the views, so a change shows only
	 * after the list is redrawn.
	 */
	private int seled = 0;

	public DetailsSizeAdapter(Context context, List<DetailsSizeItem> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	public void setSeled(int seled) {
		this.seled = seled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses a simple_list_item_1 row, whose root is a TextView, so
		// the cast holds; its default text is then replaced by getShow.
		TextView textView = (TextView) super.getView(position, convertView, parent);
		textView.setText(getItem(position).getShow());
		// Both colours are set on every row, selected or not, so a recycled row never keeps the
		// selected look.
		textView.setBackgroundColor(position == seled ? 0xFFE4393C : 0xFFF5F5F5);
		textView.setTextColor(position == seled ? 0xFFFFFFFF : 0xFF333333);
		return textView;
	}
}
