package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

/** Plain stand-in for the hosted chat service's SDK (not served, not rebuilt): the intent for its chat screen. */
public class MQIntentBuilder {
	private final Context context;

	public MQIntentBuilder(Context context) {
		this.context = context;
	}

	public Intent build() {
		return new Intent().setClassName(context, "com.meiqia.meiqiasdk.activity.MQConversationActivity");
	}
}
