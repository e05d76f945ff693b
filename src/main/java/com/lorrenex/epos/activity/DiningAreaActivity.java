/*
 * Shows the dining floor plan read-only and opens the order screen from it in three ways: a plain
 * cash-register order, an order for the selected table, or a parked sale restored as items. Each
 * path starts OrdersActivity through its action string with POS_TYPE and POS_CLEAR extras. It then
 * posts an OpenPark, and for a table also the Table, as sticky EventBus events, so a subscriber
 * that registers later still receives them. A handler on the main thread shows the spinner for
 * message 1 and hides it for any other.
 */
package com.lorrenex.epos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrenex.epos.customActivity.CustomToastImpl;
import com.lorrenex.epos.customActivity.DiningAreaMenuBarActivity;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.Table;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiningAreaActivity extends DiningAreaMenuBarActivity {

	DiningView diningView;
	Context context;
	private Handler handler;
	private TransparentProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dining_table_design);
		this.context = this;
		diningView = new DiningView(this);
		diningView.setDiningAreaActivity(this);
		// Not in design mode here, unlike the table editor screen.
		diningView.setDesignMode(false);
		addContentView(diningView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		
		this.pd = new TransparentProgressDialog(DiningAreaActivity.this,
				R.drawable.spinner);
		this.handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					pd.show();
					break;
				case 2:
					pd.dismiss();
					break;
				default:
					pd.dismiss();
					break;
				}
				return false;
			}
		});
		
	}

	@Override
	public void startCashRegister() {
		super.startCashRegister();

		Intent pos_intent = new Intent("com.lorrenex.epos.activity.OrdersActivity");
		Bundle bundle = new Bundle();
		// Here the flag is "Y" and it is paired with an empty OpenPark, unlike showParkedOrder,
		// which sends "N" and fills the OpenPark with items.
		bundle.putString("POS_TYPE", "POS");
		bundle.putString("POS_CLEAR", "Y");
		pos_intent.putExtras(bundle);
		
		context.startActivity(pos_intent);
		
		OpenPark openPark=new OpenPark();
		EventBus.getDefault().postSticky(openPark);
	}

	@Override
	public void onFloorChanged() {
		super.onFloorChanged();
		if (getSelectedDiningFloor() != null) {
			// The load is posted to the view's queue, so it runs on the UI thread after any
			// pending layout work.
			diningView.post(new Runnable() {

				@Override
				public void run() {
					diningView.loadDiningFloorData(getSelectedDiningFloor());
				}
			});

		}
	}

	@Override
	public void closeActivity() {
		super.closeActivity();
		finish();
	}

	@Override
	public void startTableRegister() {
		super.startTableRegister();
		// The worker thread only posts back to the view, so the selection check and the activity
		// start run on the UI thread.
		new Thread(new RunnableActivity(diningView, context)).start();
	}

	public void showParkedOrder(Sale sale) {
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		OpenPark openPark = new OpenPark();
		openPark.setProfitCenter(sale.getProfitCenter());
		// Each sale item is looked up by code and given the sale's amount, discount and quantity
		// in place of the stored values. An item whose lookup throws, including a null result
		// reaching setPrice, is left out, and the remaining items still open.
		for (SaleItems saleItems : sale.getSaleItems()) {

			try {
				MenuItem menuItem = LoadContext.getMenuItemDao()
						.getMenuItemByCode(saleItems.getItemCode());
				menuItem.setPrice(saleItems.getAmount());
				menuItem.setDiscountAmount(saleItems.getDiscount());
				menuItem.setQuantity(saleItems.getQty());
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
		
		context.startActivity(pos_intent);
		
		EventBus.getDefault().postSticky(openPark);

	}
	class RunnableActivity implements Runnable {

		private View view;
		private Context context;

		public RunnableActivity(View view, Context context) {
			this.view = view;
			this.context = context;
		}

		@Override
		public void run() {
			
			view.post(new Runnable() {
				
				@Override
				public void run() {
					// Sent from the UI thread, both messages queue behind this runnable, so the
					// spinner shows and hides only after it ends.
					handler.sendEmptyMessage(1);
					if (diningView.getSelectedCircle() != null) {
						Intent pos_intent = new Intent("com.lorrenex.epos.activity.OrdersActivity");
						Bundle bundle = new Bundle();
						bundle.putString("POS_TYPE", "POS_TABLE");
						bundle.putString("POS_CLEAR", "Y");
						pos_intent.putExtras(bundle);
						
						context.startActivity(pos_intent);
						Table table = diningView.getSelection();
						OpenPark openPark=new OpenPark();
						EventBus.getDefault().postSticky(openPark);
						// Posting after startActivity still reaches the order screen's side,
						// because sticky events stay available to subscribers that register later.
						EventBus.getDefault().postSticky(table);	
						handler.sendEmptyMessage(2);
					} else {
						CustomToastImpl customToastImpl = new CustomToastImpl();
						customToastImpl.warningToast(context, "Select Table");
						handler.sendEmptyMessage(2);
					}
				}
			});

		}
	}

}
