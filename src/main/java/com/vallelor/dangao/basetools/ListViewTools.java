/*
 * Sets a ListView's height to the summed height of all its rows, so it needs no scrolling of its
 * own.
 */
package com.vallelor.dangao.basetools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView帮助类 */
public class ListViewTools {

	/** 按所有子项的高度设置ListView的高度（嵌在ScrollView中时使用） */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height. Dividers count only between rows: three rows of 50 with a divider of 1 give
			// 152.
			item.measure(0, 0);
			height += item.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}
}
