/*
 * Takes a Sale delivered as a sticky EventBus event, lists its items in a receipt-style table and
 * fills the summary rows with amount, discount and amount to pay, then lets the cashier settle it.
 * Tendered cash is typed on an on-screen keypad into a shared StringBuffer, and a text watcher
 * turns each change into cash, tendered and change figures. Card, voucher, discount and customer
 * credit go through four managed dialogs that adjust the same summary rows. The summary TextViews
 * act as shared state: they hold "%.2f" text that parkSales and doTransaction parse back, so every
 * writer must keep that format. Both end paths store or publish the Sale, post a sticky "SUCCESS"
 * and close this screen and the orders screen.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.PaymentActionBarActivity;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.epos.utils.SalesWorker;
import com.lorrenex.epos.utils.ScreenSize;
import com.lorrenex.pos.domain.Currency;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.DiscountCategory;
import com.lorrenex.pos.domain.PosItems;
import com.lorrenex.pos.domain.PosPark;
import com.lorrenex.pos.domain.PosSales;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;
import com.lorrenex.pos.domain.Voucher;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.synovel.JavaObjectsConverter;

/**
 * The four managed dialogs are keyed by id: 0 card, 1 voucher, 2 discount and 3 customer credit.
 * showDialog opens them, and onCreateDialog builds each one the first time it is asked for.
 */
public class PaymentActivity extends PaymentActionBarActivity{

	
	private Context context; 
	LayoutInflater inflater;
	/**
	 * The order being paid, stored by onEvent. It stays null until a Sale arrives, and until then
	 * parkSales does nothing.
	 */
	private Sale sales;
	/**
	 * Created in onCreate on the main thread and handed to the SalesWorker thread, so the status
	 * messages it receives are handled on the UI thread.
	 */
	private Handler handler;
	int screenWidth;
	private View layout;
	private AlertDialog.Builder builder;
	private Dialog dialog;
	/**
	 * The keypad entry. Every key edits this buffer first and then copies it into editText. The
	 * text watcher parses the buffer, not the field, so the buffer must hold a valid decimal
	 * number or be empty.
	 */
	private StringBuffer buffer;
	private TextView orderTextView;
	private ScrollView scrollView;
	private TableLayout scrollablePart;
	private TableRow orderTableRow;
	private TextView totalTextView;
	private EditText editText;
	private Spinner currencyCodeSpinner;
	private TextView cashValueTxt;
	private TextView cardValueTxt;
	private TextView toPayValueTxt;
	private TextView changeValueTxt;
	private TextView amountValueTxt;
	private TextView discValueTxt;
	private TextView deliveryValueTxt;
	private TextView voucValueTxt;
	private TextView fcyValueTxt;
	private TextView tenderedValueTxt;
	private TextView cashCurrTxt;
	private TextView cardCurrTxt;
	private TextView toPayCurrTxt;
	private TextView changeCurrTxt;
	private TextView amountCurrTxt;
	private TextView discCurrTxt;
	private TextView deliveryCurrTxt;
	private TextView voucCurrTxt;
	private TextView fcyCurrTxt;
	private TextView tenderedCurrTxt;
	private Button checkoutbutton;
	private Button voucherPayButton;
	private Spinner cardSpinner;
	private TextView cardstatusview;
	private Button cardCancelButton;
	EditText vouNoText;
	EditText vocQtyText;
	TextView vocStatus;
	Spinner discSpinner;
	private TextView cardNoView;
	Button creditButton;
	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private Button b5;
	private Button b6;
	private Button b7;
	private Button b8;
	private Button b9;
	private Button b0;
	private Button bBack;
	private Button bPoint;
	private Button bClear;
	private Button bc1;
	private Button bc10;
	private Button bc50;
	private Button bc500;
	private Button bc2;
	private Button bc5;
	private Button bc100;
	private Button bc1000;
	private Button bCard;
	private Button bCash;
	private Button bDiscount;
	private Button bDone;
	private Button bClose;
	/**
	 * Name and percent of the chosen discount category, set by setDiscountPCT and cleared by
	 * resetData.
	 */
	String disCategory;	
	double disPct;
	/**
	 * Code and total value of the last valid voucher, written by voucherValidate and copied onto
	 * both records in doTransaction.
	 */
	String voucherCode;
	double voucherAmount = 0d;
	/**
	 * Column widths as percentages of screenWidth: 40 for the item or label column and 8 for the
	 * price or value column.
	 */
	int[] scrollableColumnWidths = {40, 8};
	/**
	 * Pixel height of the title and date rows. Item rows use a fixed 30 instead.
	 */
	int fixedRowHeight = 38;
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Twelve-digit timestamp that parkSales appends to the terminal code to form a new park code.
	 */
	SimpleDateFormat parkFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
	/**
	 * Built in onEvent from the terminal code and the device's order format. It serves as the
	 * receipt number and, at checkout, as the Sale's park code.
	 */
	String receiptNo;
	/**
	 * Last value set by a denomination key. Each such key overwrites it before writing it into the
	 * buffer.
	 */
	private double amount=0;
	
	/**
	 * Reused for every item row in onEvent, with its length reset before each row.
	 */
	StringBuilder itemStringBuilder = new StringBuilder();
	/**
	 * Customer found by mobile number in the credit dialog, and that customer's id. doTransaction
	 * uses the id only for a CREDIT payment, and resetData clears both.
	 */
	Customer customer = null;
	long customerId = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        
        // Kept so the anonymous listeners and dialogs can reach this Activity as a Context.
        context = this;
        buffer = new StringBuffer();
    	// Base for the row builders below, which size each cell as a percentage of this width.
    	screenWidth = getResources().getDisplayMetrics().widthPixels;
    	totalTextView = (TextView) findViewById(R.id.textView1);
    	editText = (EditText) findViewById(R.id.editText1);
    	
    	scrollablePart = (TableLayout) findViewById(R.id.saleTableData);
        scrollView = (ScrollView) findViewById(R.id.saleTableScrollView);
        
    	b1 = (Button) findViewById(R.id.keypad_1);
        b2 = (Button) findViewById(R.id.keypad_2);
        b3 = (Button) findViewById(R.id.keypad_3);
        b4 = (Button) findViewById(R.id.keypad_4);
        b5 = (Button) findViewById(R.id.keypad_5);
        b6 = (Button) findViewById(R.id.keypad_6);
        b7 = (Button) findViewById(R.id.keypad_7);
        b8 = (Button) findViewById(R.id.keypad_8);
        b9 = (Button) findViewById(R.id.keypad_9);
        b0 = (Button) findViewById(R.id.keypad_0);
        bPoint = (Button) findViewById(R.id.keypad_point);
        bBack = (Button) findViewById(R.id.keypad_back);
        bClear = (Button) findViewById(R.id.keypad_c);
        bc1 = (Button) findViewById(R.id.button18);
        bc2 = (Button) findViewById(R.id.button19);
         bc5 = (Button) findViewById(R.id.button20);
        
