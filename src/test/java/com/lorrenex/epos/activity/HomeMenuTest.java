/*
 * Drives the home menu through the JobFlow helpers: each test sets up a device, logs in as a
 * tenant's user to land on MenuActivity, then taps tiles, fills dialogs and checks the screen, the
 * database behind LoadContext, or the record the back end writes. The tiles and outcome helpers
 * tap every grid cell in order and sum up each result as a started activity, a finished menu, a
 * known dialog or an AlertDialog's message. State carries across calls: the latest dialog and
 * toast come from Robolectric's shadows, and the sticky OpenPark event stays on the default
 * EventBus. With AndroidDialogs installed, the open-tickets tests can show one Dialog object again
 * and again, re-prepared each time.
 */
package com.lorrenex.epos.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenex.epos.activity.mqtt.service.MqttService;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home menu jobs against the stand-in back end: the tiles and what each opens, cash transactions
 * and cloud sync. The home menu's managed dialogs run as Android runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobFlow.AndroidDialogs.class)
public class HomeMenuTest {

	@Test
	public void homeMenuShowsCashierBranchAndMessagingAndEachTileOpensItsScreen() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		assertEquals("101", ((TextView) menu.findViewById(R.id.user_txt)).getText().toString());
		assertEquals("BIS_MAIN", ((TextView) menu.findViewById(R.id.branch_txt)).getText().toString());

		// the messaging service's status broadcasts switch the title bar icon
		ImageView status = (ImageView) menu.findViewById(R.id.mq_status);
		// The activity keeps the status icon in a static field; the broadcasts below only change
		// the screen if that field holds this very view.
		assertSame(status, MenuActivity.imageView);
		// The status travels as its enum ordinal; CONNECTED must yield the online drawable and an
		// unknown disconnect the offline one.
		messagingStatus(MqttService.ConnectionStatus.CONNECTED);
		assertEquals(R.drawable.online, shadowOf(status.getDrawable()).getCreatedFromResId());
		messagingStatus(MqttService.ConnectionStatus.NOTCONNECTED_UNKNOWNREASON);
		assertEquals(R.drawable.offline, shadowOf(status.getDrawable()).getCreatedFromResId());

		// Labels repeat and one tile has an empty label, giving ": nothing". Exit and Logout
		// finish the menu, so tiles() starts a fresh MenuActivity before the next tap; Logout also
		// starts LoginLoader, hence "finish LoginLoader".
		assertEquals("POS: DiningAreaActivity, Open Tickets: open tickets,"
				+ " Sync: Are you sure to perform cloud sync?, Exit: finish, Table Design: DiningTableActivity,"
				+ " Cash In/Out: cash, Settings: SettingsActivity, Reports: ReportsActivity,"
				+ " Logout: finish LoginLoader, Store Management: StoreManagmentActivity, : nothing,"
				+ " Table Design: DiningTableActivity, Cash In/Out: cash", tiles(menu));

