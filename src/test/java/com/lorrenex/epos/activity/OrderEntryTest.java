/*
 * Exercises the register screen with Robolectric. Each test logs in and opens OrdersActivity
 * through openOrders. Helpers then pick categories and grid items, work through the options dialog
 * and its tabs, trigger quick actions on order rows and enter quantities on the numeric pad.
 * Results are checked on the order rows, the total label and toasts. A settled order is also
 * checked through the Sale posted as a sticky EventBus event and the PaymentActivity intent that
 * was started. The dialog and tab shadows from JobFlow let dialogs and tab switching work under
 * the runner.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order entry (J5), delivery / pick-up booking (J6) and barcode scan (J7), started from the kiosk's
 * home menu (a RETAIL tenant, so tile 0 opens the register) against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JobFlow.AndroidDialogs.class, JobFlow.PlainTabHost.class, JobFlow.PlainTabSpec.class})
public class OrderEntryTest {

	@Test
	public void orderWithSideDrinkCustomizationAndQuantityGoesToPayment() throws Exception {
		OrdersActivity orders = openOrders();
		// POS_TYPE POS marks register mode, as opposed to the request mode that tile 3 opens.
		assertEquals("POS", orders.getIntent().getStringExtra("POS_TYPE"));

		JobFlow.pickCategory(orders, "SNACKS");
		JobFlow.pick(grid(orders), "Nachos");
		// The options dialog opens for Nachos. Sides and drinks are picked without switching tabs,
		// while customizations need tab 2 and notes need tab 3.
		Dialog options = JobFlow.dialogWith(R.id.sides_grid);
		JobFlow.pick((GridView) options.findViewById(R.id.sides_grid), "Salsa dip");
		JobFlow.pick((GridView) options.findViewById(R.id.drinks_grid), "Still Water");
		showTab(options, 2);
		JobFlow.pick((GridView) options.findViewById(R.id.customization_grid), "Less salt");
		showTab(options, 3);
		JobFlow.type(options, R.id.menu_option_notes_tv, "extra hot");
		JobFlow.click(options, R.id.menu_add_button);
		assertFalse(options.isShowing());

		JobFlow.pickCategory(orders, "DRINKS");
		JobFlow.pick(grid(orders), "Still Water");
		// Water is row 1 because Nachos occupies row 0; pressing 3 and then Enter sets its
		// quantity to 3.
		rowAction(orders, 1, "Edit Quantity");
		Dialog pad = JobFlow.dialogWith(R.id.nEntr);
		JobFlow.click(pad, R.id.n3);
		JobFlow.click(pad, R.id.nEntr);

		// Sub-items are listed under their item in the same text view, each indented by six
		// spaces.
		assertEquals("Nachos\n      Salsa dip\n      Still Water", JobFlow.rowText(orders, 0, R.id.item));
		assertEquals("[Less salt]\nextra hot", JobFlow.rowText(orders, 0, R.id.menu_customization_txt));
		assertEquals("3", JobFlow.rowText(orders, 1, R.id.qty));
		// The water line amount checked below is 4.5, so 5.50 of the 10.00 total belongs to the
		// Nachos line with its options.
		assertEquals("Total : 10.00", JobFlow.text(orders, R.id.total_textview));

		JobFlow.click(orders, R.id.settle_button);
		// Settling starts PaymentActivity by action, and the Sale is handed over as a sticky event
		// rather than as an intent extra.
		assertEquals("com.lorrenex.epos.activity.PaymentActivity", shadowOf(orders).getNextStartedActivity().getAction());
		Sale sale = (Sale) EventBus.getDefault().getStickyEvent(Sale.class);
		// The profit centre stays COUNTER because no booking was made.
		assertEquals("COUNTER", sale.getProfitCenter());
		List<SaleItems> items = new ArrayList<SaleItems>(sale.getSaleItems());
		assertEquals(2, items.size());
		assertEquals("NACHOS", items.get(0).getItemCode());
		assertEquals("extra hot", items.get(0).getNotes());
		List<String> subItems = new ArrayList<String>();
		for (SaleSubItems sub : items.get(0).getSubItems())
			subItems.add(sub.getType() + " " + sub.getItemCode());
		// Sub-items keep the order in which they were picked, sides before drinks, each with its
		// type.
		assertEquals("[SIDES SALSA, DRINKS WATER]", subItems.toString());
		assertEquals("Less salt", ((ItemModifier) items.get(0).getCustomizations().iterator().next()).getModifier());
		assertEquals("WATER", items.get(1).getItemCode());
		assertEquals(3, items.get(1).getQty());
		// The amount is quantity times unit price: 4.5 / 3 gives a unit price of 1.5.
		assertEquals(4.5, items.get(1).getAmount(), 0.001);
	}

	@Test
	public void settleNeedsItemsOptionsNeedTheirCountAndCancelledBookingResetsProfitCentre() throws Exception {
		OrdersActivity orders = openOrders();
		JobFlow.click(orders, R.id.settle_button);
		// Settling an empty order only shows a toast, and no activity starts.
		assertTrue(ShadowToast.showedCustomToast("   Select Items to Settle..   ", R.id.toasttext));
		assertNull(shadowOf(orders).getNextStartedActivity());

		JobFlow.pickCategory(orders, "SNACKS");
		JobFlow.pick(grid(orders), "Popcorn");
		Dialog options = JobFlow.dialogWith(R.id.drinks_grid);
		JobFlow.click(options, R.id.menu_add_button);
		// Popcorn needs a side or drink before it can be added; the dialog stays open, and
		// cancelling it adds nothing.
		assertTrue(ShadowToast.showedCustomToast(" Please select sides / drinks  ", R.id.toasttext));
		assertTrue(options.isShowing());
		JobFlow.click(options, R.id.menu_cancel_button);
		assertEquals(0, JobFlow.list(orders).getAdapter().getCount());

		// Choosing PICK UP opens the booking dialog, and cancelling the booking reverts the profit
		// centre to COUNTER.
		clickProfitCentre(orders, "PICK UP");
		Dialog booking = JobFlow.dialogWith(R.id.cancel_booking_button);
		JobFlow.click(booking, R.id.cancel_booking_button);
		assertFalse(booking.isShowing());
		assertEquals("COUNTER", orders.getProfitCenter());
	}

	@Test
	public void rowActionsShowDeleteAndScaleOptionsWithQuantity() throws Exception {
		OrdersActivity orders = openOrders();
		addPopcornWithCoffee(orders);
		// The grid is switched to DRINKS first, so the Edit Item check can show that the grid
		// changed to the row's item.
		JobFlow.pickCategory(orders, "DRINKS");

		// Row 0 is Popcorn with Coffee, shown as two lines. Quantity 2 applies to both lines, so
		// line totals 8.0 and 1.4 give 9.40.
		setQuantity(orders, 0, R.id.n2);
		assertEquals("2\n2", JobFlow.rowText(orders, 0, R.id.qty));
		assertEquals("8.0\n1.4", JobFlow.rowText(orders, 0, R.id.total));
		assertEquals("Total : 9.40", JobFlow.text(orders, R.id.total_textview));

		rowAction(orders, 0, "Edit Item");
		// Edit Item narrows the grid to the single item of that row.
		assertEquals(1, grid(orders).getAdapter().getCount());
		assertNotNull(JobFlow.findText(grid(orders), "Popcorn"));

		// Deleting the only row empties the list and resets the total.
		rowAction(orders, 0, "Delete Item");
		assertEquals(0, JobFlow.list(orders).getAdapter().getCount());
		assertEquals("Total : 0.00", JobFlow.text(orders, R.id.total_textview));
	}

	@Test
	public void quantityPadClosesAfterTheOptionsDialogWasShown() throws Exception {
		OrdersActivity orders = openOrders();
		JobFlow.pickCategory(orders, "DRINKS");
		JobFlow.pick(grid(orders), "Still Water");
		setQuantity(orders, 0, R.id.n2);
		addPopcornWithCoffee(orders);

		// Water stays at row 0 after Popcorn is added; the pad must still close on Enter after an
		// options dialog was shown in between.
		Dialog pad = setQuantity(orders, 0, R.id.n3);
		assertFalse(pad.isShowing());
		assertEquals("3", JobFlow.rowText(orders, 0, R.id.qty));
	}

	@Test
	public void quantityZeroIsRefusedForAnItemWithOptions() throws Exception {
		OrdersActivity orders = openOrders();
		addPopcornWithCoffee(orders);

		// Quantity 0 is refused for an item with options: both lines stay at 1 and a toast
		// explains why, and a nonzero quantity still works afterwards.
		setQuantity(orders, 0, R.id.n0);
		assertEquals("1\n1", JobFlow.rowText(orders, 0, R.id.qty));
		assertEquals("Unable to change menu qty to 0", JobFlow.toast());
		setQuantity(orders, 0, R.id.n2);
		assertEquals("2\n2", JobFlow.rowText(orders, 0, R.id.qty));
	}

	@Test
	public void searchFindsItemsByCodeOrName() throws Exception {
		OrdersActivity orders = openOrders();
		// "water" matches Still Water, whose code is WATER, while "cho" matches only Nachos by
		// part of its name.
		search(orders, "water");
		assertEquals(1, grid(orders).getAdapter().getCount());
		assertNotNull(JobFlow.findText(grid(orders), "Still Water"));
		search(orders, "cho");
		assertEquals(1, grid(orders).getAdapter().getCount());
		JobFlow.pick(grid(orders), "Nachos");
		// Picking a search result behaves like picking from a category, so Nachos still opens its
		// options dialog.
		assertNotNull(JobFlow.dialogWith(R.id.sides_grid));
	}

	@Test
	public void pickUpBookingFillsCustomerFoundByMobile() throws Exception {
		OrdersActivity orders = openOrders();
		clickProfitCentre(orders, "PICK UP");
		Dialog booking = JobFlow.dialogWith(R.id.book_button);
		JobFlow.type(booking, R.id.mobile_textField, "5550201");
		View name = booking.findViewById(R.id.name_textField);
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent to the name field. The lookup by the typed mobile number runs
		// on that touch and fills in name, address and city.
		name.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("Rail Staff Club", JobFlow.text(booking, R.id.name_textField));
		assertEquals("Platform 1", JobFlow.text(booking, R.id.address_textField));
		assertEquals("River City", JobFlow.text(booking, R.id.city_textField));
		JobFlow.click(booking, R.id.book_button);
		assertFalse(booking.isShowing());
		// Booking sets PICK UP as the profit centre.
		assertEquals("PICK UP", orders.getProfitCenter());
	}

	@Test
	public void scannedCodeIsShown() throws Exception {
		OrdersActivity orders = openOrders();
		JobFlow.click(orders, R.id.barcode1);
		// The scan button starts the scanner's SCAN action for a result, using IntentIntegrator's
		// request code.
		ShadowActivity.IntentForResult scan = shadowOf(orders).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

		Intent result = new Intent("com.google.zxing.client.android.SCAN");
		result.putExtra("SCAN_RESULT", "5012345678900");
		result.putExtra("SCAN_RESULT_FORMAT", "EAN_13");
		// A result with a format and contents is fed back, and the app's toast must start with the
		// format and contain the item code.
		shadowOf(orders).receiveResult(scan.intent, Activity.RESULT_OK, result);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("EAN_13") && toast.contains("Item Code : 5012345678900"));
	}

	/** Logs in to the kiosk and taps home tile 0, which opens the register. */
	private static OrdersActivity openOrders() throws Exception {
		Activity menu = JobFlow.home("kiosk", "201", "2468");
		OrdersActivity orders = (OrdersActivity) JobFlow.tapTile(menu, 0);
		JobFlow.idle();
		return orders;
	}

	private static GridView grid(Activity orders) {
		return (GridView) orders.findViewById(R.id.productgrid);
	}

	private static void showTab(Dialog dialog, int tab) {
		((TabHost) dialog.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
		JobFlow.idle();
	}

	/** Taps an order row, then the named action of the quick-action popup. */
	private static void rowAction(Activity orders, int row, String action) {
		JobFlow.idle();
		ListView rows = JobFlow.list(orders);
		// Clicking an item in the list opens the quick-action popup, and the action is then found
		// in it by its label.
		rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View item = JobFlow.findText(popup, action);
		// Climbs from the label to the nearest clickable ancestor, since the text view itself may
		// not take clicks.
		while (!item.isClickable())
			item = (View) item.getParent();
		assertTrue(item.performClick());
		JobFlow.idle();
	}

	/** Popcorn from SNACKS, with Coffee picked in its options dialog. */
	private static void addPopcornWithCoffee(Activity orders) throws Exception {
		JobFlow.pickCategory(orders, "SNACKS");
		JobFlow.pick(grid(orders), "Popcorn");
		Dialog options = JobFlow.dialogWith(R.id.drinks_grid);
		JobFlow.pick((GridView) options.findViewById(R.id.drinks_grid), "Coffee");
		JobFlow.click(options, R.id.menu_add_button);
	}

	/** Edit Quantity on the order row, one digit key, then Enter; returns the quantity pad. */
	private static Dialog setQuantity(Activity orders, int row, int digit) throws Exception {
		rowAction(orders, row, "Edit Quantity");
		Dialog pad = JobFlow.dialogWith(R.id.nEntr);
		JobFlow.click(pad, digit);
		JobFlow.click(pad, R.id.nEntr);
		return pad;
	}

	private static void clickProfitCentre(Activity orders, String name) {
		// The profit centre is found by its label inside profit_container.
		assertTrue(JobFlow.findText(orders.findViewById(R.id.profit_container), name).performClick());
		JobFlow.idle();
	}

	private static void search(Activity orders, String text) {
		EditText field = (EditText) orders.findViewById(R.id.barcode_textField);
		field.setText(text);
		// IME_ACTION_DONE runs the search the way the keyboard's done key would, and the field
		// must be cleared afterwards.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		JobFlow.idle();
		assertEquals("", field.getText().toString());
	}
}
