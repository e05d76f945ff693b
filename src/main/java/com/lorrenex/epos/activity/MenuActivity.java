/*
 * Shows the point-of-sale home screen: a three-column grid of tiles, where each tap either starts
 * another activity by action string or opens a managed dialog through a showDialog id.
 * onCreateDialog builds the dialog for an id once and keeps it in the shared dialog field, and
 * onPrepareDialog refreshes its contents each time it is shown. Id 2 lists today's sales so park
 * orders can be reopened, 5 and 6 take cash withdrawals and deposits, 3 and 4 confirm quitting and
 * cloud sync, and 0 runs the sync. Cash records are sent by CashTransactionTask on a plain thread
 * that reports back through handler, while the CloudSync AsyncTask empties the local reference
 * tables and loads them again. A reopened park order reaches the order screen as a sticky EventBus
 * event.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.MenuActionBarActivity;
import com.lorrenex.epos.customActivity.MenuAdapter;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.CheckConnectivity;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.epos.utils.ResourceLoader;
import com.lorrenex.epos.utils.ScreenSize;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.PosCash;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Extends MenuActionBarActivity, which supplies the mqImage view used here for the online or
 * offline status icon.
 */
public class MenuActivity extends MenuActionBarActivity {

	/**
	 * Status line inside the sync dialog; it is set when dialog 0 is built and rewritten by
	 * CloudSync at each progress step.
	 */
	TextView textView;
	/**
	 * Holds the last dialog built by onCreateDialog, whatever its id; onCreateDialog returns it,
	 * and handler, the park button and CloudSync dismiss or test it.
	 */
	private
	Dialog dialog;
	/**
	 * The activity itself, used as the Context for toasts, dialogs and startActivity calls.
	 */
	private
	Context owner;
	/**
	 * Static, so it keeps the status icon of the most recently created MenuActivity.
	 */
	public static ImageView imageView;
	private AlertDialog.Builder builder;
	private ListView openTableListView;
	private SimpleAdapter openTableAdapter;
	/**
	 * Busy overlay that handler shows on message 1 and dismisses on every other message.
	 */
	private TransparentProgressDialog pd;
	/**
	 * Created in onCreate, so its callback runs on the main thread and may touch views while
	 * CashTransactionTask runs on its own thread.
	 */
	private Handler handler;
	LayoutInflater inflater;
	View layout;

	/**
	 * Rows of the open tables list, one map per entry of sales at the same index; openTableAdapter
	 * is bound to this exact list object, so it is only cleared and refilled, never replaced.
	 */
	List<HashMap<String ,String>> saleMaps = new ArrayList<HashMap<String,String>>();
	/**
	 * Formats the device's current date to query today's sales for the open tables list.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

	/**
	 * Transaction types loaded from resources in onCreate and offered by the spinner in dialog 5;
	 * the chosen text is sent as it stands.
	 */
	String transArray [];
	Spinner spinner;
	
	String openTableFrom [] = {"receiptNo","parkcode","profitCenter","cashier","dateCreated","amount"};
	int openTableTo [] = {R.id.receiptNo,R.id.parkcode,R.id.profitCenter,R.id.cashier,R.id.dateCreated,R.id.amount};
	/**
	 * Sales behind the open tables rows, kept in the same order as saleMaps so that pos indexes
	 * both.
	 */
	LinkedList<Sale> sales = new LinkedList<Sale>();
	/**
	 * Park button of the open tables dialog; onPrepareDialog sets its click listener anew each
	 * time the list reloads.
	 */
	Button parkButton;
	/**
	 * Index of the row last tapped in the open tables list since it was last shown.
	 */
	int pos;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		// Read before any dialog is built, because dialog 5 feeds this array to its spinner
		// adapter.
		transArray = this.getResources().getStringArray(R.array.cash_types);