        bc10 = (Button) findViewById(R.id.button21);
        bc50 = (Button) findViewById(R.id.button14);
        bc100 = (Button) findViewById(R.id.button15);
        bc500 = (Button) findViewById(R.id.button16);
        bc1000 = (Button) findViewById(R.id.button17);
        bCash = (Button) findViewById(R.id.keypad_cash);
        bCard = (Button) findViewById(R.id.keypad_card);
        bDiscount = (Button) findViewById(R.id.keypad_disc);
        voucherPayButton = (Button) findViewById(R.id.keypad_other);
        bDone = (Button) findViewById(R.id.done_button);
        bClose = (Button) findViewById(R.id.close_button);
        creditButton = (Button) findViewById(R.id.keypad_void);
        Button printButton = (Button) findViewById(R.id.print_button);
        Button parkButton = (Button) findViewById(R.id.park_button);
    	
    	
        
        new ScreenSize();
    	// The screen splits into a left pane 50 px wider than half and a right pane 50 px
    	// narrower. A 1280 px wide screen gives 690 and 590.
    	int w = ScreenSize.getScreenResolution(this)[0];
    	
    	LinearLayout leftContainer = (LinearLayout) findViewById(R.id.left_container);
    	leftContainer.getLayoutParams().width = (w/2)+50;
    	LinearLayout rightContainer = (LinearLayout) findViewById(R.id.right_container);
    	rightContainer.getLayoutParams().width = (w/2)-50;
    	
    	// On screens wider than 1200 px, every keypad and action button is set to 75 px high.
    	// Narrower screens keep the heights from the layout.
    	if(w > 1200) {
    		b1.getLayoutParams().height = 75;
    		b2.getLayoutParams().height = 75;
    		b3.getLayoutParams().height = 75;
    		b4.getLayoutParams().height = 75;
    		b5.getLayoutParams().height = 75; 
    		b6.getLayoutParams().height = 75;
    		b7.getLayoutParams().height = 75;
    		b8.getLayoutParams().height = 75;
    		b9.getLayoutParams().height = 75;
    		b0.getLayoutParams().height = 75;
    		bPoint.getLayoutParams().height = 75;
    		bBack.getLayoutParams().height = 75;
    		bClear.getLayoutParams().height = 75;
    		bc1.getLayoutParams().height = 75;
    		bc2.getLayoutParams().height = 75;
    		bc5.getLayoutParams().height = 75;
    		bc10.getLayoutParams().height = 75;
    		bc50.getLayoutParams().height = 75;
    		bc100.getLayoutParams().height = 75;
    		bc500.getLayoutParams().height = 75;
    		bc1000.getLayoutParams().height = 75;
    		bCash.getLayoutParams().height = 75;
    		bCard.getLayoutParams().height = 75;
    		bDiscount.getLayoutParams().height = 75;
    		voucherPayButton.getLayoutParams().height = 75;
    		bDone.getLayoutParams().height = 75;
    		bClose.getLayoutParams().height = 75;
    		creditButton.getLayoutParams().height = 75;
    		printButton.getLayoutParams().height = 75;
    		parkButton.getLayoutParams().height = 75;
    	}
    	
    	// Print is hidden unless the device setting allows it. Park stays visible, and both
    	// buttons run parkSales.
    	if (!DeviceUtil.getInstance().isAllowTabPrint()) {
    		printButton.setVisibility(View.GONE);
    	}
        
        
        
