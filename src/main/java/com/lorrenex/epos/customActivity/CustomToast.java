/*
 * Contract for showing a message in one of four styles, success, warning, error or information,
 * each given a context.
 */
package com.lorrenex.epos.customActivity;

import android.content.Context;

public interface CustomToast {
	
	void successToast(Context context,String message);
	void warningToast(Context context,String message);
	void errorToast(Context context,String message);
	void informationToast(Context context,String message);

}
