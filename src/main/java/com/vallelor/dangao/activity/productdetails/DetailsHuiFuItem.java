/*
 * Gson target for the comment-list reply: a count plus the comments that DetailsReplayActivity
 * shows.
 */
package com.vallelor.dangao.activity.productdetails;

import java.util.List;

/** 商品评论列表 */
public class DetailsHuiFuItem {
	private int count;
	private List<DetailsReplayItem> data;

	public int getCount() {
		return count;
	}

	public List<DetailsReplayItem> getData() {
		return data;
	}
}
