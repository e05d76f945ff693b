/*
 * Runs the till's order-entry screen. A category strip and a product grid feed the chosen items
 * into hashMenuItems, and loadOrderTableData turns that set, in insertion order, into the rows of
 * fillMaps behind the order list and into the shown total. The intent extra POS_TYPE picks the
 * mode, which sets the row layout, the label of the settle button and whether that button builds a
 * Sale for payment or opens the material request dialog. Sticky EventBus events bring in the
 * chosen table, a parked order and a "SUCCESS" result, and settling posts a sticky Sale. Each
 * change to hashMenuItems is followed by a rebuild of fillMaps (clear empties both), so a list row
 * index matches the item's position in the set, which the edit, delete and quantity actions rely
 * on.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.ActionItem;
import com.lorrenex.epos.customActivity.CategoryAdapter;
import com.lorrenex.epos.customActivity.CustomToast;
import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.CustomizationAdapter;
import com.lorrenex.epos.customActivity.HorizontalListView;
import com.lorrenex.epos.customActivity.InventoryCategoryAdapter;
import com.lorrenex.epos.customActivity.InventoryItemAdapter;
import com.lorrenex.epos.customActivity.OrderActionBarActivity;
import com.lorrenex.epos.customActivity.ProductAdapter;
import com.lorrenex.epos.customActivity.QuickAction;
import com.lorrenex.epos.customActivity.SidesAdapter;
import com.lorrenex.epos.exceptions.POSException;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.epos.utils.ScreenSize;
import com.lorrenex.pos.domain.Branch;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.InventoryItem;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MaterialRequestItems;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.MenuOption;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;
import com.lorrenex.pos.domain.Table;
import com.lorrenex.pos.service.LoadContext;
import com.lorrenex.pos.service.MaterialRequestTask;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.synovel.JavaObjectsConverter;

public class OrdersActivity extends OrderActionBarActivity {

    static final int CALENDAR_VIEW_ID = 1;
	 
	/**
	 * Digit, clear and enter keys of the quantity pad. They are looked up only when dialog 0 is
	 * first built, so they are null until the pad has been opened once.
	 */
	private Button n0,n1,n2,n3,n4,n5,n6,n7,n8,n9;
    private Button nClear,nEnter;
    private Button clearButton,settleButton;
    private Table table;
	private QuickAction quickAction;
    
    /**
     * Row index last tapped in the order list. The quick-action and pad handlers turn it back into
     * an item by walking hashMenuItems and counting, so it is only valid while the set's order
     * matches the list rows.
     */
    private int selectedItem;
    private ListView tableListView;
    private GridView productgridview;
    GridView drinksgridView,sidesgridView,customizationGridView;
    private TextView totalTextView;
    /**
     * Static handle to the latest created screen, set in onCreate. It is used as the Context for
     * toasts, adapters and dialog builders, and finishOrdersActivity unregisters it from the bus.
     */
    public static Context cont;
    /**
     * Static handle to the latest instance, used by finishOrdersActivity and as the owner passed
     * to the customization adapter.
     */
    public static OrdersActivity ordersActivity = null;

    private ProductAdapter productAdapter;
    private SidesAdapter sidesAdapter,drinksAdapter;
    private EditText barcodeEditText;
    private View layout;
    private ImageView leftArrowImageView,rightArrowImageView;
    
    private MenuItem optionMenuItem;


    private TextView selectedCategory;
    private SimpleAdapter adapter;
    /**
     * Digits typed on the quantity pad, in order. quantityText always shows this buffer's
     * contents, and Enter parses the field only when the buffer is not empty.
     */
    private StringBuffer buffer;
    private EditText quantityText;
    private AlertDialog.Builder builder;
    private Dialog dialog;

    private CustomToast customToast;
    private Handler handler;

    private SimpleAdapter openTableAdapter;
    private ListView openTableListView;

    /**
     * Keys of each order row map, matched by position to the view ids below: "name" fills
     * R.id.item, "quantity" fills R.id.qty, and so on. loadOrderTableData must put every key
     * listed here.
     */
    String[] from = {"name", "quantity","price","discount","total","avl_qty", "uom","customization" };
    int[] to = {R.id.item, R.id.qty,R.id.price,R.id.disc,R.id.total,R.id.avl_qty, R.id.item_uom,R.id.menu_customization_txt };
    /**
     * Keys of each open-ticket row map, paired by position with openTableTo, in the same way as
     * from and to.
     */
    String[] openTableFrom = {"receiptNo", "parkcode", "profitCenter", "cashier", "dateCreated", "amount"};
    int[] openTableTo = {R.id.receiptNo, R.id.parkcode, R.id.profitCenter, R.id.cashier, R.id.dateCreated, R.id.amount};

    /**
     * Formats today's date as the business date used to look up the day's sales when the
     * open-ticket dialog opens.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    /**
     * Timestamp with second precision that makes each material request reference distinct, for
     * example 14 digits after "MR-<branch>-".
     */
    private SimpleDateFormat mr_sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
    private String[] cashTypes = {"Cash Withdrawl", "Cash Deposit"};
    /**
     * Rows of the order list. The SimpleAdapter holds this exact list, so it is only cleared and
     * refilled in place, never reassigned; otherwise notifyDataSetChanged would refresh a list the
     * adapter no longer sees.
     */
    List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
    /**
     * Rows of the open-ticket list, held by openTableAdapter in the same way as fillMaps.
     * onPrepareDialog fills it in step with sales.
     */
    List<HashMap<String, String>> saleMaps = new ArrayList<HashMap<String, String>>();


    /**
     * The sales shown in the open-ticket dialog, kept in the same order as saleMaps so the tapped
     * row index pos can be used directly as sales.get(pos).
     */
    LinkedList<Sale> sales = new LinkedList<Sale>();
    /**
     * Category images and names for the gallery, filled together so index i of one belongs to
     * index i of the other; the gallery's selected position is used to index catName.
     */
    private List<Bitmap> catBitMap;
    private List<String> catName;
    /**
     * Row picked in the open-ticket list. It starts at 0, and goes back to 0 each time the list is
     * reloaded.
     */
    int pos = 0;
    
    /**
     * Sides and drinks picked in the options dialog, in tap order. Their sizes are checked against
     * the counts in the dialog's bundle before the item can be added.
     */
    private List<MenuOption>  sidesOptions = new ArrayList<MenuOption>();
	private List<MenuOption>  drinksOptions = new ArrayList<MenuOption>();
    
    /**
     * Display width in pixels, read in onCreate. Each arrow tap moves the category strip by half
     * of it.
     */
    private int screenWidth = 0;
    /**
     * Current scroll offset of the category strip. The arrow handlers keep it between 0 and
     * screenWidth.
     */
    private int galleryScroll = 0;
    /**
     * Park code of the parked order now loaded, or empty when there is none. It is copied onto the
     * Sale at settle time, and clear() resets it and tells the user.
     */
    private String parkCode = "";

    TabHost tabHost;
	Button menuOptionAddButton;
	/**
	 * Maps an option's label text to the grid cell TextView that showed it, so that when the limit
	 * is reached the oldest pick's cell can be set back to white.
	 */
	HashMap<String,TextView> sidesTextMap = new HashMap<String, TextView>();
	HashMap<String,TextView> drinksTextMap = new HashMap<String, TextView>();
	TextView drinksTextView,drinksValueLabel,sidesTextView,sidesValueLabel,notesTF;
	
	/**
	 * When true, a "SUCCESS" result from the bus leaves the order in place instead of clearing it.
	 * onEvent(OpenPark) sets it, and pressing Settle puts it back to false.
	 */
	boolean keepOrderOnSuccess = false;
	
	
	private HorizontalListView gallery;
	private CategoryAdapter catImageAdapter;
	
	/**
	 * Modifiers ticked in the customization tab, keyed by their shown label. Two modifiers with
	 * the same label therefore share one entry.
	 */
	Map<String, CustomMenuModifier> selectedModifier = new HashMap<String, CustomMenuModifier>();
	/**
	 * The current order. A LinkedHashSet keeps insertion order, which becomes the order of the
	 * list rows; adding an item equal to one already present leaves the set unchanged.
	 */
	LinkedHashSet<MenuItem> hashMenuItems = new LinkedHashSet<MenuItem>();
	
	
	//REQ ORDER OBJECTS
	
	EditText businessTF,fromBranchTF,commentsTF;
    Spinner toBranchSpinner;
    Spinner uomSpinner;
    TextView materialNameView,materialQty;
	/**
	 * Inventory item last tapped in the inventory grid. The add button of the unit dialog reads it
	 * to build the order line.
	 */
	InventoryItem inventoryItem;
	TextView refTF;
	InventoryItemAdapter inventoryItemAdapter;
	private InventoryCategoryAdapter inventoryCategoryAdapter;
    /**
     * Shared builders for the multi-line cells of items that have options. loadOrderTableData
     * empties each one before it builds a row, because they outlive a single call.
     */
    StringBuilder nameBuilder = new StringBuilder();
    StringBuilder qtyBuilder = new StringBuilder();
    StringBuilder priceBuilder = new StringBuilder();
    StringBuilder discBuilder = new StringBuilder();
    StringBuilder totalBuilder = new StringBuilder();
    /**
     * Builds the customization cell, which is the modifier list's text, then a new line, then the
     * notes. It is reset before every row.
     */
    private StringBuilder customStringBuilder = new StringBuilder();

	DatePicker expectedDate;

	ArrayAdapter<String> cashAdapter;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        }
    };

	public int getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Builds the screen for the mode in the POS_TYPE extra, wires the list, the grid and the
	 * buttons, and subscribes to sticky Table, OpenPark and String events. The launching intent
	 * must carry extras holding POS_TYPE, and in POS_MRO mode also POS_MODEL; a missing value
	 * throws when it is compared.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        cont = this;
        ordersActivity = this;
        // On displays wider than 1200 pixels the category strip gets a fixed height of 120.
        int width = ScreenSize.getScreenResolution(this)[0];
        if(width > 1200) {
           RelativeLayout r = (RelativeLayout)findViewById(R.id.gallery_relative_layout);
            r.getLayoutParams().height = 120;

        }
        System.out.println(" <><><><><><><><><><>  "+getIntent().getExtras().getString("POS_TYPE"));
        // Mode string compared without case: "POS", "POS_MRO" and "POS_TABLE" each pick a header
        // row, a list row layout and a button label.
        String posType = getIntent().getExtras().getString("POS_TYPE");
        getIntent().getExtras().getString("POS_CLEAR");
        settleButton = (Button)findViewById(R.id.settle_button);

        
        View viewToLoad = null;
        
        new ScreenSize();
        int w = ScreenSize.getScreenResolution(this)[0];
        // Wide displays also get a top bar 80 high. The same width decides below between the wide
        // row layouts and the normal ones.
        if(w > 1200) {
            LinearLayout lly = (LinearLayout)findViewById(R.id.top_container);
            lly.getLayoutParams().height = 80;
        }

        // Sales mode: the total goes to the on-screen total view, the button settles the order
        // through payment, and the profit center picker is added.
        if(posType.equalsIgnoreCase("POS")) {
            viewToLoad =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_table_tow,null);
            totalTextView = (TextView)findViewById(R.id.total_textview);
            settleButton.setText("Settle");
            addProfitCenter();
            if(w > 1200) {
                 TextView itemTV = (TextView)viewToLoad.findViewById(R.id.table_item);
                itemTV.getLayoutParams().width = 300;
                adapter = new SimpleAdapter(this, fillMaps,R.layout.table_item_activity1,from,to);
            }
            else
                adapter = new SimpleAdapter(this, fillMaps,R.layout.table_item_activity,from,to);
        }  else if(posType.equalsIgnoreCase("POS_MRO")){
            // Stock request mode. The total view is a TextView of its own that is not placed in
            // the layout, so loadOrderTableData can still write totals to it. The button opens the
            // material request dialog instead of payment.
            viewToLoad =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_table_row, null);
            totalTextView = new TextView(cont);
            settleButton.setText("Add to Request");
            addBranches();
            if(w > 1200) {
                TextView itemTV = (TextView)viewToLoad.findViewById(R.id.table_item);
                itemTV.getLayoutParams().width = 350;
                adapter = new SimpleAdapter(this, fillMaps,R.layout.request_stock_item_activity1,from,to);
            }
            else
                adapter = new SimpleAdapter(this, fillMaps,R.layout.request_stock_item_activity,from,to);
        } else if (posType.equalsIgnoreCase("POS_TABLE")){
            // Table mode starts without a table. A sticky Table event delivered during
            // registration below sets one.
            System.out.println("Clearing instance Tables....");
            table = null;
            viewToLoad =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_table_tow, null);
            totalTextView = (TextView)findViewById(R.id.total_textview);
            settleButton.setText("Settle");
            addProfitCenter();
            if(w > 1200) {
                TextView itemTV = (TextView)viewToLoad.findViewById(R.id.table_item);
                itemTV.getLayoutParams().width = 300;
                adapter = new SimpleAdapter(this, fillMaps,R.layout.table_item_activity1,from,to);
            }
            else
                adapter = new SimpleAdapter(this, fillMaps,R.layout.table_item_activity,from,to);
            System.out.println("TABLE SELECTION TYPE POS REGISTER LOADED");
        }
        else {
            totalTextView = new TextView(cont);
            settleButton.setText("Add to stock");
        }
        ((LinearLayout)findViewById(R.id.tableheader)).addView(viewToLoad);

        selectedCategory = (TextView)findViewById(R.id.textView1);
        clearButton = (Button)findViewById(R.id.clear_button);

        // Action ids 0, 1 and 2 are the values the listener below compares against to pick edit,
        // delete or change quantity.
        ActionItem editItem = new ActionItem(0, "Edit Item");
        ActionItem deleteItem   = new ActionItem(1, "Delete Item");
        ActionItem editQnty   = new ActionItem(2, "Edit Quantity");

		quickAction = new QuickAction(this, QuickAction.HORIZONTAL);
		quickAction.addActionItem(editItem);
		quickAction.addActionItem(deleteItem);
		quickAction.addActionItem(editQnty);


        tableListView = (ListView)findViewById(R.id.listview);

        productgridview = (GridView)findViewById(R.id.productgrid);
        // totalTextView has been set in each branch above, so this works in every mode.
        totalTextView.setText("Total : 00.00");
        barcodeEditText = (EditText)findViewById(R.id.barcode_textField);

        // Used as the scroll range of the category strip: each arrow moves half of this width,
        // between 0 and the full width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Registration comes after the adapter and total view exist, because registerSticky hands
        // over any stored sticky Table, OpenPark or String at once, and onEvent(OpenPark) at once
        // fills the order list.
        try {
            EventBus.getDefault().registerSticky(this, Table.class);
            EventBus.getDefault().registerSticky(this, OpenPark.class);
            EventBus.getDefault().registerSticky(this, String.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The BUY_PROCESS_SELL stock model shows inventory categories and items; other stock
        // models and both sales modes show menu categories with images.
        if(posType.equalsIgnoreCase("POS_MRO")){
            if(getIntent().getExtras().getString("POS_MODEL").equalsIgnoreCase("BUY_PROCESS_SELL")) {
                setUpInventorycategoryUI();
            } else {
                LoadCategoryImagesList();
                setUpCategoryUI();
            }
        } else {
            LoadCategoryImagesList();
            setUpCategoryUI();
        }

        
        // With this transcript mode the list scrolls to the bottom when its data changes, so a
        // newly added item comes into view.
        tableListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        tableListView.setAdapter(adapter);
        
        // Receives the progress of MaterialRequestTask on the main thread: 1 shows sending, 2
        // shows success and, if a dialog is held, clears the order and closes it, and 3 shows
        // failure.
        handler=new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
               CustomToast toast = new CustomToastImpl();
            	switch (msg.what) {
				case 1:
                    //  info toast
                        toast.informationToast(cont,"Sending Material request to server");
				break;
				case 2:
					//  success toast
                    toast.successToast(cont,"Material request sent to central branch");
                    // dialog is the request dialog here, because onPrepareDialog set the field
                    // when it opened.
                    if(dialog!=null){
                    	clear();
                        dialog.dismiss();
                    }
					break;
				case 3:
					//  error toast
                    toast.errorToast(cont,"Material Request Failed");
				break;
				default:break;
				}
            	return false;
            }
        });
        
        // Applies the chosen action to the item under the tapped row: 0 shows only that item in
        // the product grid, 1 removes it, 2 opens the quantity pad.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override			
			public void onItemClick(QuickAction source, int pos, int actionId) {		
                // Counts through the set until the count equals the tapped row index. An index
                // past the end leaves selectedMenuItem null, and then no action runs.
                int i = 0;
                MenuItem selectedMenuItem = null;
                // Get the menu item at the selected row position
                for (MenuItem m: hashMenuItems) {
                    if(i == getSelectedItem()){
                        selectedMenuItem = m;
                        break;
                    }
                    i++;
                }

				// Editing reloads the product grid with this single item, searched by item, and
				// titles the grid with its category.
				if (actionId == 0) {
					if (selectedMenuItem != null){
					List<MenuItem> ms = new ArrayList<MenuItem>();
                    ms.add(selectedMenuItem);
					loadProductAdapter(cont, selectedMenuItem.getCategory(), true,ms);
					}
				} else if(actionId==1)  {
                    System.out.println(getSelectedItem());
                    if(selectedMenuItem!=null) {
                        hashMenuItems.remove(selectedMenuItem);
                        loadOrderTableData();
                    }
                } else if (actionId == 2) {
                    showDialog(0);
				
				}
			}
		});
 
		
		// Clears the list's selected state once the action popup closes.
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() { tableListView.setSelected(false);
				
			}
		});	
			
			
		// Shows the action popup on the tapped row and records that row's index for the actions.
		tableListView.setOnItemClickListener(new OnItemClickListener() 
		{ 
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) 
			{
				tableListView.setSelector(R.drawable.action_item_selected);	
		        quickAction.show(v);
                // The index is stored after show() returns but before any action in the popup can
                // be tapped, so the actions read this row.
                setSelectedItem(pos);
			}			
			
		});


        // Empties the whole order, including any loaded park code.
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
            }
        });

      
        // Looks up the typed code when the keyboard's Done action fires and, if any items match,
        // shows them in the product grid. The field is emptied afterwards whether or not anything
        // matched.
        barcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                System.out.println(v.getText());
                // Other editor actions keep the text. Returning false lets the default action
                // handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String code = barcodeEditText.getText().toString();
                    if (code.isEmpty()) {

                    } else {
                        // search menu item
                        try {
                            // A failed search is only printed, and an empty result leaves the grid
                            // as it was.
                            List<MenuItem> ms = LoadContext.getMenuItemDao().searchMenuItems(code);
                            if (ms.size() > 0)
                                loadProductAdapter(cont, "", true, ms);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Emptied even for an empty code, so the next scan starts from a blank field.
                    barcodeEditText.setText("");
                }
                return false;
            }
        });

        // With the label "Settle" the order is sent to payment as a Sale. With any other label
        // ("Add to Request" or "Add to stock") the material request dialog opens.
        settleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // show settle / save dialog
                if(settleButton.getText().toString().equalsIgnoreCase("Settle")){
                    // An empty order is refused with a toast, and nothing is posted.
                    if(hashMenuItems.size() > 0){
                        // Makes a later "SUCCESS" result clear this order, even if it came from a
                        // parked order.
                        keepOrderOnSuccess=false;
                        // The payment screen is started before the Sale is posted; the sticky post
                        // below keeps the Sale for subscribers that register later.
                        Intent intent = new Intent("com.lorrenex.epos.activity.PaymentActivity");
                        cont.startActivity(intent);
                        // Each order item becomes a SaleItems in set order. Its options become
                        // sub-items and its modifiers become item modifiers.
                        List<SaleItems> saleItems = new ArrayList<SaleItems>();
                        for (MenuItem menuItem : hashMenuItems) {
                            SaleItems saleItem = new SaleItems();
                            // Options carry no discount, and their amount is the add-on price.
                            // After a quantity change on the pad that equals the unit price.
                            if(menuItem.getMenuOptions()!=null && menuItem.getMenuOptions().size()>0){
                                List<SaleSubItems> subItems = new ArrayList<SaleSubItems>();
                                for (MenuOption menuOption : menuItem.getMenuOptions()) {
                                    SaleSubItems saleSubItems = new SaleSubItems();
                                    saleSubItems.setAmount(menuOption.getAddOnPrice());
                                    saleSubItems.setDiscount(0d);
                                    saleSubItems.setItemCode(menuOption.getItemCode());
                                    saleSubItems.setItemName(menuOption.getItemName());
                                    saleSubItems.setUnitPrice(menuOption.getUnitPrice());
                                    saleSubItems.setQty(menuOption.getQuantity());
                                    saleSubItems.setType(menuOption.getType());
                                    subItems.add(saleSubItems);
                                }
                                saleItem.setSubItems(subItems);
                            }
                            // Only each modifier's description is passed on.
                            if(menuItem.getCustomMenuModifiers()!=null && menuItem.getCustomMenuModifiers().size()>0){
                                Collection<ItemModifier> scs = new ArrayList<>();
                                for (CustomMenuModifier cmm : menuItem.getCustomMenuModifiers()) {
                                    ItemModifier saleCustomization = new ItemModifier();
                                    saleCustomization.setModifier(cmm.getDescription());
                                    scs.add(saleCustomization);
                                }
                                saleItem.setCustomizations(scs);
                            }
                            // Amount is the item's line price, which the pad sets to quantity
                            // times unit price, for example 3 x 4.00 = 12.00.
                            saleItem.setNotes(menuItem.getNotes());
                            saleItem.setUnitPrice(menuItem.getUnitPrice());
                            saleItem.setAmount(menuItem.getPrice());
                            saleItem.setDiscount(menuItem.getDiscountAmount());
                            saleItem.setItemCode(menuItem.getPrimaryItemCode());
                            saleItem.setItemName(menuItem.getPrimaryItemName());
                            saleItem.setQty(menuItem.getQuantity());
                            saleItems.add(saleItem);
                        }
                        // Park code and profit center tie the sale to a loaded parked order, if
                        // there is one. An empty park code means a new sale.
                        Sale sale = new Sale();
                        System.out.println(getProfitCenter()+" -------------------------------------"+parkCode);
                        sale.setParkCode(parkCode);
                        sale.setProfitCenter(getProfitCenter());
                        sale.setSaleItems(saleItems);
                        // In table mode the floor name is copied onto each dining table before
                        // they go with the sale.
                        if(table!=null){
                            System.out.println("++++++++++++++++++++++++++++ "+table.getDiningFloor().getFloorName());
                            for (DiningTable dt :table.getDiningTables()){
                                dt.setFloorName(table.getDiningFloor().getFloorName());
                            }
                            sale.setDiningTables(table.getDiningTables());

                        }

                                // postSticky replaces any earlier sticky Sale, so late subscribers
                                // get only this one.
                                EventBus.getDefault().postSticky(sale);
                    }
                    else {
                        customToast = new CustomToastImpl();
                        customToast.errorToast(cont,  "   Select Items to Settle..   ");
                    }
                } else {
                    // Both stock labels lead to the same material request dialog, built from
                    // hashMenuItems.
                    showDialog(5);
                }

            }
        });

    }

    /**
     * Empties the order, its row maps, the pending option picks and the total, and drops any
     * loaded park code, showing a toast only if one was set.
     */
    public void clear(){
        // Each item is put back to one unit and the price of one unit before it leaves the set,
        // for example quantity 3 at 2.50 becomes quantity 1 at 2.50.
        for (MenuItem m: hashMenuItems) {
            m.setQuantity(1);
            m.setPrice(m.getQuantity() * m.getUnitPrice());
        }
        hashMenuItems.clear();
        sidesOptions.clear();
        drinksOptions.clear();
        // fillMaps is cleared in place, so the adapter that holds it shows no rows after the
        // refresh below.
        fillMaps.clear();
        totalTextView.setText("Total : 00.00");
        adapter.notifyDataSetChanged();
        // close park
        if(parkCode != null && !parkCode.isEmpty()) {
            // Clearing the code here ends the tie to the parked order. onEvent(String) empties it
            // first to avoid this toast.
            parkCode = "";
            CustomToast customToast = new CustomToastImpl();
            customToast.informationToast(cont,  "Park selection is cleared..");
        }

      

    }

    /**
     * Stores the table chosen on the table layout when it has a floor with a table list. The
     * event's dining floor must not be null, since it is read before the check can fail.
     */
    public void onEvent (Table table) {

        // A table whose floor has a null table list is ignored, and the earlier table, if any, is
        // kept.
        if(table != null && table.getDiningFloor().getDiningTables() != null) {
            this.table = table;

              System.out.println("Event Received from TABLE SELECTION LAYOUT " + table.getDiningFloor().getFloorName());
        }
    }

    /**
     * Receives every String posted to the bus, sticky or not. Only "SUCCESS" acts, matched without
     * case. While keepOrderOnSuccess is false it runs clear() without its toast. A null string
     * throws inside the try and is only printed.
     */
    public void onEvent(String result){
        try{
            System.out.println("GOT RESULT FROM ACTIVITY "+ result);
            if(result.equalsIgnoreCase("SUCCESS")) {
                if (!keepOrderOnSuccess) {
                    // With the park code emptied first, clear() shows no toast.
                    parkCode = "";
                    clear();
                    System.out.println("Data CLEARED....");
                }
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A parked order's items are added to whatever is already in the order, not swapped for it. A
     * null event or a null code sets keepOrderOnSuccess to false; an empty code changes nothing.
     */
    public void onEvent (OpenPark openPark) {

        try {
            if (openPark != null && openPark.getParkCode() != null) {
                if (!openPark.getParkCode().isEmpty()) {
                    System.out.println("Got EVENT FROM MENU ACTVITY WITH SALE ID " + openPark.getParkCode() + "  ");
                    parkCode = openPark.getParkCode();
                    setProfitCenter(openPark.getProfitCenter());
                    hashMenuItems.addAll(openPark.getMenuItems());
                    loadOrderTableData();
                    keepOrderOnSuccess = true;

                }
            } else {
                keepOrderOnSuccess = false;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Fills catBitMap and catName in step from all menu categories, with each image read from the
     * pos_images folder on external storage.
     */
    private void LoadCategoryImagesList(){

    	catBitMap = new ArrayList<Bitmap>();
    	catName = new ArrayList<String>();
    	catBitMap.clear();
    	catName.clear();

    	try {
            // If the lookup fails, both lists stay empty and the gallery shows no categories.
            List<MenuCategory> menuCategories = LoadContext.getMenuCategoryDao().findAllCategories();
    		for (MenuCategory menuCategory : menuCategories) {
    			// decodeFile gives null for a file it cannot read, so a missing image still keeps
    			// the two lists aligned.
    			catBitMap.add(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/pos_images/"+menuCategory.getImage()));
    			catName.add(menuCategory.getName());
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    	
    }
    



    /**
     * These are managed dialogs: Android calls this once per id and reuses the result, while
     * onPrepareDialog runs before every showing, so anything that must be fresh each time belongs
     * there. Ids: 0 quantity pad, 1 open tickets, 2 exit confirmation, 3 delivery booking, 4
     * sides/drinks/customization, 5 material request, 6 unit of measure. Every case stores its
     * dialog in the shared dialog field, onPrepareDialog points that field at the dialog being
     * shown, and the buttons dismiss whatever it holds when they are tapped.
     */
    @Override
	protected Dialog onCreateDialog(int id) {

    	// The layouts below are inflated through this inflater. Each case saves its dialog in the
    	// dialog field, which is also what this method returns.
    	LayoutInflater inflater = (LayoutInflater)cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (id) {
		case 0:

           // build numpad dialog

           try {

        	   // The buffer is made once, with the pad. Enter empties it after use, but closing
        	   // with the close icon keeps its digits, and they are shown again next time.
        	   buffer = new StringBuffer();
               layout = inflater.inflate(R.layout.numpad_activity, (ViewGroup) findViewById(R.id.quantity_layout));

               ImageView close = (ImageView)layout.findViewById(R.id.close);

               n1 = (Button)layout.findViewById(R.id.n1);
               n2 = (Button)layout.findViewById(R.id.n2);
               n3 = (Button)layout.findViewById(R.id.n3);
               n4 = (Button)layout.findViewById(R.id.n4);
               n5 = (Button)layout.findViewById(R.id.n5);
               n6 = (Button)layout.findViewById(R.id.n6);
               n7 = (Button)layout.findViewById(R.id.n7);
               n8 = (Button)layout.findViewById(R.id.n8);
               n9 = (Button)layout.findViewById(R.id.n9);
               n0 = (Button)layout.findViewById(R.id.n0);
               nClear = (Button)layout.findViewById(R.id.nC);
               nEnter  = (Button)layout.findViewById(R.id.nEntr);

               // The field only mirrors the buffer. Direct typing is turned off further down.
               quantityText = (EditText)layout.findViewById(R.id.quantity_editText);
               
               // Each digit key appends its digit and shows the whole buffer, so pressing 1 then 2
               // shows "12".
               n1.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("1");
                       quantityText.setText(buffer.toString());

                   }
               });

               n2.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {

                       buffer.append("2");
                       quantityText.setText(buffer.toString());

                   }
               });

               n3.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("3");
                       quantityText.setText(buffer.toString());

                   }
               });

               n4.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("4");
                       quantityText.setText(buffer.toString());

                   }
               });

               n5.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {


                       buffer.append("5");
                       quantityText.setText(buffer.toString());

                   }
               });

               n6.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("6");
                       quantityText.setText(buffer.toString());

                   }
               });

               n7.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("7");
                       quantityText.setText(buffer.toString());

                   }
               });

               n8.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("8");
                       quantityText.setText(buffer.toString());

                   }
               });

               n9.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("9");
                       quantityText.setText(buffer.toString());

                   }
               });

               n0.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       buffer.append("0");
                       quantityText.setText(buffer.toString());
                       quantityText.setText(buffer.toString());

                   }
               });

               // Works as backspace: it removes the last digit, and does nothing when the buffer
               // is empty.
               nClear.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       // The length check keeps deleteCharAt from being called with index -1 on an
                       // empty buffer.
                       if(buffer.length() > 0){
                           buffer.deleteCharAt(buffer.length() - 1);
                           quantityText.setText(buffer.toString());
                       }	
                   }
               });

              
