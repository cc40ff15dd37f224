/*
 * Hosts four tab fragments in one container and holds static state shared with other screens. This
 * state is the support phone and QQ, the cart count with its badge, and a one-shot tab request in
 * type. onCreate binds the tab row and badge, draws the count, shows tab 0 and fetches the
 * contacts. onResume jumps to the cart for type 200 or to help for type 100, then resets type. So
 * a screen sets type before control returns here.
 */
package com.vallelor.dangao.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.vallelor.dangao.fragment.base.ConnectFragment;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpFragment;
import com.vallelor.dangao.fragment.home.HomeFragment;
import com.qicaishishang.tongchengsudi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class MainActivity extends Activity {
	/**
	 * Null until getKeFuPost succeeds, and left unchanged if that request fails.
	 */
	public static String tel;// 客服电话
	public static String qq;// 客服QQ
	/**
	 * Read and cleared in onResume. Any value other than 200 or 100 leaves the current tab.
	 */
	public static int type = 0;// 200：显示购物车，100：显示帮助中心
	public static int numbers = 0;// 购物车商品数量
	/**
	 * Static so the static count methods can reach the badge. Until onCreate sets it, showNumber
	 * only changes numbers.
	 */
	private static TextView numTv;
	private LinearLayout tabLl;
	/**
	 * Created with the activity. Each fragment is added on its first show and then only hidden or
	 * shown, so it keeps what it loaded.
	 */
	private Fragment[] fragments = { new HomeFragment(), new CarFragment(),
			new HelpFragment(), new ConnectFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabLl = findViewById(R.id.ll_main_tab);
		numTv = findViewById(R.id.unread_car_number);
		// Drawn before any tab shows, so a count changed before this activity existed appears at
		// once.
		showNumber();
		changeIndex(0);
		getKeFuPost();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (type == 200) {
			changeIndex(1);
		} else if (type == 100) {
			changeIndex(2);
		}
		// Reset so each request switches tabs only once.
		type = 0;
	}

	public void tab(View v) {
		// Each tab view's tag holds its index as a string. Example: tag "2" opens the help tab.
		changeIndex(Integer.parseInt((String) v.getTag()));
	}

	/**切换页面
	 * @param index 0首页，1购物车，2帮助中心，3联系我们
	 */
	public void changeIndex(int index) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				// Adding on first selection means a tab's fragment, and its network request,
				// starts only when the tab is first opened.
				if (!fragments[i].isAdded()) {
					transaction.add(R.id.fl_main, fragments[i]);
				}
				transaction.show(fragments[i]);
			} else if (fragments[i].isAdded()) {
				transaction.hide(fragments[i]);
			}
			// Uses the loop index for the tab row too, so tabLl's children must follow the same
			// order as fragments.
			tabLl.getChildAt(i).setSelected(i == index);
		}
		transaction.commit();
		// Runs the commit now instead of later on the main thread, so the chosen fragment is
		// attached before changeIndex returns.
		getFragmentManager().executePendingTransactions();
	}

	public static void addNumber() {
		numbers++;
		showNumber();
	}

	public static void deleteNumber(int number) {
		// Subtracts a batch. Example: 3 minus 2 leaves 1, and the badge stays visible.
		numbers -= number;
		showNumber();
	}

	public static void clearNumber() {
		numbers = 0;
		showNumber();
	}

	private static void showNumber() {
		if (numTv != null) {
			numTv.setText(numbers + "");
			// A count of zero hides the badge. Any other value is shown as its decimal text.
			numTv.setVisibility(numbers != 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Called once from onCreate. The callback fills the static tel and qq fields for other screens
	 * to read.
	 */
	private void getKeFuPost() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", new Gson().toJson(new HashMap<String, Object>()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.KE_FU, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jb = new JSONObject(responseInfo.result);
							tel = jb.getString("tel");
							qq = jb.getString("qq");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
