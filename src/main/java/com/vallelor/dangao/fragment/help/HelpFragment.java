/*
 * Lists help titles and opens the one tapped. onActivityCreated posts an empty JSON object to
 * URLString.HELP_CENTER and parses the reply as a JSON array of string maps. It shows each map's
 * "title" as one line. onListItemClick takes the map at the tapped position and passes its "id" to
 * HelpDetailsActivity. That screen posts the id to the same endpoint.
 */
package com.vallelor.dangao.fragment.help;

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
import com.vallelor.dangao.basetools.URLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 帮助中心：帮助标题列表 */
public class HelpFragment extends ListFragment {
	/**
	 * Kept as a field because the click handler needs each row's "id". Row positions match this
	 * list because the titles are built from it in order.
	 */
	private List<Map<String, String>> list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Captured as a final local so the anonymous callback can use it for the toast and the
		// adapter.
		final Context context = getActivity();
		RequestParams params = new RequestParams();
		// An empty HashMap serializes to "{}", so the request carries jsonstr={}.
		params.addBodyParameter("jsonstr", new Gson().toJson(new HashMap<String, Object>()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HELP_CENTER, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The TypeToken keeps the generic element type, so each element becomes a
						// Map<String, String> rather than an untyped object.
						list = new Gson().fromJson(responseInfo.result, new TypeToken<List<Map<String, String>>>() {}.getType());
						List<String> titles = new ArrayList<String>();
						for (Map<String, String> item : list) {
							titles.add(item.get("title"));
						}
						setListAdapter(new ArrayAdapter<String>(context,
								android.R.layout.simple_list_item_1, titles));
					}
				});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), HelpDetailsActivity.class);
		// Example: tapping the third row reads list.get(2).get("id").
		intent.putExtra("id", list.get(position).get("id"));
		startActivity(intent);
	}
}
