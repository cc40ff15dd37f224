/*
 * Prints the visible texts of a freshly started MainActivity once its home list has loaded, by
 * walking the view tree.
 */
package com.vallelor.dangao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallelor.dangao.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start, outside the test run: the stand-in server, MainActivity, and the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Reuses the test class's reset, so the shared statics are cleared and the shared server
		// object exists before the activity starts.
		new ShopAppTest().resetApp();
		MainActivity activity = ShopAppTest.start(MainActivity.class, null);
		// Waiting for the home list's adapter means the product rows are on screen before
		// printing.
		ShopAppTest.adapter(ShopAppTest.shownTab(activity));
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk: a TextView is printed only if it and all its ancestors are visible, and
	 * every ViewGroup's children are visited in order.
	 */
	static void print(View view) {
		if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
