/*
 * Order form for the cart held in CarFragment's static fields. onCreate builds a summary from
 * CarFragment.list and allprice, and adds ydprice when isjr is 1. onClick requires name, phone and
 * address. It then posts them with one map per cart item to URLString.MAKE_ORDER. If the reply's
 * status is 1, it empties the cart, zeroes MainActivity's badge, calls
 * CarFragment.changeTotalPrice and closes. Any parsed reply shows its "msg" in a toast.
 */
package com.vallelor.dangao.orderabout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.qicaishishang.tongchengsudi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 填写订单 */
public class TianXieDingDanActivity extends Activity implements View.OnClickListener {
	private EditText nameEt, phoneEt, addressEt;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tian_xie_ding_dan);
		nameEt = findViewById(R.id.et_order_name);
		phoneEt = findViewById(R.id.et_order_phone);
		addressEt = findViewById(R.id.et_order_address);
		findViewById(R.id.bn_order_submit).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		String order = "";
		for (ProductItem item : CarFragment.list) {
			order += item.getProname() + "　" + item.getFujiashow() + "　×" + item.getNumber() + "\n";
		}
		order += "合计：" + CarFragment.allprice + "元";
		// Only an isjr of exactly 1 adds the second price to the summary.
		if (CarFragment.isjr == 1) {
			order += "　节日价：" + CarFragment.ydprice + "元";
		}
		((TextView) findViewById(R.id.tv_order_total)).setText(order);
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("name", nameEt.getText().toString().trim());
		data.put("phone", phoneEt.getText().toString().trim());
		data.put("address", addressEt.getText().toString().trim());
		// All three values are trimmed strings. A blank field, or one with only spaces, matches ""
		// and blocks the submit.
		if (data.containsValue("")) {
			Toast.makeText(this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
			return;
		}
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (ProductItem item : CarFragment.list) {
			Map<String, Object> product = new HashMap<String, Object>();
			product.put("proid", item.getProid());
			product.put("number", item.getNumber());
			product.put("fujia", item.getFujia());
			products.add(product);
		}
		// Products are added after the check, so the empty test looks only at the three text
		// fields.
		data.put("products", products);
		progressDialog.show();
		RequestParams params = new RequestParams();
		// Gson writes the HashMap in its own key order, not the order of the put calls.
		params.addBodyParameter("jsonstr", new Gson().toJson(data));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.MAKE_ORDER, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(TianXieDingDanActivity.this, "请求发送失败", Toast.LENGTH_SHORT).show();
						progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.cancel();
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							String msg = jb.getString("msg");
							if (jb.getInt("status") == 1) {
								// "orderid" is read as a string and "price" as an int. If either
								// is missing, parsing throws before the cart is cleared.
								msg += "，订单号：" + jb.getString("orderid") + "，金额：" + jb.getInt("price") + "元";
								// The list is cleared first so that changeTotalPrice, which runs
								// after it, sees the emptied cart.
								CarFragment.list.clear();
								MainActivity.clearNumber();
								CarFragment.changeTotalPrice();
								finish();
							}
							// A long toast so the order number and amount stay readable. When
							// status is not 1, only the server's msg is shown and the form stays
							// open.
							Toast.makeText(TianXieDingDanActivity.this, msg, Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
