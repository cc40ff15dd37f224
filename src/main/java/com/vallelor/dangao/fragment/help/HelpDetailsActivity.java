/*
 * Shows the title and text of one help entry. onCreate makes a padded TextView the whole content
 * view. It posts the intent's "id" extra as {"id": ...} to URLString.HELP_CENTER. On success the
 * screen title comes from "title" and the text from "content". HelpFragment starts this screen
 * with that extra.
 */
package com.vallelor.dangao.fragment.help;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.URLString;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/** 帮助详情 */
public class HelpDetailsActivity extends Activity {
	private TextView contentTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentTv = new TextView(this);
		// setPadding takes raw pixels, so this is 32 px on every side, not density-scaled.
		contentTv.setPadding(32, 32, 32, 32);
		setContentView(contentTv);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", new Gson().toJson(Collections.singletonMap("id", getIntent().getStringExtra("id"))));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HELP_CENTER, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// After a failure the screen stays blank with the default title.
						Toast.makeText(HelpDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							// The title is set before the text is read, so a reply without
							// "content" still changes the title.
							setTitle(jb.getString("title"));
							contentTv.setText(jb.getString("content"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
