/*
 * Stand-in for the analytics SDK's event call (the SDK is an outside service and is not rebuilt):
 * it only writes the event to the log.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {
	public static void a(Context context, String event) {
		Log.i("analytics", event);
	}
}
