package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.OpenPark;
import com.lorrenex.pos.service.LoadContext;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test helper: drives the app's own screens the way a user would, against the stand-in back end on
 * localhost:8090 (stubs/server), so that each job test starts where the job starts.
 */
public class JobFlow {

	/** Runs the main looper until the condition holds, letting background threads work (20 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The dialog on top once it holds a view with this id. */
	public static Dialog dialogWith(final int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null;
			}
		});
		return dialog();
	}

	private static View find(Object screen, int id) {
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
	}

	public static void type(Object screen, int id, String text) {
		((EditText) find(screen, id)).setText(text);
	}

	public static void click(Object screen, int id) {
		assertTrue(find(screen, id).performClick());
	}

	/** The text that the TextView with this id in the activity or dialog shows. */
	public static String text(Object screen, int id) {
		return ((TextView) find(screen, id)).getText().toString();
	}

	/** Creates the activity that the given one started last, as the host would. */
	public static Activity next(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return start(intent);
	}

	/** Waits until the given activity has started another one, then creates that one as next() does. */
	public static Activity nextWhenStarted(final Activity from) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return next(from);
	}

	public static Activity start(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * First-time setup through MainActivity's dialogs: company and machine code, the master data
	 * download, the branch at the given position, and (when the tenant asks for it) the messaging
	 * address, which may be empty. Returns MainActivity.
	 */
	public static MainActivity setUpDevice(String tenant, int branch, String messagingAddress) throws Exception {
		// A new process starts with no sticky events; the test JVM keeps EventBus's across tests.
		EventBus.getDefault().removeAllStickyEvents();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog device = dialogWith(R.id.devicecode_text);
		type(device, R.id.companycode_text, tenant);
		type(device, R.id.devicecode_text, "TAB1");
		click(device, R.id.device_next_button);
		Dialog branches = dialogWith(R.id.spinner_branch);
		((Spinner) branches.findViewById(R.id.spinner_branch)).setSelection(branch);
		click(branches, R.id.device_branch_button);
		shadowOf(Looper.getMainLooper()).idle();
		if (dialog().isShowing() && dialog().findViewById(R.id.mqtt_text) != null) {
			type(dialog(), R.id.mqtt_text, messagingAddress);
			click(dialog(), R.id.mqtt_save_button);
		}
		return main;
	}

	/** Types the user and PIN on the login screen and presses the login key (62). */
	public static void logIn(Activity loginLoader, String user, String pin) {
		type(loginLoader, R.id.usercodetxt, user);
		type(loginLoader, R.id.userpwdtxt, pin);
		((Login) loginLoader.findViewById(R.id.numpadView)).keyListener.onPress(62);
	}

	/** Setup and login in one: returns the home menu (MenuActivity). */
	public static Activity home(String tenant, String user, String pin) throws Exception {
		Activity login = next(setUpDevice(tenant, 0, ""));
		logIn(login, user, pin);
		return nextWhenStarted(login);
	}

	/** Taps the home menu's tile at this position and returns the activity it starts. */
	public static Activity tapTile(Activity menu, int position) throws Exception {
		GridView grid = (GridView) menu.findViewById(R.id.homegridview);
		grid.performItemClick(null, position, position);
		return next(menu);
	}

	/** The first TextView under root that shows exactly this text, or null. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the cell of a grid or list that shows this text. */
	public static void pick(AdapterView<?> view, String text) {
		idle();
		for (int i = 0; i < view.getChildCount(); i++) {
			if (findText(view.getChildAt(i), text) != null) {
				int position = view.getFirstVisiblePosition() + i;
				view.performItemClick(view.getChildAt(i), position, view.getItemIdAtPosition(position));
				idle();
				return;
			}
		}
		throw new AssertionError("no cell shows " + text);
	}

	/** Touches the order screen's category strip (a HorizontalListView) on the cell that shows this name. */
	public static void pickCategory(Activity orders, String name) {
		idle();
		View strip = orders.findViewById(R.id.gallery);
		View cell = findText(strip, name);
		while (cell.getParent() != strip)
			cell = (View) cell.getParent();
		float x = cell.getLeft() + cell.getWidth() / 2f - strip.getScrollX();
		float y = cell.getTop() + cell.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals(name, text(orders, R.id.textView1));
	}

	/** Finds the item through the order screen's search field and adds the first cell of the product grid. */
	public static void addBySearch(Activity orders, String search) {
		EditText field = (EditText) orders.findViewById(R.id.barcode_textField);
		field.setText(search);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		((GridView) orders.findViewById(R.id.productgrid)).performItemClick(null, 0, 0);
	}

	/** Opens a table order from the picked table or seat of this plan and parks it with a Cola. */
	public static void parkColaAtPicked(Activity plan) throws Exception {
		click(plan, R.id.open_order_button);
		Activity order = nextWhenStarted(plan);
		assertEquals("POS_TABLE", order.getIntent().getStringExtra("POS_TYPE"));
		addBySearch(order, "COLA");
		click(order, R.id.settle_button);
		click(next(order), R.id.park_button);
		assertEquals("Park success", toast());
	}

	/** The order screen's list of order rows. */
	public static ListView list(Activity orders) {
		return (ListView) orders.findViewById(R.id.listview);
	}

	/** The text of the view with this id in the given order row. */
	public static String rowText(Activity orders, int row, int id) {
		idle();
		return ((TextView) list(orders).getChildAt(row).findViewById(id)).getText().toString();
	}

	/** The text of the latest toast, one of the app's custom toasts. */
	public static String toast() {
		idle();
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		if (toast.getView() != null)
			return ((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the latest toast shows this text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	/** Taps the home menu's tile with this label, as MenuAdapter shows it. */
	public static void tap(MenuActivity menu, String label) {
		GridView grid = (GridView) menu.findViewById(R.id.homegridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no tile " + label);
	}

	/** "name free|taken" per table or seat. */
	public static String states(List<DiningTable> tables) {
		StringBuilder text = new StringBuilder();
		for (DiningTable t : tables)
			text.append(text.length() == 0 ? "" : ", ").append(t.getTableName())
					.append(t.getIsSelected().equals("Y") ? " taken" : " free");
		return "[" + text + "]";
	}

	/** The order screen that a taken table or seat opened: its parked order, with one line. */
	public static void assertOpensParkedOrder(Activity from, DiningTable table) throws Exception {
		Activity parked = next(from);
		assertEquals("N", parked.getIntent().getStringExtra("POS_CLEAR"));
		assertEquals(LoadContext.getSaleTableDao().getSaleByTableId(table.getId()).getParkCode(),
				EventBus.getDefault().getStickyEvent(OpenPark.class).getParkCode());
		assertEquals(1, ((ListView) parked.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** A plain Paho client that plays the main POS: connected to the broker, it adds each message on POS_ORDER to orders. */
	public static MqttClient mainPos(String broker, String clientId, final BlockingQueue<String> orders) throws Exception {
		MqttClient mainPos = new MqttClient(broker, clientId, new MemoryPersistence());
		mainPos.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
			}

			public void messageArrived(String topic, MqttMessage message) {
				orders.add(new String(message.getPayload()));
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		mainPos.connect();
		mainPos.subscribe("POS_ORDER", 1);
		return mainPos;
	}

	/**
	 * Lets Android's own managed dialogs run. Robolectric's ShadowActivity prepares a managed
	 * dialog only when it is first created, and then through onPrepareDialog(int, Dialog) alone
	 * when no Bundle is given; Android calls onPrepareDialog(int, Dialog, Bundle) on every showing.
	 */
	@Implements(Activity.class)
	public static class AndroidDialogs extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		protected void showDialog(int id) {
			reflector(ManagedDialogs.class, activity).showDialog(id);
		}

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			return reflector(ManagedDialogs.class, activity).showDialog(id, args);
		}

		@Implementation
		protected void dismissDialog(int id) {
			reflector(ManagedDialogs.class, activity).dismissDialog(id);
		}

		@Implementation
		protected void removeDialog(int id) {
			reflector(ManagedDialogs.class, activity).removeDialog(id);
		}
	}

	@ForType(Activity.class)
	interface ManagedDialogs {
		@Direct
		void showDialog(int id);

		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}

	/**
	 * Lets Android's own TabHost run: Robolectric's ShadowTabHost looks for the tab widget in the
	 * activity's window only, so the TabHost of dialog 4 would have none.
	 */
	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}
}
