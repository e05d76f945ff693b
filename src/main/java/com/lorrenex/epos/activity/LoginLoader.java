/*
 * Shows the PIN login screen: a numpad view handles input, and two text fields take touches
 * without raising the soft keyboard.
 */
package com.lorrenex.epos.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.LoginActionbarActivity;

public class LoginLoader extends LoginActionbarActivity{
	
	private EditText userCodeText,pwd;
	private TextView title;
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.login_activity);
	    // The numpad is given this activity to report its actions to.
	    Login numpadView = (Login)findViewById(R.id.numpadView);
	    numpadView.setActionListenerActivity(this);
	    
	    userCodeText = (EditText) findViewById(R.id.usercodetxt);
	    pwd = (EditText) findViewById(R.id.userpwdtxt);
	    title = (TextView) findViewById(R.id.textView1);
	    title.setText("Enter Your PIN");
	    // Keeps the soft keyboard hidden when the screen opens, since input comes from the numpad.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// With the input type set to TYPE_NULL while the field handles the touch, the field takes
		// focus and moves its cursor without raising the soft keyboard. Restoring the type
		// afterwards keeps its input behavior. The code field below does the same.
		pwd.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		         int inType = pwd.getInputType(); // backup the input type   
		         pwd.setInputType(InputType.TYPE_NULL); // disable soft input   
		         pwd.onTouchEvent(event); // call native handler   
		         pwd.setInputType(inType); // restore input type
		         return true; // consume touch event   
		     }
		});
		userCodeText.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		         int inType = userCodeText.getInputType(); // backup the input type   
		         userCodeText.setInputType(InputType.TYPE_NULL); // disable soft input   
		         userCodeText.onTouchEvent(event); // call native handler   
		         userCodeText.setInputType(inType); // restore input type
		         return true; // consume touch event   
		     }
		});
	  }
	
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

		
}
