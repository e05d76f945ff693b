/*
 * Checked exception that can also show its own message to the user in a modal alert dialog with an
 * error icon and one neutral button.
 */
package com.lorrenex.epos.exceptions;

import android.app.AlertDialog;
import android.content.Context;

import com.lorrenex.epos.activity.R;

public class POSException extends Exception {
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the one-argument constructor; with the other two constructors it stays null, and
	 * alertUser passes that null to the dialog.
	 */
	private String  message;

	public POSException() {

	}

	public POSException(String message) {
		super(message);
		this.message = message;
	}

	public POSException(String message, Throwable cause) {
		super(message, cause);
	}

	public void alertUser(Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(R.drawable.error);
		dialog.setTitle("ePOS Exception Detail");
		dialog.setMessage(message);
		// With a null listener the button simply dismisses the dialog.
		dialog.setNeutralButton("SEND TO SUPPORT TEAM", null);
		dialog.create().show();
	}
}
