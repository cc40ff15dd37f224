/*
 * Adapter that turns a list of image URLs into ImageViews, each filled by xUtils BitmapUtils from
 * its URL.
 */
package com.vallelor.dangao.activity.productdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** 商品详情图片 */
public class DetailsImgAdapter extends ArrayAdapter<String> {
	private BitmapUtils bitmapUtils;

	public DetailsImgAdapter(Context context, List<String> list) {
		super(context, 0, list);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight back to ImageView, which holds because this adapter
		// only ever creates bare ImageViews.
		ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		bitmapUtils.display(imageView, getItem(position));
		return imageView;
	}
}
