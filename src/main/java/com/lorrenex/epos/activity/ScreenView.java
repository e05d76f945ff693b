/*
 * Shows the seats of the selected dining floor as buttons, lets the user pick one, and opens the
 * order screen for that seat or its parked order. A floor change clears the grid, looks up the
 * layout by floor name, and BuildTable creates one button per bookable seat, registering each in
 * chairMap by its label. refreshTableStatus then matches the floor's stored DiningTables to those
 * buttons by name, colours them and attaches click handlers. Clicks track the picked seat in
 * oldTable and oldButton, which startTableRegister hands to RunnableActivity. The order screen is
 * started with an intent, and its data is passed as sticky EventBus events.
 */
package com.lorrenex.epos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.DiningAreaMenuBarActivity;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenLayout;
import com.lorrenex.pos.domain.SeatMatrix;
import com.lorrenex.pos.domain.Table;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ScreenView extends DiningAreaMenuBarActivity {
	/**
	 * Set in onCreate to the most recently created instance, and held until another instance
	 * replaces it.
	 */
	public static ScreenView screenView;
	TableLayout table_layout;
	Context context;
	private Handler handler;
	private TransparentProgressDialog pd;

	/**
	 * oldTable and oldButton hold the picked seat; refreshTableStatus resets both to null.
	 */
	private DiningTable oldTable;
	private Button oldButton;
	/**
	 * Maps a seat label to its button. Lookups by DiningTable name match because ScreenActivity
	 * saves each seat's label as its table name; a repeated label keeps only the last button.
	 */
	private HashMap<String, Button> chairMap = new HashMap<String, Button>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.screen_seats_activity);
		context = this;
		screenView = this;
		table_layout = (TableLayout) findViewById(R.id.screen_tableLayout);

		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		// Code 1 shows the spinner, 2 dismisses it, and 3 dismisses it and warns that no seat was
		// picked.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					pd.show();
					break;
				case 2:
					pd.dismiss();
					break;
				case 3:
					pd.dismiss();
					CustomToastImpl ct = new CustomToastImpl();
					ct.warningToast(context, "Select Table");
					break;
				default:
					pd.dismiss();
					break;
				}
				return false;
			}
		});
	}

	private void clearView() {
		if (table_layout != null) {
			table_layout.removeAllViews();
			System.out.println("Table cleared >> Alex..");
		}
	}

	@Override
	public DiningFloor getSelectedDiningFloor() {
		return super.getSelectedDiningFloor();
	}

	@Override
	public void startTableRegister() {
		super.startTableRegister();
		if (getSelectedDiningFloor() != null) {
			new Thread(new RunnableActivity(getSelectedDiningFloor(),
					oldTable, context)).start();
		} else {
			CustomToastImpl ct = new CustomToastImpl();
			ct.warningToast(context, "Select Floor");
		}
	}

	/**
	 * Starts the order screen with POS_CLEAR set to "Y" and then posts an empty sticky OpenPark.
	 * Because the event is sticky, the new activity can still receive it when it subscribes after
	 * the post.
	 */
	@Override
	public void startCashRegister() {
		super.startCashRegister();
		Intent pos_intent = new Intent(
				"com.lorrenex.epos.activity.OrdersActivity");
		Bundle bundle = new Bundle();
		bundle.putString("POS_TYPE", "POS");
		bundle.putString("POS_CLEAR", "Y");
		pos_intent.putExtras(bundle);
		context.startActivity(pos_intent);

		OpenPark openPark = new OpenPark();
		EventBus.getDefault().postSticky(openPark);
	}

	@Override
	public void onFloorChanged() {
		super.onFloorChanged();
		clearView();
		if (getSelectedDiningFloor() != null) {
			try {
				// With exactly two floors and the first one selected, the selection moves to the
				// second; for floors [A, B] at position 0, the spinner is set to 1.
				if (floors.size() == 2 && spinner.getSelectedItemPosition() == 0) {
					spinner.setSelection(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (floors.size() > 0) {
				generateScreenMatrix(getSelectedDiningFloor()
						.getFloorName());
			}
		} else {
			System.out.println("DINING FLOOR IS EMPTY");
		}
	}

	@Override
	public void closeActivity() {
		super.closeActivity();
		finish();
	}

	/**
	 * Redraws the current floor by rerunning onFloorChanged.
	 */
	public void reloadTables() {
		onFloorChanged();
	}

	/**
	 * Here scid is a floor name looked up as a screen name; ScreenActivity stores a floor under
	 * the same screen name, which is why the two match.
	 */
	public void generateScreenMatrix(String scid) {
		try {
			clearView();
			System.out.println("Layout Cleared.." + scid);
			Screen screen = null;
			try {
				screen = LoadContext.getScreenDao().getLayoutByScreenName(scid);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (screen != null) {
				System.out.println("Creating Layout..");
				BuildTable(screen.getRc(), screen.getLayout());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Colours a seat chair_s when isSelected is "Y" and chair when it is "N"; any other value
	 * leaves the background unchanged. If no floor is selected, the lookup throws, the exception
	 * is caught, and no click handlers are attached.
	 */
	private void refreshTableStatus() {
		oldButton = null;
		oldTable = null;
		try {
			List<DiningTable> diningTables = LoadContext
					.getDiningTableDao()
					.getDiningTablesByFloor(getSelectedDiningFloor().getId());

			for (final DiningTable dt : diningTables) {
				final Button b = chairMap.get(dt.getTableName());
				if (b != null) {
					if (dt.getIsSelected().equalsIgnoreCase("Y")) {
						b.setBackgroundResource(R.drawable.chair_s);
					} else if (dt.getIsSelected().equalsIgnoreCase("N")) {
						b.setBackgroundResource(R.drawable.chair);
					}
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A seat marked selected opens its parked order. Otherwise the
							// reserved flag works as an in-memory pick mark: clicking a picked
							// seat unpicks it, and clicking any other seat picks it. Nothing is
							// written back to storage here.
							if (dt.getIsSelected().equalsIgnoreCase("Y")) {
								openParkedOrder(dt.getId());
							} else if (dt.getIsReserved().equalsIgnoreCase("Y")) {
								b.setBackgroundResource(R.drawable.chair);
								dt.setIsReserved("N");
								oldButton = null;
								oldTable = null;
							} else {
								// Unmarking the previous pick keeps clicks to one picked seat at a
								// time.
								if (oldButton != null) {
									oldButton
											.setBackgroundResource(R.drawable.chair);
									oldTable.setIsReserved("N");
								}
								b.setBackgroundResource(R.drawable.chair_s);
								dt.setIsReserved("Y");
								oldButton = b;
								oldTable = dt;
							}
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the parked sale's items from the menu, overriding each item's price, discount and
	 * quantity with the sale's values; an item whose lookup or update throws is left out. The
	 * order screen is started with POS_CLEAR set to "N", so the posted sticky OpenPark fills it.
	 */
	public void showParkedOrder(Sale sale) {
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		OpenPark openPark = new OpenPark();
		openPark.setProfitCenter(sale.getProfitCenter());
		for (SaleItems si : sale.getSaleItems()) {
			try {
				MenuItem menuItem = LoadContext.getMenuItemDao().getMenuItemByCode(si.getItemCode());
				menuItem.setPrice(si.getAmount());
				menuItem.setDiscountAmount(si.getDiscount());
				menuItem.setQuantity(si.getQty());
				menuItems.add(menuItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		openPark.setMenuItems(menuItems);
		openPark.setParkCode(sale.getParkCode());
		Intent pos_intent = new Intent(
				"com.lorrenex.epos.activity.OrdersActivity");
		Bundle bundle = new Bundle();
		bundle.putString("POS_TYPE", "POS");
		bundle.putString("POS_CLEAR", "N");
		pos_intent.putExtras(bundle);
		startActivity(pos_intent);
		EventBus.getDefault().postSticky(openPark);
	}

	/**
	 * Acts only when a sale exists for the table and that sale is a park order; in every other
	 * case nothing happens.
	 */
	private void openParkedOrder(long tableId) {
		try {
			Sale sale = LoadContext.getSaleTableDao().getSaleByTableId(
					tableId);
			if (sale != null) {
				if (sale.isParkOrder()) {
					showParkedOrder(sale);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void BuildTable(SeatMatrix seatMatrix,
			Collection<ScreenLayout> screenLayouts) {
		// Cleared first so that only the buttons of the grid being built can be matched.
		chairMap.clear();
		// One more than the count, as in ScreenActivity: a count of 8 loops rows 0 to 8.
		int rows = seatMatrix.getRows() + 1;
		int cols = seatMatrix.getCols() + 1;

		HashMap<String, ScreenLayout> screenMap = new HashMap<String, ScreenLayout>();
		for (ScreenLayout layout : screenLayouts) {
			screenMap.put(layout.getRow_no() + "," + layout.getCol_no(), layout);
		}

		for (int i = 0; i < rows; i++) {
			TableRow row = new TableRow(this);

			TableLayout.LayoutParams pRowTop = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
			pRowTop.weight = 1.0f;
			
			for (int j = 0; j < cols; j++) {
				if (screenMap.get(i + "," + j) != null) {
					ScreenLayout screenLayout = screenMap.get(i + "," + j);
					if (screenLayout.getSeat_flag().equals("1")
							&& screenLayout.getInternet_booked()
									.equals("1")) {
						Button tv = new Button(this);
						tv.setBackgroundResource(R.drawable.chair);
						tv.setPadding(5, 5, 5, 5);
						tv.setText(screenLayout.getSeat_id().replaceFirst("R",
								""));
						tv.setGravity(Gravity.CENTER);
						tv.setTypeface(null, Typeface.BOLD);
						tv.setTextColor(Color.parseColor("#000000"));
						row.addView(tv, new TableRow.LayoutParams(
								TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));
						// The key is the label after the first "R" is removed, which is also the
						// name stored for the seat.
						chairMap.put(tv.getText().toString(), tv);
					} else {
						TextView tv = new TextView(this);
						tv.setPadding(5, 5, 5, 5);
						row.addView(tv, new TableRow.LayoutParams(
								TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));
					}
				}
			}
			table_layout.addView(row, pRowTop);
			// This runs once per row, and each run reloads every table of the floor and clears the
			// pick; seats in rows not yet built have no button yet and are picked up by later
			// runs.
			refreshTableStatus();
		}
	}

	/**
	 * Runs on a worker thread. With a picked seat it starts the order screen and then posts a
	 * sticky OpenPark and a Table that holds the floor and only the picked seat.
	 */
	class RunnableActivity implements Runnable {
		private DiningTable pickedTable;
		private Context context;
		private DiningFloor df;

		public RunnableActivity(DiningFloor df, DiningTable pickedTable, Context context) {
			this.pickedTable = pickedTable;
			this.context = context;
			this.df=df;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(1);
			// A null pickedTable means no seat was picked.
			if (pickedTable != null) {
				Intent pos_intent = new Intent(
						"com.lorrenex.epos.activity.OrdersActivity");
				Bundle bundle = new Bundle();
				bundle.putString("POS_TYPE", "POS_TABLE");
				bundle.putString("POS_CLEAR", "Y");
				pos_intent.putExtras(bundle);
				context.startActivity(pos_intent);
				Table table = new Table();
				table.setDiningFloor(df);
				List<DiningTable> diningTables = new ArrayList<DiningTable>();
				diningTables.add(pickedTable);
				table.setDiningTables(diningTables);
				OpenPark openPark = new OpenPark();
				EventBus.getDefault().postSticky(openPark);
				EventBus.getDefault().postSticky(table);
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}

		}

	}
}
