/*
 * Each test logs in through JobFlow.home, opens one home-menu job and drives its screen. It then
 * checks the UI (toasts, list rows, started intents), what the DAOs from LoadContext stored, or a
 * file written to external storage. Requests records which activity and embedded id asked another
 * app for a result, so that asked() and answer() can replay a gallery or camera reply to the right
 * tab. Work running in the background is awaited with JobFlow.waitFor on a condition rather than
 * by assuming it has finished.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.service.InventoryServiceImpl;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back-office jobs from the home menu against the stand-in back end: reports, store management,
 * category setup and settings.
 *
 * Robolectric's own TabHost shadow never starts a tab's activity, so the tab screens run on the
 * real TabHost and LocalActivityManager here; and on SDK 35 the real ActivityThread asks the SDK
 * sandbox about every embedded activity through a system context Robolectric does not have, so
 * that question is answered "no" (a plain app has no sandbox activities). Answers of other apps
 * (camera, gallery) are handed in as Android routes them, which Robolectric does not for tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { JobFlow.PlainTabHost.class, JobFlow.PlainTabSpec.class, BackOfficeTest.NoSdkSandbox.class,
		BackOfficeTest.Requests.class })
public class BackOfficeTest {

	// The platform class is hidden from the SDK (isInAndroidSdk = false), so it is shadowed by
	// name; returning false lets every embedded activity start as an ordinary one.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/**
	 * Robolectric's instrumentation, noting who asks another app for a result: Android answers the
	 * activity that started it, under the embedded id of the one it started it for (a tab's own
	 * request goes through its parent and comes back to the parent under the tab's id).
	 */
	@Implements(Instrumentation.class)
	public static class Requests extends ShadowInstrumentation {
		/**
		 * Static so the helpers below can read the last request. Each start overwrites both
		 * fields, so asked() and answer() must follow their request with no other start in
		 * between.
		 */
		static Activity host;
		static String who;

		@Implementation
		@Override
		protected Instrumentation.ActivityResult execStartActivity(Context context, IBinder thread, IBinder token,
				Activity target, Intent intent, int requestCode, Bundle options) {
			// The activity that receives the result; a context that is not an Activity leaves this
			// null.
			host = context instanceof Activity ? (Activity) context : null;
			// mEmbeddedID is the target's id inside its parent (its tab tag); it is null when
			// there is no target.
			who = target == null ? null : (String) ReflectionHelpers.getField(target, "mEmbeddedID");
			// Delegates so Robolectric still records the start for
			// getNextStartedActivityForResult.
			return super.execStartActivity(context, thread, token, target, intent, requestCode, options);
		}
	}

	@Test
	public void reportIsDownloadedAndHandedToAPdfViewer() throws Exception {
		// The bistro tenant's login; the report header checked below names its branch, BIS_MAIN.
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		JobFlow.tap(menu, "Reports");
		ReportsActivity reports = (ReportsActivity) JobFlow.next(menu);
		((Spinner) reports.findViewById(R.id.spinner_sales_report)).setSelection(1);
		((DatePicker) reports.findViewById(R.id.report_from_date)).updateDate(2024, 0, 1);
		// The end date is tomorrow so that today's sales fall inside the period at whatever hour
		// the test runs.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) reports.findViewById(R.id.report_to_date)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));

		// no PDF viewer installed: the user is told
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities(true), Robolectric resolves the view intent against installed apps
		// and finds no PDF handler, so the screen shows a toast instead; the file has still been
		// written, as the read below shows.
		JobFlow.click(reports, R.id.report_download_button);
		JobFlow.waitForToast("No Application Available to View PDF");
		// Named from the report title and today's date, not from the chosen period.
		File pdf = new File(Environment.getExternalStorageDirectory(), "pos_images/Daily Sales Summary Report_"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".pdf");
		// ISO-8859-1 maps each byte to one char, so the binary parts of the PDF cannot break the
		// text checks.
		String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(content.startsWith("%PDF"));
		assertTrue(content.contains("Daily Sales Summary Report"));
		assertTrue(content.contains("Tenant: bistro   Branch: BIS_MAIN"));
		// Only the start of the period is checked, because the end depends on the day the test
		// runs.
		assertTrue(content.contains("Period: 2024-01-01 00:00"));

		// Without activity checks any intent counts as started, so the second download reaches the
		// viewer intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		JobFlow.click(reports, R.id.report_download_button);
		Intent view = startedBy(reports);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer gets a file Uri pointing at the same file that was just written.
		assertEquals(Uri.fromFile(pdf), view.getData());
	}

	@Test
	public void noReportIsSavedWhenTheReportServerRefusesTheLogin() throws Exception {
		JobFlow.home("bistro", "101", "1234");
		// Called directly with 0000 in place of the 1234 used to log in, which the report server
		// refuses; the download must then leave no file.
		new InventoryServiceImpl().downloadReport("Voids Report", "101", "0000", "BIS_MAIN",
				DeviceUtil.getInstance().getTenantId(), "2024-01-01 00:00", "2024-01-02 00:00");
		assertFalse(new File(Environment.getExternalStorageDirectory(), "pos_images/Voids Report_"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".pdf").exists());
	}

	@Test
	public void storeManagementListsCurrentStockAndOpenMaterialRequests() throws Exception {
		// A refNo based on the time, so its row can be found among requests posted by other runs.
		String refNo = "HM" + System.currentTimeMillis();
		// Posted before login so the request tab's first download already includes it.
		postMaterialRequest(refNo);
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		JobFlow.tap(menu, "Store Management");
		StoreManagmentActivity store = (StoreManagmentActivity) JobFlow.next(menu);

		// Tab activities are looked up in the LocalActivityManager by their tab tag.
		final CurrentStockActivity stock = (CurrentStockActivity) store.mLocalActivityManager.getActivity("Current Stock");
		final ListView stockList = (ListView) stock.findViewById(R.id.current_stock_listview);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the background load; 4 is the number of rows the stock list must show.
				return stockList.getAdapter().getCount() == 4;
			}
		});
		assertEquals("Classic Burger", text(stockList, 0, R.id.stock_item_name));
		assertEquals("BURGER", text(stockList, 0, R.id.stock_code));
		// The quantity shown must match what the load stored on the menu item.
		int burgers = LoadContext.getMenuItemDao().getMenuItemByCode("BURGER").getCurrentStock();
		assertEquals(String.valueOf(burgers), text(stockList, 0, R.id.current_qty));

		// refresh, tapped twice, fetches the stock again into the stored menu items
		MenuItem burger = LoadContext.getMenuItemDao().getMenuItemByCode("BURGER");
		// -1 marks the stored value so the wait below can tell when a refresh has overwritten it.
		burger.setCurrentStock(-1);
		LoadContext.getMenuItemDao().update(burger);
		// Two taps back to back: a second refresh while the first is running must not duplicate or
		// break the list.
		JobFlow.click(stock, R.id.current_stock_refresh_button);
		JobFlow.click(stock, R.id.current_stock_refresh_button);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return LoadContext.getMenuItemDao().getMenuItemByCode("BURGER").getCurrentStock() != -1;
			}
		});
		// Waits until no thread is inside a CurrentStockTask, so both refreshes have ended before
		// the count is checked.
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
					for (StackTraceElement frame : stack)
						if (frame.getClassName().endsWith("CurrentStockTask"))
							return false;
				return true;
			}
		});
		// Runs what the tasks posted to the main looper, which is what updates the adapter.
		JobFlow.idle();
		// Still 4 after two refreshes: rows are replaced, not appended.
		assertEquals(4, stockList.getAdapter().getCount());

		// Switching tabs makes the material request screen load its own list.
		JobFlow.click(store, R.id.sm_mro);
		MROStatusActivity requests = (MROStatusActivity) store.mLocalActivityManager.getActivity("Material Request Order");
		final ListView requestList = (ListView) requests.findViewById(R.id.mrostatus_listview);
		// An array, so the anonymous Callable can store the row it finds.
		final int[] row = { -1 };
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Scans every row on each try, since other open requests may be listed before this
				// one.
				for (int i = 0; i < requestList.getAdapter().getCount(); i++)
					if (text(requestList, i, R.id.mro_status_refno).equals(refNo))
						row[0] = i;
				return row[0] >= 0;
			}
		});
		assertEquals("Cola", text(requestList, row[0], R.id.mro_status_item_name));
		// The row prints the double requestedQty, so the 6.0 that was posted shows as 6.0.
		assertEquals("6.0", text(requestList, row[0], R.id.mro_status_req_qty));
		assertEquals("OPEN", text(requestList, row[0], R.id.mro_status));
	}

	@Test
	public void storeManagementHidesItsSpinnersWhenTheBackEndCannotBeReached() throws Exception {
		// nothing listens on port 1
		Object stockUrl = ReflectionHelpers.getStaticField(InventoryServiceImpl.class, "CURRENT_STOCK_URL");
		Object requestsUrl = ReflectionHelpers.getStaticField(InventoryServiceImpl.class, "OPEN_MRO_URL");
		// Nothing listens on port 1, so each download fails as soon as it connects.
		ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "CURRENT_STOCK_URL", "http://localhost:1/current_stock_url");
		ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "OPEN_MRO_URL", "http://localhost:1/openMRO");
		// The finally block restores the URLs, because static fields outlive this test within the
		// same JVM.
		try {
			MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
			JobFlow.tap(menu, "Store Management");
			StoreManagmentActivity store = (StoreManagmentActivity) JobFlow.next(menu);
			// pd is the tab's progress dialog, which must still be dismissed when the download
			// fails.
			waitUntilShownAndHidden((Dialog) ReflectionHelpers.getField(store.mLocalActivityManager.getActivity("Current Stock"), "pd"));
			JobFlow.click(store, R.id.sm_mro);
			waitUntilShownAndHidden((Dialog) ReflectionHelpers.getField(store.mLocalActivityManager.getActivity("Material Request Order"), "pd"));
		} finally {
			ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "CURRENT_STOCK_URL", stockUrl);
			ReflectionHelpers.setStaticField(InventoryServiceImpl.class, "OPEN_MRO_URL", requestsUrl);
		}
	}

	// Passes only once the dialog has been shown and is now hidden, so a dialog that never
	// appeared does not count as done.
	private static void waitUntilShownAndHidden(final Dialog spinner) throws Exception {
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getShownDialogs().contains(spinner) && !spinner.isShowing();
			}
		});
	}

	@Test
	public void categoryIsSavedWithNamePriorityAndCameraPhoto() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("kiosk", "201", "2468");
		JobFlow.tap(menu, "Setup");
		SetupActivity setup = (SetupActivity) JobFlow.next(menu);
		CategorySetupActivity form = (CategorySetupActivity) setup.mLocalActivityManager.getActivity("Category");
		// Robolectric's activity shadow answers getParent() from its own field, not from attach
		shadowOf(form).setParent(setup);
		// The count is taken first, and every later check is made relative to it.
		int before = LoadContext.getMenuCategoryDao().getAllCategories().size();

		// Empty form: the save is refused with a toast, and nothing is stored.
		JobFlow.click(form, R.id.category_save_button);
		assertEquals("Please enter name for category !!", JobFlow.toast());
		assertEquals(before, LoadContext.getMenuCategoryDao().getAllCategories().size());

		ImageView preview = (ImageView) form.findViewById(R.id.category_imageView);
		// the gallery hands back a picture
		File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
		// Browsing sends ACTION_PICK, which asked() takes from the activity that started it.
		JobFlow.click(form, R.id.category_img_browse);
		IntentForResult pick = asked();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// RESULT_OK, with the picked file's Uri as data.
		answer(pick, new Intent().setData(Uri.fromFile(picked)));
		assertTrue("the picked picture is shown", shows(preview));
		// Cleared so the next check proves that the camera photo is shown, not the gallery
		// picture.
		preview.setImageDrawable(null);

		// the camera writes its photo where the app asked
		installCamera();
		JobFlow.click(form, R.id.category_capture);
		IntentForResult capture = asked();
		// The app names the output file, and the test writes the photo there as a camera would
		// before answering.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = picture(new File(output.getPath()));
		// Null data: the app must read the photo from the file it named, not from the result.
		answer(capture, null);
		assertTrue("the photo is shown", shows(preview));

		JobFlow.type(form, R.id.category_name_TF, "Hot Snacks");
		JobFlow.click(form, R.id.category_save_button);
		// A name alone is not enough; the priority is checked next.
		assertEquals("Please enter priority for category !!", JobFlow.toast());
		assertEquals(before, LoadContext.getMenuCategoryDao().getAllCategories().size());
		JobFlow.type(form, R.id.category_priority_tf, "3");
		// Ticks active for this category only; the next one leaves the box unticked.
		form.findViewById(R.id.category_active_cb).performClick();
		JobFlow.click(form, R.id.category_save_button);
		assertEquals("New Category Saved", JobFlow.toast());
		List<MenuCategory> categories = LoadContext.getMenuCategoryDao().getAllCategories();
		assertEquals(before + 1, categories.size());
		// The new category is taken as the last one in getAllCategories, which relies on that list
		// being in insertion order.
		MenuCategory saved = categories.get(categories.size() - 1);
		assertEquals("Hot Snacks", saved.getName());
		// Only the photo's file name is stored, not its path.
		assertEquals(photo.getName(), saved.getImage());
		// After a save the form is cleared, ready for the next category.
		assertEquals("", ((TextView) form.findViewById(R.id.category_name_TF)).getText().toString());

		// the active box is left unticked: the category is kept off the order screen
		JobFlow.type(form, R.id.category_name_TF, "Cold Snacks");
		JobFlow.type(form, R.id.category_priority_tf, "4");
		JobFlow.click(form, R.id.category_save_button);
		assertEquals(before + 2, LoadContext.getMenuCategoryDao().getAllCategories().size());
		// findAllCategories lists only the categories the order screen shows, whereas
		// getAllCategories lists every one.
		List<String> shown = new ArrayList<String>();
		for (MenuCategory category : LoadContext.getMenuCategoryDao().findAllCategories())
			shown.add(category.getName());
		assertTrue(shown.contains("Hot Snacks"));
		assertFalse(shown.contains("Cold Snacks"));
	}

	@Test
	public void settingsShowItsTitleAndGoBack() throws Exception {
		MenuActivity menu = (MenuActivity) JobFlow.home("bistro", "101", "1234");
		JobFlow.tap(menu, "Settings");
		SettingsActivity settings = (SettingsActivity) JobFlow.next(menu);
		assertEquals("Settings", ((TextView) settings.findViewById(R.id.settings_title)).getText().toString());
		// The back button finishes the screen instead of starting another.
		JobFlow.click(settings, R.id.settings_backbutton);
		assertTrue(settings.isFinishing());
	}

	private static String text(ListView list, int row, int id) {
		// Builds the row's view fresh from the adapter, with no recycled view, and reads one
		// TextView from it.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static Intent startedBy(final Activity activity) throws Exception {
		// The viewer is started from background work, so the test waits; getNextStartedActivity
		// then removes it from the queue.
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	/** What was last asked of another app. */
	private static IntentForResult asked() {
		// Idles first so the click's work has run and the request has been recorded.
		JobFlow.idle();
		// Taken from Requests.host, the activity Android would answer, which for a tab is its
		// parent rather than the tab.
		IntentForResult request = shadowOf(Requests.host).getNextStartedActivityForResult();
		assertNotNull("nothing asked", request);
		return request;
	}

	/** Hands the other app's answer in as Android does: the activity that asked gets it, with the id. */
	private static void answer(IntentForResult request, Intent data) {
		// Calls the host's hidden dispatchActivityResult with the embedded id, so the host routes
		// the answer to the tab of that id.
		ReflectionHelpers.callInstanceMethod(Requests.host, "dispatchActivityResult",
				ClassParameter.from(String.class, Requests.who), ClassParameter.from(int.class, request.requestCode),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
				ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		// Runs the work the answer triggers before the caller checks the preview.
		JobFlow.idle();
	}

	private static boolean shows(ImageView view) {
		// True only when a BitmapDrawable holding a bitmap has been set, that is, a decoded
		// picture.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
	}

	/** The device's camera app, which answers ACTION_IMAGE_CAPTURE. */
	private static void installCamera() {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		// Registers a handler for ACTION_IMAGE_CAPTURE so the app finds a camera and sends its
		// capture intent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
	}

	private static File picture(File file) throws Exception {
		// Creates the folder that was chosen for the picture, which may not exist yet.
		file.getParentFile().mkdirs();
		// A blank 40x30 bitmap saved as PNG is enough for the app to decode for the preview.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** A material request for Cola from branch BIS_MAIN, as the request screen of a kiosk posts it. */
	private static void postMaterialRequest(String refNo) throws Exception {
		String json = "{\"mrRefNo\":\"" + refNo + "\",\"branchCode\":\"BIS_MAIN\",\"businessDate\":\""
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date())
				+ "\",\"lineItems\":[{\"itemCode\":\"COLA\",\"orderQuantity\":6.0,\"uom\":\"PCS\"}]}";
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8090/material_request_url").openConnection();
		connection.setDoOutput(true);
		// Form body: the JSON goes URL-encoded in the json field, with the tenant alongside it.
		connection.getOutputStream().write(("json=" + URLEncoder.encode(json, "UTF-8") + "&tenant=bistro").getBytes("UTF-8"));
		// Fails the test early if the back end did not accept the request.
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

}
