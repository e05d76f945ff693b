/*
 * Tests the setup and login flow that MainActivity drives. Setup walks through the device dialog
 * (company and device code), a download of master data, the branch dialog and, for a tenant with
 * tab POS sync, the messaging-address dialog, ending on LoginLoader; the tests check each step's
 * messages and what was stored through LoadContext and DeviceUtil. Failure paths break the
 * download by code or by pointing one service address elsewhere. Login is tested against the back
 * end, against a stored login while offline, and the class checks that QuantityDialogLoader opens
 * its numpad.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenex.epos.activity.mqtt.service.MqttService;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.Device;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupLoginTest {

	/** J1 with a tenant that allows tab POS sync: dialog 0 (and its empty-field message), download, dialog 1, dialog 2, login. */
	@Test
	public void setupOfTabPosSyncTenantAsksMessagingAddressAndEndsOnLoginWithMasterData() throws Exception {
		// setup() runs the activity through create, start and resume, so the device dialog is
		// already showing.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog device = JobFlow.dialogWith(R.id.devicecode_text);
		JobFlow.type(device, R.id.companycode_text, "kiosk");
		JobFlow.click(device, R.id.device_next_button);
		// With the device code empty, Next only shows the status message and stores no device.
		assertEquals("!! Please enter Company / Machine Code..", JobFlow.text(device, R.id.device_status));
		assertTrue(LoadContext.getDeviceDao().findAllDevices().isEmpty());

		JobFlow.type(device, R.id.devicecode_text, "TAB7");
		JobFlow.click(device, R.id.device_next_button);
		Dialog branches = JobFlow.dialogWith(R.id.spinner_branch);
		((Spinner) branches.findViewById(R.id.spinner_branch)).setSelection(1);
		JobFlow.click(branches, R.id.device_branch_button);
		Dialog messaging = JobFlow.dialogWith(R.id.mqtt_text);
		JobFlow.type(messaging, R.id.mqtt_text, "localhost:1883");
		JobFlow.click(messaging, R.id.mqtt_save_button);

		assertEquals("Messaging service Activated", toastText());
		assertEquals(LoginLoader.class, JobFlow.next(main).getClass());
		// Saving the messaging address starts MqttService, which is the next service the
		// application started.
		assertEquals(MqttService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		List<Device> devices = LoadContext.getDeviceDao().findAllDevices();
		assertEquals(1, devices.size());
		assertEquals("kiosk TAB7 KIO_SOUTH", devices.get(0).getTenant() + " " + devices.get(0).getTerminal() + " " + devices.get(0).getBranch());
		assertEquals("localhost:1883", LoadContext.getMQttDao().getMQttService().getAddress());
		// Master data from the download: business model, both branches, base currency EUR, four
		// menu items, two options for menu 22 and credit customer 5550201.
		assertEquals("BUY_PROCESS_SELL", LoadContext.getPosTenantDao().getTenantDetails().getBusinessModel());
		assertEquals(2, LoadContext.getBranchService().findAllBranchs().size());
		assertEquals("EUR", LoadContext.getCurrencyDao().getBaseCurrency());
		assertEquals(4, LoadContext.getMenuItemDao().getAllMenus().size());
		assertEquals(2, LoadContext.getMenuOptionDao().findByMenuId(22).size());
		assertNotNull(LoadContext.getCustomerDao().getCreditCustomer("5550201"));
		assertEquals("KIO_SOUTH", DeviceUtil.getInstance().getBranchCode());
	}

	/** A company code that the back end does not know: the download fails, dialog 0 says so and Next works again. */
	@Test
	public void setupWithUnknownCompanyCodeStaysOnDialog0AndCanBeRetried() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		final Dialog device = JobFlow.dialogWith(R.id.devicecode_text);
		JobFlow.type(device, R.id.companycode_text, "nosuchcompany");
		JobFlow.type(device, R.id.devicecode_text, "TAB7");
		JobFlow.click(device, R.id.device_next_button);
		// Next becomes enabled again once the failed download is over, so the status text is read
		// only after that.
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return device.findViewById(R.id.device_next_button).isEnabled();
			}
		});
		assertEquals("!! Download failed, please check the codes and the connection..", JobFlow.text(device, R.id.device_status));
		// assertSame shows that no other dialog has replaced the device dialog.
		assertSame(device, JobFlow.dialog());
		assertTrue(device.isShowing());

		// Only the company code changes; the device code TAB7 is still in its field from before.
		JobFlow.type(device, R.id.companycode_text, "bistro");
		JobFlow.click(device, R.id.device_next_button);
		assertNotNull(JobFlow.dialogWith(R.id.spinner_branch));
	}

	/** A download that fails once the branches are stored: the failure is shown and setup goes on to the branch dialog. */
	@Test
	public void setupWhoseDownloadFailsAfterTheBranchesSaysSoAndGoesOn() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Only the menu-option address is pointed somewhere the download cannot reach, so the
		// branches are stored before it fails.
		Object menuOptions = ReflectionHelpers.getStaticField(InventoryServiceImpl.class, "MENU_OPTION_URL");
		ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "MENU_OPTION_URL", "http://localhost:1/menuOptionService/");
		try {
			Dialog device = JobFlow.dialogWith(R.id.devicecode_text);
			JobFlow.type(device, R.id.companycode_text, "bistro");
			JobFlow.type(device, R.id.devicecode_text, "TAB7");
			JobFlow.click(device, R.id.device_next_button);
			assertNotNull(JobFlow.dialogWith(R.id.spinner_branch));
			assertEquals("!! Download failed, please check the codes and the connection..", toastText());
		} finally {
			// Restored in finally because the static field outlives the test, even when an
			// assertion fails.
			ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "MENU_OPTION_URL", menuOptions);
		}
	}

	/**
	 * J2 and J3: a registered device starts straight on the login screen; a wrong PIN shows the back
	 * end's refusal and clears the fields, a right one stores the login and opens the home menu, and a
	 * stored login opens it offline, where an unknown one is refused for want of a connection.
	 */
	@Test
	public void registeredDeviceStartsOnLoginWhereWrongRightAndStoredPinsGiveTheirResults() throws Exception {
		// A registered bistro device must already have started its next activity.
		assertNotNull(shadowOf(JobFlow.setUpDevice("bistro", 0, "")).getNextStartedActivity());
		// a new process starts with none of the session state that setup left in DeviceUtil
		DeviceUtil.getInstance().setTenant(null);
		DeviceUtil.getInstance().setBranchCode(null);
		// Counts the dialogs shown so far; the same count after the restart proves that no setup
		// dialog opened.
		int dialogs = ShadowDialog.getShownDialogs().size();
		final Activity login = JobFlow.next(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(LoginLoader.class, login.getClass());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// Tenant and branch are read back from the stored device into DeviceUtil.
		assertEquals("bistro BIS_MAIN", DeviceUtil.getInstance().getTenant() + " " + DeviceUtil.getInstance().getBranchCode());

		JobFlow.logIn(login, "101", "9999");
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Invalid user or password".equals(toastText());
			}
		});
		// Both fields are cleared, so their joined text is empty.
		assertEquals("", JobFlow.text(login, R.id.usercodetxt) + JobFlow.text(login, R.id.userpwdtxt));
		assertNull(shadowOf(login).getNextStartedActivity());

		JobFlow.logIn(login, "101", "1234");
		assertEquals(MenuActivity.class, JobFlow.nextWhenStarted(login).getClass());
		assertNotNull(LoadContext.getLoginDao().getLoginByUserNPassword("101", "1234"));
		assertEquals("101", DeviceUtil.getInstance().getCashierCode());

		// With the default network off, only logins stored by an earlier success still work.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		JobFlow.logIn(login, "102", "5678");
		assertEquals(" No Internet Connection ..  ", toastText());
		assertNull(shadowOf(login).getNextStartedActivity());
		JobFlow.logIn(login, "101", "1234");
		// The stored 101/1234 login opens the home menu through an intent whose action names
		// MenuActivity.
		assertEquals("com.lorrenex.epos.activity.MenuActivity", shadowOf(login).getNextStartedActivity().getAction());
	}

	/** QuantityDialogLoader, which nothing starts, opens its numpad dialog. */
	@Test
	public void quantityDialogLoaderOpensNumpadDialog() throws Exception {
		Robolectric.buildActivity(QuantityDialogLoader.class).setup();
		assertNotNull(JobFlow.dialogWith(R.id.quantity_editText).findViewById(R.id.n1));
	}

	/**
	 * The text of the latest toast's custom view, or null when no toast has been shown.
	 */
	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString();
	}
}
