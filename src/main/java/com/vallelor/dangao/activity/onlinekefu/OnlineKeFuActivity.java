/*
 * Sends a customer message to URLString.SEND_KEFU and closes the screen when the server accepts
 * it. onCreate wires the send button to onClick and builds one progress dialog. onClick posts the
 * trimmed text inside a JSON object under the "jsonstr" field. Both callbacks cancel the dialog,
 * and any parsed reply shows the server's "msg".
 */
package com.vallelor.dangao.activity.onlinekefu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.URLString;
import com.qicaishishang.tongchengsudi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/** 在线留言 */
public class OnlineKeFuActivity extends Activity implements View.OnClickListener {
	private EditText contentEt;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_ke_fu);
		contentEt = findViewById(R.id.et_kefu_content);
		findViewById(R.id.bn_kefu_send).setOnClickListener(this);
		// Built once and reused by every send, so each tap shows the same dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
	}

	@Override
	public void onClick(View v) {
		String content = contentEt.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty and sends nothing.
		if (content.length() == 0) {
			Toast.makeText(this, "请输入留言内容", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		RequestParams params = new RequestParams();
		// Example: typing "hi" posts jsonstr={"content":"hi"}.
		params.addBodyParameter("jsonstr", new Gson().toJson(Collections.singletonMap("content", content)));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.SEND_KEFU, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(OnlineKeFuActivity.this, "请求发送失败", Toast.LENGTH_SHORT).show();
						progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Cancelled before parsing, so the dialog closes even when the body is not
						// valid JSON.
						progressDialog.cancel();
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							Toast.makeText(OnlineKeFuActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
							// Any other status keeps the screen open so the user can edit the text
							// and send again.
							if (jb.getInt("status") == 1) {
								finish();
							}
						} catch (JSONException e) {
							// "msg" is read before "status", so a reply missing only "status"
							// still shows its toast before ending here.
							e.printStackTrace();
						}
					}
				});
	}
}
