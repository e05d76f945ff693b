package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.concurrent.Callable;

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

	public static void type(Object screen, int id, String text) {
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		((EditText) view).setText(text);
	}

	public static void click(Object screen, int id) {
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		assertTrue(view.performClick());
	}

	/** Creates the activity that the given one started last, as the host would. */
	public static Activity next(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return start(intent);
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
		final Activity login = next(setUpDevice(tenant, 0, ""));
		logIn(login, user, pin);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		return next(login);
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
	}

	@ForType(Activity.class)
	interface ManagedDialogs {
		@Direct
		void showDialog(int id);

		@Direct
		boolean showDialog(int id, Bundle args);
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
