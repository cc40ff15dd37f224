/*
 * Implements a shopping cart whose item list, adapter, price views and holiday flag are static, so
 * the static methods below can change the cart from other screens and from each CarProductAdapter
 * row. Every quantity change runs changeTotalPrice, which sums number times price into allprice
 * and, when isjr is 1, also sums ydprice and shows the holiday row. On creation the fragment asks
 * the server whether a holiday is active. Item counts are mirrored into MainActivity through
 * addNumber and deleteNumber.
 */
package com.vallelor.dangao.fragment.car;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.URLString;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;
import com.qicaishishang.tongchengsudi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends Fragment {
	private ListView listView;
	private static CarProductAdapter adapter;
	/**
	 * The adapter holds this same list reference, so changes made here appear after
	 * notifyDataSetChanged. It is created lazily by whichever runs first, addProduct or
	 * onActivityCreated.
	 */
	public static List<ProductItem> list;
	private View allView;
	private BitmapUtils bitmapUtils;
	
	public static TextView allPriceTv;
	private static LinearLayout jieriLl;
	private TextView jierinameTv;
	public static TextView jieriPriceTv;
	public static LinearLayout noneLl;
	private TextView jixuTv, nextTv;
	private Button goonBn;
	private int num;
	private String fujia;
	private String proid;
	private String userid;
	/**
	 * Only getJieRiPost assigns it, and only ever the value 1.
	 */
	public static int isjr = 0;// 是否是节日
	public static int allprice = 0;
	public static int ydprice = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		allView = inflater.inflate(R.layout.fragment_main_car, container,
				false);
		allPriceTv = allView.findViewById(R.id.tv_car_total);
		listView = allView.findViewById(R.id.lv_car_product);
		noneLl = allView.findViewById(R.id.ll_none_product);
		jixuTv = allView.findViewById(R.id.tv_car_jixu);
		nextTv = allView.findViewById(R.id.tv_car_next);
		goonBn = allView.findViewById(R.id.bn_car_goon);
		jixuTv.setOnClickListener(listener);
		nextTv.setOnClickListener(listener);
		goonBn.setOnClickListener(listener);
		jieriLl = allView.findViewById(R.id.ll_jieri_all);
		jierinameTv = allView.findViewById(R.id.tv_jieri_name);
		jieriPriceTv = allView.findViewById(R.id.tv_jieri_price);
		// initView must run before getJieRiPost, which uses the progress dialog, Gson and
		// HttpUtils it creates.
		initView();
		getJieRiPost();
		return allView;
	}

	private void initView() {
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(getActivity());
		gson = new Gson();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	/**
	 * Both the continue link and the go-on button switch MainActivity to index 0, and the next
	 * link opens the order form. The casts require the host activity to be MainActivity.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_car_jixu:
				((MainActivity) getActivity()).changeIndex(0);
				break;
			case R.id.tv_car_next:
				Intent intent = new Intent(getActivity(),
						TianXieDingDanActivity.class);
				startActivity(intent);
				break;
			case R.id.bn_car_goon:
				((MainActivity) getActivity()).changeIndex(0);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The static list outlives the fragment, so items added earlier are kept, even ones added
		// before this fragment existed. A new adapter is bound to that list each time.
		if (list == null) {
			list = new ArrayList<ProductItem>();
		}
		adapter = new CarProductAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		if (list.size() != 0) {
			noneLl.setVisibility(View.GONE);
		} else {
			noneLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Duplicates are found with List.contains, so by ProductItem.equals; a repeat only shows a
	 * toast and changes nothing. The adapter and empty view are touched only once the fragment
	 * exists, but the total and MainActivity's counter update either way.
	 */
	public static void addProduct(ProductItem item, Context context) {
		if (list == null) {
			list = new ArrayList<ProductItem>();
		}
		if (!list.contains(item)) {
			list.add(item);
			Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				if (noneLl.getVisibility() == View.VISIBLE) {
					noneLl.setVisibility(View.GONE);
				}
			}
			changeTotalPrice();
			MainActivity.addNumber();
		} else {
			Toast.makeText(context, "不能重复添加", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removal happens only on confirm, using the position captured when the dialog was built. The
	 * adapter must already exist, as it does when this is called from a cart row.
	 */
	public static void deleteProduct(final int position, final Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("确定要从购物车中删除该商品吗？");
		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The whole quantity is read before remove: an item with number 3 lowers
				// MainActivity's counter by 3. After remove, position would point at another item
				// or be out of range.
				MainActivity.deleteNumber(list.get(position).getNumber());
				list.remove(position);
				adapter.notifyDataSetChanged();
				changeTotalPrice();
				if (list.size() == 0) {
					noneLl.setVisibility(View.VISIBLE);
				}
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	public static void addNumber(int position) {
		int number = list.get(position).getNumber();
		list.get(position).setNumber(number + 1);
		MainActivity.addNumber();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			changeTotalPrice();
		}
	}

	/**
	 * The quantity never goes below 1. At 1 the tap does nothing and removal is left to
	 * deleteProduct; otherwise the quantity drops by one and deleteNumber(1) keeps MainActivity in
	 * step.
	 */
	public static void delNumber(int position) {
		int number = list.get(position).getNumber();
		if (number != 1) {
			list.get(position).setNumber(number - 1);
			MainActivity.deleteNumber(1);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				changeTotalPrice();
			}
		}
	}

	/**
	 * Example: items 2 × 100 and 1 × 50 give allprice 250, shown as "250元"; with isjr 1 and
	 * ydprice 90 and 45, the holiday row shows 225元. Views are null-checked, so this can run
	 * before the fragment's views exist.
	 */
	public static void changeTotalPrice() {
		allprice = 0;
		ydprice = 0;
		for (ProductItem item : list) {
			allprice += item.getNumber() * item.getPrice();
		}
		if (allPriceTv != null) {
			allPriceTv.setText(allprice + "元");
		}
		if (isjr == 1) {
			if (jieriLl != null) {
				jieriLl.setVisibility(View.VISIBLE);
			}
			for (ProductItem item : list) {
				ydprice += item.getNumber() * item.getYdprice();
			}
			if (jieriPriceTv != null) {
				jieriPriceTv.setText(ydprice + "元");
			}
		} else {
			if (jieriLl != null) {
				jieriLl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from the static list, since other screens may have changed it while this
		// fragment was paused.
		adapter.notifyDataSetChanged();
		noneLl.setVisibility(list.size() != 0 ? View.GONE : View.VISIBLE);
		changeTotalPrice();
	}

	private Gson gson;
	private ProgressDialog progressDialog;
	private HttpUtils httpUtils;

	/**
	 * Posts an empty JSON object as the jsonstr form field. On success, only an isjr of 1 changes
	 * state: it sets the flag, fills the name and date label, and recomputes totals to reveal the
	 * holiday price. A parse error is printed, and the progress dialog is still cancelled.
	 */
	private void getJieRiPost() {
		progressDialog.show();
		Map<String, Object> data = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(data));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.IS_JIERI,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(allView.getContext(), "网络请求失败",
								Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogTagTools.logShuChu("**节日节日*****" + responseInfo.result);
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							if (jb.getInt("isjr") == 1) {
								isjr = 1;
								jierinameTv.setText(jb.getString("jrname")
										+ "(" + jb.getString("jrdate") + "):");
								changeTotalPrice();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	private void addCarPost() {
		progressDialog.show();
		Map<String, Object> data = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(data));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, URLString.USER_LOGIN, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(allView.getContext(), "请求发送失败",
								Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							Log.i("shuchu", responseInfo.result);
							Toast.makeText(allView.getContext(), jb.getString("msg"),
									Toast.LENGTH_SHORT).show();
							jb.getInt("status");
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				});
	}

}