		// Back asks first; only the positive button finishes the menu.
		menu.onBackPressed();
		AlertDialog quit = (AlertDialog) JobFlow.dialog();
		assertEquals("Are you sure to Quit ?", shadowOf(quit).getMessage().toString());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void withTabInventoryTheTilesOpenTheInventoryScreens() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("kiosk", "201", "2468");
		// This tenant's grid differs: POS opens OrdersActivity directly with POS_TYPE POS, and
		// Stock Request opens the same activity with POS_MRO.
		assertEquals("POS: OrdersActivity POS, Open Tickets: open tickets, Delivery: delivery,"
				+ " Stock Request: OrdersActivity POS_MRO, Setup: SetupActivity,"
				+ " Sync: Are you sure to perform cloud sync?, Settings: SettingsActivity, Reports: ReportsActivity,"
				+ " Logout: finish LoginLoader, Store Management: StoreManagmentActivity, : nothing,"
				+ " Table Design: DiningTableActivity, Cash In/Out: cash", tiles(menu));
	}

	@Test
	public void cashTransactionIsPostedToTheBackEnd() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		JobFlow.tap(menu, "Cash In/Out");
		Dialog cash = JobFlow.dialogWith(R.id.withdraw_textField);

		// without an amount OK sends nothing
		Toast before = ShadowToast.getLatestToast();
		JobFlow.click(cash, R.id.withdrawl_ok_button);
		// Gives any background posting time to finish before the looper runs, so a late success
		// toast would still be caught.
		Thread.sleep(500);
		JobFlow.idle();
		assertTrue(cash.isShowing());
		assertSame(before, ShadowToast.getLatestToast());
		// nor with an amount that is no number
		JobFlow.type(cash, R.id.withdraw_textField, ".");
		JobFlow.click(cash, R.id.withdrawl_ok_button);
		assertTrue(cash.isShowing());

		// A random comment makes this record unique among all lines the back end has written,
		// including earlier runs.
		String comment = "home menu test " + UUID.randomUUID();
		((Spinner) cash.findViewById(R.id.transaction_type_spinner)).setSelection(1);
		JobFlow.type(cash, R.id.withdraw_textField, "12.5");
		JobFlow.type(cash, R.id.withdraw_comments_tf, comment);
		JobFlow.click(cash, R.id.withdrawl_ok_button);
		JobFlow.waitForToast("Success");
		assertFalse(cash.isShowing());

		JSONObject posted = postedCash(comment);
		assertEquals("bistro", posted.getString("tenant"));
		JSONObject record = posted.getJSONObject("cashTransactionService");
		assertEquals(12.5, record.getDouble("amount"), 0);
		assertEquals("DEPOSIT", record.getString("transactionType"));
		assertEquals("BIS_MAIN", record.getString("branchCode"));
		assertEquals("101", record.getString("posUsername"));
	}

	@Test
	public void cloudSyncReplacesTheReferenceDataWhenOnline() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");

		// Every known network is set down, so Sync must toast instead of asking to confirm.
		network(NetworkInfo.State.DISCONNECTED);
		JobFlow.tap(menu, "Sync");
		assertEquals(" No Internet Connection ..  ", JobFlow.toast());
		network(NetworkInfo.State.CONNECTED);

		// twice from the same screen: each sync runs anew
		for (int round = 0; round < 2; round++) {
			// A category the back end does not send; its absence after sync shows the data is
			// replaced, not merged. The second round proves a sync can run again from the same
			// menu.
			MenuCategory local = new MenuCategory();
			local.setName("LOCAL ONLY");
			LoadContext.getMenuCategoryDao().insert(local);
			JobFlow.tap(menu, "Sync");
			AlertDialog confirm = (AlertDialog) JobFlow.dialog();
			assertEquals("Are you sure to perform cloud sync?", shadowOf(confirm).getMessage().toString());
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The progress dialog is told apart by its sync text view; waitFor polls until it
			// closes or 20 seconds pass.
			final Dialog progress = JobFlow.dialogWith(R.id.sync_textView1);
			JobFlow.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !progress.isShowing();
				}
			});
			assertEquals("Successfully synchronized with repository", JobFlow.toast());

			List<String> names = new ArrayList<String>();
			for (MenuCategory category : LoadContext.getMenuCategoryDao().getAllCategories())
				names.add(category.getName());
			assertEquals("[BURGERS, DRINKS]", names.toString());
			// The sync is expected to bring exactly four menu items.
			assertEquals(4, LoadContext.getMenuItemDao().getAllMenus().size());
		}
	}

	@Test
	public void openTicketsCloseAfterTheCashDialogWasOpened() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		JobFlow.tap(menu, "Open Tickets");
		Dialog tickets = JobFlow.dialogWith(R.id.open_table_listview);
		JobFlow.click(tickets, R.id.opentable_close);
		JobFlow.tap(menu, "Cash In/Out");
		Dialog cash = JobFlow.dialogWith(R.id.withdraw_textField);
		JobFlow.click(cash, R.id.withdrawl_cancel_button);
		assertFalse(cash.isShowing());

		JobFlow.tap(menu, "Open Tickets");
		// The same Dialog object shows again after the cash dialog came and went, as Android's
		// managed dialogs reuse it.
		assertTrue(tickets.isShowing());
		JobFlow.click(tickets, R.id.opentable_close);
		assertFalse(tickets.isShowing());
	}

	/** A later row tapped, the list shorter when shown again (the other order was paid): park opens the first. */
	@Test
	public void parkOnAShorterOpenTicketListOpensItsFirstOrder() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		parked("P-FIRST");
		parked("P-SECOND");
		JobFlow.tap(menu, "Open Tickets");
		Dialog tickets = JobFlow.dialogWith(R.id.open_table_listview);
		((AdapterView<?>) tickets.findViewById(R.id.open_table_listview)).performItemClick(null, 1, 1);
		JobFlow.click(tickets, R.id.opentable_close);
		// Deleting the other parked sale makes the list shorter on the next showing, so position 1
		// no longer exists.
		LoadContext.getSaleDao().deleteSaleByParkCode("P-SECOND");

		JobFlow.tap(menu, "Open Tickets");
		JobFlow.click(tickets, R.id.opentable_park);
		// Park starts the order screen by action and leaves the chosen park code as a sticky
		// OpenPark event; the first remaining order must be chosen.
		assertEquals("com.lorrenex.epos.activity.OrdersActivity", shadowOf(menu).getNextStartedActivity().getAction());
		assertEquals("P-FIRST", EventBus.getDefault().getStickyEvent(OpenPark.class).getParkCode());
	}

	@Test
	public void cloudSyncThatCannotReachTheBackEndSaysItFailed() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		// the branch service cannot be reached: nothing listens on port 1
		Object branchService = ReflectionHelpers.getStaticField(InventoryServiceImpl.class, "BRANCH_URL");
		ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "BRANCH_URL", "http://localhost:1/branchService");
		try {
			JobFlow.tap(menu, "Sync");
			((AlertDialog) JobFlow.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			JobFlow.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Both the success and the failure text contain "ync", so the wait ends on
					// either and the assertion below decides.
					return JobFlow.toast().contains("ync");
				}
			});
			assertEquals("Cloud sync failed, please sync again", JobFlow.toast());
		} finally {
			ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "BRANCH_URL", branchService);
		}
	}

	/** A parked order of today, as the payment screen parks it. */
	private static void parked(String parkCode) throws Exception {
		Sale sale = new Sale();
		sale.setParkCode(parkCode);
		// The receipt number reuses the park code, so each parked sale stays distinct.
		sale.setReceiptNo(parkCode);
		sale.setParkOrder(true);
		sale.setBusinessDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		LoadContext.getSaleDao().insert(sale);
	}

	/** Taps every tile in turn and tells what each did; a tile that finished the menu gets a new one. */
	private static String tiles(MenuActivity menu) throws Exception {
		StringBuilder out = new StringBuilder();
		GridView grid = (GridView) menu.findViewById(R.id.homegridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Exit and Logout finish the menu; tapping a finished activity would show nothing, so
			// a new one is started from its intent action.
			if (menu.isFinishing()) {
				menu = (MenuActivity) JobFlow.start(new Intent("com.lorrenex.epos.activity.MenuActivity"));
				grid = (GridView) menu.findViewById(R.id.homegridview);
			}
			// A real cell view from the adapter is passed, unlike tapTile's null, so the listener
			// can read it.
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			JobFlow.idle();
			// The label is whatever the adapter returns for the position, which may be empty.
			out.append(i == 0 ? "" : ", ").append(grid.getAdapter().getItem(i)).append(": ").append(outcome(menu));
		}
		return out.toString();
	}

	private static String outcome(MenuActivity menu) {
		// A tile can both finish the menu and start an activity, giving e.g. "finish LoginLoader";
		// Exit gives "finish" alone.
		String what = menu.isFinishing() ? "finish" : "";
		// Reading the next started intent consumes it, so the next tile does not report it again.
		Intent started = shadowOf(menu).getNextStartedActivity();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (started != null) {
			String action = started.getAction();
			// Only the simple class name after the last dot is kept, e.g. DiningAreaActivity.
			what += (what.isEmpty() ? "" : " ") + action.substring(action.lastIndexOf('.') + 1);
			if (started.getStringExtra("POS_TYPE") != null)
				what += " " + started.getStringExtra("POS_TYPE");
		} else if (dialog != null && dialog.isShowing()) {
			// Custom dialogs are told apart by a view only they hold; any other showing dialog is
			// taken as an AlertDialog and reported by its message.
			if (dialog.findViewById(R.id.withdraw_textField) != null)
				what = "cash";
			else if (dialog.findViewById(R.id.open_table_listview) != null)
				what = "open tickets";
			else if (dialog.findViewById(R.id.delivery_layout) != null)
				what = "delivery";
			else
				what = shadowOf((AlertDialog) dialog).getMessage().toString();
			// Dismissed so the next tile's check does not see this dialog still showing.
			dialog.dismiss();
		}
		return what.isEmpty() ? "nothing" : what;
	}

	/** What the messaging service broadcasts when its connection changes. */
	private static void messagingStatus(MqttService.ConnectionStatus status) {
		// Mirrors the broadcast MenuActivity listens for; idle lets its receiver run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MqttService.STATUS)
				.putExtra(MqttService.STATUS_CODE, status.ordinal()));
		JobFlow.idle();
	}

	private static void network(NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Every reported network gets the same state, so the app sees no connection or a
		// connection whichever one it asks about.
		for (NetworkInfo info : manager.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(state);
	}

	/** The stand-in's record of the cash transaction with this comment (its run dir is /tmp). */
	private static JSONObject postedCash(String comment) throws Exception {
		File file = new File("/tmp/stub-cashTransactionService.jsonl");
		// Each line is one JSON record; the first whose comment matches is returned.
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			JSONObject posted = new JSONObject(line);
			// optString gives an empty string when comments are missing, so such records never
			// match.
			if (comment.equals(posted.getJSONObject("cashTransactionService").optString("comments")))
				return posted;
		}
		// Reached when no line matched, which fails the test.
		throw new AssertionError("no cash transaction with comment " + comment);
	}

}
