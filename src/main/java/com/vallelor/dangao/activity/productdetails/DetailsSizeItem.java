/*
 * Gson target for one size option: the size value, the text shown for it, and its price as a
 * string.
 */
package com.vallelor.dangao.activity.productdetails;

/** 商品尺寸 */
public class DetailsSizeItem {
	private String text;// 尺寸
	private String show;// 显示文字
	private String price;

	public String getText() {
		return text;
	}

	public String getShow() {
		return show;
	}

	public String getPrice() {
		return price;
	}
}
