package com.lorrenex.epos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection. setContext must be called once at start-up.
 */
public final class CheckConnectivity {

	private static Context context;

	private CheckConnectivity() {
	}

	public static void setContext(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * True if any network of any type reports CONNECTED. False when no context was set, or the
	 * service or its list is null.
	 */
	public static boolean isConnectingToInternet() {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
