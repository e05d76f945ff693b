/*
 * Activity that shows a dialog built from the numpad layout as soon as it is created; onCreate
 * requests dialog 0, and onCreateDialog inflates the layout and wraps it in an AlertDialog.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenex.epos.customActivity.LoginActionbarActivity;

public class QuantityDialogLoader extends LoginActionbarActivity {

    private AlertDialog.Builder builder;
    private Dialog dialog;
    private Context context;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // showDialog(0) makes Android call onCreateDialog(0) the first time; the activity keeps
        // that dialog for later requests with the same id.
        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                // The parent passed to the inflater is looked up among this activity's views by
                // R.id.quantity_layout.
                View layout = inflater.inflate(R.layout.numpad_activity,
                        (ViewGroup) findViewById(R.id.quantity_layout));
                builder = new AlertDialog.Builder(context);
                builder.setView(layout);
                dialog = builder.create();

                break;
            default:
                break;
        }
        // For any id other than 0, this returns whatever the dialog field already holds, which is
        // null until dialog 0 has been built.
        return dialog;
    }
}
