/*
 * Runs first-run device setup, then hands off to the PIN login screen. On start, an empty branch
 * table sends the user through chained dialogs that share the dialog field. These are company and
 * machine codes (which start the SyncServices download), branch choice, and, if tab POS sync is
 * allowed, a messaging service address. An existing setup skips straight to openNumpadDialog. That
 * method starts login, periodic sync, the messaging receivers and the printer and LED, which
 * onDestroy tears down. Messaging broadcasts come back through handleMessage and handleStatus, and
 * the latter publishes the connection state in a static flag and in the menu's status icon.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrenex.epos.activity.MessagingServiceHandler.MessageHandler;
import com.lorrenex.epos.activity.MessagingServiceHandler.MessageReceiver;
import com.lorrenex.epos.activity.MessagingServiceHandler.StatusHandler;
import com.lorrenex.epos.activity.MessagingServiceHandler.StatusReceiver;
import com.lorrenex.epos.activity.mqtt.service.MqttService.ConnectionStatus;
import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.LoginActionbarActivity;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.CheckConnectivity;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.epos.utils.PeriodicSyncService;
import com.lorrenex.epos.utils.ResourceLoader;
import com.lorrenex.pos.domain.Branch;
import com.lorrenex.pos.domain.Device;
import com.lorrenex.pos.domain.MQtt;
import com.lorrenex.pos.hardware.LedJBInterface;
import com.lorrenex.pos.hardware.PrinterJBInterface;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import java.util.List;

import org.apache.log4j.Logger;

public class MainActivity extends LoginActionbarActivity implements MessageHandler, StatusHandler {

	private static final Logger LOG = Logger.getLogger(MainActivity.class);
	private PeriodicSyncService periodicSyncService;		
	TextView textView;
	private final Context context = this;
	/**
	 * Last connection state passed to handleStatus. It is static, so isMQStatus reads it without a
	 * reference to this activity.
	 */
	private static boolean MQStatus=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);		
		// Both loaders are set up before isNewDevice, which reads branches through LoadContext.
		ResourceLoader.init(this);
		LoadContext.init(this);
		
		CheckConnectivity.setContext(this);
		
		textView = new TextView(this);
		
		// A device with no stored branch has not been set up, so setup starts at dialog 0;
		// otherwise the PIN screen opens at once.
		if(isNewDevice()){			
			try{		
				showDialog(0);
			}catch(Exception e){
				new POSException(e.toString()).alertUser(context);
			}			
		}else{
			openNumpadDialog();
		}
	}	

	/**
	 * Treats an empty branch table as a new device. If the lookup throws, the user is alerted and
	 * false is returned, so startup goes to the PIN screen as for a device already set up.
	 */
	public boolean isNewDevice() {
		try{
			List<Branch> branches = LoadContext.getBranchService().findAllBranchs();
			if(branches.size() == 0){
				return true;
			}	
		}catch(Exception e){
			new POSException(e.getMessage()).alertUser(context);
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Shared by dialogs 0 and 1. Dialog 0 fills in terminal and tenant and inserts the row, then
	 * dialog 1 adds the branch code and updates the same object.
	 */
	Device device = new Device();		
	
	/**
	 * Last step of startup on both paths. It opens the LoginLoader screen by its intent action,
	 * then starts background sync, the messaging receivers and service, and the printer and LED.
	 * The hardware steps share one try, so a failure there skips the later ones without stopping
	 * the screen.
	 */
	public void openNumpadDialog(){		
		DeviceUtil.getInstance().setDevice();
		
		startActivity(new Intent("com.lorrenex.epos.activity.LoginLoader"));
		periodicSyncService = new PeriodicSyncService(this);
		periodicSyncService.doBackgroundSync();
		
		// mqtt
		bindStatusReceiver();
		// Receivers are registered before the service starts, so status broadcasts sent as it
		// starts already have a listener.
		bindMessageReceiver();
		MessagingServiceHandler.startService(this);
		
		try{
			PrinterJBInterface.initPrinter();
			LedJBInterface.convertLedControl();
			Thread.sleep(100);
			LedJBInterface.openLed();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when Wi-Fi or mobile data reports connected. Each getNetworkInfo result is
	 * null-checked, since a device may lack that network type.
	 */
	public boolean isDataConnectionOn(Context context) throws POSException{

		boolean connected = false;
		ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())){
			// WIFI OR MOBILE DATA IS CONNECTED
			System.out.println("WIFI OR MOBILE IS CONNECTED");
			connected = true;
		}
		return connected;
	}

	private LayoutInflater inflater;private View layout;
	private AlertDialog.Builder builder;
	private EditText companyTxt,machineTxt;
	private Button deviceButton;
	private Button branchButton;
	private TextView statusTxt;
	private ProgressBar statusImage;
	private Dialog dialog;
	/**
	 * Builds the setup dialog for the id given to showDialog: 0 for codes, 1 for branch, 2 for
	 * messaging address. Activity calls this only the first time an id is shown. Each build stores
	 * its dialog in the shared dialog field, so a later dismiss acts on whichever dialog was built
	 * last. Each dialog is non-cancelable, so back or an outside touch cannot skip setup.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

		switch (id) {

		case 0:
			layout = inflater.inflate(R.layout.device_activity,(ViewGroup) findViewById(R.id.device_layout));
			companyTxt = (EditText) layout.findViewById(R.id.companycode_text);
			machineTxt = (EditText) layout.findViewById(R.id.devicecode_text);
			statusImage = (ProgressBar) layout.findViewById(R.id.device_status_img);
			statusImage.setVisibility(View.INVISIBLE);
			statusTxt = (TextView) layout.findViewById(R.id.device_status);
			deviceButton = (Button) layout.findViewById(R.id.device_next_button);
			deviceButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	
					
					// Both codes are required; with either one empty, only the status line
					// changes.
					if(!companyTxt.getText().toString().equals("") && !machineTxt.getText().toString().equals(""))
					{
						
						// Stored in DeviceUtil before the download starts, since SyncServices
						// reads the tenant from DeviceUtil.
						DeviceUtil.getInstance().setTerminal(machineTxt.getText().toString());
						DeviceUtil.getInstance().setTenant(companyTxt.getText().toString());
						
						
						try {							
							device.setTerminal(machineTxt.getText().toString());
							device.setTenant(companyTxt.getText().toString());
							// The device row is inserted before the network check, so it exists
							// whether or not the download runs.
							LoadContext.getDeviceDao().insert(device);
		                   if(isConnectingToInternet()) {
		                	   
		                     new SyncServices().execute();
		                   }else {
		                	   
		                	// Without a connection the only way out is CLOSE, which finishes the
		                	// activity.
		                	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		            		dialog.setTitle("Network Status");
		            		dialog.setMessage("No Internet Connection Available..");
		            		dialog.setIcon(R.drawable.warning);
		            		dialog.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {

		            			@Override
		            			public void onClick(DialogInterface dialog, int which) {
		            				
		            				finish();
		            			}
		            		});	            		

		            		dialog.create().show();
						}											
						} catch (Throwable e) {
							new POSException(e.getMessage()).alertUser(context);
							e.printStackTrace();
						}
					}
					else
					{						
						statusTxt.setText("!! Please enter Company / Machine Code..");
					}
					
				}});
			
			builder = new AlertDialog.Builder(context);		
			builder.setView(layout);
			dialog = builder.create();
			dialog.setCancelable(false);
			break;

		case 1: 
			layout = inflater.inflate(R.layout.device_branch_activity,(ViewGroup) findViewById(R.id.device_branch_layout));
			spinner = (Spinner) layout.findViewById(R.id.spinner_branch);
			
			try {            
	            // Lists every stored branch, which after dialog 0 are those SyncServices
	            // downloaded. ArrayAdapter labels each one with its toString. A failed lookup
	            // leaves the spinner empty.
	            ArrayAdapter<Branch> dataAdapter = new ArrayAdapter<Branch>(this,  android.R.layout.simple_spinner_item, LoadContext.getBranchService().findAllBranchs());
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	    
				spinner.setAdapter(dataAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			branchButton = (Button) layout.findViewById(R.id.device_branch_button);
			branchButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
					Branch branch =((Branch)spinner.getSelectedItem());
					// With no branch downloaded there is nothing to pick.
					if (branch == null)
						return;
					device.setBranch(branch.getCode());
					try {
						// Updates the row inserted from dialog 0. DeviceUtil.setDevice then runs
						// before isAllowTabPosSync is read.
						LoadContext.getDeviceDao().update(device);
						DeviceUtil.getInstance().setDevice();
						dialog.dismiss();
						// ask for the messaging service address when tab POS sync is allowed
						if(DeviceUtil.getInstance().isAllowTabPosSync())
							showDialog(2);
						else
							openNumpadDialog();
					} catch (Exception e) {
						// A failed update skips the dismiss, so the branch dialog stays open for
						// another try.
						e.printStackTrace();
					}
				}});
			
			builder = new AlertDialog.Builder(context);
			builder.setView(layout);
			dialog = builder.create();
			dialog.setCancelable(false);
			break;
			
			
			// Dialog for MQTT
		case 2: 
			layout = inflater.inflate(R.layout.mqtt_layout,(ViewGroup) findViewById(R.id.mqtt_dialog_layout));
			final EditText addressText = (EditText)layout.findViewById(R.id.mqtt_text);
			Button mq_save_button = (Button) layout.findViewById(R.id.mqtt_save_button);
			Button mq_close_button = (Button) layout.findViewById(R.id.mqtt_close_button);
			
			mq_save_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// An empty address saves nothing. Either way, setup ends by opening the PIN
					// screen.
					if(addressText.getText().toString().isEmpty()){
						new CustomToastImpl().informationToast(context, "Messaging service Deactivated");
					}else{
						MQtt mQtt = new MQtt();
						mQtt.setAddress(addressText.getText().toString());
						try {
							// A failed insert is only printed: the toast is skipped, but the
							// dialog still closes and the PIN screen still opens.
							LoadContext.getMQttDao().insert(mQtt);
							new CustomToastImpl().informationToast(context, "Messaging service Activated");
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
					dialog.dismiss();
					openNumpadDialog();
				}
			});
			
			// Closing works like saving an empty address.
			mq_close_button.setOnClickListener(new OnClickListener(){		
				@Override
				public void onClick(View arg0) {
					new CustomToastImpl().informationToast(context, "Messaging service Deactivated");
					dialog.dismiss();
					openNumpadDialog();
				}
			});
			
			builder = new AlertDialog.Builder(context);		
			builder.setView(layout);
			dialog = builder.create();
			dialog.setCancelable(false);
			break;
			
		default:
			break;
		}
		return dialog;
	}
	
	// Function to check Internet connection
	public boolean isConnectingToInternet() {
		// True if any network of any type reports CONNECTED.
		return CheckConnectivity.isConnectingToInternet();
	}

	// Mqtt	
	private MessageReceiver msgReceiver;	
	/**
	 * Undoes openNumpadDialog. The unbind methods and the null check on periodicSyncService let
	 * this run even when openNumpadDialog never ran, as when CLOSE finishes the activity offline.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		MessagingServiceHandler.stopService(this);
		unbindMessageReceiver();
		unbindStatusReceiver();		
		try{
			LedJBInterface.closeLed();
			PrinterJBInterface.closePrinter();
		} catch(Exception e) {
			e.printStackTrace();
		}		
		if(periodicSyncService!=null){
			periodicSyncService.shutdownAndAwaitTermination();
		}
		System.out.println("========= LoginActionbarActivity Destroyed ===========");		
	}
	
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {		
	}
	
	/**
	 * Initializes the printer on every resume, in addition to the call in openNumpadDialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try{
			PrinterJBInterface.initPrinter();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the payload with the platform default charset and only logs it. No other action is
	 * taken on messages.
	 */
	@Override
	public void handleMessage(String topic, byte[] payload) {
		String message = new String(payload);
		LOG.debug("handleMessage: topic=" + topic + ", message=" + message);	
		
        System.out.println(topic + "      " + message);
	}
	
	public static boolean isMQStatus() {
		return MQStatus;
	}

	public static void setMQStatus(boolean mqStatus) {
		MQStatus = mqStatus;
	}

	@Override
	public void handleStatus(ConnectionStatus status, String reason) {
		LOG.debug("handleStatus: status=" + status + ", reason=" + reason);		
		System.out.println("Status: " + status.toString() + " (" + reason + ")");
		if(status.toString().equalsIgnoreCase("CONNECTED")){
			setMQStatus(true);
			if(MenuActivity.imageView!=null){			 
				MenuActivity.imageView.setImageResource(R.drawable.online);
			}
			ringtone();
		}else{
			setMQStatus(false);
			if(MenuActivity.imageView!=null){			 
				MenuActivity.imageView.setImageResource(R.drawable.offline);		 
			}
			ringtone();
		}
	}

	/**
	 * Registers for the messaging service's received-message broadcast, with this activity as the
	 * handler.
	 */
	private void bindMessageReceiver() {
		msgReceiver = new MessageReceiver();
		msgReceiver.registerHandler(this);
		registerReceiver(msgReceiver, new IntentFilter("com.lorrenex.services.mqtt.MSGRECVD"));
	}
	
	/**
	 * A receiver that was never bound is skipped, and clearing the field makes a second call do
	 * nothing.
	 */
	private void unbindMessageReceiver() {
		if (msgReceiver != null) {
			msgReceiver.unregisterHandler(this);
			unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
	}
	
	private StatusReceiver statusReceiver;
	/**
	 * Registers for the messaging service's status broadcast. unbindStatusReceiver undoes it the
	 * same way as for messages.
	 */
	private void bindStatusReceiver() {
		statusReceiver = new StatusReceiver();
		statusReceiver.registerHandler(this);
		registerReceiver(statusReceiver, new IntentFilter("com.lorrenex.services.mqtt.STATUS"));
	}
	
	private void unbindStatusReceiver() {
		if (statusReceiver != null) {
			statusReceiver.unregisterHandler(this);
			unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
	}
	
	// For receiving notification tune
	public void ringtone(){
		// Plays the default notification sound. A failure is printed, not thrown, so handleStatus
		// goes on.
		try{
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private Spinner spinner;
	
	/**
	 * Downloads the tenant's reference data for dialog 0. doInBackground returns null on success
	 * or an error text on failure. onPostExecute then either moves to the branch dialog or leaves
	 * dialog 0 up for another try.
	 */
	public class SyncServices extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Locks the inputs and shows progress while the download runs; onPostExecute unlocks
			// them.
			statusImage.setVisibility(View.VISIBLE);
			companyTxt.setEnabled(false);
			machineTxt.setEnabled(false);
			deviceButton.setEnabled(false);
			statusTxt.setText("Please Wait Downloading items..");
		}		

		@Override
		protected String doInBackground(String... params) {

			InventoryService inventoryService = new InventoryServiceImpl();

			try {
				// Any exception stops the remaining downloads, and onPostExecute then shows the
				// failure.
				String tenant = DeviceUtil.getInstance().getTenant();
				// download the screens of the configured cinema
				inventoryService.downloadScreensByCinema(Integer.parseInt(ResourceLoader.cinema_id));
				inventoryService.getPosTenant(tenant); // Get pos tenant
				// Each progress string is "percent,label", which onProgressUpdate splits apart.
				publishProgress("10,Downloading Branches");
				inventoryService.getBranches(tenant);
				publishProgress("12,Downloading Shifts");
				inventoryService.getShifts(tenant);
				publishProgress("15,Downloading Currencies");
				inventoryService.getCurrencies(tenant);				
				publishProgress("20,Downloading Currency rates");
				inventoryService.getCurrencyRates(tenant);
				publishProgress("25,Downloading custom modifier");
				inventoryService.getCustomModifiers(tenant);
				publishProgress("30,Downloading discount category");
				inventoryService.getDiscountCategoryService(tenant);
				publishProgress("35,Downloading vouchers");
				inventoryService.getVouchers(tenant);
				publishProgress("40,Downloading Cancel categories");
				inventoryService.getCancelCategories(tenant);
				publishProgress("45,Downloading Inventory categories");
				inventoryService.getInventorycategories(tenant);	
				publishProgress("48,Downloading Inventory Items");
				inventoryService.getInventoryItems(tenant);	
				publishProgress("50,Downloading profit centers");
				inventoryService.getProfitCenters(tenant);
				publishProgress("60,Downloading credit customers");
				inventoryService.getCreditCustomers(tenant);
				publishProgress("70,Downloading product categories");
				inventoryService.getMenuCategories(tenant);
				publishProgress("80,Downloading product items");
				inventoryService.getMenus(tenant);
				publishProgress("90,Downloading product options");
				inventoryService.getMenuOptions(tenant);
				publishProgress("93,Downloading Images");		
				publishProgress("95,Downloading Images");	
				inventoryService.downloadImages(tenant);
				
				// Runs only after every download has finished, including the shifts from
				// getShifts.
				DeviceUtil.getInstance().setShift(LoadContext.getShiftService().getShiftCode());
				
			} catch (Exception e) {
				e.printStackTrace();
				return "!! Download failed, please check the codes and the connection..";
			}			
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// For example, "45,Downloading Inventory categories" gives 45 for the progress bar and
			// the label for the status line. A label with a comma would be cut at that comma.
			String pro[] = progress[0].toString().split(",");
			statusImage.setProgress(Integer.parseInt(pro[0]));
			statusTxt.setText(pro[1]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			companyTxt.setEnabled(true);
			machineTxt.setEnabled(true);
			deviceButton.setEnabled(true);
			// Replaced by the error text when result is not null.
			statusTxt.setText("Done ...");
			if (result != null) {
				statusTxt.setText(result);
				new CustomToastImpl().errorToast(context, result);
				// With no branch stored, dialog 0 stays for another try. Once branches are stored, a
				// new try would store them again and fail, so setup goes on and the home menu's sync
				// fetches the rest.
				try {
					if (LoadContext.getBranchService().findAllBranchs().isEmpty())
						return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			
			// The shared dialog field still holds dialog 0 here, because dialog 1 is only built by
			// the showDialog call that follows.
			dialog.dismiss();
			showDialog(1);
		}

	}
}
