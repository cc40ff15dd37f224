/*
 * Posts the params on a new thread, ignoring the method argument, and passes the body text or the
 * IOException to the callback on the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Stand-in for xUtils 2's HttpUtils (not served): HttpURLConnection on a worker thread, answered on the main looper. */
public class HttpUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(params.encoded().getBytes(StandardCharsets.UTF_8));
				}
				try (InputStream in = connection.getInputStream()) {
					T result = (T) new String(in.readAllBytes(), StandardCharsets.UTF_8);
					handler.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
				}
			} catch (IOException e) {
				handler.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		}).start();
	}
}