        currencyCodeSpinner = (Spinner) findViewById(R.id.spinner_curr_code);
        amountValueTxt = (TextView) findViewById(R.id.mode_amount_value);
        deliveryValueTxt = (TextView) findViewById(R.id.mode_delivery_value);
        discValueTxt = (TextView) findViewById(R.id.mode_dis_value);
        toPayValueTxt = (TextView) findViewById(R.id.mode_topay_value);
        cashValueTxt = (TextView) findViewById(R.id.mode_cash_value);
        cardValueTxt = (TextView) findViewById(R.id.mode_card_value);
        voucValueTxt = (TextView) findViewById(R.id.mode_vouc_value);
        tenderedValueTxt = (TextView) findViewById(R.id.mode_tendered_value);
        fcyValueTxt = (TextView) findViewById(R.id.mode_fcy_value);
        changeValueTxt = (TextView) findViewById(R.id.mode_change_value);
        amountCurrTxt = (TextView) findViewById(R.id.mode_amount_curr);
        deliveryCurrTxt = (TextView) findViewById(R.id.mode_delivery_curr);
        discCurrTxt = (TextView) findViewById(R.id.mode_disc_curr);
        toPayCurrTxt = (TextView) findViewById(R.id.mode_topay_curr);
        cashCurrTxt = (TextView) findViewById(R.id.mode_cash_curr);
        cardCurrTxt = (TextView) findViewById(R.id.mode_card_curr);
        voucCurrTxt = (TextView) findViewById(R.id.mode_vouc_curr);
        tenderedCurrTxt = (TextView) findViewById(R.id.mode_tendered_curr);
        fcyCurrTxt = (TextView) findViewById(R.id.mode_fcy_curr);
        changeCurrTxt = (TextView) findViewById(R.id.mode_change_curr);
	    // The rows are zeroed before registerSticky because EventBus hands an already posted
	    // sticky Sale to onEvent during registration, and a reset after that would wipe the totals
	    // onEvent writes.
	    resetData();
	    loadCurrencyCodes();
	    EventBus.getDefault().registerSticky(this, Sale.class);
	    System.out.println(bCash.getBackground());
	    // The soft keyboard stays hidden and the field takes no typed input, so its text changes
	    // only through the keypad buttons below.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    editText.setInputType(InputType.TYPE_NULL);
	    
	    
		creditButton.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});
	    
		bDiscount.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		
		
		
		voucherPayButton.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		
		 editText.setOnClickListener(new View.OnClickListener() {
		    	
				@Override
				public void onClick(View v) {
				
				// Taps on the field also close any open soft keyboard, which keeps entry on the
				// on-screen keypad.
				InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(),  0 );
			
				
				}
			});
		 
		 
		    editText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Cash tendered is parsed from the buffer, and change is tendered minus to
						// pay, shown as 0.00 when not positive. With buffer "50" and to pay 42.50,
						// cash and tendered show 50.00 and change shows 7.50. An empty buffer
						// resets all three to 0.00.
						if(buffer.length() > 0){
							double amtTendered = Double.parseDouble(buffer.toString());
							double amtTobePay = Double.parseDouble(toPayValueTxt.getText().toString());
							double change = amtTendered - amtTobePay;
						cashValueTxt.setText(String.format(Locale.US, "%.2f",amtTendered));
						tenderedValueTxt.setText(String.format(Locale.US, "%.2f", amtTendered));
						if(change > 0){
							changeValueTxt.setText(String.format(Locale.US, "%.2f",change));
							} else {
							changeValueTxt.setText("0.00");
							}

						} else {
							cashValueTxt.setText("0.00");
							tenderedValueTxt.setText("0.00");
							changeValueTxt.setText("0.00");

						}
						
					}
				});
		    
		    // Each digit key appends its digit to the buffer and mirrors the buffer into the
		    // field, which fires the text watcher above. The keys b2 to b0 below do the same with
		    // their own digits.
		    b1.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(1);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    
		    b2.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(2);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    
		    b3.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(3);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    b4.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(4);
					editText.setText(buffer.toString());
					
				}
			});

		    b5.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(5);
					editText.setText(buffer.toString());
					
				}
			});

		    b6.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(6);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    b7.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(7);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    b8.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(8);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    b9.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(9);
					editText.setText(buffer.toString());
					
				}
			});
		    // Leading zeros stay in the buffer, so 0 then 5 gives "05", which still parses as 5.
		    b0.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					buffer.append(0);
					editText.setText(buffer.toString());
					
				}
			});
		    
		    bPoint.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					// On an empty buffer the point adds "0.", so the buffer still parses. The next
					// digit goes right after the point, so 12, then the point, then 5 gives 12.5.
					// A second point is ignored.
					if(!buffer.toString().contains(".")){
					buffer.append(buffer.length() == 0 ? "0." : ".");
					editText.setText(buffer.toString());
					}
				}
			});
		    
		    bBack.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					// Removing the last character can leave an empty buffer, which the watcher
					// shows as 0.00. Back on an empty buffer does nothing.
					if(buffer.length() > 0){
						buffer.deleteCharAt(buffer.length()-1);
						editText.setText(buffer.toString());
					}
				}
			});
		    
		    bClear.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
						// Empties the buffer, so the watcher resets cash, tendered and change to
						// 0.00.
						buffer.delete(0, buffer.length());
						editText.setText(buffer.toString());
					
				}
			});
		   
		    bClose.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// Any Throwable from finish is shown to the user through a POSException alert
					// instead of propagating.
					try{
					finish();
					} catch(Throwable e){
						new POSException(e.getMessage()).alertUser(context);
					}
				}
			});
		    
		  
		    bc50.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// A denomination key adds its face value to what is already entered. Buffer
					// "12" plus this key gives 62.0, and the buffer is replaced with that double's
					// text. On an empty buffer, the buffer gets "50" while the field shows "50.0".
					// The keys below follow the same pattern with 100, 500, 1000, 1, 2, 5 and 10.
					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+50;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
							amount=50;
							buffer.append(50);
							editText.setText(amount+"");
						}
				}
			});
		    
		    bc100.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+100;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=100;
						buffer.append(100);
						editText.setText(amount+"");
					}
				}
			});
		    
		    bc500.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+500;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=500;
						buffer.append(500);
						editText.setText(amount+"");
					}
				}
			});
		    
		    bc1000.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+1000;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=1000;
						buffer.append(1000);
						editText.setText(amount+"");
					}
				}
			});
		    bc1.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+1;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=1;
						buffer.append(1);
						editText.setText(amount+"");
					}
				}
			});
		    
		    bc2.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+2;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=2;
						buffer.append(2);
						editText.setText(amount+"");
					}
				}
			});
		    
		    bc5.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+5;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=5;
						buffer.append(5);
						editText.setText(amount+"");
					}
				}
			});
		    
		    bc10.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					if(buffer.length() != 0){
					amount=Double.parseDouble(buffer.toString());
					amount=amount+10;
					buffer.delete(0, buffer.length());
					buffer.append(amount);
					editText.setText(amount+"");
					} else {
						amount=10;
						buffer.append(10);
						editText.setText(amount+"");
					}
				}
			});
		    
		    		    
		    bCard.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					// The card button takes the highlighted background and cash the plain one.
					// Cancelling the card dialog swaps them back.
					bCash.setBackgroundResource(R.drawable.custom_buttons3);

					bCard.setBackgroundResource(R.drawable.custom_buttons1);

					showDialog(0);
				}
			});
		    
		    bDone.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// Both values come from the summary rows, and equal amounts pass. Tendered
					// 42.50 against to pay 42.50 completes as CASH, while 40.00 against 42.50 only
					// shows an error toast.
					double tenderedAmount = Double.parseDouble(tenderedValueTxt.getText().toString());
					double amount = Double.parseDouble(toPayValueTxt.getText().toString());
					
					if(tenderedAmount >= amount){
					doTransaction("CASH");
					}  else {
						CustomToastImpl customToastImpl = new CustomToastImpl();
						customToastImpl.errorToast(context, "User pay amount is less than the Net amount");
					}
				}
			});	    
		    
		    
		    handler = new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					// Upload status codes: 1 shows progress; 2 shows success, posts a sticky
					// "SUCCESS" and finishes; 3 shows failure. Returning false lets the Handler's
					// own handleMessage run as well.
					switch(msg.what){
					case 1:
							
						new CustomToastImpl().warningToast(context, "Uploading sales to server");
						
						break;
					case 2:
						try {
							new CustomToastImpl().warningToast(context, "Upload success");
							EventBus.getDefault().postSticky("SUCCESS");
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 3:
						new CustomToastImpl().warningToast(context, "Upload Failed !!!");
						break;
					default:
						break;
					}
					
					return false;
				}
			});	    
		    
		    printButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Print and park run the same parking path.
					parkSales();
				}
			});	    
		    parkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					parkSales();
				}
			});	    
	}
 
    /**
     * Parks the current order. A new park code is made from the terminal and the current time
     * unless the Sale already has one, in which case the stored parked Sale is updated. After
     * storing, the park payload is published, a sticky "SUCCESS" is posted, and both this screen
     * and the orders screen close. A storage failure shows "Park Failed !!!" and keeps the screen
     * open.
     */
    private void parkSales() {
    	
    	if (sales != null) {
			boolean updatePark = false;
			String parkCode;
			
			// A non-empty park code means the order was parked before, so the stored row is
			// updated instead of a second one being inserted.
			if( sales.getParkCode() != null && !sales.getParkCode().isEmpty() ) {
				parkCode = sales.getParkCode();
				updatePark = true;
			} else {
				parkCode = String.valueOf(DeviceUtil.getInstance().getTerminal()) + parkFormat.format(new Date());
			}
			
			sales.setParkCode(parkCode);
			sales.setBusinessDate(DeviceUtil.getInstance().getBusinessDate());
			sales.setCashierCode(DeviceUtil.getInstance().getCashierCode());
			sales.setDateCreated(dateTimeFormat.format(new Date()));
			// The parked total is the to-pay figure, after any discount or voucher shown on
			// screen.
			sales.setTotalAmount(Double.parseDouble(toPayValueTxt.getText().toString()));
			sales.setParkOrder(true);
			sales.setCancelled(false);
			
			
			try {
				
				if ( !updatePark) {
					sales.setStatusFlag("PENDING");
					LoadContext.getSaleDao().insert(sales);
					new CustomToastImpl().warningToast(context, "Park success");
				}else {
					// The stored Sale keeps its identity; only its status, date, total and items
					// are replaced with the current ones. If no row has this park code, nothing is
					// stored, but the payload is still published and the screen still closes.
					Sale sale = LoadContext.getSaleDao().getSaleByParkCode(parkCode);
					if( sale != null ) {
						sale.setStatusFlag("PENDING");
						sale.getSaleItems().clear();
						sale.setDateCreated(dateTimeFormat.format(new Date()));
						sale.setTotalAmount(Double.parseDouble(toPayValueTxt.getText().toString()));
						sale.getSaleItems().addAll(sales.getSaleItems());
						LoadContext.getSaleDao().update(sale);
						new CustomToastImpl().warningToast(context, "Park update success");
					}
				}
				
				try {	
					// The payload is built with false as the second argument, while checkout
					// passes true. A publish failure is only logged and does not stop the screen
					// from closing.
					String payLoad = JavaObjectsConverter.toJson(new PosPark().getPosPark(sales, false));
					System.out.println(payLoad);
					MessagingServiceHandler.publish(context, payLoad.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				
				EventBus.getDefault().postSticky("SUCCESS");
				finish();
				
				// This runs after finish, so once parking has stored the order, both this screen
				// and the orders screen go away.
				OrdersActivity.finishOrdersActivity();
				
			} catch (Exception e) {
				new CustomToastImpl().warningToast(context, "Park Failed !!!");
				e.printStackTrace();
			}
			
		}
    	
    }
    
    
    /**
     * Builds two records from one checkout: a flat PosSales for the local sales table and the
     * sticky Sale that came in through onEvent. All amounts are parsed back from the summary
     * TextViews, so those must hold the plain "%.2f" numbers, with a point in any locale, that the
     * rest of this class writes into them.
     */
    private void doTransaction(String payType){
		// Fields that checkout does not collect, such as tips, guests, tax and delivery, start at
		// fixed empty or zero values.
		PosSales sale = new PosSales();
			sale.setPendingPaymentFlag(false);
			sale.setTips(0d);
		   	sale.setChangeGiven(0d);
			sale.setIsDelivered("N");
			sale.setIsSelected(false);
			sale.setIsDeliveryBoyAssaigned("N");
			sale.setDeliveryBoy("");
			sale.setIsCanceled(false);
			sale.setFlag("N");
			sale.setReceiptNo(receiptNo);
			sale.setDiscount(disPct);
			sale.setDeliveryBy("");
			// Net amount comes from the to-pay row, so it reflects any discount or voucher applied
			// on screen. Amount and discount come from their own rows.
			sale.setNetAmount(Double.parseDouble(toPayValueTxt.getText().toString()));
			sale.setAmount(Double.parseDouble(amountValueTxt.getText().toString()));
			sale.setDiscount(Double.parseDouble(discValueTxt.getText().toString()));
			sale.setComments("");
			sale.setCustomer(0L);
			sale.setCustomerName("");
			sale.setDateCreated(dateTimeFormat.format(new Date()));
			sale.setGuests(0);
			sale.setMembershipNumber("");
			sale.setMembershipType("");
			sale.setPaymentMode(payType);
			sale.setStatus("OPEN");
			sale.setTaxAmount(0d);
			sales.setTaxAmount(0d);
			sale.setVoucherCode(voucherCode);
			sale.setVoucherAmount(voucherAmount);
			sales.setVoucherCode(voucherCode);
			sales.setVoucherAmount(voucherAmount);
			sales.setPaymentMode(payType);
			sales.setTerminalCode(DeviceUtil.getInstance().getTerminal());
			sale.setTerminalCode(DeviceUtil.getInstance().getTerminal());
			sale.setBusinessDate(DeviceUtil.getInstance().getBusinessDate());
			sale.setCashierCode(DeviceUtil.getInstance().getCashierCode());
			sale.setToken(DeviceUtil.getInstance().getToken());
			sale.setBranchCode(DeviceUtil.getInstance().getBranchCode());
			sale.setProfitCenter(DeviceUtil.getInstance().getProfitCenter());
			sale.setShiftCode(DeviceUtil.getInstance().getShift());
			// Card number and type views exist only after the card dialog was built. CARD is
			// passed only from that dialog's checkout button, so these views are set by then.
			if (payType.equals("CARD")) {
		    	sale.setCardNumber(cardNoView.getText().toString());
		    	sale.setCardType(cardSpinner.getSelectedItem().toString());
			} else {
		    	sale.setCardNumber("");
		    	sale.setCardType("");
				
			}
			    	// The Sale gets the same card, discount category, conversion and
			    	// foreign-currency values as the PosSales record. For non-card payments, the
			    	// card fields are empty strings.
			    	sales.setCardNo(sale.getCardNumber());
			        sales.setCardType(sale.getCardType());
			    	sales.setDiscCategory(disCategory);
			    	sale.setDiscountCategory(disCategory);
			    	sale.setDiscountPct(0d);
			    	// Change and user pay amount come from the watcher's rows. The card checkout
			    	// sets both rows to 0.00 before calling here.
			    	sale.setChangeGiven(Double.parseDouble(changeValueTxt.getText().toString()));
			    	sale.setUserPayAmount(Double.parseDouble(cashValueTxt.getText().toString()));
			    	sale.setConversionRate(0d);
			    	sale.setFcyAmount(0d);
			    	sale.setForeignCurrency("");
			    	sales.setConversionRate(sale.getConversionRate());
			        sales.setFcyAmount(sale.getFcyAmount());
			    	sales.setForeignCurrency(sale.getForeignCurrency());
			    	
			    	// A credit payment marks the record invoiced, books the whole to-pay figure as
			    	// credit and links the customer id found in the credit dialog.
			    	if(payType.equalsIgnoreCase("CREDIT")) {
				    	sale.setInvoiced(true);
				    	sale.setCredit(Double.parseDouble(toPayValueTxt.getText().toString()));
				    	sale.setPaymentMode("CREDIT");
				    	sale.setComments("");
				    	sale.setCustomer(customerId);
				    	sales.setPaymentMode(sale.getPaymentMode());
				    	sales.setComments(sale.getComments());
				    	sales.setCustomerId(sale.getCustomer());
			    	}
			    	// The Sale stores the invoiced state as "Y" or "N" text.
			    	sales.setInvoiced((sale.isInvoiced()) ? "Y" : "N");
					
			
			// Each sale item becomes one line, followed by one line per sub item. A main line's
			// amount is the item amount times qty and its net amount is unit price times qty, so
			// qty 2 at unit price 3.50 gives net 7.00. Sub item lines use unit price times qty for
			// both. Every line gets sequence 1 and zero tax.
			List<PosItems> lineItems = new ArrayList<PosItems>();
			for (SaleItems orderItem:sales.getSaleItems()) {
		    	PosItems itemLine  = new PosItems();
		 		itemLine.setAmount(orderItem.getAmount()*orderItem.getQty());
		 		itemLine.setDiscountAmount(orderItem.getDiscount());
		 		itemLine.setDiscountPct(0d);
		 		itemLine.setMenuItemCode(orderItem.getItemCode());
		 		itemLine.setMenuItemSeq(1);
		 		itemLine.setModifier(false);
		 		itemLine.setNetAmount(orderItem.getUnitPrice()*orderItem.getQty());
		 		itemLine.setOptionalItem(true);
		 		itemLine.setSeq(1);
		 		itemLine.setShowBill(false);
		 		itemLine.setTaxAmount(0d);
		 		itemLine.setUnitPrice(orderItem.getUnitPrice());
		 		itemLine.setQuantity(orderItem.getQty());
		 		lineItems.add(itemLine);
				if (orderItem.getSubItems() != null) {
					for (SaleSubItems subOrderItem:orderItem.getSubItems()) {
				    	PosItems subItemLine  = new PosItems();
				 		subItemLine.setAmount(subOrderItem.getUnitPrice()*subOrderItem.getQty());
				 		subItemLine.setDiscountAmount(subOrderItem.getDiscount());
				 		subItemLine.setDiscountPct(0d);
				 		subItemLine.setMenuItemCode(subOrderItem.getItemCode());
				 		subItemLine.setMenuItemSeq(1);
				 		subItemLine.setModifier(false);
				 		subItemLine.setNetAmount(subOrderItem.getUnitPrice()*subOrderItem.getQty());
				 		subItemLine.setOptionalItem(true);
				 		subItemLine.setSeq(1);
				 		subItemLine.setShowBill(false);
				 		subItemLine.setTaxAmount(0d);
				 		subItemLine.setUnitPrice(subOrderItem.getUnitPrice());
				 		subItemLine.setQuantity(subOrderItem.getQty());
				 		lineItems.add(subItemLine);
					}
				}			
			}
			
			sale.setLineItems(lineItems);
			
			
		try { 
			
			// The receipt number here is the one onEvent built when the Sale arrived.
			sales.setReceiptNo(receiptNo);
			// From here on, the Sale's park code equals the new receipt number; the code it came
			// with (empty for a fresh order) is kept for the park-code handling below.
			String parkCode = sales.getParkCode();
			sales.setParkCode(receiptNo);
			sales.setBusinessDate(DeviceUtil.getInstance().getBusinessDate());
			sales.setCashierCode(DeviceUtil.getInstance().getCashierCode());
			sales.setDateCreated(dateTimeFormat.format(new Date()));
			sales.setTotalAmount(Double.parseDouble(toPayValueTxt.getText().toString()));
			sales.setParkOrder(true);
			sales.setCancelled(false);
			
			sales.setDiscount(sale.getDiscount());
			sales.setNetAmount(sale.getNetAmount());
			System.out.println(sale.getNetAmount()+" >>>>>>>>>");
			sales.setTotalAmount(Double.parseDouble(amountValueTxt.getText().toString()));
			sales.setDiscount(Double.parseDouble(discValueTxt.getText().toString()));
			sales.setChange(Double.parseDouble(changeValueTxt.getText().toString()));
			sales.setUserPayAmount(Double.parseDouble(cashValueTxt.getText().toString()));
			sales.setStatusFlag("PENDING");
			// With tab sync on, the Sale is published and then stored as a completed order; the
			// PosSales record is not stored, and no upload worker starts on this path. A publish
			// failure is logged and the insert still runs.
			if(DeviceUtil.getInstance().isAllowTabPosSync()) {
				try {	
					String payLoad = JavaObjectsConverter.toJson(new PosPark().getPosPark(sales, true));
					System.out.println(payLoad);
					MessagingServiceHandler.publish(context, payLoad.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The payload above was built while the Sale was still marked parked. Only the
					// stored copy is marked not parked.
					sales.setParkOrder(false); 
			        LoadContext.getSaleDao().insert(sales);
					EventBus.getDefault().postSticky("SUCCESS");
					finish();
					OrdersActivity.finishOrdersActivity();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			} else {
				// Without sync, the PosSales record is stored and the screen closes; then a fresh
				// order is stored as a Sale, or the parked Sale it came from is deleted.
				LoadContext.getPosSalesDao().insert(sale);
				// The worker runs on its own thread and gets the handler, so its messages land on
				// the main thread. The screen is finished right after the thread starts.
				new Thread(new SalesWorker(sale, handler)).start();
				EventBus.getDefault().postSticky("SUCCESS");
				finish();
				OrdersActivity.finishOrdersActivity();
				
				
			//Delete parkCode, if exist
			//Save it as order
			
			System.out.println(parkCode +"   <><><<><><><>  "+parkCode.isEmpty());
			//if order is parked, it has parkCode
			if( parkCode != null && parkCode.isEmpty()) {
				// This path runs only when the park code is empty, and it stores the Sale as a new
				// completed order, not a parked one, with its customer and address fields blanked.
				System.out.println("Saving Order.....");
					sales.setBusinessDate(DeviceUtil.getInstance().getBusinessDate());
					sales.setReceiptNo(receiptNo);
					sales.setParkCode("");
					sales.setAddress("");
					sales.setCity("");
					sales.setCustomer("");
					sales.setMobileNo("");
					sales.setCashierCode(sale.getCashierCode());
					sales.setDateCreated(sale.getDateCreated());
					sales.setProfitCenter(DeviceUtil.getInstance().getProfitCenter());
					sales.setTotalAmount(Double.parseDouble(toPayValueTxt.getText().toString()));
					sales.setParkOrder(false);
					sales.setCancelled(false);
					LoadContext.getSaleDao().insert(sales);
				
			} else {
					
					System.out.println("Deleting Parked Order...");
					//sale have park code, so delete it
					LoadContext.getSaleDao().deleteSaleByParkCode(parkCode);
				}

			}
		
		} catch (Exception e) {

			// Any failure in storing or publishing is only logged, and the screen may already have
			// been finished by then.
			e.printStackTrace();
		}
				
	}
    
    
    

	
	/**
	 * Fills the currency spinner from the stored currencies. On a lookup failure, the spinner
	 * stays empty and the error is logged.
	 */
	private void loadCurrencyCodes(){
		
		try {
			ArrayAdapter<Currency> dataAdapter = new ArrayAdapter<Currency>(this, android.R.layout.simple_spinner_item, LoadContext.getCurrencyDao().findAllCurrency());
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			currencyCodeSpinner.setAdapter(dataAdapter);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the summary rows to 0.00 and the currency labels to the base currency. It also clears
	 * the discount, voucher and customer state, so a new payment starts from nothing.
	 */
	public void resetData(){
		String currCode = DeviceUtil.getInstance().getBaseCurrency();
		
		amountValueTxt.setText("0.00");
		deliveryValueTxt.setText("0.00");
		discValueTxt.setText("0.00");
		toPayValueTxt.setText("0.00");
		cashValueTxt.setText("0.00");
		cardValueTxt.setText("0.00");
		voucValueTxt.setText("0.00");
		tenderedValueTxt.setText("0.00");
		fcyValueTxt.setText("0.00");
		changeValueTxt.setText("0.00");
		amountCurrTxt.setText(currCode);
		deliveryCurrTxt.setText(currCode);
		discCurrTxt.setText(currCode);
		toPayCurrTxt.setText(currCode);
		cashCurrTxt.setText(currCode);
		cardCurrTxt.setText(currCode);
		voucCurrTxt.setText(currCode);
		tenderedCurrTxt.setText(currCode);
		fcyCurrTxt.setText(currCode);
		disPct = 0d;
		disCategory = null;
		voucherCode = null;
		voucherAmount = 0d;
		customer = null;
		customerId = 0;
		
		
	}

	
	/**
	 * Formats an empty string to width n, which yields n spaces. The callers here use 2, 11 and
	 * 14.
	 */
	public static String applyWhiteSpace(int n){
		return String.format("%"+ n +"s", "");
	}
	
	/**
	 * Receives the sticky Sale, both on registration and on later posts while registered. It
	 * builds a new receipt number from the terminal and the current time, writes the header rows
	 * and one row per item and sub item, and sums item and sub item amounts and discounts into the
	 * summary rows.
	 */
	public void onEvent(Sale sales){
		double amount = 0d;
		double discount = 0d;
		double totalAmount;
		
		this.sales = sales;
		this.sales.setParkCode(sales.getParkCode());
		System.out.println(this.sales.getParkCode()+"   >>>>>>>>>>>>>>>>>>>>>");
		Date date = new Date();
		List<SaleItems> saleItems = new ArrayList<SaleItems>();
		 saleItems.addAll(sales.getSaleItems());
		
			// Receipt number is the terminal code followed by the current time in the device's
			// order format.
			receiptNo = String.valueOf(DeviceUtil.getInstance().getTerminal())
			+ String.valueOf(DeviceUtil.getInstance().getOrderFormat().format(date));
			titleRow("Order No : " + receiptNo);
			String pc = sales.getProfitCenter();
			titleRow("Profit Center : " + pc);
			// The Sale's profit center becomes the device's current one, which doTransaction later
			// reads back for the PosSales record.
			DeviceUtil.getInstance().setProfitCenter(pc);

			dateRow("Date : ", DeviceUtil.getInstance().getDateFormat().format(date));
			dateRow("Time : ", DeviceUtil.getInstance().getTimeFormat().format(date));
			// The header spacing lines up with the item rows below, which put qty after two spaces
			// and the name eleven spaces later.
			itemRow("QTY               ITEM", "PRICE");

		
		for (SaleItems product : saleItems) {
			
        		itemStringBuilder.setLength(0);
        		itemStringBuilder.append(applyWhiteSpace(2))
                .append(product.getQty()).append(
                		applyWhiteSpace(11)).append(product.getItemName());
		System.out.println(itemStringBuilder.toString());
		// This price cell uses the default locale; it is only shown and never parsed back.
		itemRow(itemStringBuilder.toString(), String.format("%.2f", product.getAmount()));

		if( product.getSubItems() != null )
		for (SaleSubItems subItem  : product.getSubItems()) {
				// Sub items are indented 14 spaces under their parent item, with their qty in
				// brackets, e.g. "(2)".
				itemStringBuilder.setLength(0);
				itemStringBuilder.append(applyWhiteSpace(14))
                .append("(").append(subItem.getQty()).append(")").append(
                		applyWhiteSpace(2)).append(subItem.getItemName());
		itemRow(itemStringBuilder.toString(), String.format("%.2f", subItem.getAmount()));
			// Totals add each amount as given: one item at 10.00 with discount 1.00 and a sub item
			// at 2.00 give amount 12.00, discount 1.00 and to pay 11.00.
			amount += subItem.getAmount();
			discount +=subItem.getDiscount();
		}

				amount += product.getAmount();
				discount += product.getDiscount();


		}
	 
	        totalAmount = amount - discount;
			// Locale.US keeps a point as the decimal separator, which Double.parseDouble needs
			// when these rows are read back.
			amountValueTxt.setText(String.format(Locale.US, "%.2f", amount));
			discValueTxt.setText(String.format(Locale.US, "%.2f", discount));
			toPayValueTxt.setText(String.format(Locale.US, "%.2f", totalAmount));
	}
	
	
	
	/**
	 * Called once per id, the first time showDialog asks for it; the Activity keeps the result and
	 * calls onPrepareDialog before every show. The layout, builder and dialog fields are shared,
	 * so each creation overwrites them.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		
		switch(id){
		case 0:
	        
	        layout = inflater.inflate(R.layout.credit_card_activity, (ViewGroup) findViewById(R.id.credit_layout));
			cardNoView = (TextView) layout.findViewById(R.id.cardnumber_text);
	        cardSpinner = (Spinner)layout.findViewById(R.id.spinner_cards);
	        String[] cardsArray = getResources().getStringArray(R.array.cards_array);
	        ArrayAdapter<String> cardsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardsArray);
	        cardsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        cardSpinner.setAdapter(cardsAdapter);
	        
	        
			cardstatusview = (TextView) layout.findViewById(R.id.TextView_cardstatus);
			
			checkoutbutton = (Button) layout.findViewById(R.id.card_checkout_button);
			cardCancelButton = (Button) layout.findViewById(R.id.card_cancel_button);

			cardstatusview.setText("All fields are required");
			   
			   cardCancelButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Cancelling clears the card number and gives the highlight back to cash.
						cardNoView.setText("");
						bCard.setBackgroundResource(R.drawable.custom_buttons3);
						bCash.setBackgroundResource(R.drawable.custom_buttons1);
						dialog.dismiss();
					}
				});
			   
			   checkoutbutton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						
						// Card pays the whole bill: cash and change go to 0.00, the card row
						// copies the amount row, and the transaction is recorded as CARD.
						cashValueTxt.setText("0.00");
						changeValueTxt.setText("0.00");
						cardValueTxt.setText(amountValueTxt.getText());
						dialog.dismiss();
						doTransaction("CARD");						
					}
				});
			builder = new AlertDialog.Builder(context);
			builder.setView(layout);
			
			dialog = builder.create();
			// Not cancelable, so only its own buttons close it.
			dialog.setCancelable(false);
			break;
			
		
		case 1:
			 layout = inflater.inflate(R.layout.voucher_activity, (ViewGroup) findViewById(R.id.voucher_layout));
			 vouNoText = (EditText) layout.findViewById(R.id.voucher_number_text);
			 vocQtyText = (EditText) layout.findViewById(R.id.voucher_qty_text);
			 vocStatus = (TextView) layout.findViewById(R.id.TextView_voucherstatus);
			
			Button voucValidButton = (Button) layout.findViewById(R.id.voucher_checkout_button);
			Button voucCancelButton = (Button) layout.findViewById(R.id.voucher_cancel_button);
			
			voucValidButton.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {

					// Without a voucher number, only a prompt is shown. An empty qty becomes 1
					// before validation.
					if(vouNoText.getText().toString().isEmpty()){
						vocStatus.setText("Enter Voucher no !!");
					} else {
						if(vocQtyText.getText().toString().isEmpty()){
							vocQtyText.setText("1");
						}
					boolean valid = voucherValidate(vouNoText.getText().toString(),Integer.parseInt(vocQtyText.getText().toString()));
				
					// The dialog stays open on an invalid voucher, so the status line can show
					// why.
					if(valid)
						dialog.dismiss();
					}
				}
			});
			voucCancelButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
        	builder = new AlertDialog.Builder(context);
        	builder.setView(layout);
        	dialog = builder.create();
        	dialog.setCancelable(false);
			break;
		case 2:
			layout = inflater.inflate(R.layout.discount_activity, (ViewGroup) findViewById(R.id.discount_layout));
			discSpinner = (Spinner)layout.findViewById(R.id.spinner_discounts);
			
			
				try {
				// On a lookup failure, the spinner has no entries and the error is only logged.
				ArrayAdapter<DiscountCategory> discAdapter = new ArrayAdapter<DiscountCategory>(context, android.R.layout.simple_spinner_item, LoadContext.getDiscountCategoryDao().findAllDiscountCategories());
		        discAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        discSpinner.setAdapter(discAdapter);
				} catch (Exception e) {
				
					e.printStackTrace();
				}
	        
	        
	        
	        Button okButton = (Button) layout.findViewById(R.id.disc_checkout_button);
			Button closeButton = (Button) layout.findViewById(R.id.disc_cancel_button);
			
			closeButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			okButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
						// The selected category replaces any earlier discount through
						// setDiscountPCT.
						DiscountCategory discCat = (DiscountCategory) discSpinner.getSelectedItem();
					setDiscountPCT(discCat);
					dialog.dismiss();
				}
			});
			
			builder = new AlertDialog.Builder(context);
        	builder.setView(layout);
        	dialog = builder.create();
        	dialog.setCancelable(false);
        	
        	
			break;
		case 3:
			// Reuses the booking layout for credit, with its book button relabelled "Credit".
			layout = inflater.inflate(R.layout.delivery_booking, (ViewGroup) findViewById(R.id.booking_layout));
			final EditText mobileTxtField = (EditText) layout.findViewById(R.id.mobile_textField);
			final EditText nameTxtField = (EditText) layout.findViewById(R.id.name_textField);
			final EditText addressTxtField = (EditText) layout.findViewById(R.id.address_textField);
			final EditText cityEditText = (EditText) layout.findViewById(R.id.city_textField);
			Button bookButton = (Button) layout.findViewById(R.id.book_button);
			bookButton.setText("Credit");
			Button closeDialogButton = (Button) layout.findViewById(R.id.cancel_booking_button);
			
			// Looks up the customer by mobile number once the name field is touched
			nameTxtField.setOnTouchListener(new View.OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(mobileTxtField.getText().toString() != null && !mobileTxtField.getText().toString().isEmpty()){
						String mobileNo = mobileTxtField.getText().toString();	
						try {
							customer = LoadContext.getCustomerDao().getCustomer(mobileNo);
						} catch (Exception e1) {	
							e1.printStackTrace();
						}
						if(customer != null){
							customerId = customer.getId();
							nameTxtField.setText(customer.getName());
							addressTxtField.setText(customer.getAddress());
							cityEditText.setText(customer.getCity());
						}
					}
					return false;
				}
			});
			
			nameTxtField.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
				}
			});
			
			// Credit goes through only for a customer found by the lookup whose credit is enabled.
			// Otherwise a warning toast is shown and the dialog stays open.
			bookButton.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					if(customer != null && customer.isEnableCredit()){
					doTransaction("CREDIT");
					dialog.dismiss();
					} else {
					new CustomToastImpl().warningToast(context, "Credit is not enabled for the customer");
					}
					
				}
			});
			
			closeDialogButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			builder = new AlertDialog.Builder(context);
        	builder.setView(layout);
        	// Unlike the other three, this dialog is left cancelable.
        	dialog = builder.create();
		}
	  	return dialog;
	}
	/**
	 * Runs before each show. The shared dialog field is pointed at the dialog being shown, so its
	 * buttons dismiss that one. The card type goes back to the first entry and the voucher fields
	 * are cleared with qty 1. The discount and credit dialogs keep what was last entered.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		this.dialog = dialog;
		switch(id){
		case 0:
			cardSpinner.setSelection(0);
			break;
		case 1:
			vouNoText.setText("");
			vocStatus.setText("");
			vocQtyText.setText("1");
			break;
			
		}
	}
	
	/**
	 * Cell width is a percentage of screenWidth using integer division, so 40 on a 1280 px screen
	 * gives 512 px. The shared orderTextView field only holds the most recent cell.
	 */
	public TextView orderSaleRow(String  text, int width, int height)
    {
		orderTextView = new TextView(this);
		orderTextView.setText(text);
		orderTextView.setTextColor(Color.BLACK);
		orderTextView.setTextSize(20);
		orderTextView.setWidth(screenWidth * width / 100);
		orderTextView.setHeight(height);
		return orderTextView;
    }
	
	/**
	 * Bold, centred cell in 24 sp, used for the title rows.
	 */
	public TextView orderSaleTitle(String text, int width, int height){
		orderTextView = new TextView(this);
		orderTextView.setGravity(Gravity.CENTER);
		orderTextView.setText(text);
		orderTextView.setTextColor(Color.BLACK);
		orderTextView.setTextSize(24);
		orderTextView.setWidth(screenWidth * width / 100);
		orderTextView.setHeight(height);
		orderTextView.setTypeface(orderTextView.getTypeface(),Typeface.BOLD);
	return orderTextView;
	}
	
	
	/**
	 * Left-aligned 18 sp sans serif cell, used for the value in the date rows.
	 */
	public TextView orderSaleDate(String text, int width, int height){
	
		orderTextView = new TextView(this);
		orderTextView.setGravity(Gravity.LEFT);
		orderTextView.setText(text);
		orderTextView.setTextColor(Color.BLACK);
		orderTextView.setTextSize(18);
		orderTextView.setWidth(screenWidth * width / 100);
		orderTextView.setHeight(height);
        orderTextView.setTypeface(Typeface.SANS_SERIF);
		return orderTextView;
		}
	
	/**
	 * Right-aligned 20 sp sans serif cell, used for prices and for the labels in the date rows.
	 */
	public TextView orderSaleDetails(String text, int width, int height){
	
		orderTextView = new TextView(this);
		orderTextView.setGravity(Gravity.RIGHT);
		orderTextView.setText(text);
		orderTextView.setTextColor(Color.BLACK);
		orderTextView.setTextSize(20);
		orderTextView.setWidth(screenWidth * width / 100);
		orderTextView.setHeight(height);
       orderTextView.setTypeface(Typeface.SANS_SERIF);
		return orderTextView;
		}
	
	
     private void clearRows()
    {
        // Removes every row from the receipt table.
        scrollablePart.removeAllViews();
    }

     /**
      * Adds a one-cell row at the wide column width and the fixed row height.
      */
     private void titleRow(String title){
    	 orderTableRow = new TableRow(context);
    	 orderTableRow.addView(orderSaleTitle(title, scrollableColumnWidths[0], fixedRowHeight), 0);
    	 scrollablePart.addView(orderTableRow);
     }
     
     /**
      * Adds an item row with the text in the wide column and the price in the narrow one, both 30
      * px high.
      */
     private void itemRow(String item, String price){
    	 orderTableRow = new TableRow(context);
    	 orderTableRow.addView(orderSaleRow(item, scrollableColumnWidths[0], 30), 0);
    	 orderTableRow.addView(orderSaleDetails(price,scrollableColumnWidths[1], 30), 1);
    	 scrollablePart.addView(orderTableRow);
     }
     
     
     /**
      * Adds a label and value row, with the label right-aligned in the wide column and the value
      * left-aligned in the narrow one.
      */
     private void dateRow(String details, String value){
    	 orderTableRow = new TableRow(context);
    	 orderTableRow.addView(orderSaleDetails(details, scrollableColumnWidths[0], fixedRowHeight), 0);
    	 orderTableRow.addView(orderSaleDate(value, scrollableColumnWidths[1], fixedRowHeight), 1);
    	 scrollablePart.addView(orderTableRow);
     }

	    
     @Override
	public void onStop() {
		super.onStop();
		System.out.println("Stopping Payment Instance");
	}
     
     @Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Destroying Payment Instance");
		// Unregistering stops EventBus from delivering Sale events to this destroyed Activity and
		// from holding a reference to it.
		EventBus.getDefault().unregister(this, Sale.class);
	}
    
    
    /**
     * Looks up the voucher by code and, if found, takes qty times its cost off the current to-pay
     * figure, recomputes change against the tendered amount and returns true so the dialog closes.
     * A missing voucher, or any lookup or parse failure, returns false.
     */
    private boolean voucherValidate(String voucherNo, int qty) {
    	
    	
    try {
    	Voucher voucher = LoadContext.getVoucherDao().findVoucherByCode(voucherNo);
    
    	if( voucher != null ) {
    		vocStatus.setText("Voucher Valid..");
    		double vAmount = 0d;
    				
    		// The value is cost times qty by repeated addition: cost 5.00 and qty 3 give 15.00.
    		for (int l = 0; l < qty; l++) {
    			vAmount += voucher.getVoucherCost();

			}
    				
    		    double tenderedAmt = Double.parseDouble(tenderedValueTxt.getText().toString());
    		    double amtValue = Double.parseDouble(toPayValueTxt.getText().toString());
    			voucValueTxt.setText(String.format("%.2f", vAmount));
    			voucherCode = voucherNo;
    			voucherAmount = vAmount;
    			// Each valid voucher reduces the current to-pay figure, so to pay 42.50 with a
    			// 15.00 voucher gives 27.50, and change against tendered 30.00 is 2.50.
    			// voucherCode and voucherAmount keep only the latest voucher.
    			double total = amtValue -vAmount;
    			toPayValueTxt.setText(String.format(Locale.US, "%.2f", total));
    			double change = tenderedAmt - total;
    			if(change < 0){
    				change = 0d;
    			}
    			changeValueTxt.setText(String.format(Locale.US, "%.2f", change));
    			return true;
    				
		 } else {
			vocStatus.setText("Invalid Card !!");
    	
    	 }

    	} catch (Exception e) {
						
			e.printStackTrace();
		}
    return false;
    } 

    
    /**
     * Applies a discount category as a percentage of the amount row and rewrites the discount,
     * to-pay and change rows. To pay is recomputed from the amount row, so it replaces any voucher
     * reduction shown there as well as any earlier discount.
     */
    private void setDiscountPCT(DiscountCategory discountCategory) {
    	
		
    	double discountPct = discountCategory.getDiscountPct();
    	disPct = discountPct;
    	disCategory = discountCategory.getName();
		double amtValue = Double.parseDouble(amountValueTxt.getText().toString());
		double tenderedAmt = Double.parseDouble(tenderedValueTxt.getText().toString());
		// With amount 42.50 and 10 percent, the discount is 4.25 and to pay is 38.25. Tendered
		// 40.00 then gives change 1.75, and a tendered amount below to pay gives 0.00.
		double disamt = amtValue * discountPct / 100;
		discValueTxt.setText(String.format(Locale.US, "%.2f",disamt));
		toPayValueTxt.setText(String.format(Locale.US, "%.2f",amtValue-disamt));
		double change = tenderedAmt  - (amtValue-disamt);
		if(change < 0){
			change = 0d;
		}
		changeValueTxt.setText(String.format(Locale.US, "%.2f", change));

    	
    }

    
	
}
