/*
 * Static helpers that start contact actions: a direct phone call, a QQ chat, and an in-app
 * customer-service screen. The phone and QQ numbers come from static fields on MainActivity, with
 * hyphens removed, so those fields must be set before any call here. QQ first asks isApkInstalled
 * about the mobile QQ package and opens OnlineKeFuActivity instead when it is absent.
 */
package com.vallelor.dangao.basetools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.vallelor.dangao.activity.onlinekefu.OnlineKeFuActivity;
import com.vallelor.dangao.main.MainActivity;

public class PhoneQQTools {

	/**拨打电话
	 * @param context
	 */
	public static void callPhone(Context context){
		// replaceAll strips every hyphen, e.g. "400-123-4567" becomes "tel:4001234567";
		// ACTION_CALL dials at once and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ MainActivity.tel.replaceAll("-", "")));
		context.startActivity(intent);
	}
	
	/**QQ聊天
	 * @param context
	 */
	public static void QQ(Context context){
		if (isApkInstalled(context, "com.tencent.mobileqq")) {//检查手机安装是否安装了手Q，
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="+MainActivity.qq.replace("-", "");//客服QQ
			context.startActivity(new Intent (Intent.ACTION_VIEW,Uri.parse	(url)));
		} else {
			Intent intent = new Intent(context, OnlineKeFuActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**判断是否安装手Q
	 * @param context
	 * @param packagename
	 * @return 是否已安装
	 */
	public static boolean isApkInstalled(Context context, String packagename) {
         boolean installed =false;
         try {
              // getApplicationInfo throws NameNotFoundException for an unknown package, so
              // reaching the next line means the package is present.
              context.getPackageManager().getApplicationInfo(packagename,PackageManager.GET_UNINSTALLED_PACKAGES);
             installed =true;
            } catch(PackageManager.NameNotFoundException e) {
                 installed =false;
           }
         return installed;
     }
	
	public static void onLine(Context context){//在线客服
  	  	Intent intent=new MQIntentBuilder(context).build();
	  	context.startActivity(intent);
    }

}
