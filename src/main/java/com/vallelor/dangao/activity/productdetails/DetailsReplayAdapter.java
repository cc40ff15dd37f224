/*
 * Shows each comment in the platform's two-line row: user name and time on the first line, comment
 * text on the second.
 */
package com.vallelor.dangao.activity.productdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** 商品评论 */
public class DetailsReplayAdapter extends ArrayAdapter<DetailsReplayItem> {

	public DetailsReplayAdapter(Context context, List<DetailsReplayItem> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled; a recycled row keeps its two
			// TextViews, so only their texts are reset below.
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// A full-width space separates the name from the time on the first line.
		DetailsReplayItem item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getUsername() + "　" + item.getAddtime());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getContent());
		return convertView;
	}
}
