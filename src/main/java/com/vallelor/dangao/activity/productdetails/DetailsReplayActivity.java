/*
 * Loads all comments for one product when the screen opens. The "proid" extra from the launching
 * intent is posted as {"proid": ...} to URLString.DETAILS_REPLAY. The reply is parsed into
 * DetailsHuiFuItem, and its data is given to DetailsReplayAdapter. No layout is set, so
 * ListActivity's default list view shows the rows.
 */
package com.vallelor.dangao.activity.productdetails;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.URLString;

import java.util.Collections;

/** 全部评论 */
public class DetailsReplayActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("jsonstr", new Gson().toJson(Collections.singletonMap("proid", getIntent().getStringExtra("proid"))));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.DETAILS_REPLAY, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				// On failure the list stays empty.
				Toast.makeText(DetailsReplayActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The whole body is parsed in one call, and the adapter is replaced rather than
				// appended to.
				DetailsHuiFuItem item = new Gson().fromJson(responseInfo.result, DetailsHuiFuItem.class);
				setListAdapter(new DetailsReplayAdapter(DetailsReplayActivity.this, item.getData()));
			}
		});
	}
}
