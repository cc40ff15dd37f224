/*
 * Gson target for one comment: who wrote it, its text and when it was added, read by
 * DetailsReplayAdapter.
 */
package com.vallelor.dangao.activity.productdetails;

/** 商品评论 */
public class DetailsReplayItem {
	private String username;
	private String content;
	private String addtime;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getAddtime() {
		return addtime;
	}
}
