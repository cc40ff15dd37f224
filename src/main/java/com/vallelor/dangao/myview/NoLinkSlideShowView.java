/*
 * A ViewFlipper that shows a list of image URLs as centre-cropped ImageViews and steps through
 * them every 3000 ms.
 */
package com.vallelor.dangao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** 轮播图（无链接） */
public class NoLinkSlideShowView extends ViewFlipper {
	private BitmapUtils bitmapUtils;

	public NoLinkSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapUtils = new BitmapUtils(context);
		setFlipInterval(3000);
	}

	/** 设置轮播图片并开始轮播 */
	public void setStartData(List<String> imgs) {
		// Earlier slides are dropped first, so calling setStartData again replaces the whole set.
		removeAllViews();
		for (String img : imgs) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bitmapUtils.display(imageView, img);
			addView(imageView);
		}
		// A single image is shown without flipping, and an empty list leaves the view empty.
		if (imgs.size() > 1) {
			startFlipping();
		}
	}
}
