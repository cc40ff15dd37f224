/*
 * Holds the server endpoint addresses as string constants, each made by appending a path to one
 * shared base, so changing URL_BASE moves every endpoint together. Most paths go through index.php
 * followed by a controller and an action segment. A few are appended straight to the base without
 * index.php, such as the category list, the size lookup, the payment link and the product-type
 * entries. DETAILS_IMG_URL ends in "proid/", so it is shaped to have a product id appended after
 * it.
 */
package com.vallelor.dangao.basetools;

/**
 * http URL地址帮助类
 *
 */
public class URLString {

	/**
	 * Ends with a slash and every path below starts without one, so each concatenation yields
	 * exactly one separator.
	 */
	private static final String URL_BASE = "http://shop-api.example/";
	
	//统计网络信息
	public static final String UP_IMSI = URL_BASE+"index.php/Stats/stats";
	
	//获取首页轮播图地址
	public static final String HOME_LUNBO = URL_BASE+"index.php/Ads/getBanner";
	
	//获取应用版本信息地址
	public static final String APP_VERSION = URL_BASE+"index.php/Other/getversion";
	
	/**是否是节日***/
	public static final String IS_JIERI=URL_BASE+"index.php/Other/getJrInfo";
	
	/**订阅，赠送，广告配置信息*/
	public static final String BASE_PEIZHI=URL_BASE+"index.php/Other/getconfig";
	
	/**验证码发送**/
	public static final String REGIST_SEND_PHONE=URL_BASE+"index.php/Userreg/getRegVerify";
	
	/**验证码验证***/
	public static final String CHECK_PHONE_CODE=URL_BASE+"index.php/Userreg/RegCodeVerify";
	
	/**注册用户**/
	public static final String REGIST_USER=URL_BASE+"index.php/Userreg/RegUsers";
	
	/**登录验证码发送***/
	public static final String LOGIN_SEND_PHONE=URL_BASE+"index.php/Userreg/sendPhoneCode_login";
	
	/**修改密码**/
	public static final String CHANGE_PASS=URL_BASE+"index.php/Userreg/editpass";
	
	/**找回密码**/
	public static final String FIND_PASS=URL_BASE+"index.php/Userreg/backpass";
	
	/**查看资料***/
	public static final String USER_INFO=URL_BASE+"index.php/Userreg/getUsersInfo";
	
	/**修改个人资料***/
	public static final String CHANGE_INFO=URL_BASE+"index.php/Userreg/updateUser";
	
	/**验证码登录**/
	public static final String USER_LOGIN=URL_BASE+"index.php/Userreg/LoginUsers";
	
	/**联系人列表**/
	public static final String CONTACT_LIST=URL_BASE+"index.php/Userreg/getUsual";
	
	/***编辑联系人**/
	public static final String CHANGE_CONTACT=URL_BASE+"index.php/Userreg/updateUsual";
	
	/**删除联系人**/
	public static final String DELETE_ADDRESS=URL_BASE+"index.php/Userreg/delUsual";
	
	/**默认联系人**/
	public static final String MOREN_ADDRESS=URL_BASE+"index.php/Userreg/getDefaultUsual";
	
	/**增加联系人**/
	public static final String ADD_CONTACT=URL_BASE+"index.php/Userreg/addUsual";
	
	/**省信息**/
	public static final String SHENG=URL_BASE+"index.php/Shengshiquxian/getsheng";
	
	/**市信息**/
	public static final String SHI=URL_BASE+"index.php/Shengshiquxian/getshi";
	
	/**区信息**/
	public static final String QU=URL_BASE+"index.php/Shengshiquxian/getquxian";
	
	/**主分类列表**/
	public static final String TYPE_LIST_TOP=URL_BASE+"index.php/List/mainclass";
	
	/**所有分类列表**/
	public static final String TYPE_LIST_SELECT=URL_BASE+"index.php/List/categoryclass";
	
