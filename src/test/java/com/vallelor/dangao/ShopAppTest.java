/*
 * Robolectric tests that drive each screen by clicks and typed text against a local ShopServer.
 * They check texts, toasts, started intents and the paths the server logged. Replies come back
 * asynchronously, so helpers poll with waitFor while idling the main looper. Cart, badge and flags
 * live in statics on CarFragment and MainActivity, and one server serves the whole run, so
 * resetApp restores both before each test.
 */
package com.vallelor.dangao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallelor.dangao.activity.onlinekefu.OnlineKeFuActivity;
import com.vallelor.dangao.activity.productdetails.DetailsReplayActivity;
import com.vallelor.dangao.activity.productdetails.ProductDetailsActivity;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpDetailsActivity;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.qicaishishang.tongchengsudi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Each job from the screen a user opens, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class ShopAppTest {
	/**
	 * Created once and kept in a static, so every test shares one server and its data; only its
	 * request log is cleared between tests.
	 */
	static ShopServer server;
	/**
	 * The intent caught by the last click, kept so a test can start the target screen with it.
	 */
	private Intent started;

	@Before
	public void resetApp() throws Exception {
		if (server == null) server = new ShopServer();
		server.requests.clear();
		// Cart, festival flag, badge count, tab flag and phone are statics that outlive each
		// activity, so each is reset here or one test's cart would leak into the next.
		CarFragment.list = null;
		CarFragment.isjr = 0;
		MainActivity.numbers = 0;
		MainActivity.type = 0;
		MainActivity.tel = null;
	}

	static void waitFor(BooleanSupplier condition) {
		// Polls up to 500 times, 10 ms apart, about five seconds in all. Each round idles the main
		// looper so posted callbacks run. The final assert fails with timed out if the condition
		// never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			LockSupport.parkNanos(10_000_000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the returned activity has
		// already sent its startup requests.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int... ids) {
		// Concatenates the texts of the given views with nothing between them, so assertions
		// compare one joined string.
		String text = "";
		for (int id : ids) text += ((TextView) activity.findViewById(id)).getText();
		return text;
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static Adapter adapter(View view) {
		// Lists get their adapter only when their reply arrives, so this waits for it.
		waitFor(() -> ((AbsListView) view).getAdapter() != null);
		return ((AbsListView) view).getAdapter();
	}

	/** the list of MainActivity's tab that is shown */
	static View shownTab(Activity activity) {
		ViewGroup frame = activity.findViewById(R.id.fl_main);
		// Precondition: one child of the frame is visible, since the loop has no other exit; it
		// returns that child's list view.
		for (int i = 0; ; i++) {
			View tab = frame.getChildAt(i);
			if (tab.getVisibility() == View.VISIBLE) return tab.findViewById(android.R.id.list);
		}
	}

	String click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the started activity's simple class name, the data URI for an intent without a
		// component, or null when the click started nothing.
		started = shadowOf(activity).getNextStartedActivity();
		// The regex strips everything up to the last dot, so com.vallelor.dangao.main.MainActivity
		// becomes MainActivity.
		return started == null ? null : started.getComponent() == null ? started.getDataString()
				: started.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	static ProductDetailsActivity details() {
		// Opens details for product 101 and waits for the size grid, the comment list and the
		// name, which are filled from separate replies.
		ProductDetailsActivity activity = start(ProductDetailsActivity.class, new Intent().putExtra("proid", "101"));
		adapter(activity.findViewById(R.id.mgv_details_size));
		adapter(activity.findViewById(R.id.lv_details_replay));
		waitFor(() -> text(activity, R.id.tv_details_name).length() > 0);
		return activity;
	}

	/** MainActivity on the cart tab with 2 of product 101 in size 8 and 1 of 102 */
	static ActivityController<MainActivity> cart() {
		Gson gson = new Gson();
		// Two cart items: 2 of 101 in size 8 and 1 of 102, whose number comes from ProductItem's
		// default. The tests' totals follow: 2×168 + 158 = 494, and with ydprice 2×108 + 138 =
		// 354.
		CarFragment.list = new ArrayList<>(List.of(
				gson.fromJson("{proid:'101',price:168,ydprice:108,number:2,fujia:'8'}", ProductItem.class),
				gson.fromJson("{proid:'102',price:158,ydprice:138}", ProductItem.class)));
		// The badge count matches the 3 units and is set before the activity first draws it.
		MainActivity.numbers = 3;
		// type 200 makes onResume open the cart tab.
		MainActivity.type = 200;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until the latest dialog stops showing before handing back the controller.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return controller;
	}

	static void clickRow(Activity activity, int row, int id) {
		AbsListView list = activity.findViewById(R.id.lv_car_product);
		// Builds the row view from the adapter rather than finding it on screen, then clicks the
		// control inside it and runs the looper.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeListsProductsAndOpensTheTappedOne() {
		MainActivity activity = start(MainActivity.class, null);
		Adapter home = adapter(shownTab(activity));
		assertEquals("2巧克力慕斯　￥158", home.getCount() + "" + home.getItem(1));
		((AbsListView) shownTab(activity)).performItemClick(null, 1, 1);
		// Tapping row 1 must start details with that product's id, 102.
		assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("proid"));
	}

	@Test
	public void detailsShowTheProductImagePageSizesAndCommentsAndOpenChatAndBack() {
		ProductDetailsActivity activity = details();
		// Five detail fields read as one string, with the id shown as its number.
		assertEquals("草莓奶油蛋糕101￥128￥1483", text(activity, R.id.tv_details_name, R.id.tv_details_bianhao,
				R.id.tv_details_hjia, R.id.tv_dt_yuanjia, R.id.tv_detail_pnumber));
		assertEquals("http://api.shop.example/index.php/Product/getProImg/proid/101",
				shadowOf((WebView) activity.findViewById(R.id.wv_img_content)).getLastLoadedUrl());
		assertEquals(3, adapter(activity.findViewById(R.id.mgv_details_size)).getCount());
		assertEquals(3, adapter(activity.findViewById(R.id.lv_details_replay)).getCount());
		// The more-comments link must open DetailsReplayActivity, which is then started with the
		// caught intent and must list the same 3 comments.
		assertEquals("DetailsReplayActivity", click(activity, R.id.ll_more_replay));
		DetailsReplayActivity replay = start(DetailsReplayActivity.class, started);
		assertEquals(3, adapter(replay.getListView()).getCount());

		click(activity, R.id.ll_pdb_kefu);
		assertEquals(new MQIntentBuilder(activity).build().getComponent(), started.getComponent());
		// onbaack(null) is the screen's back handler and must finish it.
		activity.onbaack(null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aChosenSizeChangesThePricesAndGoesOnceIntoTheCart() {
		ProductDetailsActivity activity = details();
		((AbsListView) activity.findViewById(R.id.mgv_details_size)).performItemClick(null, 1, 1);
		assertEquals("￥168￥188", text(activity, R.id.tv_details_hjia, R.id.tv_dt_yuanjia));
		click(activity, R.id.ll_pdb_addcar);
		assertEquals("加入购物车成功1", ShadowToast.getTextOfLatestToast() + text(activity, R.id.unread_car_number2));
		ProductItem item = CarFragment.list.get(0);
		assertEquals("8 8寸 168", item.getFujia() + " " + item.getFujiashow() + " " + item.getPrice());
		// A second add through the other button must be refused, leaving one cart item.
		click(activity, R.id.tv_details_addcar);
		assertEquals("不能重复添加1", ShadowToast.getTextOfLatestToast() + CarFragment.list.size());
	}

	@Test
	public void buyNowLeavesOnlyThisItemInTheCartAndOpensTheOrderForm() {
		// The cart starts with two items; buy-now on 101 must leave only 101, with badge 1 and
		// total 128, the details price before any size is chosen.
		cart();
		assertEquals("TianXieDingDanActivity", click(details(), R.id.tv_details_just));
		assertEquals("101 1 1 128", CarFragment.list.get(0).getProid() + " " + CarFragment.list.size() + " "
				+ MainActivity.numbers + " " + CarFragment.allprice);
	}

	@Test
	public void cartShowsFestivalTotalChangesQuantityNeverBelowOneAndDeletesAfterAsking() {
		MainActivity activity = cart().get();
		// 494 is 2×168 + 158 and 354 is 2×108 + 138 for the festival line.
		assertEquals("494元圣诞节(12-25):354元", text(activity, R.id.tv_car_total, R.id.tv_jieri_name, R.id.tv_jieri_price));
		assertTrue(activity.findViewById(R.id.ll_jieri_all).isShown());
		// One more of row 1 adds 158 and one to the badge: 652 and 4.
		clickRow(activity, 1, R.id.iv_product_add);
		assertEquals("652元4", text(activity, R.id.tv_car_total, R.id.unread_car_number));
		// Three minus clicks bring 102 from 2 down to 1 and then stop, so the total is 494 again
		// with badge 3.
		for (int i = 0; i < 3; i++) clickRow(activity, 1, R.id.iv_product_del);
		assertEquals("494元3", text(activity, R.id.tv_car_total, R.id.unread_car_number));
		assertFalse(activity.findViewById(R.id.ll_none_product).isShown());
		for (int i = 0; i < 2; i++) {
			// Each delete asks first; confirming twice empties the cart and shows the empty view.
			clickRow(activity, 0, R.id.tv_car_product_delete);
			ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("0元", text(activity, R.id.tv_car_total));
		assertTrue(activity.findViewById(R.id.ll_none_product).isShown());

		// With the festival flag off in the server data a fresh cart hides the festival row; the
		// flag is set back afterwards because the server is shared by later tests.
		server.data.getAsJsonObject("festival").addProperty("isjr", 0);
		CarFragment.isjr = 0;
		assertFalse(cart().get().findViewById(R.id.ll_jieri_all).isShown());
		server.data.getAsJsonObject("festival").addProperty("isjr", 1);
	}

	@Test
	public void cartLinksLeadToHomeAndTheOrderFormAndDetailsCartButtonToTheCart() {
		MainActivity activity = cart().get();
		assertTrue(activity.findViewById(R.id.lv_car_product).isShown());
		click(activity, R.id.tv_car_jixu);
		assertEquals(2, adapter(shownTab(activity)).getCount());
		// Back to the cart tab to try the second link, which also leads home.
		activity.changeIndex(1);
		click(activity, R.id.bn_car_goon);
		assertEquals(2, adapter(shownTab(activity)).getCount());
		assertEquals("TianXieDingDanActivity", click(activity, R.id.tv_car_next));
		assertEquals("MainActivity", click(details(), R.id.iv_pdetail_car));
		// The details cart icon must return to MainActivity with type 200, so the cart tab opens
		// there.
		assertEquals(200, MainActivity.type);
	}

	@Test
	public void anOrderFromTheCartIsSummedByTheServerAndEmptiesTheCart() {
		ActivityController<MainActivity> controller = cart();
		click(controller.get(), R.id.tv_car_next);
		TianXieDingDanActivity order = start(TianXieDingDanActivity.class, started);
		// The summary ends with row 102's quantity, then 494 and the festival 354.
		assertTrue(text(order, R.id.tv_order_total).endsWith("×1\n合计：494元　节日价：354元"));
		type(order, R.id.et_order_name, "王小明");
		type(order, R.id.et_order_address, "人民路1号");
		click(order, R.id.bn_order_submit);
		// The phone is still empty, so the form is refused before any request.
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		type(order, R.id.et_order_phone, "13800000000");
		// The main activity is paused and stopped while the order runs, so the cart must be
		// cleared while it is in the background.
		controller.pause().stop();
		click(order, R.id.bn_order_submit);
		waitFor(order::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("下单成功，订单号：\\d+，金额：494元"));
		// Exactly one order request reaches the server.
		assertEquals(1, server.requests.stream().filter("/index.php/Orders/addOk"::equals).count());
		// On return the cart tab must show its empty view.
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().findViewById(R.id.ll_none_product).isShown());
	}

	@Test
	public void cartRequestsFailingAfterTheUserLeftOnlyToast() throws Exception {
		// Points http.proxyPort at a socket that never answers, so startup requests hang; the
		// activity is destroyed first, then closing the socket makes them fail, and three toasts
		// must follow without a crash.
		ServerSocket silent = new ServerSocket(0);
		// setProperty returns the previous port, which is restored after the socket closes.
		String port = System.setProperty("http.proxyPort", "" + silent.getLocalPort());
		MainActivity.type = 200;
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		silent.close();
		System.setProperty("http.proxyPort", port);
		waitFor(() -> ShadowToast.shownToastCount() == 3);
	}

	@Test
	public void helpCentreListsTitlesThatOpenTheirArticles() {
		ProductDetailsActivity activity = details();
		// Details links open help article 36 and then the help tab, and the second also finishes
		// details.
		assertEquals("HelpDetailsActivity", click(activity, R.id.tv_details_peisongfuwu));
		assertEquals("36", started.getStringExtra("id"));
		assertEquals("MainActivity", click(activity, R.id.tv_details_helpcenter));
		assertTrue(activity.isFinishing());

		MainActivity main = start(MainActivity.class, null);
		// Row 2 of the help tab is 配送服务; tapping it opens the article, whose title and text come
		// from its own request.
		assertEquals("配送服务", adapter(shownTab(main)).getItem(2));
		((AbsListView) shownTab(main)).performItemClick(null, 2, 2);
		HelpDetailsActivity article = start(HelpDetailsActivity.class, shadowOf(main).getNextStartedActivity());
		waitFor(() -> "配送服务".contentEquals(article.getTitle()));
		assertEquals("市区免费配送，三小时内送达。", ((TextView) ((ViewGroup) article.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void contactTabCallsTheShopChatsOnQqOrLeavesAMessageAndShowsWeixin() {
		MainActivity activity = start(MainActivity.class, null);
		activity.changeIndex(3);
		// tel arrives with MainActivity's contact request, so the call link is tried only after it
		// is set.
		waitFor(() -> MainActivity.tel != null);
		assertEquals("tel:037166889900", click(activity, R.id.ll_bottom_phone));
		// The phone link must start ACTION_CALL with a tel: URI, and the details screen's phone
		// link must give the same URI.
		assertEquals(Intent.ACTION_CALL, started.getAction());
		assertEquals("tel:037166889900", click(details(), R.id.tv_details_phone2));

		assertEquals("OnlineKeFuActivity", click(activity, R.id.ll_bottom_qq));
		OnlineKeFuActivity message = start(OnlineKeFuActivity.class, started);
		// An empty message is refused with a toast before any request.
		click(message, R.id.bn_kefu_send);
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
		type(message, R.id.et_kefu_content, "可以送到郊区吗？");
		click(message, R.id.bn_kefu_send);
		waitFor(message::isFinishing);
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		// Exactly one message request reaches the server, and the form closes with the server's
		// 留言成功.
		assertEquals(1, server.requests.stream().filter("/index.php/Userreg/sendliuyan"::equals).count());
		// Once a package with this name is installed, the same link must return a chat URI instead
		// of opening OnlineKeFuActivity.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(activity.getPackageManager()).installPackage(qq);
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123456", click(activity, R.id.ll_bottom_qq));

		// The weixin link shows a dialog that its OK button closes.
		click(activity, R.id.ll_bottom_weixin);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bn_dialog_base_ok).performClick();
		assertFalse(dialog.isShowing());
	}
}
