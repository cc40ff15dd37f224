/*
 * Writes info-level log lines under the tag shuchu.
 */
package com.vallelor.dangao.basetools;

import android.util.Log;

/** 日志输出帮助类 */
public class LogTagTools {

	public static void logShuChu(String msg) {
		Log.i("shuchu", msg);
	}
}