		owner=this;
		imageView = mqImage;
		// The icon reflects MainActivity's status flag only once, at creation.
		if(MainActivity.isMQStatus())
			mqImage.setImageResource(R.drawable.online);
		else
			mqImage.setImageResource(R.drawable.offline);
		this.pd = new TransparentProgressDialog(this, R.drawable.spinner);
		// Message codes: 1 shows the overlay, 2 reports success, 3 reports failure, and any other
		// code only dismisses the overlay.
		this.handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					MenuActivity.this.pd.show();//SHOW
					return false;
				// On success the cash fields are emptied and dialog 5 is closed, so the next cash
				// entry starts blank.
				case 2:
					new CustomToastImpl().informationToast(MenuActivity.this.owner, "Success");
					MenuActivity.this.pd.dismiss();//DISMISS
					clearFields();
					if(MenuActivity.this.dialog != null)
					{
						MenuActivity.this.dismissDialog(5);
					}
					return false;
				// On failure the form stays open with the typed values, so the user can send
				// again.
				case 3:
					new CustomToastImpl().errorToast(MenuActivity.this.owner, "Failed");
					MenuActivity.this.pd.dismiss();//DISMISS
					return false;
				}
				MenuActivity.this.pd.dismiss();
				return false;
			}
		});


		GridView gridView = (GridView)this.findViewById(R.id.homegridview);
		gridView.setAdapter(new MenuAdapter(this));

		// Need to get the screen dimensions
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Check device size
		int numColumns =3;
		System.out.println("<><><><><><><  "+ScreenSize.getScreenResolution(owner)[0]);
		// Worked example with screenWidth 1080 and density 2.0: width = 1080/3*3*2.0 = 2160 and
		// columnWidth = (1080/3-20)*2.0 = 680; integer division trims a width such as 1000 to 999
		// before scaling.
		int screenWidth = ScreenSize.getScreenResolution(owner)[0];
		int width = (int) ((screenWidth/numColumns)*numColumns*density);
		int columnWidth;

		if(screenWidth > 1200)
			columnWidth = (int) (((screenWidth/numColumns)-20)*density);
		else
			columnWidth = (int) (((screenWidth/numColumns)-20)*density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps each column at the computed width instead of spreading leftover space
		// across the columns.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(numColumns);	//Specifies the number of columns to display in the grid. 


		TextView userTxt = (TextView) findViewById(R.id.user_txt);
		TextView branchTxt = (TextView) findViewById(R.id.branch_txt);
		inflater= (LayoutInflater)owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header shows the cashier and branch codes held by DeviceUtil.
		userTxt.setText(DeviceUtil.getInstance().getCashierCode());
		branchTxt.setText(DeviceUtil.getInstance().getBranchCode());


		// position is the tile index from MenuAdapter, so each case below is tied to that
		// adapter's tile order; every case catches its own exceptions and shows them through
		// POSException.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
				switch (position) 
				{
				case 0:
					try {
						// With the restaurant template and table orders, the tap goes to the
						// screen view or dining area instead of the order screen; a null template
						// throws here and ends in the alert below.
						if(DeviceUtil.getInstance().getBusinessTemplate().equalsIgnoreCase("RESTAURANT")
								&& (DeviceUtil.getInstance().isAllowTableOrders()) )
						{
							Intent pos_intent = null;
							if(DeviceUtil.getInstance().isAllowCinemaScreens())
								pos_intent = new Intent(
										"com.lorrenex.epos.activity.ScreenView");
							else 
								pos_intent = new Intent(
										"com.lorrenex.epos.activity.DiningAreaActivity");
							MenuActivity.this.owner.startActivity(pos_intent);
							// Leaves the switch so the plain order screen below is not also
							// started.
							break;
						}

						{
							Intent pos_intent = new Intent(
									"com.lorrenex.epos.activity.OrdersActivity");
							// POS_CLEAR is Y here and N when a park order is reopened from the
							// open tables dialog.
							Bundle bundle = new Bundle();
							bundle.putString("POS_TYPE", "POS");
							bundle.putString("POS_CLEAR", "Y");
							pos_intent.putExtras(bundle);
							MenuActivity.this.owner.startActivity(pos_intent);
						}

					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);					
					}
					break;
				case 1: //OPEN TABLES
					try {

						MenuActivity.this.showDialog(2);

					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);
					}
					break;
				case 2:
					try {
						
						// With tab inventory, the tap opens an unmanaged delivery dialog that is
						// built anew each time; otherwise it offers cloud sync, and only when
						// CheckConnectivity reports a connection.
						if(DeviceUtil.getInstance().isAllowTabInventory()){
							
							layout=inflater.inflate(R.layout.delivery_activity, (ViewGroup)findViewById(R.id.delivery_layout));
		
							AlertDialog.Builder builder = new AlertDialog.Builder(owner);
							builder.setView(layout);
							Dialog delivery_dialog = builder.create();
							delivery_dialog.show();
						}else{
							if (CheckConnectivity.isConnectingToInternet()) {
								MenuActivity.this.showDialog(4);
							}else{
								new CustomToastImpl().errorToast(MenuActivity.this.owner, " No Internet Connection ..  ");
							}

						}

						
					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);					
					}
					break;
				case 3: 
					try {
						// With tab inventory, this opens the order screen in POS_MRO mode with the
						// business model; without it, the tile closes this screen.
						if(DeviceUtil.getInstance().isAllowTabInventory()){
							
							
								Intent mro_intent = new Intent("com.lorrenex.epos.activity.OrdersActivity");
								Bundle bundle = new Bundle();
								bundle.putString("POS_TYPE","POS_MRO");
								bundle.putString("POS_CLEAR", "Y");
								bundle.putString("POS_MODEL", DeviceUtil.getInstance().getBusinessModel());
								mro_intent.putExtras(bundle);
								MenuActivity.this.owner.startActivity(mro_intent);

					
						}
						else{
							MenuActivity.this.finish();
						}
				}catch (Exception e) {
					POSException posException = new POSException(e.getMessage());
					posException.alertUser(MenuActivity.this.owner);					
				}

					break;
				case 4:
					try {
						
						// With tab inventory, this opens setup; otherwise it opens the cinema
						// screen or dining table view.
						if(DeviceUtil.getInstance().isAllowTabInventory()){
							Intent setup_intent=new Intent("com.lorrenex.epos.activity.SetupActivity");
							MenuActivity.this.owner.startActivity(setup_intent);
						}
						else{
							Intent machine_intent=null;
							if(DeviceUtil.getInstance().isAllowCinemaScreens())
								machine_intent = new Intent("com.lorrenex.epos.activity.ScreenActivity");
							else 
								machine_intent = new Intent("com.lorrenex.epos.activity.DiningTableActivity");
							MenuActivity.this.owner.startActivity(machine_intent);
						}

					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				case 5:
					try {
						// Without tab inventory, this tile opens the cash withdrawal dialog; with
						// it, the tile offers the sync prompt, as in case 2.
						if(!DeviceUtil.getInstance().isAllowTabInventory()){
							
							
								MenuActivity.this.showDialog(5);
						}else{
							if (CheckConnectivity.isConnectingToInternet()) {
								MenuActivity.this.showDialog(4);
							}else{
								new CustomToastImpl().errorToast(MenuActivity.this.owner, " No Internet Connection ..  ");
							}
						}
					
					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				case 6: //SETTINGS
					try {
						

						Intent intent = new Intent("com.lorrenex.epos.activity.SettingsActivity");
						MenuActivity.this.owner.startActivity(intent);


					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				case 7: //REPORTS
					try {
						
						{
							Intent intent = new Intent("com.lorrenex.epos.activity.ReportsActivity");
							MenuActivity.this.owner.startActivity(intent);
						}
					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				case 8:
					try {
						// finish() only schedules closing, so the login screen is still started
						// from this context on the next line.
						MenuActivity.this.finish();
						MenuActivity.this.owner.startActivity(
								new Intent("com.lorrenex.epos.activity.LoginLoader")
								);

					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				
				case 9: //STORE MANAGEMENT
					try {
						Intent store_mgmt_intent = new Intent("com.lorrenex.epos.activity.StoreManagmentActivity");
						MenuActivity.this.owner.startActivity(store_mgmt_intent);
					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
				// Tile 10 does nothing.
				case 10:
					break;
			  case 11:
					
					try {
							Intent machine_intent=null;
							if(DeviceUtil.getInstance().isAllowCinemaScreens())
								machine_intent = new Intent("com.lorrenex.epos.activity.ScreenActivity");
							else 
								machine_intent = new Intent("com.lorrenex.epos.activity.DiningTableActivity");
							MenuActivity.this.owner.startActivity(machine_intent);
						
					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
			  case 12:
				 
					try {
							// Opens the cash withdrawal dialog directly, whatever the tab
							// inventory setting.
							MenuActivity.this.showDialog(5);

					} catch (Exception e) {
						POSException posException = new POSException(e.getMessage());
						posException.alertUser(MenuActivity.this.owner);		
					}
					break;
			  
				default:
					break;
				}
			}

		});

	}



	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		System.out.println("ID  " + id + "  <><><");

		switch (id) {


		// Runs on every showDialog(2): it reloads today's sales, resets the selection to the first
		// row and rebinds the park button to the fresh list.
		case 2:
			
			sales.clear();
			saleMaps.clear();
			pos = 0;
			try {
				// A failure while loading is only printed, and the list then stays empty.
				sales.addAll(LoadContext.getSaleDao().findSalesByBusinessDate(sdf.format(new Date())));
				System.out.println("SALES SIZE   "+sales.size());
				for(Sale sale : sales) {
					LinkedHashMap<String , String> map = new LinkedHashMap<String, String>();
					map.put("receiptNo", sale.getReceiptNo());
					map.put("parkcode", sale.getParkCode());
					map.put("profitCenter", sale.getProfitCenter());
					map.put("cashier", sale.getCashierCode());
					map.put("dateCreated", sale.getDateCreated());
					map.put("amount", String.valueOf(sale.getTotalAmount()));
					saleMaps.add(map);
				}
				// The adapter already holds saleMaps, so without this call the rows added here
				// would not appear.
				openTableAdapter.notifyDataSetChanged();

				parkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// pos holds the row tapped since the list was loaded and starts at 0,
							// so the first row is used when nothing has been tapped.
							if(sales.size()>0&&sales.get(pos)!=null ) {
								Sale sale = sales.get(pos);
								// Only a sale with a non-empty park code can be reopened; any
								// other sale gets a warning and the dialog stays open.
								if(!sale.getParkCode().isEmpty()) {
									dialog.dismiss();
									List<MenuItem> menuItems = new ArrayList<MenuItem>();
									OpenPark openPark = new OpenPark();
									openPark.setProfitCenter(sale.getProfitCenter());
									if(sale.getSaleItems()!=null) 
									{
										for(SaleItems saleItems : sale.getSaleItems()) 
										{
											System.out.println(saleItems.getNotes()+"   "+saleItems.getCustomizations());
											try {
												// Each line is rebuilt from the stored menu item,
												// then overwritten with the sale's price, discount,
												// quantity and notes, so the order shows what was
												// saved rather than the menu's values.
												MenuItem menuItem = LoadContext.getMenuItemDao().getMenuItemByCode(saleItems.getItemCode());
												menuItem.setPrice(saleItems.getAmount());
												menuItem.setDiscountAmount(saleItems.getDiscount());
												menuItem.setQuantity(saleItems.getQty());
												menuItem.setNotes(saleItems.getNotes());
												// Saved modifiers become CustomMenuModifier objects
												// that carry only the description text.
												if(saleItems.getCustomizations()!=null) {
													List<CustomMenuModifier> cmms = new ArrayList<CustomMenuModifier>();
													for(ItemModifier modifier : saleItems.getCustomizations()) {
														CustomMenuModifier cmm = new CustomMenuModifier();
														cmm.setDescription(modifier.getModifier());
														cmms.add(cmm);
													}
													menuItem.setCustomMenuModifiers(cmms);
												}
												menuItems.add(menuItem);

											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										openPark.setMenuItems(menuItems);
										openPark.setParkCode(sale.getParkCode());
										Intent pos_intent = new Intent("com.lorrenex.epos.activity.OrdersActivity");
										Bundle bundle = new Bundle();
										bundle.putString("POS_TYPE", "POS");
										bundle.putString("POS_CLEAR", "N");
										pos_intent.putExtras(bundle);

										MenuActivity.this.owner.startActivity(pos_intent);
										// postSticky keeps the OpenPark cached in EventBus, so a
										// subscriber that registers after this post still receives
										// it.
										EventBus.getDefault().postSticky(openPark);
									}
								}
								else {
									new CustomToastImpl().warningToast(owner, "Selected order is not a park order");
								}
							}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}				

			break;

		// Both cash forms are emptied each time they are shown again; the next case does the same
		// for dialog 6.
		case 5:

			amountTF.setText("");
			commentsTF.setText("");

			break;
			
		case 6:

			amountTF.setText("");
			commentsTF.setText("");

			break;


		}
	}

/**
 * These fields belong to whichever of dialogs 5 and 6 was created last, because both cases assign
 * them.
 */
EditText amountTF,commentsTF;
	@Override
	protected Dialog onCreateDialog(int id) {
	
		inflater= (LayoutInflater)owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		switch (id)
		{

		case 0:
			
				layout= inflater.inflate(R.layout.sync_activity,(ViewGroup) findViewById(R.id.sync_layout));
				textView=(TextView) layout.findViewById(R.id.sync_textView1);
				// The sync starts as soon as dialog 0 is built; textView must be found first,
				// because execute runs onPreExecute at once on this thread, and onPreExecute
				// writes to it.
				new CloudSync().execute();
				builder = new AlertDialog.Builder(this.owner);
				builder.setView(layout);
				this.dialog = builder.create();
				// Not cancelable, so the sync dialog stays up until onPostExecute dismisses it.
				this.dialog.setCancelable(false);
			
			break;
			
		// Builds nothing and returns whatever this.dialog already holds.
		case 1:
			sales.clear();
			break;

		// Built only once per id; onPrepareDialog fills the rows on every showing, the first one
		// included.
		case 2:
			saleMaps.clear();
			System.out.println(saleMaps.size()+" <><><><><><");
			layout= inflater.inflate(R.layout.open_ticket_activirt,(ViewGroup) findViewById(R.id.open_ticket_layout));
			builder = new AlertDialog.Builder(this.owner);
			builder.setView(layout);

			Button closeButton= (Button) layout.findViewById(R.id.opentable_close);
			Button reprintButton = (Button) layout.findViewById(R.id.opentable_reprint);
			this.parkButton= (Button) layout.findViewById(R.id.opentable_park);
			this.dialog = builder.create();
			this.dialog.show();
			this.openTableListView =(ListView)layout.findViewById(R.id.open_table_listview);
			// openTableFrom keys map to openTableTo view ids by index, so both arrays must stay
			// the same length and order.
			this.openTableAdapter = new SimpleAdapter(owner, saleMaps, R.layout.open_table_item_activity,openTableFrom, openTableTo);
			this.openTableListView.setAdapter(openTableAdapter);

			this.openTableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Setting the selector on each tap highlights the tapped row; pos is the value
					// the park button reads.
					openTableListView.setSelector(R.drawable.action_item_selected);
					pos = position;
					
				}

			});


			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("Clicked....");					
					// dismissDialog keeps the managed dialog, so the next showDialog(2) reuses it
					// and reloads the rows through onPrepareDialog.
					dismissDialog(2);

					

				}
			});

			reprintButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new CustomToastImpl().errorToast(owner,"Printer not detected");
				}
			});



			break;

		case 3:

			// Yes runs OkOnClickListener, which closes this screen; No only closes the dialog.
			this.builder = new AlertDialog.Builder(this.owner);
			this.builder.setMessage("Are you sure to Quit ?");
			this.builder.setCancelable(true);
			this.builder.setPositiveButton("Yes", new OkOnClickListener());
			this.builder.setNegativeButton("No", null);
			this.dialog = this.builder.create();
			this.dialog.show();

			break;

		case 4:

			// Yes opens dialog 0 through syncClickListener, and building that dialog starts
			// CloudSync.
			this.builder = new AlertDialog.Builder(this.owner);	
			this.builder.setMessage("Are you sure to perform cloud sync?");
			this.builder.setCancelable(true);
			this.builder.setPositiveButton("Yes", new syncClickListener());
			this.builder.setNegativeButton("No", null);
			this.dialog = this.builder.create();
			this.dialog.show();

			break;
			
		// Cash withdrawal form; the transaction type comes from the spinner and the amount from
		// amountTF.
		case 5:

			layout= inflater.inflate(R.layout.cash_withdrawl_activity,(ViewGroup) findViewById(R.id.cash_withdrawl_layout));
			builder = new AlertDialog.Builder(this.owner);
			builder.setView(layout);

			Button ok_button = (Button) layout.findViewById(R.id.withdrawl_ok_button);
			Button cancel_button = (Button) layout.findViewById(R.id.withdrawl_cancel_button);

			amountTF = (EditText) layout.findViewById(R.id.withdraw_textField);
			commentsTF = (EditText) layout.findViewById(R.id.withdraw_comments_tf);
			spinner = (Spinner) layout.findViewById(R.id.transaction_type_spinner);
			
			try {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,transArray);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

			ok_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (CheckConnectivity.isConnectingToInternet()) {
						// An empty amount, or one that is no number, makes the OK button do nothing.
						if(!amountTF.getText().toString().isEmpty())
						{
							double amt;
							try {
								amt = Double.parseDouble(amountTF.getText().toString());
							} catch (NumberFormatException e) {
								return;
							}
							// The spinner's selected text, one of the transArray entries, becomes
							// the transaction type.
							String type = spinner.getSelectedItem().toString();
							// The network call runs off the main thread, and its result returns
							// through handler.
							new Thread(new CashTransactionTask(amt,commentsTF.getText().toString(),type)).start();
						}							
					}else{
						new CustomToastImpl().errorToast(owner, " No Internet Connection ..  ");
					}
				}
			});

			cancel_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed, not removed, so the same form is reused and cleared by
					// onPrepareDialog next time.
					dismissDialog(5);
				}
			});
			
			dialog = builder.create();
			dialog.show();
			break;
			
		// Deposit form built from the withdrawal layout, with the type label and spinner hidden;
		// the type sent is always DEPOSIT.
		case 6:

			layout= inflater.inflate(R.layout.cash_withdrawl_activity,(ViewGroup) findViewById(R.id.cash_withdrawl_layout));
			builder = new AlertDialog.Builder(this.owner);
			builder.setView(layout);

			TextView titleTf = (TextView) layout.findViewById(R.id.withdrawl_title);
			TextView typeTf = (TextView) layout.findViewById(R.id.withdrawl_transaction_type_tf);
			titleTf.setText("Enter cash details");
			typeTf.setVisibility(View.GONE);
			if(spinner==null)
			{
				spinner = (Spinner) layout.findViewById(R.id.transaction_type_spinner);
			}
			spinner.setVisibility(View.GONE);
			Button deposit_ok_button = (Button) layout.findViewById(R.id.withdrawl_ok_button);
			Button deposit_cancel_button = (Button) layout.findViewById(R.id.withdrawl_cancel_button);

			amountTF = (EditText) layout.findViewById(R.id.withdraw_textField);
			commentsTF = (EditText) layout.findViewById(R.id.withdraw_comments_tf);
			
			deposit_ok_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 {
						if (CheckConnectivity.isConnectingToInternet()) {
							if(!amountTF.getText().toString().isEmpty())
							{
								double amt;
								try {
									// Worked example: "12.50" gives 12.5, while "abc" throws and
									// the tap is ignored.
									amt = Double.parseDouble(amountTF.getText().toString());
								} catch (NumberFormatException e) {
									return;
								}
								String type = "DEPOSIT";
								new Thread(new CashTransactionTask(amt,commentsTF.getText().toString(),type)).start();
							}							
						}else{
							new CustomToastImpl().errorToast(owner, " No Internet Connection ..  ");
						}
					}
				}
			});

			deposit_cancel_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			dialog = builder.create();
			// Not cancelable, so neither back nor a tap outside closes it.
			dialog.setCancelable(false);
			dialog.show();
			break;

		}
		// Android keeps the returned dialog under this id for later showDialog and dismissDialog
		// calls.
		return this.dialog;
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("=========  Destroyed ===========");
		
	}
	@Override
	public void onBackPressed() {
		// Back asks for confirmation through dialog 3 instead of closing at once.
		showDialog(3);
	}

	
	
	
	private final class OkOnClickListener implements
	DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			MenuActivity.this.finish();
		}
	}

	private final class syncClickListener implements
	DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Since onPostExecute removes dialog 0, each confirmation builds a new sync dialog.
			showDialog(0);
		}
	}



	/**
	 * Wipes the local reference tables and downloads them again in sequence. Any failure stops the
	 * remaining downloads, and onPostExecute then tells the user that the sync failed.
	 */
	public class CloudSync extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			textView.setText("Connecting server");
		}

		@Override
		protected String doInBackground(String... params) {

			InventoryService inventoryService = new InventoryServiceImpl();
			try {
				// The tables are emptied before any download, so a failure midway leaves the later
				// tables empty until the next successful sync.
				clearData();
				String tenant = DeviceUtil.getInstance().getTenant();
				// ResourceLoader.cinema_id must be an integer string; otherwise parseInt throws
				// and the sync returns FAILED.
				inventoryService.downloadScreensByCinema(Integer.parseInt(ResourceLoader.cinema_id));
				// Each publishProgress text is shown by onProgressUpdate on the main thread before
				// the matching download starts.
				publishProgress("Downloading Branches");
				inventoryService.getBranches(tenant);
				publishProgress("Downloading Shifts");
				inventoryService.getShifts(tenant);
				publishProgress("Downloading Currencies");
				inventoryService.getCurrencies(tenant);
				publishProgress("Downloading Currency rates");
				inventoryService.getCurrencyRates(tenant);
				publishProgress("Downloading Menu Modifiers");
				inventoryService.getCustomModifiers(tenant);
				publishProgress("Downloading Discounts");
				inventoryService.getDiscountCategoryService(tenant);
				publishProgress("Downloading vouchers");
				inventoryService.getVouchers(tenant);
				publishProgress("Downloading cancel categories");
				inventoryService.getCancelCategories(tenant);
				publishProgress("Downloading profit centers");
				inventoryService.getProfitCenters(tenant);
				publishProgress("Downloading credit customers");
				inventoryService.getCreditCustomers(tenant);
				publishProgress("Downloading menu categories");
				inventoryService.getMenuCategories(tenant);
				publishProgress("Downloading menus");
				inventoryService.getMenus(tenant);
				publishProgress("Downloading menu options");
				inventoryService.getMenuOptions(tenant);
				publishProgress("Downloding inventory categories");
				inventoryService.getInventorycategories(tenant);
				publishProgress("Downloading inventory items");
				inventoryService.getInventoryItems(tenant);
				publishProgress("Downloading tenant details");
				inventoryService.getPosTenant(tenant);
				publishProgress("Downloading images");
				inventoryService.downloadImages(tenant);
				// Runs last, after the shifts are downloaded, and stores the shift code from the
				// shift service in DeviceUtil.
				DeviceUtil.getInstance().setShift(LoadContext.getShiftService().getShiftCode());
			} catch (Exception e) {
				e.printStackTrace();
				return "FAILED";
			}
			// null means success; onPostExecute treats any non-null result as a failure.
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress)
		{

			// progress[0] is the single text that each publishProgress call passes.
			textView.setText(progress[0]);
		}

		@Override	
		protected void onPostExecute(String result){
			super.onPostExecute(result);
			dialog.dismiss();
			// Forgotten, so the next sync creates it again and starts a new CloudSync.
			removeDialog(0);
			if (result != null)
				new CustomToastImpl().errorToast(owner, "Cloud sync failed, please sync again");
			else
				new CustomToastImpl().successToast(owner, "Successfully synchronized with repository");
		}



		/**
		 * Deletes the local tables one after another; the first exception stops the remaining
		 * deletes and makes doInBackground return FAILED.
		 */
		private void clearData() throws Exception {
			LoadContext.getCancelCategoryDao().deleteAllCancelCategories();
			LoadContext.getCurrencyDao().deleteAllCurrencies();
			LoadContext.getCurrencyRateDao().deleteAll();
			LoadContext.getCustomMenuModifierDao().deleteAllCustomModifier();
			LoadContext.getDiscountCategoryDao().deleteAllDiscountCategory();
			LoadContext.getMenuCategoryDao().deleteAllMenuCategory();
			LoadContext.getMenuItemDao().deleteAllMenuItem();
			
			LoadContext.getMenuOptionDao().deleteAll();
			LoadContext.getProfitCenterService().deleteAll();
			LoadContext.getShiftService().deleteAll();
			LoadContext.getVoucherDao().deleteAll();
			LoadContext.getBranchService().deleteAll();
			LoadContext.getCustomerDao().deleteAllCustomers();
			LoadContext.getPosTenantDao().deleteAll();
			LoadContext.getConversionRuleDao().deleteAll();

			LoadContext.getInventoryItemDao().deleteAll();
			LoadContext.getScreenCinemaDao().deleteAll();
			LoadContext.getSeatMatrixDao().deleteAll();

			LoadContext.getScreenLayoutDao().deleteAll();
			LoadContext.getScreenDao().deleteAll();
		}
	}

    /**
     * The null checks are needed because amountTF and commentsTF are set only once dialog 5 or 6
     * has been built; handler calls this after a successful send.
     */
    private void clearFields() {
		
		if(amountTF!=null)
		{
			amountTF.setText("");
		}
		if(commentsTF!=null)
		{
			commentsTF.setText("");
			
		}
		
	}
	/**
	 * Sends one cash record on a plain thread. It reaches the UI only through handler: 1 before
	 * the send, then 2 on success, or 3 on a false result or any exception.
	 */
	class CashTransactionTask implements Runnable
	{
		/**
		 * Timestamp format for transactionTime, kept apart from the activity's date-only sdf; each
		 * task has its own instance.
		 */
		private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		private double amount ;
		private String comments;
		private String type;
		

		/**
		 * The values are taken on the main thread when OK is tapped, so later edits to the fields
		 * do not change this record.
		 */
		public CashTransactionTask (double amount,String comments,String type)
		{
			this.amount  = amount ;
			this.comments = comments;
			this.type = type;
		}
		@Override
		public void run() {
			// The overlay is shown through handler because this thread runs off the main thread
			// and may not touch views.
			MenuActivity.this.handler.sendEmptyMessage(1);
			
			// Branch, tenant, business date, shift and cashier are read from DeviceUtil when the
			// task runs, not when it was created.
			String branch = DeviceUtil.getInstance().getBranchCode();
			String tenant = DeviceUtil.getInstance().getTenant();
			String businessDate = DeviceUtil.getInstance().getBusinessDate();
			String shift = DeviceUtil.getInstance().getShift();
			String cashier = DeviceUtil.getInstance().getCashierCode();
			PosCash cash = new PosCash();
			cash.setAmount(amount);
			cash.setBranchCode(branch);
			cash.setBusinessDate(businessDate);
			cash.setComments(comments);
			cash.setTransactionType(type);
			cash.setTransUsername("");
			cash.setPosUsername(cashier);
			cash.setShiftCode(shift);
			cash.setTransactionTime(sdf.format(new Date()));
			
			InventoryService inventoryService = new InventoryServiceImpl();
			try {
				// A false result from doSendCash and an exception both end in message 3.
				if(inventoryService.doSendCash(cash, tenant))
				{
					MenuActivity.this.handler.sendEmptyMessage(2);
				}else{
					MenuActivity.this.handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MenuActivity.this.handler.sendEmptyMessage(3);
			}
		}
		
	}
}