// Sets the typed quantity on the item at the selected row, scales its options, rebuilds the rows
// and closes the pad. With no digits typed, nothing happens and the pad stays open.
nEnter.setOnClickListener(new OnClickListener() {

@Override
public void onClick(View arg0) {

    // update the qty to menuitem
	
	if(buffer.length() > 0){
		// The field holds only the digits from the buffer, so it parses as a plain non-negative
		// number.
		int quantity = Integer.parseInt(quantityText.getText().toString());

        // Skips items until the count reaches the selected row, then acts on that one item and
        // leaves the loop.
        int i = 0;
        // Get the menu item at the selected row position
        for (MenuItem m: hashMenuItems) {
            if(i != getSelectedItem()){
                i++;
                continue;
            }

            // Items with options need their option quantities scaled too. Items without options
            // just take the new quantity, which may be 0.
            if (m.getMenuOptions() != null && m.getMenuOptions().size() > 0){
                // The item quantity is the divisor of the next change, so it never becomes 0.
                if (quantity == 0) {
                    new CustomToastImpl().warningToast(cont, "Unable to change menu qty to 0");
                    break;
                }
                // scale each option's quantity along with the item quantity
                for (MenuOption mo: m.getMenuOptions()) {

                    // oldQty is read inside the loop, but the item quantity only changes after the
                    // loop, so every option is scaled from the same old quantity.
                    int oldQty = m.getQuantity();
                    int qtyChange = quantity - oldQty;
                    int upQty ;
                    // An option quantity that is a whole multiple of the item quantity keeps its
                    // ratio: 4 options on 2 items become 6 on 3. Otherwise the change is added: 3
                    // options on 2 items become 4 on 3.
                    if(mo.getQuantity() % oldQty == 0) {
                        upQty = ((mo.getQuantity() / oldQty) * quantity);
                    } else {
                        upQty  = mo.getQuantity() + qtyChange;
                    }

                    // A result at or below zero, such as option quantity 1 on 2 items going to 1
                    // (1 + (1 - 2) = 0), is refused with a warning, and the loop over options
                    // stops there.
                    if(upQty <= 0)
                        upQty = 0;
                    if(upQty == 0) {
                        new CustomToastImpl().warningToast(cont, "Unable to change menu qty\nMenu Item " +
                                "Contains odd qty of menu options");
                        break;
                    }
                    mo.setQuantity(upQty);
                    // addOnPrice now holds the per-unit price. loadOrderTableData multiplies it by
                    // the option quantity, for example 6 x 1.50 = 9.00.
                    mo.setAddOnPrice(mo.getUnitPrice());
                }
                // The line price is always quantity times unit price, which drops any price that
                // was set when a parked order was loaded.
                m.setQuantity(quantity);
                m.setPrice(quantity * m.getUnitPrice());
                break;
            } else {
                // An item without options takes the quantity as typed. A quantity of 0 gives a
                // zero line that stays in the order.
                m.setQuantity(quantity);
                m.setPrice(quantity * m.getUnitPrice());
                break;
            }
        }

		// Rebuilds the rows and total, then empties the buffer and the field so the next pad
		// opening starts blank.
		loadOrderTableData();
		// delete(0, length) empties the same buffer object that the key handlers append to.
		buffer.delete(0, buffer.length());
		quantityText.setText(buffer.toString());
        dialog.dismiss();
	}

}
});



               // Keeps the soft keyboard hidden for this window, since quantities come only from
               // the pad keys.
               getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

               // TYPE_NULL stops the field from opening a keyboard, and the tap handler hides any
               // keyboard already shown.
               quantityText.setInputType(InputType.TYPE_NULL); 
               quantityText.setOnClickListener(new OnClickListener() {

                   @Override
                   public void onClick(View arg0) {
                       InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(quantityText.getWindowToken(), 0); 

                   }
               });

                // Closes the pad without changing the order. Typed digits stay in the buffer.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

               // builder is a shared field that each case overwrites; only the dialog made from it
               // is kept.
               builder = new AlertDialog.Builder(cont);	
               builder.setView(layout);

               dialog = builder.create();
           } catch (Throwable e) {
               // Any failure while building the pad is shown to the user as a POSException alert
               // instead of ending the screen.
               new POSException (e.getMessage()).alertUser(cont);
           }

            // If building failed, the method returns whatever the dialog field held before.
            break;

		// Open-ticket dialog. Its rows and the sales behind them are loaded in onPrepareDialog on
		// every opening, so only the layout and handlers are set up here.
		case 1:
			// show open ticket dialog
            // load parks

            saleMaps.clear();
            System.out.println(saleMaps.size()+" <><><><><><");
			// The adapter below is bound to saleMaps, which onPrepareDialog refills in place.
			layout = inflater.inflate(R.layout.open_ticket_activirt, (ViewGroup) findViewById(R.id.open_ticket_layout));

            builder = new AlertDialog.Builder(cont);
            builder.setView(layout);

            Button closeButton = (Button)layout.findViewById(R.id.opentable_close);
            Button reprintButton = (Button)layout.findViewById(R.id.opentable_reprint);
            Button parkButton = (Button)layout.findViewById(R.id.opentable_park);

            // The held dialog is shown right away, as well as through the normal showDialog path.
            dialog = builder.create();
            dialog.show();

            openTableListView = (ListView)layout.findViewById(R.id.open_table_listview);
            // Binds once to saleMaps, so every later refill only needs notifyDataSetChanged.
            openTableAdapter = new SimpleAdapter(cont, saleMaps,R.layout.open_table_item_activity,openTableFrom,openTableTo);

            openTableListView.setAdapter(openTableAdapter);

            // Only records which row was tapped. The park button acts on it, and reopening the
            // dialog resets it to 0.
            openTableListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openTableListView.setSelector(R.drawable.action_item_selected);
                    pos = position;

                }
            });


          // Loads the picked sale as the current order when it carries a park code. With no row
          // tapped, the first sale of the day is used.
          parkButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The size check keeps sales.get(pos) in range: pos is 0 on each opening and
                  // then only takes row indexes of the same list.
                  if (sales.size() > 0 && sales.get(pos) != null) {
                       Sale sale = sales.get(pos);
                      // process the park order
                      if(!sale.getParkCode().isEmpty()){
                          // The dialog closes and the current order is emptied before the parked
                          // items are loaded, so the two are never merged.
                          dialog.dismiss();
                          // clear() also resets parkCode, which is set again below from the picked
                          // sale.
                          clear();
                          // Takes back the profit center the sale was parked under.
                          setProfitCenter(sale.getProfitCenter());
                          if(sale.getSaleItems()!=null){
                              // parkCode is set only when the sale has items. A parked sale with
                              // no items leaves an empty order with no park code.
                              parkCode = sale.getParkCode();
                              for (SaleItems saleItems : sale.getSaleItems()) {
                                  try {
                                      // Each saved line is matched to a menu item by code. Codes
                                      // that are not found, and failed lookups, are skipped, so
                                      // the loaded order can have fewer lines than the sale.
                                      MenuItem menuItem =  LoadContext.getMenuItemDao().getMenuItemByCode(saleItems.getItemCode());
                                      if(menuItem!=null){
                                          // The saved amount, discount and quantity replace the
                                          // menu item's own values.
                                          menuItem.setPrice(saleItems.getAmount());
                                          menuItem.setDiscountAmount(saleItems.getDiscount());
                                          menuItem.setQuantity(saleItems.getQty());
                                          // The rows are rebuilt after each added item, so the
                                          // list and total are current at every step.
                                          hashMenuItems.add(menuItem);
                                          loadOrderTableData();
                                      }
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }
                              }

                          }
                      } else {
                          CustomToast customToast = new CustomToastImpl();
                          customToast.warningToast(cont,  "Selected order is not a park order");

                      }

                  }
              }
          });



            // Closes the open-ticket dialog and leaves the order as it was.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Clicked....");
                    dialog.dismiss();
                }
            });

            // The reprint key always shows "Printer not detected" and does nothing else.
            reprintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CustomToast customToast = new CustomToastImpl();
                    customToast.errorToast(cont, "Printer not detected");
                }
            });
			break;

		// Exit confirmation. "Yes" finishes the screen through OkOnClickListener, and "No" only
		// closes the dialog.
		case 2:
			// show exit dialog
            builder = new AlertDialog.Builder(cont); 
			builder.setMessage("Are you sure to go back to menu ?");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes", new OkOnClickListener());
			builder.setNegativeButton("No", null);
			dialog = builder.create();
			dialog.show();
			break;

		// Delivery booking form. Touching the name field fills name, address and city from a
		// customer saved under the typed mobile number.
		case 3:
            // load booking view

			    View bookingLayout = inflater.inflate(R.layout.delivery_booking, (ViewGroup) findViewById(R.id.booking_layout));

                EditText mobileTxtField = (EditText)bookingLayout.findViewById(R.id.mobile_textField);
                EditText nameTxtField = (EditText)bookingLayout.findViewById(R.id.name_textField);
                EditText addressTxtField = (EditText)bookingLayout.findViewById(R.id.address_textField);
                EditText cityEditText = (EditText)bookingLayout.findViewById(R.id.city_textField);
                Button bookButton = (Button)bookingLayout.findViewById(R.id.book_button);
                Button closeDialogButton = (Button)bookingLayout.findViewById(R.id.cancel_booking_button);


               // Runs on every touch of the name field, before focus moves. An empty mobile number
               // skips the lookup.
               nameTxtField.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View arg0, MotionEvent arg1) {
                        // check if mobile no has valid data and fetch customer details from local device if found
                       if(mobileTxtField.getText().toString() !=null && !mobileTxtField.getText().toString().isEmpty()){
                           // do logic for search customer
                           String mobileNo = mobileTxtField.getText().toString();
                           Customer customer = null;
                           try {
                               // A failed lookup is only printed and leaves customer null, so the
                               // fields keep what was typed.
                               customer = LoadContext.getCustomerDao().getCustomer(mobileNo);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                            // Only a found customer overwrites the name, address and city fields.
                            if(customer != null) {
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



            // The book button closes the form; nothing entered in it is stored here.
            bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Cancelling also resets the profit center choice before it closes the form.
            closeDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // resetProfitCenterSelection is defined outside this class and is called only
                    // on cancel, not on book.
                    resetProfitCenterSelection();
                    dialog.dismiss();
                }
            });

            builder = new AlertDialog.Builder(cont);
            builder.setView(bookingLayout);

            dialog = builder.create();

			break;

		// Options dialog with four tabs, in this order: sides and drinks, extras, customization
		// and notes. onPrepareDialog opens tab index 2 by position, so the order must stay.
		case 4:

            View menuOptionLayout = inflater
                    .inflate(R.layout.menu_option,
                            (ViewGroup) findViewById(R.id.menuoption_layout));
            //Tab
            tabHost = (TabHost) menuOptionLayout.findViewById(R.id.tabhost);

            // setup() must run before tabs are added when a TabHost is found by id instead of
            // through a TabActivity.
            tabHost.setup();
            // Each tab's content is a container inside the inflated layout, found by its id.
            TabSpec tspec1 = tabHost.newTabSpec("Tab1");
            tspec1.setIndicator("SIDES/DRINKS");
            tspec1.setContent(R.id.sides_container);
            tabHost.addTab(tspec1);

             TabSpec tspec2 = tabHost.newTabSpec("Tab2");
             tspec2.setIndicator("EXTRAS/REPL");
             tspec2.setContent(R.id.extras_container);
             tabHost.addTab(tspec2);

             TabSpec tspec3 = tabHost.newTabSpec("Tab3");
             tspec3.setIndicator("Customization");
             tspec3.setContent(R.id.customize_container);
             tabHost.addTab(tspec3);

             TabSpec tspec4 = tabHost.newTabSpec("Tab4");
             tspec4.setIndicator("NOTES");
             tspec4.setContent(R.id.notes_container);
             tabHost.addTab(tspec4);

            // Makes each tab header shorter and lets its title wrap, centred.
            int tabCount = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < tabCount; i++) {
                final View view = tabHost.getTabWidget().getChildTabViewAt(i);
                if (view != null) {
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Compound assignment on an int height truncates, so a height of 72 pixels
                    // becomes 47.
                    layoutParams.height *= .66;
                    final View textView = view.findViewById(android.R.id.title);
                    if (textView instanceof TextView) {
                        ((TextView) textView).setGravity(Gravity.CENTER);
                        ((TextView) textView).setSingleLine(false);
                        textView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                        textView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                    }
                }
            }


            // Grid and label views are kept in fields, because onPrepareDialog fills them with new
            // adapters and handlers each time the dialog opens.
            sidesgridView = (GridView)menuOptionLayout.findViewById(R.id.sides_grid);
            drinksgridView = (GridView)menuOptionLayout.findViewById(R.id.drinks_grid);
            customizationGridView = (GridView)menuOptionLayout.findViewById(R.id.customization_grid);

            sidesTextView = (TextView)menuOptionLayout.findViewById(R.id.sides_label);
            drinksTextView = (TextView)menuOptionLayout.findViewById(R.id.drinks_label);

            // These labels show "Selected n of m" as picks are made, and onPrepareDialog blanks
            // them.
            sidesValueLabel  = (TextView)menuOptionLayout.findViewById(R.id.sides_value_label);
            drinksValueLabel  = (TextView)menuOptionLayout.findViewById(R.id.drinks_value_label);

            menuOptionAddButton = (Button)menuOptionLayout.findViewById(R.id.menu_add_button);
            notesTF  = (TextView)menuOptionLayout.findViewById(R.id.menu_option_notes_tv);

            Button menuCancelButton = (Button)menuOptionLayout.findViewById(R.id.menu_cancel_button);

            // Cancelling drops the picks and the label maps without adding anything to the order.
            menuCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The lists are also cleared on each opening, so a half-made choice never
                    // carries over.
                    sidesOptions.clear();
                    drinksOptions.clear();
                    drinksTextMap.clear();
                    sidesTextMap.clear();
                    dialog.dismiss();
                }
            });

            builder = new AlertDialog.Builder(cont);
            builder.setView(menuOptionLayout);

            dialog = builder.create();

            break;
            // Material request form. It saves a request built from the current order and sends it
            // on a background thread, and the handler reports the result.
            case 5:
                 //show request layout
                View requestLayout = inflater.inflate(R.layout.stock_request_activity, (ViewGroup) findViewById(R.id.stock_layout));
                Button requestButton = (Button)requestLayout.findViewById(R.id.stock_request_button);
                Button stock_closeButton = (Button)requestLayout.findViewById(R.id.stock_close_button);

                // These fields are filled again by onPrepareDialog on every opening, with a new
                // reference, date, branch and empty comments.
                refTF = (TextView)requestLayout.findViewById(R.id.mr_ref_no);
                businessTF = (EditText)requestLayout.findViewById(R.id.stock_business_date);
                fromBranchTF  = (EditText)requestLayout.findViewById(R.id.stock_from_branch);
                toBranchSpinner=(Spinner)requestLayout.findViewById(R.id.stock_to_branches);

                expectedDate=(DatePicker)requestLayout.findViewById(R.id.dpResult);
                commentsTF    = (EditText)requestLayout.findViewById(R.id.stock_comments);
                AlertDialog.Builder stockBuilder = new AlertDialog.Builder(cont);
                stockBuilder.setView(requestLayout);
                dialog = stockBuilder.create();
                requestButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each order item becomes one request line with its code, ordered
                        // quantity, stock on hand and unit of measure.
                        List<MaterialRequestItems> materialRequestItems = new ArrayList<MaterialRequestItems>();
                        //create request objects and save to local db and sent to server
                        for (MenuItem menuItem : hashMenuItems) {
                            MaterialRequestItems materialRequestItem = new MaterialRequestItems();
                            materialRequestItem.setItemCode(menuItem.getPrimaryItemCode());
                            materialRequestItem.setOrderQuantity(menuItem.getQuantity());
                            materialRequestItem.setQtyOnHand(menuItem.getCurrentStock());
                            // Every line gets sequence 1.
                            materialRequestItem.setSeq(1);
                            materialRequestItem.setUom(menuItem.getUom());
                            materialRequestItems.add(materialRequestItem);
                        }

                        // The request is saved with send flag "N", and MaterialRequestTask gets
                        // the object together with the handler.
                        MaterialRequest materialRequest = new MaterialRequest();
                        materialRequest.setBranchCode(fromBranchTF.getText().toString());
                        materialRequest.setBusinessDate(businessTF.getText().toString());
                        materialRequest.setComments(commentsTF.getText().toString());
                        materialRequest.setSendFlag("N");
                        materialRequest.setUserCode(DeviceUtil.getInstance().getCashierCode());
                        materialRequest.setMrRefNo(refTF.getText().toString());
                        materialRequest.setLineItems(materialRequestItems);
                        // DatePicker months count from 0, hence the +1. Parts are not zero-padded,
                        // so month index 2 and day 5 give year-3-5.
                        materialRequest.setExpectedFulfillmentDate(expectedDate.getYear()+"-"+(expectedDate.getMonth()+1)+"-"+expectedDate.getDayOfMonth());
                        try {
                            // The request is stored locally before the send starts. If the insert
                            // fails, nothing is sent and only the stack trace is printed.
                            LoadContext.getMaterialRequestDao().insert(materialRequest);
                            System.out.println(JavaObjectsConverter.toJson(materialRequest));
                            //call thread for posting to server
                            Thread requestThread = new Thread(new MaterialRequestTask(materialRequest, handler));
                            // Sending runs off the main thread. Results come back as handler
                            // messages 1, 2 and 3, and message 2 clears the order and closes this
                            // dialog.
                            requestThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Closes the form without saving; the order is kept.
                stock_closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;

            // Unit-of-measure dialog for an inventory item. onPrepareDialog sets its name, a
            // quantity of 1 and the item's units on each opening.
            case 6:
                View uomView = inflater.inflate(R.layout.uom_activity, (ViewGroup) findViewById(R.id.uom_layout));
                AlertDialog.Builder uomBuilder = new AlertDialog.Builder(cont);
                uomBuilder.setView(uomView);

                 // Kept in fields so onPrepareDialog can refill them.
                 materialNameView =(TextView)uomView.findViewById(R.id.material_text);
                 uomSpinner = (Spinner)uomView.findViewById(R.id.spinner_uom);
                 materialQty = (TextView)uomView.findViewById(R.id.material_qty_text);

                Button mAddButton = (Button)uomView.findViewById(R.id.uom_add_button);
                Button mCloseButton = (Button)uomView.findViewById(R.id.uom_cancel_button);

                mCloseButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();

                    }
                });

                // Adds the tapped inventory item to the order as a MenuItem with the chosen unit
                // and quantity.
                mAddButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // inventoryItem is set by a tap in the inventory grid. Without one, the
                        // button does nothing.
                        if(inventoryItem != null) {
                            // A new MenuItem is built each time, so adding the same material twice
                            // gives two separate lines.
                            MenuItem menuItem = new MenuItem();
                            menuItem.setCategory(inventoryItem.getCategory());
                            menuItem.setCurrentStock(0);
                            // Uses the unit selected in the spinner, whose list comes from the
                            // item's units.
                            menuItem.setUom(uomSpinner.getSelectedItem().toString());
                            // The quantity text starts as "1" and is parsed as a whole number.
                            menuItem.setQuantity(Integer.parseInt(materialQty.getText().toString()));
                            menuItem.setPrimaryItemName(inventoryItem.getName());
                            menuItem.setPrimaryItemCode(inventoryItem.getItemCode());
                            // The inventory item id is stored as the menu id, and the stock shown
                            // is 0.
                            menuItem.setMenuId(inventoryItem.getInventoryItemId());
                            // The row list is rebuilt right after the add, then the dialog closes.
                            hashMenuItems.add(menuItem);
                            loadOrderTableData();
                            dialog.dismiss();
                        }
                    }
                });

                // Built after the handlers are wired; it is held and returned like the other
                // cases.
                dialog = uomBuilder.create();
                break;
        
		default:break;
		} 		
		// For an id not handled above, the existing value of the dialog field is returned.
		return dialog;
	}

    /**
     * Runs before every showing of a managed dialog and refreshes what may have changed since it
     * was built: the day's sales, the options of the tapped item, the request header and the
     * units.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
        super.onPrepareDialog(id, dialog, bundle);
        // Points the shared field at the dialog now opening, so the buttons and the handler
        // dismiss this one.
        this.dialog = dialog;
        System.out.println("ID  "+id+"  <><><");
        switch (id) {
            case 1:
                // Rebuilds sales and saleMaps together in one order, so a list row and
                // sales.get(row) are the same sale. A DAO failure leaves both empty. The row
                // picked on an earlier opening no longer applies.
                saleMaps.clear();
                sales.clear();
                pos = 0;
                // get opened tickets from local db
                try {
                    sales.addAll(LoadContext.getSaleDao().findSalesByBusinessDate(sdf.format(new Date())));
                    System.out.println("SALES SIZE   "+sales.size());
                    for (Sale sale : sales) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

                        map.put("receiptNo", sale.getReceiptNo());
                        map.put("parkcode", sale.getParkCode());
                        map.put("profitCenter", sale.getProfitCenter());
                        map.put("cashier", sale.getCashierCode());
                        map.put("dateCreated", sale.getDateCreated());
                        map.put("amount", String.valueOf(sale.getTotalAmount()));

                        saleMaps.add(map);
                    }
                    openTableAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Options dialog: the bundle from the product grid gives MENUID, the SIDES and DRINKS
            // counts and AllowOnlyModifiers, and it must be present.
            case 4:

                // Earlier picks, label maps, modifiers and notes are wiped so each opening starts
                // fresh.
                saleMaps.clear();
                sidesOptions.clear();
                drinksOptions.clear();
                sidesTextMap.clear();
                drinksTextMap.clear();

                // Blank labels stay until the first pick sets them to "Selected n of m".
                sidesValueLabel.setText("");
                drinksValueLabel.setText("");
                selectedModifier.clear();
                notesTF.setText("");

                // The menu whose options are loaded below.
                long menuId = bundle.getLong("MENUID");
                System.out.println("____________=============="+menuId);
                List<MenuOption> sidesMenuOptions = new ArrayList<MenuOption>();
                List<MenuOption> drinksMenuOptions = new ArrayList<MenuOption>();

                // Items that only allow modifiers open on the customization tab, which is tab
                // index 2; all others open on sides and drinks.
                if(bundle.getBoolean("AllowOnlyModifiers")) {
                    tabHost.setCurrentTab(2);
                } else {
                    tabHost.setCurrentTab(0);
                }

                try {

                    // If the option lookup fails, the grids keep their earlier adapters and
                    // handlers; the catch below only prints.
                    List<MenuOption> menuOptions =  LoadContext.getMenuOptionDao().findByMenuId(menuId);
                    for (MenuOption menuOption : menuOptions) {
                        // An option type whose required count is 0 is left out, so an item with
                        // SIDES 0 shows an empty sides grid.
                        if(menuOption.getType().equalsIgnoreCase("SIDES") && bundle.getInt("SIDES") > 0) {
                            sidesMenuOptions.add(menuOption);
                        }  else if(menuOption.getType().equalsIgnoreCase("DRINKS") && bundle.getInt("DRINKS") > 0) {
                            drinksMenuOptions.add(menuOption);
                        }
                    } // end loop

                    // Prompts use the counts as given, for example "Select Any 2 Sides".
                    sidesTextView.setText("Select Any "+bundle.getInt("SIDES")+" Sides");
                    drinksTextView.setText("Select Any "+bundle.getInt("DRINKS")+" Drinks");

                    // New adapters each opening, because the options depend on the tapped item.
                    sidesAdapter = new SidesAdapter(cont);
                    sidesAdapter.setAdapterData(sidesMenuOptions);
                    sidesgridView.setAdapter(sidesAdapter);


                    drinksAdapter = new SidesAdapter(cont);
                    drinksAdapter.setAdapterData(drinksMenuOptions);
                    drinksgridView.setAdapter(drinksAdapter);

                    //Setup Customization GridView

                    final CustomizationAdapter customizationAdapter = new CustomizationAdapter(ordersActivity, DeviceUtil.getInstance().getCustomMenuModifiers());
                    // Modifiers come from the device's shared list, the same for every item.
                    customizationGridView.setAdapter(customizationAdapter);

                    // All three grid handlers are attached again on each opening. The sides and
                    // drinks handlers read the required counts from this opening's bundle.
                    customizationGridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id)
                        {

                            // Tapping toggles a modifier by its label: a first tap stores it and
                            // turns it green, a second tap removes it and turns it white.
                            if(view != null) {
                                TextView tv = (TextView)view.findViewById(R.id.customization_text);
                                System.out.println(tv.getText()+" >> "+position);


                                // The map is keyed by label text, so this lookup decides whether
                                // the modifier is already chosen.
                                if(selectedModifier.get(tv.getText().toString()) != null){
                                    // already selected
                                    selectedModifier.remove(tv.getText().toString());
                                    tv.setTextColor(Color.WHITE);
                                    System.out.println("In if block");
                                } else {
                                    System.out.println("In in else block....");
                                    // Stores the adapter's item at this position under the label
                                    // tapped.
                                    selectedModifier.put(tv.getText().toString(), (CustomMenuModifier) customizationAdapter.getItem(position));
                                    tv.setTextColor(Color.GREEN);
                                }

                                System.out.println(selectedModifier.keySet());
                            }

                        }
                    });


                    //set item click listener for sides
                    sidesgridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id)
                        {

                            // Picks sides up to the required count. At the limit, the oldest pick
                            // is dropped and the new one appended, so with a limit of 2, tapping
                            // A, B and C leaves B and C.
                            if(view != null) {
                                TextView textView = (TextView)view.findViewById(R.id.menu_item_text);
                                // Records the cell by label so it can be turned white later when
                                // it becomes the oldest pick.
                                sidesTextMap.put(textView.getText().toString(), textView);

                                // Below the limit, the tap simply adds the option at this grid
                                // position.
                                if(sidesOptions.size() < bundle.getInt("SIDES")) {
                                    sidesOptions.add(sidesAdapter.getOptionMap().get(position));
                                    textView.setTextColor(Color.YELLOW);
                                } else if(sidesOptions.size() > 0) {
                                    // limit reached: drop the oldest selection
                                    if(sidesOptions.get(0).getItemName() != null &&
                                            sidesTextMap.containsKey(sidesOptions.get(0).getItemName()))
                                    {
                                        sidesTextMap.get(sidesOptions.get(0).getItemName()).setTextColor(Color.WHITE);
                                        sidesOptions.remove(0);
                                    }
                                    sidesOptions.add(sidesAdapter.getOptionMap().get(position));
                                    textView.setTextColor(Color.YELLOW);
                                }
                                // Shows progress against the bundle's count, for example "Selected
                                // 1 of 2 Sides".
                                sidesValueLabel.setText("Selected "+sidesOptions.size()+" of "+bundle.getInt("SIDES")+" Sides");
                            }
                        }
                    });

                    drinksgridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id)
                        {

                            // Same pick-and-roll rule as the sides grid, using the DRINKS count
                            // and the drinks label map.
                            if(view != null) {
                                TextView textView = (TextView)view.findViewById(R.id.menu_item_text);

                                drinksTextMap.put(textView.getText().toString(), textView);

                                // With DRINKS at 1, each new tap replaces the single earlier pick.
                                if(drinksOptions.size() < bundle.getInt("DRINKS")) {
                                    drinksOptions.add(drinksAdapter.getOptionMap().get(position));
                                    textView.setTextColor(Color.YELLOW);
                                } else if(drinksOptions.size() > 0) {
                                    if(drinksOptions.get(0).getItemName() != null &&
                                            drinksTextMap.containsKey(drinksOptions.get(0).getItemName()))
                                    {
                                        drinksTextMap.get(drinksOptions.get(0).getItemName()).setTextColor(Color.WHITE);
                                        drinksOptions.remove(0);
                                    }
                                    drinksOptions.add(drinksAdapter.getOptionMap().get(position));
                                    textView.setTextColor(Color.YELLOW);
                                }

                                // Progress label, for example "Selected 1 of 1 Drinks".
                                drinksValueLabel.setText("Selected "+drinksOptions.size()+" of "+bundle.getInt("DRINKS")+" Drinks");
                            }
                        }
                    });

                    // Adds a copy of the tapped item carrying the picked options, modifiers and
                    // notes, but only when the sides and drinks counts are met exactly.
                    menuOptionAddButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // Both counts must match the bundle exactly. For an item that only
                            // allows modifiers both are 0, so empty picks pass at once.
                            if(sidesOptions.size() == bundle.getInt("SIDES") && drinksOptions.size() == bundle.getInt("DRINKS")) {
                                // pass all sides and drinks options to the order adapter
                                // order total prize will update
                                MenuItem menuItem = null;
                                try {
                                    // A clone is added, so the same menu item can go into the
                                    // order again with other options; any options the copy carries
                                    // are emptied first.
                                    menuItem = (MenuItem) OrdersActivity.this.getOptionMenuItem().clone();
                                    if(menuItem.getMenuOptions() !=null && menuItem.getMenuOptions().size()>0) {
                                        menuItem.getMenuOptions().clear();
                                    }
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                // Sides come first and drinks after, and each option is tied to
                                // the item's code.
                                List<MenuOption> menuOptions = new ArrayList<MenuOption>();
                                for (MenuOption menuOption : sidesOptions) {
                                    menuOption.setMenuItemCode(menuItem.getPrimaryItemCode());
                                    // The unit price is taken from the add-on price, the per-unit
                                    // value the pad scales from.
                                    menuOption.setUnitPrice(menuOption.getAddOnPrice());
                                    menuOptions.add(menuOption);
                                }
                                for (MenuOption menuOption : drinksOptions) {
                                    menuOption.setMenuItemCode(menuItem.getPrimaryItemCode());
                                    menuOption.setUnitPrice(menuOption.getAddOnPrice());
                                    menuOptions.add(menuOption);
                                }

                                // Collects the ticked modifiers in the key order of the map, which
                                // is a HashMap, so the order is not fixed.
                                List<CustomMenuModifier> cmm = new ArrayList<CustomMenuModifier>();
                                Set<String> custSet = selectedModifier.keySet();
                                for (String c : custSet) {
                                    cmm.add(selectedModifier.get(c));
                                }

                                // Notes are set only when typed, so empty notes leave the copy's
                                // notes as they were.
                                if(!notesTF.getText().toString().isEmpty()) {
                                    menuItem.setNotes(notesTF.getText().toString());
                                }

                                menuItem.setCustomMenuModifiers(cmm);


                                // The new options replace the copy's list.
                                menuItem.setMenuOptions(menuOptions);
                                // The copy goes into the order, then the rows and total are
                                // rebuilt and the dialog closes.
                                hashMenuItems.add(menuItem);
                                loadOrderTableData();
                                dialog.dismiss();
                            } else {
                                // Shown when the counts do not match; the dialog stays open with
                                // the picks kept.
                                CustomToast customToast = new CustomToastImpl();
                                customToast.warningToast(cont,  " Please select sides / drinks  ");
                            }

                        }
                    });



                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // Material request form: a new reference, today's business date, this branch and empty
            // comments on each opening.
            case 5:
                // STOCK REQUEST DIALOG
                businessTF.setText(DeviceUtil.getInstance().getBusinessDate());
                // The from-branch is this device's branch code.
                fromBranchTF.setText(DeviceUtil.getInstance().getBranchCode());
                commentsTF.setText("");
                // Reference as "MR-" + branch + "-" + a 14-digit timestamp, for example branch B1
                // gives "MR-B1-" followed by the digits.
                refTF.setText("MR-"+DeviceUtil.getInstance().getBranchCode()+"-"+ mr_sdf.format(new Date()));
                // populate to combo branch
                try {
                    // Destination branches come from the device; the spinner shows each one's
                    // toString text.
                    ArrayAdapter<Branch> dataAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, DeviceUtil.getInstance().getBranches());

                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    toBranchSpinner.setAdapter(dataAdapter);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            // Unit dialog: the name from INV_NAME, shown empty when it is missing, and the
            // quantity reset to 1.
            case 6:
                //UOM DIALOG
                materialNameView.setText(bundle.getString("INV_NAME")==null?"":bundle.getString("INV_NAME"));
                // The add button parses this text, so it starts as a valid number.
                materialQty.setText("1");
                // populate uom
                try {
                    // Units are loaded for INV_ID. If the lookup fails, the spinner keeps its
                    // earlier units.
                    ArrayAdapter<String> uomAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,
                            LoadContext.getInventoryItemDao().findUOMByInventoryItemId(bundle.getLong("INV_ID")));
                    uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    uomSpinner.setAdapter(uomAdapter);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    /**
     * Colours every TextView in each sides cell yellow. getChildCount on a GridView counts only
     * the cells laid out on screen, and each cell must be a ViewGroup.
     */
    private void setSelectedGrid() {

        int size = sidesgridView.getChildCount();
        for (int i = 0; i < size; i++) {
            ViewGroup gridChild = (ViewGroup)sidesgridView.getChildAt(i);

            int childSize = gridChild.getChildCount();
            for (int k = 0; k < childSize; k++) {
                if(gridChild.getChildAt(k) instanceof TextView) {
                    TextView c = (TextView)gridChild.getChildAt(k);
                    c.setTextColor(Color.YELLOW);
                }
            }
        }

    }

    /**
     * The menu item whose options dialog is open; the options add button clones it.
     */
    public MenuItem getOptionMenuItem() {
        return optionMenuItem;
    }

    public void setOptionMenuItem(MenuItem optionMenuItem) {
        this.optionMenuItem = optionMenuItem;
    }

    /**
     * Wires the menu category strip: the arrows scroll it by half a screen, picking a category
     * fills the product grid, and tapping a product either adds it or opens the options dialog.
     */
    private void setUpCategoryUI(){

        // get the left arrow and right arrows
        leftArrowImageView = (ImageView)findViewById(R.id.left_arrow_imageview);
        rightArrowImageView = (ImageView)findViewById(R.id.right_arrow_imageview);

        leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
        rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_enabled));

        gallery = (HorizontalListView) findViewById(R.id.gallery);

        // Gets the image and name lists built by LoadCategoryImagesList, which must run first.
        catImageAdapter = new CategoryAdapter(this, catBitMap,catName);

        gallery.setAdapter(catImageAdapter);



        // Scrolls left by half the screen width, stopping at 0. With a width of 800: 800 goes to
        // 400 and then to 0, and at 0 a tap only scrolls to 0 again.
        leftArrowImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // galleryScroll > 0 already excludes 0.
                if(galleryScroll != 0 && galleryScroll > 0) {
                    // if the scrolling is on right turn the scroll to left side
                    galleryScroll = galleryScroll - (screenWidth/2);
                    if(galleryScroll<0) galleryScroll = 0;
                }


                gallery.scrollTo(galleryScroll);

            }
        });

        // Scrolls right by half the screen width, stopping at the full width. With 800: 0 goes to
        // 400, 400 to 800, and 800 stays 800 after clamping.
        rightArrowImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The test is <=, so even at the full width the step runs and the clamp sets it
                // back.
                if(galleryScroll <= screenWidth){
                    // if the scrolling is on left turn the scroll to right side
                    galleryScroll = galleryScroll + (screenWidth/2);
                    if(galleryScroll>=screenWidth) galleryScroll = screenWidth;
                }
                gallery.scrollTo(galleryScroll);
            }
        });


        // The selected position indexes catName, which is filled in the same order as the
        // adapter's images.
        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // Loads the category's products (not a search), titled with the category name.
                loadProductAdapter(cont, catName.get(pos),false,null);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Decides how a tapped product enters the order, from its sides, drinks and customization
        // settings.
        productgridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // get the menu item from adapter, if the menu item contains side dishes get then from menu options

                MenuItem menuItem  = productAdapter.getProductMap().get(arg2);

                // CHECK if this menu item has sides/drinks, options show options dialog
                if(menuItem != null) {
                   // Items that need sides or drinks open the options dialog on its first tab,
                   // with the required counts passed in the bundle.
                   if(menuItem.getNoOfDrinks() > 0 || menuItem.getNoOfSideItems() > 0) {
                           // pass param
                        Bundle bundle = new Bundle();
                        bundle.putLong("MENUID", menuItem.getMenuId());
                        bundle.putInt("SIDES", menuItem.getNoOfSideItems());
                        bundle.putInt("DRINKS", menuItem.getNoOfDrinks());
                       bundle.putBoolean("AllowOnlyModifiers", false);
                       setOptionMenuItem(menuItem);
                       // setOptionMenuItem comes first, because the dialog's add button clones
                       // that item.
                       showDialog(4,bundle);
                   } else if (menuItem.isAllowCustomization()){
                           // Some items can have customizations zero sides/drinks
                           Bundle bundle = new Bundle();
                           bundle.putLong("MENUID", menuItem.getMenuId());
                           bundle.putInt("SIDES", menuItem.getNoOfSideItems());
                           bundle.putInt("DRINKS", menuItem.getNoOfDrinks());
                           bundle.putBoolean("AllowOnlyModifiers", true);
                           setOptionMenuItem(menuItem);
                           // Customizable items without sides or drinks open the same dialog on
                           // the customization tab, with both counts 0.
                           showDialog(4,bundle);
                   } else  {
                       // Plain items go straight into the set; an item equal to one already there
                       // does not add a second row.
                       hashMenuItems.add(menuItem);
                       loadOrderTableData();
                   }

                }
            }
        });

    }

    /**
     * Wires the inventory category strip for the buy-process-sell stock model. Categories are
     * names only, and tapping an item opens the unit dialog.
     */
    private void setUpInventorycategoryUI(){
        // get the left arrow and right arrows
        leftArrowImageView = (ImageView)findViewById(R.id.left_arrow_imageview);
        rightArrowImageView = (ImageView)findViewById(R.id.right_arrow_imageview);

        leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
        rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_enabled));

        gallery = (HorizontalListView) findViewById(R.id.gallery);
        try {
            if(catName!=null)
                catName.clear();
            // catName is replaced by the inventory category names. If the lookup fails, the
            // adapter stays unset.
            catName=(LoadContext.getInventoryCategoryDao().findAllInventoryCategories());
            inventoryCategoryAdapter = new InventoryCategoryAdapter(this, catName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gallery.setAdapter(inventoryCategoryAdapter);



        // Same half-screen scrolling, clamped to 0, as the menu strip.
        leftArrowImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(galleryScroll != 0 && galleryScroll > 0) {
                    // if the scrolling is on right turn the scroll to left side
                    galleryScroll = galleryScroll - (screenWidth/2);
                    if(galleryScroll<0) galleryScroll = 0;
                }


                gallery.scrollTo(galleryScroll);

            }
        });

        rightArrowImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(galleryScroll <= screenWidth){
                    // if the scrolling is on left turn the scroll to right side
                    galleryScroll = galleryScroll + (screenWidth/2);
                    if(galleryScroll>=screenWidth) galleryScroll = screenWidth;
                }
                gallery.scrollTo(galleryScroll);
            }
        });


        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // Loads the inventory items of the selected category name.
                loadInvItemAdapter(cont, catName.get(pos),false,null);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Saves the tapped inventory item for the unit dialog and opens it with the item's id and
        // name.
        productgridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // The adapter's map turns the grid position into an inventory item.
                inventoryItem  = inventoryItemAdapter.getInventoryMap().get(arg2);

                System.out.println(inventoryItem.getName());
                Bundle bundle = new Bundle();
                bundle.putLong("INV_ID", inventoryItem.getInventoryItemId());
                bundle.putString("INV_NAME", inventoryItem.getName());
                // The bundle reaches onPrepareDialog, which loads this item's units.
                showDialog(6,bundle);
            }
        });

    }

   /**
    * Puts a new inventory adapter on the product grid, titles it with the category and slides both
    * in from the right.
    */
   private void loadInvItemAdapter(Context context, String category, boolean searchByItem, List<com.lorrenex.pos.domain.InventoryItem> mis){
     inventoryItemAdapter = new InventoryItemAdapter(context,category,searchByItem,mis);
        productgridview.setAdapter(inventoryItemAdapter);
        System.out.println(category);
        selectedCategory.setText(category);
        Animation slideAnim = AnimationUtils.loadAnimation(OrdersActivity.this,
                R.anim.slide_in_right);

        productgridview.startAnimation(slideAnim);
        selectedCategory.startAnimation(slideAnim);
   }

    /**
     * Puts a new product adapter on the grid each call. Categories pass searchByItem false and no
     * list; edit and barcode pass true with the items to show and an empty or item category as
     * title.
     */
    private void loadProductAdapter(Context context, String category, boolean searchByItem, List<MenuItem> mis){


        // productAdapter is replaced each time; the product tap handler reads whichever adapter is
        // current.
        productAdapter = new ProductAdapter(context,category,searchByItem,mis);
        productgridview.setAdapter(productAdapter);
        System.out.println(category);
        // A barcode search passes an empty category, so the title is blank.
        selectedCategory.setText(category);
        Animation slideAnim = AnimationUtils.loadAnimation(OrdersActivity.this,
                R.anim.slide_in_right);

        productgridview.startAnimation(slideAnim);
        selectedCategory.startAnimation(slideAnim);
        
    }


    /**
     * Rebuilds fillMaps from hashMenuItems in set order, one row per item, refreshes the list and
     * writes the total with two decimals.
     */
    private void loadOrderTableData(){
        //build the table record here
        fillMaps.clear();
        // Sum of each item's line price plus, for items with options, each option's quantity times
        // its add-on price.
        double totalAmount = 0 ;

        for (MenuItem menu : hashMenuItems) {

            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

            System.out.println(menu.getPrimaryItemName());

            // Items with options get multi-line cells: the item on the first line, then one line
            // per option, in every column.
            if(menu.getMenuOptions()!=null && menu.getMenuOptions().size()>0){
                LinkedHashSet<MenuOption> mSet = new LinkedHashSet<MenuOption>();
                System.out.println("INSIDE MENU OPTIONS BLOCK.......");
                // The shared builders still hold the previous row, so each is emptied before use.
                nameBuilder.setLength(0);
                qtyBuilder.setLength(0);
                priceBuilder.setLength(0);
                discBuilder.setLength(0);
                totalBuilder.setLength(0);
                customStringBuilder.setLength(0);
                        // First line of each cell is the item's own name, quantity, unit price,
                        // discount and line price.
                        nameBuilder.append(menu.getPrimaryItemName());
                        qtyBuilder.append(menu.getQuantity());
                        priceBuilder.append(menu.getUnitPrice());
                        discBuilder.append(menu.getDiscountAmount());
                        totalBuilder.append(menu.getPrice());
                        // drop duplicate options while keeping their order
                        mSet.addAll(menu.getMenuOptions());
                        // The option list is refilled in place with its distinct members, so the
                        // item keeps the same list object.
                        menu.getMenuOptions().clear();
                        menu.getMenuOptions().addAll(mSet);
                        mSet.clear();
                        // For an item at 10.00 with one option of quantity 2 at 1.50, the total
                        // cell reads "10.0" then "3.0", and 13.00 is added to the sum.
                        for (MenuOption menuOption : menu.getMenuOptions()) {

                            nameBuilder.append("\n").append("      ").append(menuOption.getItemName());
                            qtyBuilder.append("\n").append(menuOption.getQuantity());
                            priceBuilder.append("\n").append(menuOption.getAddOnPrice());
                            discBuilder.append("\n").append(0.0d);
                            // The option line total is quantity times add-on price, and the option
                            // discount is always shown as 0.0.
                            totalBuilder.append("\n").append(menuOption.getQuantity()*menuOption.getAddOnPrice());
                            // Option totals are added on top of the item's own price, which is
                            // added after this loop.
                            totalAmount+=menuOption.getQuantity()*menuOption.getAddOnPrice();
                        }
                        map.put("name", ""+nameBuilder.toString());
                        customStringBuilder.setLength(0);
                        // The modifier list is appended as the list's text form; a notes line
                        // follows when notes are set.
                        if(menu.getCustomMenuModifiers()!= null) {
                            customStringBuilder.append(menu.getCustomMenuModifiers());
                        }

                        // Unlike the branch without options, empty notes still add a blank line
                        // here.
                        if(menu.getNotes() != null )
                        customStringBuilder.append("\n").append(menu.getNotes());
                        map.put("customization", customStringBuilder.toString());
                        map.put("quantity",qtyBuilder.toString());
                        map.put("price",priceBuilder.toString());
                        map.put("discount", discBuilder.toString());
                        map.put("total", totalBuilder.toString());
                        map.put("avl_qty", new StringBuilder().append(menu.getCurrentStock()).toString());
                        map.put("uom", menu.getUom());
                // The item's own line price joins the sum once per row.
                totalAmount+=menu.getPrice();
               } else {
                // Items without options get single-line cells from the item's own values.
                map.put("name", "" + menu.getPrimaryItemName());
                customStringBuilder.setLength(0);
                // Modifiers are shown only when there is at least one, and notes only when not
                // empty.
                if(menu.getCustomMenuModifiers()!=null && menu.getCustomMenuModifiers().size()>0){
                    customStringBuilder.append(menu.getCustomMenuModifiers());
                }

                if(menu.getNotes() != null && !menu.getNotes().isEmpty())
                    customStringBuilder.append("\n").append(menu.getNotes());

                map.put("customization", customStringBuilder.toString());
                map.put("quantity", (new StringBuilder()).append(menu.getQuantity()).toString());
                map.put("price", (new StringBuilder().append(menu.getUnitPrice())).toString());
                map.put("discount", (new StringBuilder().append(menu.getDiscountAmount())).toString());
                map.put("total", (new StringBuilder().append(menu.getPrice())).toString());
                map.put("avl_qty", (new StringBuilder()).append(menu.getCurrentStock()).toString());
                map.put("uom", menu.getUom());
                // For a plain item only its line price counts, for example quantity 3 at 4.00 adds
                // 12.00.
                totalAmount+=menu.getPrice();
            }

            // Rows go in the same order as the set, which keeps row index and item position equal.
            fillMaps.add(map);
            	System.out.println("Fill Map s Size "+fillMaps.size());

        }

        System.out.println("Refreshing Table  ");
        // The adapter holds fillMaps itself, so this refresh is enough to show the new rows.
        adapter.notifyDataSetChanged();

        // String.format uses the default locale, so the decimal mark follows the device settings.
        totalTextView.setText("Total : " + String.format("%.2f", totalAmount));
    }

    /**
     * Opens the open-ticket dialog. onPrepareDialog reloads today's sales on every call.
     */
    public void showMenuDialog(){
        //show MENU

        showDialog(1);
    }

    /**
     * Gives every visible strip image the normal border and the selected one the highlight border,
     * each with 3 pixels of padding. Each child of the gallery must be an ImageView.
     */
    private void changeBorderForSelectedImage(int selectedItemPos){

        int count = gallery.getChildCount();

        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) gallery.getChildAt(i);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_border));
            imageView.setPadding(3, 3, 3, 3);
        }

        // for selected item, set custom border

        ImageView imageView = (ImageView) gallery.getSelectedView();
        // Set after the loop, so the highlight replaces the normal border given above.
        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_image_border));
        imageView.setPadding(3, 3, 3, 3);

    }

    private void displayDate(){
    }

    public void	onStop() {
        super.onStop();

        System.out.println("ORDERS ACTIVITY STOPPED");

    }

    /**
     * Stops the three event subscriptions made in onCreate so this screen gets no more Table,
     * OpenPark or String events.
     */
    public void onDestroy()
    {
        super.onDestroy();

        System.out.println("ORDERS ACTIVITY DESTROYED");
        try {
            // Each type is unregistered on its own, matching the per-type registration; a failure
            // is only printed.
            EventBus.getDefault().unregister(this, Table.class);
            EventBus.getDefault().unregister(this, OpenPark.class);
            EventBus.getDefault().unregister(this, String.class);

        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Closes the last created order screen from anywhere, asks the table screen to reload if it
     * exists, and unsubscribes the screen from the bus.
     */
    public static void finishOrdersActivity() {

        try {
            // Relies on ordersActivity having been set by onCreate; otherwise the call throws and
            // the catch prints it.
            ordersActivity.finish();
           // Reloads the table view, if one exists, so it reflects the closed order.
           if(ScreenView.screenView!=null)
            ScreenView.screenView.reloadTables();
            // cont is the same instance as ordersActivity, so these remove the same subscriptions
            // that onDestroy removes.
            EventBus.getDefault().unregister(cont, Table.class);
            EventBus.getDefault().unregister(cont, OpenPark.class);
            EventBus.getDefault().unregister(cont, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "Yes" handler of the exit dialog: it finishes the screen and keeps nothing of the current
     * order.
     */
    private final class OkOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Finishing goes through the normal teardown, so onDestroy also unsubscribes.
            OrdersActivity.this.finish();
        }
    }

}