	/**分类列表**/
	public static final String MAIN_TYPE_LIST=URL_BASE+"List/class_list";
	
	/**搜索商品**/
	public static final String SEARCH_POST=URL_BASE+"index.php/List/classSearch";
	
	/**帮助中心**/
	public static final String HELP_CENTER=URL_BASE+"index.php/Help";
	
	/**首页列表**/
	public static final String HOME_LIST=URL_BASE+"index.php/Index/index";
	
	//获取商品图片json
	public static final String DETAILS_IMG_URL = URL_BASE+"index.php/Product/getProImg/proid/";
	//获取商品详情json
	public static final String PRODUCT_DETAILS = URL_BASE+"index.php/Product";
	//获取商品回复json
	public static final String DETAILS_REPLAY = URL_BASE+"index.php/Product/getpinglun";
	//获取商品尺寸json
	public static final String DETAILS_SIZE = URL_BASE+"Product/getChiCun";
	
	//提交订单
	public static final String MAKE_ORDER=URL_BASE+"index.php/Orders/addOk";
	/**投诉**/
	public static final String SEND_TOUSU=URL_BASE+"index.php/Userreg/sendtousu";
	/**获取未完成订单**/
	public static final String SEND_TOUSU_ORDER=URL_BASE+"index.php/Userreg/gettousuorder";
	
	/**设置默认**/
	public static final String SET_MOREN_POST=URL_BASE+"index.php/Userreg/setMoren";
	
	//订单详情
	public static final String ORDER_DETAILS=URL_BASE+"index.php/Orders/orderinfo";
	/**
	 * Uses the cxorderinfo action of the same Orders controller as ORDER_DETAILS above, so both
	 * resolve under index.php/Orders/.
	 */
	public static final String CXORDER_DETAILS=URL_BASE+"index.php/Orders/cxorderinfo";
	
	//订单列表
	public static final String ORDER_LIST=URL_BASE+"index.php/Orders/orderlist";
	
	//微信支付连接
	public static final String WEIXIN_PAY=URL_BASE+"payinfo/wxpay/source/native_notify.php";
	
	//查询订单
	public static final String FIND_ORDER=URL_BASE+"index.php/Orders/sorderok";
	//客服
	public static final String KE_FU = URL_BASE + "index.php/Orders/getkefu";
	//留言发送
	public static final String SEND_KEFU = URL_BASE + "index.php/Userreg/sendliuyan";
	//发送电话至后台
	public static final String SEND_PHONE_NUMBER = URL_BASE + "index.php/Orders/sendbanktophone";
	
	//订单数量统计
	public static final String ORDER_NUMBER = URL_BASE + "index.php/Userreg/getOrderCount";
	
	//功能数据
	public static final String DAN_GAO = URL_BASE + "1-all_all_all_all";
	/**
	 * Like DAN_GAO above, these paths skip index.php: each is a leading digit, a hyphen and one or
	 * more "all" segments joined by underscores. The number of segments differs per entry, from
	 * one here in HONG_JIU to four in DAN_GAO.
	 */
	public static final String HONG_JIU = URL_BASE + "2-all";
	public static final String QIAO_KELI = URL_BASE + "3-all";
	public static final String KATONG_HUASHU = URL_BASE + "4-all_all";
	public static final String MAORONG_WANJU = URL_BASE + "5-all";
	/**
	 * XIAN_HUA begins with 0 rather than following the 1 to 5 run, and carries the longest run,
	 * seven "all" segments.
	 */
	public static final String XIAN_HUA = URL_BASE + "0-all_all_all_all_all_all_all";
	public static final String SHANGYE_HUALAN = URL_BASE + "6-all";
	public static final String GUO_LAN = URL_BASE + "7-all";
	public static final String LANGMAN_ZUHE = URL_BASE+"8-all";
	
	
	//银行账号信息
	public static final String BANK_NUMBER = URL_BASE+"index.php/Other/getbank";
}
