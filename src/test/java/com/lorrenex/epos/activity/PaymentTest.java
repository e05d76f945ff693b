/*
 * Drives the payment screen end to end under Robolectric. Each test logs in, walks from the home
 * menu through the order screen to the payment screen by clicking views, then checks the toasts,
 * the DAOs reached through LoadContext and a JSON-lines file of the sales the back end received.
 * The helpers chain as settle(order(registerScreen(home()))), each taking the activity the step
 * before returned, so the order must be picked before settling. Within a test the steps share the
 * app's database and Robolectric's toast list, so onlySale and onlyPosSale can demand exactly one
 * row and lastToast can read the newest message.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.PosItems;
import com.lorrenex.pos.domain.PosSales;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settle and pay (J8), park and print (J9) and reopen from the open tickets (J10), on tenant bistro
 * (no tab POS sync), with orders picked on the app's own order screen: a Classic Burger with the side
 * Fries, the drink Cola and the customization "Extra spicy" (8.50), and a Lemonade (3.00).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JobFlow.AndroidDialogs.class, JobFlow.PlainTabHost.class, JobFlow.PlainTabSpec.class})
public class PaymentTest {

	// Order total is the burger's 8.50 plus the lemonade's 3.00, so 11.50 is due; tendering 50
	// leaves 38.50 change.
	@Test
	public void cashSaleIsStoredAndUploaded() throws Exception {
		Activity pay = settle(order(registerScreen(home())));
		assertEquals("11.50", JobFlow.text(pay, R.id.mode_topay_value));

		JobFlow.click(pay, R.id.done_button);
		// Checking out before anything is tendered must be refused with a toast and must leave the
		// sales table empty.
		assertEquals("User pay amount is less than the Net amount", lastToast());
		assertTrue(LoadContext.getPosSalesDao().findAllSales().isEmpty());

		JobFlow.click(pay, R.id.button14);
		assertEquals("38.50", JobFlow.text(pay, R.id.mode_change_value));
		JobFlow.click(pay, R.id.done_button);
		// The upload runs off the main thread, so the test polls for the success toast instead of
		// reading lastToast.
		waitForToast("Upload success");
		assertTrue(toasts().contains("Uploading sales to server"));
		assertTrue(pay.isFinishing());

		PosSales sale = onlyPosSale();
		assertEquals("CASH", sale.getPaymentMode());
		assertEquals(11.5, sale.getNetAmount(), 0.001);
		assertEquals(50.0, sale.getUserPayAmount(), 0.001);
		assertEquals(38.5, sale.getChangeGiven(), 0.001);
		assertEquals("Y", sale.getFlag());
		List<String> codes = new ArrayList<String>();
		for (PosItems line : LoadContext.getPosItemsDao().getPosItemsBySaleId(sale.getId()))
			codes.add(line.getMenuItemCode());
		// The burger's side and drink are stored as their own PosItems lines right after the
		// burger, which gives four lines for two ordered items.
		assertEquals(Arrays.asList("BURGER", "FRIES", "COLA", "LEMONADE"), codes);

		JsonNode record = backEndRecord(sale.getReceiptNo());
		assertEquals("CASH", record.get("paymentMode").asText());
		assertEquals(11.5, record.get("netAmount").asDouble(), 0.001);
		assertEquals("BIS_MAIN", record.get("branchCode").asText());
		assertEquals(4, record.get("lineItems").size());
	}

	// Discount, then voucher, then card: STAFF takes 2.30 (a fifth of 11.50) leaving 9.20, and
	// voucher BIS5 takes 5.00 more, leaving 4.20 to charge.
	@Test
	public void cardSaleTakesDiscountAndVoucher() throws Exception {
		Activity pay = settle(order(registerScreen(home())));

		JobFlow.click(pay, R.id.keypad_disc);
		Dialog discount = JobFlow.dialogWith(R.id.spinner_discounts);
		Spinner categories = (Spinner) discount.findViewById(R.id.spinner_discounts);
		categories.setSelection(position(categories, "STAFF"));
		JobFlow.click(discount, R.id.disc_checkout_button);
		assertEquals("2.30", JobFlow.text(pay, R.id.mode_dis_value));
		assertEquals("9.20", JobFlow.text(pay, R.id.mode_topay_value));

		JobFlow.click(pay, R.id.keypad_other);
		Dialog voucher = JobFlow.dialogWith(R.id.voucher_number_text);
		// An unknown code must keep the dialog open with its status text and leave the amount due
		// at 9.20.
		JobFlow.type(voucher, R.id.voucher_number_text, "NOSUCH");
		JobFlow.click(voucher, R.id.voucher_checkout_button);
		assertEquals("Invalid Card !!", JobFlow.text(voucher, R.id.TextView_voucherstatus));
		assertTrue(voucher.isShowing());
		assertEquals("9.20", JobFlow.text(pay, R.id.mode_topay_value));
		JobFlow.type(voucher, R.id.voucher_number_text, "BIS5");
		JobFlow.click(voucher, R.id.voucher_checkout_button);
		assertEquals("4.20", JobFlow.text(pay, R.id.mode_topay_value));

		JobFlow.click(pay, R.id.keypad_card);
		Dialog card = JobFlow.dialogWith(R.id.cardnumber_text);
		JobFlow.type(card, R.id.cardnumber_text, "4111111111111111");
		JobFlow.click(card, R.id.card_checkout_button);
		waitForToast("Upload success");

		PosSales sale = onlyPosSale();
		assertEquals("CARD", sale.getPaymentMode());
		assertEquals("4111111111111111", sale.getCardNumber());
		assertEquals("STAFF", sale.getDiscountCategory());
		assertEquals(2.3, sale.getDiscount(), 0.001);
		assertEquals(4.2, sale.getNetAmount(), 0.001);
		assertEquals("BIS5", sale.getVoucherCode());
		JsonNode record = backEndRecord(sale.getReceiptNo());
		assertEquals("CARD", record.get("paymentMode").asText());
		// The back end gets the voucher's face value of 5.00, not the 4.20 that is left to pay.
		assertEquals(5.0, record.get("voucherAmount").asDouble(), 0.001);
		assertEquals(4.2, record.get("netAmount").asDouble(), 0.001);
	}

	// The credit dialog opens from keypad_void; touching the name field after typing a mobile
	// number fills in the customer, as the assertion on Ben Ode shows.
	@Test
	public void creditNeedsACustomerWithCreditEnabled() throws Exception {
		Activity pay = settle(order(registerScreen(home())));

		JobFlow.click(pay, R.id.keypad_void);
		Dialog credit = JobFlow.dialogWith(R.id.mobile_textField);
		JobFlow.type(credit, R.id.mobile_textField, "5550102");
		touch(credit.findViewById(R.id.name_textField));
		assertEquals("Ben Ode", JobFlow.text(credit, R.id.name_textField));
		JobFlow.click(credit, R.id.book_button);
		// Customer 5550102 is found but not credit enabled, so booking is refused and nothing is
		// stored; customer 5550101 (id 9001) then books the full 11.50 as credit.
		assertEquals("Credit is not enabled for the customer", lastToast());
		assertTrue(LoadContext.getPosSalesDao().findAllSales().isEmpty());

		JobFlow.type(credit, R.id.mobile_textField, "5550101");
		touch(credit.findViewById(R.id.name_textField));
		JobFlow.click(credit, R.id.book_button);
		waitForToast("Upload success");

		PosSales sale = onlyPosSale();
		assertEquals("CREDIT", sale.getPaymentMode());
		assertEquals(9001L, sale.getCustomer());
		assertEquals(11.5, sale.getCredit(), 0.001);
		JsonNode record = backEndRecord(sale.getReceiptNo());
		assertEquals("CREDIT", record.get("paymentMode").asText());
		assertEquals(9001L, record.get("customer").asLong());
	}

	// Parking writes a local Sale with status PENDING instead of a PosSales row, and the
	// open-tickets tile then loads it back into the order screen.
	@Test
	public void parkStoresTheOrderAndHomeTileReopensIt() throws Exception {
		Activity home = home();
		Activity pay = settle(order(registerScreen(home)));
		JobFlow.click(pay, R.id.park_button);
		assertEquals("Park success", lastToast());
		assertTrue(pay.isFinishing());

		Sale sale = onlySale();
		assertEquals("PENDING", sale.getStatusFlag());
		assertTrue(sale.isParkOrder());
		assertEquals(11.5, sale.getTotalAmount(), 0.001);
		List<SaleItems> items = new ArrayList<SaleItems>(sale.getSaleItems());
		assertEquals(2, items.size());
		// The order of the two SaleItems is not relied on, so the burger is picked by its item
		// code.
		SaleItems burger = items.get(0).getItemCode().equals("BURGER") ? items.get(0) : items.get(1);
		List<String> sides = new ArrayList<String>();
		for (SaleSubItems sub : burger.getSubItems())
			sides.add(sub.getItemCode());
		assertEquals(Arrays.asList("FRIES", "COLA"), sides);
		List<String> customizations = new ArrayList<String>();
		for (ItemModifier modifier : burger.getCustomizations())
			customizations.add(modifier.getModifier());
		assertEquals(Arrays.asList("Extra spicy"), customizations);

		((GridView) home.findViewById(R.id.homegridview)).performItemClick(null, 1, 1);
		// The open-tickets dialog lists parked orders by park code; tapping the code selects the
		// ticket before opentable_park reopens it.
		Dialog tickets = JobFlow.dialogWith(R.id.open_table_listview);
		tap((AdapterView<?>) tickets.findViewById(R.id.open_table_listview), sale.getParkCode());
		JobFlow.click(tickets, R.id.opentable_park);
		Activity orders = JobFlow.next(home);
		assertEquals(2, ((AdapterView<?>) orders.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("Total : 11.50", JobFlow.text(orders, R.id.total_textview));

		// the reopened order keeps its park code: parking it again updates the same ticket
		JobFlow.click(settle(orders), R.id.park_button);
		assertEquals("Park update success", lastToast());
		assertEquals(sale.getParkCode(), onlySale().getParkCode());
	}

	// Prints, which also parks, an order taken at a table, then reopens it from the order screen's
	// own menu instead of from home.
	@Test
	public void printParksATableOrderAndTheOrderScreenReopensIt() throws Exception {
		Activity home = home();
		// A floor with a single circular table at (100, 100), not yet selected, is inserted before
		// the dining screen opens so that it appears in the floor spinner.
		DiningFloor floor = new DiningFloor();
		floor.setFloorName("Patio");
		DiningTable table = new DiningTable();
		table.setTableName("Table 1");
		table.setType("circle");
		table.setIsSelected("N");
		table.setTable_x_pos(100);
		table.setTable_y_pos(100);
		floor.setDiningTables(new ArrayList<DiningTable>(Arrays.asList(table)));
		LoadContext.getDiningFloorDao().insert(floor);

		final Activity dining = JobFlow.tapTile(home, 0);
		((Spinner) dining.findViewById(R.id.floor_spinner)).setSelection(1);
		// Idling lets the spinner's selection handler run and draw the floor's tables before the
		// touch.
		shadowOf(Looper.getMainLooper()).idle();
		// The touch lands at the table's own coordinates, which selects it for open_order_button.
		touch(((DiningAreaActivity) dining).diningView, 100, 100);
		JobFlow.click(dining, R.id.open_order_button);
		Activity pay = settle(order(JobFlow.nextWhenStarted(dining)));
		JobFlow.click(pay, R.id.print_button);
		assertEquals("Park success", lastToast());
		Sale sale = onlySale();
		// Printing marks the table taken (IsSelected "Y") and links it to the new Sale through the
		// sale-table DAO.
		assertEquals("Y", LoadContext.getHelper().getDiningTableDao().queryForId((int) table.getId()).getIsSelected());
		assertEquals(sale.getId(), LoadContext.getSaleTableDao().getSaleByTableId(table.getId()).getId());

		Activity orders = registerScreen(home);
		JobFlow.click(orders, R.id.menu1);
		Dialog tickets = JobFlow.dialogWith(R.id.open_table_listview);
		tap((AdapterView<?>) tickets.findViewById(R.id.open_table_listview), sale.getParkCode());
		JobFlow.click(tickets, R.id.opentable_park);
		// The ticket reopens into the order screen that is already showing, so the test idles
		// instead of waiting for a new activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((AdapterView<?>) orders.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("Total : 11.50", JobFlow.text(orders, R.id.total_textview));
		JobFlow.click(settle(orders), R.id.park_button);
		assertEquals("Park update success", lastToast());
	}

	// Parks one order, pays a fresh one in cash, then reopens and pays the parked one, leaving one
	// Sale and two PosSales.
	@Test
	public void paidOrdersAreKeptAsSalesAndPaidParkedOrdersLeaveTheTickets() throws Exception {
		Activity home = home();
		JobFlow.click(settle(order(registerScreen(home))), R.id.park_button);
		String parkCode = onlySale().getParkCode();
		payCash(settle(order(registerScreen(home))));
		payCash(settle(reopen(home, parkCode)));

		// without tab POS sync the fresh order is kept as a completed Sale and the parked one is gone
		Sale sale = onlySale();
		assertEquals("", sale.getParkCode());
		assertFalse(sale.isParkOrder());
		assertEquals(11.5, sale.getTotalAmount(), 0.001);
		// One PosSales row for each of the two cash payments.
		assertEquals(2, LoadContext.getPosSalesDao().findAllSales().size());
	}

	// Keys 1, 2, point, 5 give 12.5 tendered, formatted 12.50, and 12.50 - 11.50 leaves 1.00
	// change.
	@Test
	public void keypadPointTypesTenths() throws Exception {
		Activity pay = settle(order(registerScreen(home())));
		for (int key : new int[] {R.id.keypad_1, R.id.keypad_2, R.id.keypad_point, R.id.keypad_5})
			JobFlow.click(pay, key);
		assertEquals("12.50", JobFlow.text(pay, R.id.mode_tendered_value));
		assertEquals("1.00", JobFlow.text(pay, R.id.mode_change_value));
	}

	@Test
	public void keypadWorksWithACommaDecimalLocale() throws Exception {
		Activity orders = order(registerScreen(home()));
		Locale locale = Locale.getDefault();
		// The default locale changes only after the order is picked, so only the payment screen's
		// amount handling runs under a comma decimal separator; the change must still read 38.50.
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity pay = settle(orders);
			JobFlow.click(pay, R.id.button14);
			assertEquals("38.50", JobFlow.text(pay, R.id.mode_change_value));
		} finally {
			// Restored in finally so the German locale cannot leak into later tests when an
			// assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void cardDialogCancelsAfterOtherDialogs() throws Exception {
		Activity pay = settle(order(registerScreen(home())));
		JobFlow.click(pay, R.id.keypad_card);
		JobFlow.click(JobFlow.dialogWith(R.id.card_cancel_button), R.id.card_cancel_button);
		JobFlow.click(pay, R.id.keypad_other);
		JobFlow.click(JobFlow.dialogWith(R.id.voucher_cancel_button), R.id.voucher_cancel_button);
		JobFlow.click(pay, R.id.keypad_card);
		Dialog card = JobFlow.dialogWith(R.id.card_cancel_button);
		JobFlow.click(card, R.id.card_cancel_button);
		assertFalse(card.isShowing());
	}

	// Tenant bistro with user code 101 and PIN 1234, the pair that the login test shows being
	// accepted.
	private static Activity home() throws Exception {
		return JobFlow.home("bistro", "101", "1234");
	}

	/** Home tile 0 (tables on: the dining area), then its cash register button: the order screen. */
	private static Activity registerScreen(Activity home) throws Exception {
		Activity dining = JobFlow.tapTile(home, 0);
		JobFlow.click(dining, R.id.open_register_button);
		return JobFlow.next(dining);
	}

	/** A Classic Burger with Fries, Cola and "Extra spicy", and a Lemonade, picked as a user does. */
	private static Activity order(Activity orders) throws Exception {
		tap((AdapterView<?>) orders.findViewById(R.id.gallery), "BURGERS");
		tap((AdapterView<?>) orders.findViewById(R.id.productgrid), "Classic Burger");
		Dialog options = JobFlow.dialogWith(R.id.sides_grid);
		tap((AdapterView<?>) options.findViewById(R.id.sides_grid), "Fries");
		tap((AdapterView<?>) options.findViewById(R.id.drinks_grid), "Cola");
		tap((AdapterView<?>) options.findViewById(R.id.customization_grid), "Extra spicy");
		JobFlow.click(options, R.id.menu_add_button);
		tap((AdapterView<?>) orders.findViewById(R.id.gallery), "DRINKS");
		tap((AdapterView<?>) orders.findViewById(R.id.productgrid), "Lemonade");
		return orders;
	}

	/** Home tile 1, the open tickets: reopens the order parked under this code. */
	private static Activity reopen(Activity home, String parkCode) throws Exception {
		((GridView) home.findViewById(R.id.homegridview)).performItemClick(null, 1, 1);
		Dialog tickets = JobFlow.dialogWith(R.id.open_table_listview);
		tap((AdapterView<?>) tickets.findViewById(R.id.open_table_listview), parkCode);
		JobFlow.click(tickets, R.id.opentable_park);
		return JobFlow.next(home);
	}

	/** Tenders 50 in cash and checks out. */
	private static void payCash(Activity pay) {
		JobFlow.click(pay, R.id.button14);
		JobFlow.click(pay, R.id.done_button);
	}

	// settle_button on the order screen starts the payment screen, which JobFlow.next hands back.
	private static Activity settle(Activity orders) throws Exception {
		JobFlow.click(orders, R.id.settle_button);
		return JobFlow.next(orders);
	}

	/** Taps the row of the list or grid that shows the text. */
	private static void tap(AdapterView<?> list, String text) {
		// Idles first so pending adapter updates and layouts are done before rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter position i maps to child i minus the first visible position; rows not laid
			// out give null and are built from the adapter with no view to reuse, only to read
			// their text.
			View view = list.getChildAt(i - list.getFirstVisiblePosition());
			if (view == null)
				view = list.getAdapter().getView(i, null, (ViewGroup) list);
			if (shows(view, text)) {
				// Clicks with the adapter's own item id so listeners that read the id get the same
				// value a real tap gives.
				list.performItemClick(view, i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when no row, laid out or built, shows the exact text.
		fail("nothing shows " + text);
	}

	// Depth-first search of the view tree for a TextView, Buttons included, whose text equals the
	// string exactly; contentEquals compares styled text by its characters.
	private static boolean shows(View view, String text) {
		if (view instanceof TextView)
			return text.contentEquals(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static void touch(View view) {
		// (1, 1) lies inside any view that is at least two pixels on each side.
		touch(view, 1, 1);
	}

	// Sends a down and an up at the same instant and point, which the view handles as a tap, then
	// idles so any handler it posted runs.
	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int position(Spinner spinner, String text) {
		// Matches the first entry whose toString contains the text, so a label that only includes
		// "STAFF" is found too.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().contains(text))
				return i;
		throw new AssertionError("no " + text);
	}

	/** The texts of the app's custom toasts shown so far. */
	private static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		// Reads each toast's custom view by R.id.toasttext, in the order the toasts were shown.
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			texts.add(((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString());
		return texts;
	}

	private static String lastToast() {
		List<String> texts = toasts();
		// With no toast shown this is get(-1), which throws IndexOutOfBoundsException.
		return texts.get(texts.size() - 1);
	}

	private static void waitForToast(final String text) throws Exception {
		// Searches every toast shown so far, not just the latest, because upload toasts follow one
		// another.
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts().contains(text);
			}
		});
	}

	private static PosSales onlyPosSale() throws Exception {
		List<PosSales> sales = LoadContext.getPosSalesDao().findAllSales();
		// Exactly one row is required; none or several fail the test.
		assertEquals(1, sales.size());
		return sales.get(0);
	}

	private static Sale onlySale() throws Exception {
		List<Sale> sales = LoadContext.getHelper().getSaleDao().queryForAll();
		assertEquals(1, sales.size());
		return sales.get(0);
	}

	/** The sale the stand-in back end received with this receipt number (its run dir is /tmp). */
	private static JsonNode backEndRecord(String receiptNo) throws Exception {
		JsonNode found = null;
		// Each line of the file is a JSON object whose "paymentserver" member holds one sale.
		for (String line : Files.readAllLines(new File("/tmp/stub-paymentserver.jsonl").toPath(), StandardCharsets.UTF_8)) {
			JsonNode sale = new ObjectMapper().readTree(line).get("paymentserver");
			// The last line with a matching receipt number wins, so a later record for the same
			// receipt replaces an earlier one.
			if (receiptNo.equals(sale.get("receiptNo").asText()))
				found = sale;
		}
		assertNotNull("the back end has no sale " + receiptNo, found);
		return found;
	}
}
