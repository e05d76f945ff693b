/*
 * An AlertDialog builder that adds nothing beyond a constructor taking a context.
 */
package com.lorrenex.epos.customActivity;

import android.app.AlertDialog;
import android.content.Context;

public class ActionMenuDialog extends AlertDialog.Builder{
	
	public ActionMenuDialog(Context context) {
		super(context);
	}

}
