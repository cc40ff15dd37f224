/*
 * Shows the home product list and opens a product's details on tap. onActivityCreated posts an
 * empty JSON object to URLString.HOME_LIST and parses the reply as a JSON array of ProductItem
 * into list. It shows one text line per product. onListItemClick sends the tapped product's proid
 * to ProductDetailsActivity under the "proid" extra, which DetailsReplayActivity later reads as
 * well.
 */
package com.vallelor.dangao.fragment.home;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.activity.productdetails.ProductDetailsActivity;
import com.vallelor.dangao.basetools.URLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 首页：商品列表 */
public class HomeFragment extends ListFragment {
	/**
	 * Set only in onSuccess, and row positions map one-to-one to indexes in this list.
	 */
	private List<ProductItem> list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Final local so the callback can build the toast and adapter without calling getActivity
		// again.
		final Context context = getActivity();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", new Gson().toJson(new HashMap<String, Object>()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HOME_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The TypeToken keeps the element type, so Gson builds ProductItem objects
						// rather than generic maps.
						list = new Gson().fromJson(responseInfo.result, new TypeToken<List<ProductItem>>() {}.getType());
						List<String> names = new ArrayList<String>();
						for (ProductItem item : list) {
							names.add(item.getProname() + "　￥" + item.getPrice());
						}
						setListAdapter(new ArrayAdapter<String>(context,
								android.R.layout.simple_list_item_1, names));
					}
				});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
		// The position indexes list directly because names was filled from it in the same order.
		intent.putExtra("proid", list.get(position).getProid());
		startActivity(intent);
	}
}
