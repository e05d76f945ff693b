/*
 * Numeric on-screen keyboard for the login screen that types into the activity's user and password
 * fields and runs the login. One key checks the entered credentials against the local store first,
 * and a match opens the menu activity directly. Otherwise, when the device is online, a background
 * LoginTask calls the inventory service and reports back through a Handler. Its messages show
 * progress, show the server's error and clear the fields, or open the menu.
 * setActionListenerActivity must be called before use, because it binds the fields and installs
 * the listener.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lorrenex.epos.customActivity.CustomToast;
import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.CheckConnectivity;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This screen contains keyboard widget which shall control business logic at last stage, as
 * soon as it required validation of field and saving the enterd username and password
 */


public class Login extends KeyboardView {

	/**
	 * Created by setActionListenerActivity and null until then.
	 */
	CustomOnKeyboardActionListener keyListener;

	Keyboard kb = null;

	private Context context ;

	/**
	 * Business date format, applied to the current date when the menu opens.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

	/**
	 * Loads the keyboard layout and the service. The listener and fields come later from
	 * setActionListenerActivity.
	 */
	public Login(Context context, AttributeSet attrs) {
		super(context, attrs);
		kb = new Keyboard(context, R.xml.numpad);
		this.context=context;
		inventoryService = new InventoryServiceImpl();
	}

	private EditText userCodeText;


	private EditText pwd;

	/**
	 * Binds the keyboard to the activity: installs the listener, sets the layout, finds both text
	 * fields and gives them small-text hints.
	 */
	public void setActionListenerActivity(Activity act) {
		keyListener = new CustomOnKeyboardActionListener(act);
		setOnKeyboardActionListener(keyListener);
		setKeyboard(kb);
		userCodeText = (EditText) act
				.findViewById(R.id.usercodetxt);

		pwd = (EditText) act
				.findViewById(R.id.userpwdtxt);

		userCodeText.setHint(Html.fromHtml("<small>user id </small>"));
		pwd.setHint(Html.fromHtml("<small>password </small>"));

	}

	public boolean isInEditMode() {
		return true;
	}


	private CustomToast toast;


	private InventoryService inventoryService;

	/**
	 * Turns key presses into key events for the owning activity, and runs the login on one key.
	 */
	public class CustomOnKeyboardActionListener implements OnKeyboardActionListener {
		Activity owner;
		public CustomOnKeyboardActionListener(Activity activity) {
			owner=activity;
			// The Handler is created on the thread that builds this listener, so LoginTask's
			// messages are handled there and not on the worker thread.
			handler = new Handler(new Handler.Callback() {
				public boolean handleMessage(Message msg) {
					String aResponse=msg.getData().getString("message");
					toast = new CustomToastImpl();
					// Any message carrying a "message" string is a login failure: its text is
					// shown and both fields are emptied before what is checked.
					if((null!=aResponse) ) {
						toast.errorToast(context, aResponse);
						clearFields();
					}
					// 1 means the request has started and 2 means the server answered OK. Other
					// codes, such as the 3 sent after a failure, do nothing more.
					switch (msg.what) {
					case 1 :
						toast.informationToast(context, "verifying login details..");
						break;
					case 2 :
						startMenuActivity();
						break;
					default:
						break;
					}
					return false;
				}

				
			});
		}

		/**
		 * Wraps each key code in a down KeyEvent and sends it to the activity, which routes it to
		 * the focused field. No up event is sent.
		 */
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			long eventTime = System.currentTimeMillis();
			KeyEvent event = new KeyEvent(eventTime, eventTime,
					KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0);
			owner.dispatchKeyEvent(event);
		}

		/**
		 * Only key code 62 acts. The local store is tried first, and the server is contacted only
		 * when no local login matches and the device is online. Errors are shown through
		 * POSException.
		 */
		@Override
		public void onPress(int primaryCode) {
			if (primaryCode == 62) {
				try {
					com.lorrenex.pos.domain.Login login = LoadContext.getLoginDao().getLoginByUserNPassword(Login.this.userCodeText.getText().toString(), Login.this.pwd.getText().toString());
					if(login == null){
					    if(CheckConnectivity.isConnectingToInternet()){
	                        Thread loginThread=new Thread(new LoginTask(Login.this.userCodeText.getText().toString(),
	                                Login.this.pwd.getText().toString(), 
	                                 DeviceUtil.getInstance().getShift(), 
	                                 DeviceUtil.getInstance().getTenant(), 
	                                 DeviceUtil.getInstance().getTerminal(), 
	                                 DeviceUtil.getInstance().getBranchCode()));
	                        loginThread.start();
					    }else{
					        new CustomToastImpl().errorToast(owner, " No Internet Connection ..  ");
					    }
					}else{
					    startMenuActivity();
					}
				} catch (Exception e) {
					(new POSException(e.getMessage())).alertUser(owner);
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
			System.out.println(text);
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() {
		}


        /**
         * Stores the password, the cashier code and today's date as the business date in
         * DeviceUtil, opens the menu activity by its action name and clears the fields. Failures
         * are shown to the user.
         */
        private void startMenuActivity() {
            try {
                DeviceUtil.getInstance().setPassword(pwd.getText().toString());
                DeviceUtil.getInstance().setCashierCode(userCodeText.getText().toString());
                DeviceUtil.getInstance().setBusinessDate(sdf.format(new Date()));

                Intent intent = new Intent("com.lorrenex.epos.activity.MenuActivity");
                owner.startActivity(intent);
                clearFields();
            } catch (Exception e) {
                (new POSException(e.getMessage())).alertUser(owner);
            }

        }
	}
	
	/**
	 * Empties both text fields. Used after a failed server login and after the menu opens.
	 */
	private void clearFields() {
        userCodeText.setText("");
        
        pwd.setText("");
    }

	Handler handler;

	/**
	 * Runs the server login off the UI thread. The constructor takes shift before tenant, terminal
	 * and branch, and run passes them to doLogin in that order.
	 */
	class LoginTask implements Runnable{
		String user,pwd,branch,terminal,shift,tenant;
		public LoginTask(String user, String pwd,String shift,String tenant,String terminal,String branch){
			this.user=user;
			this.pwd=pwd;
			this.branch = branch;
			this.terminal = terminal;
			this.shift = shift;
			this.tenant = tenant;
		}

		public void run() {
			try {
				handler.sendEmptyMessage(1);
				System.out.println("Connecting to Server....");
				// Only the exact response "OK" counts as success; any other text is sent back as
				// the error message, followed by message 3. Exceptions are only printed, so the
				// user sees just the progress toast.
				String response = inventoryService.doLogin(this.user, this.pwd, shift, tenant, terminal, branch);
				System.out.println(response + "   for Login");
				if(response.equals("OK")) {
					handler.sendEmptyMessage(2);
				}else {
					Message msgObj = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putString("message", response);
					msgObj.setData(b);
					handler.sendMessage(msgObj);
					handler.sendEmptyMessage(3);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
