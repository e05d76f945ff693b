/*
 * Builds the order screen's custom title bar with a menu icon, an exit icon, a barcode icon and a
 * row of toggle buttons, one per profit center, that act as a single-choice group. onCreate loads
 * the profit centers and wires the icons. The buttons appear only once addProfitCenter is called,
 * and it then selects the first center through resetProfitCenterSelection. The selected center's
 * name is kept in profitCenter and read through getProfitCenter. Barcode scans go to an external
 * scanner app and come back through onActivityResult, which shows the scanned code in a toast.
 */
package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorrenex.epos.activity.R;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.ProfitCenter;
import com.lorrenex.pos.service.LoadContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderActionBarActivity extends Activity{
	/**
	 * Name of the currently selected profit center; stays null when there are no centers.
	 */
	private String profitCenter;
	/**
	 * One button per entry of profitCenterList, in list order; each button's view id is its index,
	 * which the group listener and resetProfitCenterSelection rely on.
	 */
	ToggleButton[] buttons;
	LinearLayout linearLayout;
	RadioGroup radioGroup;
	private Context context;
	LinearLayout.LayoutParams param;
	private List<ProfitCenter> profitCenterList = new ArrayList<>();
	private ImageView menuImageView,exitImageView,barcodeImageView;
	
	public String getProfitCenter() {
		return profitCenter;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}

	//====== barcode variables
	private Toast itemPreviewToast;
	private ImageView itemPreviewImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must be called before setContentView, and setFeatureInt must come after it for the
		// custom title layout to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.orders_menubar_activity);
		
		linearLayout = (LinearLayout)findViewById(R.id.profit_container);
		menuImageView = (ImageView)findViewById(R.id.menu1);
		exitImageView = (ImageView)findViewById(R.id.exit);
		barcodeImageView = (ImageView)findViewById(R.id.barcode1);
		// Shared by every profit center button, so all of them wrap their content.
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// Created here but attached to linearLayout only in addProfitCenter.
		radioGroup = new RadioGroup(getApplicationContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL );
        
        try {
        	// On failure the list stays empty, so addProfitCenter later builds no buttons and no
        	// center is selected.
        	profitCenterList = LoadContext.getProfitCenterService().findAllProfitCenters();
		} catch (Exception e) {
			e.printStackTrace();
			new POSException(e.getMessage()).alertUser(context);
		}
        
        menuImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("Menu Clicked....");
				try {
					// Any Throwable raised while showing dialog 1 is reported to the user instead
					// of ending the activity.
					showDialog(1);
				} catch (Throwable e) {
					new POSException(e.getMessage()).alertUser(context);
				}
			}
		});
        
        exitImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					showDialog(2);
			}
		});
       
        barcodeImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				try {
					intent = new Intent("com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
					// The result comes back to onActivityResult under
					// IntentIntegrator.REQUEST_CODE; if no app handles the SCAN action, the thrown
					// error is shown through POSException.
					startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
				} catch (Throwable e) {
					new POSException(e.getMessage()).alertUser(context);
				}
			}
		});
	}
	
	public void addBranches() {
		DeviceUtil.getInstance().setBranches();
	}
	
	public void addProfitCenter() {
		// Call once and only after onCreate, because it uses profitCenterList, param, radioGroup
		// and linearLayout from there, and radioGroup already has a parent after the first call.
		buttons = new ToggleButton[profitCenterList.size()];
		int count = 0;
		for (ProfitCenter profitCenter : profitCenterList) {
			buttons[count] = new ToggleButton(getApplicationContext());
			buttons[count].setText(profitCenter.getName());
			buttons[count].setTextOn(profitCenter.getName());
			buttons[count].setTextOff(profitCenter.getName());
			buttons[count].setTextSize(14);
			buttons[count].setHeight(40);
			buttons[count].setWidth(120);
			buttons[count].setTextColor(Color.WHITE);
			buttons[count].setLayoutParams(param);
			buttons[count].setPadding(10, 5, 10, 5);
			buttons[count].setBackgroundResource(R.drawable.profit_button);
			buttons[count].setId(count);
			radioGroup.addView(buttons[count]);
			// A tap that would switch an already selected button off is undone, so one button
			// always stays on; a tap that switches a button on is passed to the group, whose
			// listener unchecks the rest.
			buttons[count].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToggleButton tgb = (ToggleButton) v;
					System.out.println("Clicked....."+tgb.getText()+"  "+tgb.isActivated()+"  "+tgb.isChecked());
					if(tgb.isChecked()){
						((RadioGroup)v.getParent()).check(v.getId());
					}else{
						tgb.setChecked(true);
					}
				}
			});
			count++;
		}
		
		linearLayout.addView(radioGroup);
		// Runs before the group listener is attached, so the first center is selected without
		// opening dialog 3, even if its name is Delivery or Pick Up.
		this.resetProfitCenterSelection();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					ToggleButton view = (ToggleButton) group.getChildAt(i);
					if(view.getId() == checkedId){
						view.setChecked(true);
						setProfitCenter(view.getText().toString());
						// Names are compared ignoring case, so "delivery" or "Pick up" also open
						// dialog 3.
						if(view.getText().toString().equalsIgnoreCase("DELIVERY") || view.getText().toString().equalsIgnoreCase("PICK UP")){
							showDialog(3);
						}
					}else{
						view.setChecked(false);
					}
				}
			}
		});
	}
	/**
	 * Precondition: addProfitCenter has run, because buttons is null before that; checking id 0
	 * picks the first button because ids equal indexes.
	 */
	protected void resetProfitCenterSelection() {
		if(buttons.length>0){
			buttons[0].setChecked(true);
			setProfitCenter(buttons[0].getText().toString());
			radioGroup.check(0);
			System.out.println("Profit center resetted...");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only IntentIntegrator.REQUEST_CODE is handled; all other results are ignored.
		switch (requestCode) {
		case IntentIntegrator.REQUEST_CODE:
			// Cancelled scans are skipped.
			if (resultCode != RESULT_CANCELED) {
				// Turns the scanner's result extras into the scanned text and its format name.
				IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (scanResult != null) {
					String upc = scanResult.getContents();
					System.out.println("=============  "+ upc);

					File imgFile = new File("/sdcard/pos_images/null");
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
					itemPreviewToast = Toast.makeText(getApplicationContext(), scanResult.getFormatName()+"\n \n\nItem Code : "+scanResult.getContents()+"\n\n\n"+"oops Item Not Found", Toast.LENGTH_SHORT);
					itemPreviewToast.setGravity(Gravity.CENTER, 0, 0);
					// getView may return null, so the image is added only when a view exists;
					// index 0 puts it above the text.
					LinearLayout toastView = (LinearLayout) itemPreviewToast.getView();
					itemPreviewImageView = new ImageView(getApplicationContext());
					itemPreviewImageView.setImageBitmap(myBitmap);
					if (toastView != null) toastView.addView(itemPreviewImageView, 0);
					itemPreviewToast.show();

					// Starts the intent returned by the scanner again under the same request code,
					// so its result comes back through this method.
					startActivityForResult(data, IntentIntegrator.REQUEST_CODE);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
}
