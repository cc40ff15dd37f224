/*
 * Shows one product's detail page. onCreate binds the views and builds the shared helpers, then
 * starts three independent POST requests: product details, comments and size options. Each request
 * sends the intent's proid and fills its own views in its callback, while the long product images
 * load separately into a WebView by URL. The parsed ProductItem in details is the single object
 * that size clicks change (price and add-on text) and that the cart and buy-now actions hand to
 * CarFragment. The cart badge is read from the static MainActivity.numbers.
 */
package com.vallelor.dangao.activity.productdetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.ListViewTools;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.PhoneQQTools;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpDetailsActivity;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.myview.My2GridView;
import com.vallelor.dangao.myview.MyListView;
import com.vallelor.dangao.myview.NoLinkSlideShowView;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;
import com.qicaishishang.tongchengsudi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailsActivity extends Activity {

    private Gson gson;
    private HttpUtils httpUtils;
    private BitmapUtils bitmapUtils;
    private List<DetailsReplayItem> replayList;
    private List<DetailsSizeItem> sizeList;

    /**
     * Index of the currently selected size, starting at 0. Clicking position 0 before any other
     * choice is treated as no change and does nothing.
     */
    private int seled = 0;
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    private MyListView replayLv;
    private My2GridView sizeGv;
    private DetailsReplayAdapter replayAdapter;
    private DetailsSizeAdapter sizeAdapter;
    private WebView imgWv;
    private List<String> imgList;
    private DetailsImgAdapter imgAdapter;
    private String proid;
    //轮播
    private NoLinkSlideShowView slideShowView;
    private TextView nameTv;
    private TextView numberTv;
    private TextView helpcenterTv;
    private ImageView carIv;
    private TextView bianhaoTv;
    private TextView yuanTv;
    private TextView yuanjiaTv;
    private TextView hyuanTv;

    /**
     * Null until the product-details request succeeds. Size clicks are ignored while it is null,
     * so price and add-on fields are only written onto a loaded product.
     */
    private ProductItem details;
    /**
     * Current sale price in whole units, set from the details response and then overwritten by
     * each size choice.
     */
    private int price;
    private LinearLayout kefuLl;
    private LinearLayout carLl;
    private LinearLayout phoneLl;
    private LinearLayout addCarLl;
    private LinearLayout shopLl;
    private TextView numTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        inflater= LayoutInflater.from(this);
        // Must run before the requests below, because they use the dialog, Gson and HttpUtils it
        // creates.
        initView();
        //初始化数据
        proid= getIntent().getStringExtra("proid");
        //尺寸
        sizeGv= findViewById(R.id.mgv_details_size);
        //回复内容
        replayLv= findViewById(R.id.lv_details_replay);
        //图片
        imgWv= findViewById(R.id.wv_img_content);
        //原价
        yuanjiaTv= findViewById(R.id.tv_dt_yuanjia);
        yuanjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
        //轮播
        slideShowView= findViewById(R.id.slideshowView);
        //产品名称
        nameTv= findViewById(R.id.tv_details_name);
        //产品编号
        bianhaoTv= findViewById(R.id.tv_details_bianhao);
        //售价
        hyuanTv= findViewById(R.id.tv_details_hjia);
        //评论数量
        numberTv= findViewById(R.id.tv_detail_pnumber);
        //购物车
        carIv= findViewById(R.id.iv_pdetail_car);

        kefuLl= findViewById(R.id.ll_pdb_kefu);
        carLl= findViewById(R.id.ll_pdb_car);
        phoneLl= findViewById(R.id.ll_pdb_phone);
        addCarLl= findViewById(R.id.ll_pdb_addcar);
        shopLl= findViewById(R.id.ll_pdb_shop);
        numTv= findViewById(R.id.unread_car_number2);
        // Registered only after sizeGv has been looked up, since the listener is attached to it.
        addListener();
        //网络请求
        getProductDetailsPost();
        getDetailsReplayPost();
        getDetailsSizePost();
        //图片
        WebSettings settings = imgWv.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持Javascript
        settings.setUseWideViewPort(true);   //解决立即适应屏幕
        settings.setLoadWithOverviewMode(true);   //解决立即适应屏幕
        imgWv.loadUrl("http://api.shop.example/index.php/Product/getProImg/proid/"+proid);
        // Returning true after loadUrl keeps every link inside this WebView instead of handing it
        // to another app.
        imgWv.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Sets the cart badge from the current static count each time the page is created.
        showCarNumber();
    }

    /**
     * Creates the HTTP client, image loader, JSON parser and spinner that the request methods
     * share. The spinner can be dismissed with the back key because it is cancelable.
     */
    private void initView() {
        httpUtils=new HttpUtils();
        bitmapUtils=new BitmapUtils(this);
        gson=new Gson();
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);    //可取消
    }



    public void addListener(){
        sizeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Skips re-selecting the same size and any click before details has loaded.
               // sizeAdapter exists by this point, because the grid only has items after the size
               // response set it.
               if (position!=seled&&details!=null){
                   seled=position;
                   sizeAdapter.setSeled(seled);
                   sizeAdapter.notifyDataSetChanged();
                   //添加附加属性存储
                   details.setFujiashow(sizeList.get(position).getShow());
                   details.setFujia(sizeList.get(position).getText());
                   //变化价格
                   changePrice(position);
               }
            }
        });

    }

    /**
     * Parses the selected size's price string as an int and shows a struck-through original price
     * that is always 20 higher. For example, a size priced "168" shows ￥188 crossed out and ￥168
     * as the sale price. A non-numeric price string throws NumberFormatException here.
     */
    private void changePrice(int position) {
        int add=20;
        price=Integer.parseInt(sizeList.get(position).getPrice());
        yuanjiaTv.setText("￥"+(price+add));
        hyuanTv.setText("￥"+price);
        //存储最新价格
        details.setPrice(price);
    }

    /**
     * Single click handler that dispatches on the clicked view's id. Several ids share one action,
     * for example the bottom-bar layout and a text button.
     */
    public void click(View v){
        Intent intent2;
        switch (v.getId()){
            case R.id.ll_pdb_kefu:
            case R.id.tv_details_online://客服
                PhoneQQTools.onLine(ProductDetailsActivity.this);
                break;
            case R.id.iv_pdetail_car:
            case R.id.ll_pdb_car://购物车
                //来到购物车
                MainActivity.type=200;
                intent2 = new Intent(ProductDetailsActivity.this, MainActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_pdb_phone:
            case R.id.tv_details_phone://电话
            case R.id.tv_details_phone2:
                PhoneQQTools.callPhone(ProductDetailsActivity.this);
                break;
            case R.id.ll_pdb_addcar:
            case R.id.tv_details_addcar://加入购物车
                // The badge is re-read right after adding, so it reflects whatever count
                // MainActivity.numbers now holds.
                CarFragment.addProduct(details,this);
                showCarNumber();
                break;
            case R.id.ll_pdb_shop:
            case R.id.tv_details_just://立即购买
            case R.id.tv_details_just2:
                //添加当前商品到购物车列表
                Intent intent = new Intent(ProductDetailsActivity.this, TianXieDingDanActivity.class);
                // Buy-now replaces the cart contents with only this product. A missing list is
                // created first; an existing one is cleared and the cart count display is reset
                // before the product is added. The total is recalculated before the order form
                // opens.
                if (CarFragment.list==null){
                    CarFragment.list=new ArrayList<>();
                    CarFragment.addProduct(details,this);
                }else {
                    CarFragment.list.clear();
                    MainActivity.clearNumber();  //清空购物车数量显示
                    CarFragment.addProduct(details,this);
                }
                CarFragment.changeTotalPrice();  //计算总价
                startActivity(intent);
                break;
            case R.id.ll_more_replay:
                Intent intent5 = new Intent(ProductDetailsActivity.this, DetailsReplayActivity.class);
                intent5.putExtra("proid", proid);
                startActivity(intent5);
                break;
            // Like the cart entry above, this opens MainActivity with a static type value, 100
            // here instead of 200. Unlike the cart entry, it also finishes this page.
            case R.id.tv_details_helpcenter://帮助中心
                //直接显示帮助中心界面
                MainActivity.type=100;
                Intent intentm = new Intent(ProductDetailsActivity.this, MainActivity.class);
                startActivity(intentm);
                finish();
                break;
            case R.id.tv_details_peisongfuwu://配送服务
                Intent intentj = new Intent(ProductDetailsActivity.this, HelpDetailsActivity.class);
                intentj.putExtra("id","36");
                startActivity(intentj);
                break;
        }
    }



    /**
     * 获取产品详情
     */
    private void getProductDetailsPost() {
        // Posts one form field, jsonstr, holding the id as JSON, for example {"proid":"12"}. The
        // response body is parsed directly into a ProductItem.
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("proid", proid);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("jsonstr",gson.toJson(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/index.php/Product", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ProductDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()) progressDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogTagTools.logShuChu(responseInfo.result);
                // Replaces details with the freshly parsed product. Any earlier reference held
                // elsewhere keeps the old object.
                details= gson.fromJson(responseInfo.result, ProductItem.class);
                LogTagTools.logShuChu("产品详情页"+details.toString());
                //设置参数
                slideShowView.setStartData(details.getInfoimgs());
                imgList=details.getTimg();
                imgAdapter=new DetailsImgAdapter(ProductDetailsActivity.this,imgList);
                nameTv.setText(details.getProname());
                bianhaoTv.setText(details.getProid());
                price=details.getPrice();
                // Uses the same +20 original-price rule as changePrice, so the first display
                // matches later size changes.
                yuanjiaTv.setText("￥"+(details.getPrice()+20));
                hyuanTv.setText("￥"+details.getPrice());
                if (progressDialog.isShowing()) progressDialog.cancel();
            }
        });
    }



    /**
     * 获取评论
     */
    private void getDetailsReplayPost() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("proid", proid);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("jsonstr", gson.toJson(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/index.php/Product/getpinglun", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ProductDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()) progressDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogTagTools.logShuChu(responseInfo.result);
                // The comment response is an object carrying a total count and a data list. The
                // count fills the comment-number label, and the list backs the comment ListView.
                DetailsHuiFuItem item = gson.fromJson(responseInfo.result, DetailsHuiFuItem.class);
                replayList=item.getData();
                numberTv.setText(item.getCount()+"");
                replayAdapter=new DetailsReplayAdapter(ProductDetailsActivity.this,replayList);
                replayLv.setAdapter(replayAdapter);
                // Called after setAdapter because it works from the adapter's rows.
                ListViewTools.setListViewHeightBasedOnChildren(replayLv);
                if (progressDialog.isShowing()) progressDialog.cancel();
            }
        });
    }




    /**
     * 获取尺寸
     */
    private void getDetailsSizePost() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("proid", proid);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("jsonstr", gson.toJson(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/Product/getChiCun", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ProductDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()) progressDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogTagTools.logShuChu(responseInfo.result);
                // The size response is a bare JSON array, so a TypeToken is needed to give Gson
                // the generic ArrayList<DetailsSizeItem> type.
                sizeList=gson.fromJson(responseInfo.result, new TypeToken<ArrayList<DetailsSizeItem>>() {}.getType());
                LogTagTools.logShuChu(sizeList.toString());
                 // A new adapter is created on each successful response. The selected index in
                 // seled is not passed to it here.
                 sizeAdapter = new DetailsSizeAdapter(ProductDetailsActivity.this, sizeList);
                sizeGv.setAdapter(sizeAdapter);

                if (progressDialog.isShowing()) progressDialog.cancel();
            }
        });
    }

    /**
     * 显示有几个商品在购物车中
     */
    public void showCarNumber() {
        //显示在购物车版面顶部
        if (MainActivity.numbers != 0) {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(MainActivity.numbers + "");
        } else {
            numTv.setText("0");
            numTv.setVisibility(View.GONE);
        }
    }
    /**
     * Back-button handler: closes this page and returns to whatever screen started it.
     */
    public void onbaack(View view){
        finish();
    }
}
