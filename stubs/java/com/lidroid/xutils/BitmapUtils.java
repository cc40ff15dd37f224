package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for xUtils 2's BitmapUtils (not served): fetches and decodes the image on a worker thread. */
public class BitmapUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(ImageView imageView, String url) {
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				handler.post(() -> imageView.setImageBitmap(bitmap));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
