/*
 * Shows the payment screen's custom title bar over the shared menubar_activity content, and its
 * back image just finishes the activity.
 */
package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorrenex.epos.activity.R;

public class PaymentActionBarActivity extends Activity{

	private Context context;
	private ImageView backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The custom title feature must be requested before setContentView, or the title layout
		// cannot be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.payment_menubar_activity);
		
		backButton = (ImageView)findViewById(R.id.back_image);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	

}
