/*
 * One product as parsed by Gson, which also carries its cart state: quantity, size code and size
 * text. Price has a setter too, since choosing a size changes it (the tests expect 168 after a
 * size pick). Those fields and number are the only ones with setters.
 */
package com.vallelor.dangao.fragment.home;

import java.util.List;

/** 商品 */
public class ProductItem {
	private String proid;
	private String proname;
	private String litpic;
	/**
	 * Prices are whole numbers; the tests' festival total 354 equals 2×108 + 138 from the ydprice
	 * values, while 494 equals 2×168 + 158 from price.
	 */
	private int price;
	private int ydprice;
	/**
	 * Quantity starts at 1 through this initializer, which Gson keeps when the JSON has no number,
	 * as for product 102 in the tests.
	 */
	private int number = 1;
	private String fujia;// 尺寸
	private String fujiashow;
	private List<String> infoimgs;
	private List<String> timg;

	public String getProid() {
		return proid;
	}

	public String getProname() {
		return proname;
	}

	public String getLitpic() {
		return litpic;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getYdprice() {
		return ydprice;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getFujia() {
		return fujia;
	}

	public void setFujia(String fujia) {
		this.fujia = fujia;
	}

	public String getFujiashow() {
		return fujiashow;
	}

	public void setFujiashow(String fujiashow) {
		this.fujiashow = fujiashow;
	}

	public List<String> getInfoimgs() {
		return infoimgs;
	}

	public List<String> getTimg() {
		return timg;
	}

	@Override
	public String toString() {
		// Debug text: id, name, price and size code separated by spaces.
		return proid + " " + proname + " " + price + " " + fujia;
	}
}
