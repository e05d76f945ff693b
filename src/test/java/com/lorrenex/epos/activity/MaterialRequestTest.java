/*
 * Drives the material request screen with Robolectric. Each request test logs in, opens the
 * request screen through openRequest and adds one item through the unit dialog in addItem. It then
 * settles and submits the request dialog. A sent request is checked three ways: the confirmation
 * toast, an emptied order list and its reference missing from the DAO's unsent requests; its open
 * lines are then read back over HTTP. The failure test blanks the source branch and checks that
 * the request stays unsent with its lines.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrenex.epos.utils.ResourceLoader;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MaterialRequestItems;
import com.lorrenex.pos.service.LoadContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Material request to the central branch (J17) from the kiosk (BUY_PROCESS_SELL, tab inventory on),
 * started from its home tile 3, against the stand-in back end; and the inventory management screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobFlow.AndroidDialogs.class)
public class MaterialRequestTest {

	@Test
	public void requestOfInventoryItemInAConvertedUnitReachesCentralBranch() throws Exception {
		OrdersActivity orders = openRequest();
		addItem(orders, "DRY GOODS", "Popcorn kernels", "G", "5");
		// The row keeps the unit chosen in the unit dialog, here G, rather than any other unit of
		// the item.
		assertEquals("G", JobFlow.rowText(orders, 0, R.id.item_uom));

		JobFlow.click(orders, R.id.settle_button);
		Dialog request = JobFlow.dialogWith(R.id.stock_request_button);
		assertEquals("KIO_NORTH", JobFlow.text(request, R.id.stock_from_branch));
		// The reference is read before submitting so that later checks can find this request among
		// the unsent requests and in the served lines.
		final String ref = JobFlow.text(request, R.id.mr_ref_no);
		assertTrue(ref, ref.startsWith("MR-KIO_NORTH-"));
		JobFlow.click(request, R.id.stock_request_button);
		// Submission finishes asynchronously, so the test polls for the custom toast instead of
		// asserting right after the click.
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedCustomToast("Material request sent to central branch", R.id.toasttext);
			}
		});
		assertFalse(request.isShowing());
		assertEquals(0, JobFlow.list(orders).getAdapter().getCount());
		// A request that was sent must no longer be listed among the unsent ones.
		assertFalse(unsentRefs().contains(ref));

		// The stand-in serves the request back as open lines of the branch.
		List<String> open = new ArrayList<String>();
		// The query is scoped by tenant and branch, and only lines whose refNo matches are kept
		// because the branch may have other open lines. Each kept line becomes "code qty uom
		// status", so the expected value is exactly one line: INV_CORN, 5 in G, OPEN.
		URL url = new URL(ResourceLoader.openMRO + "?tenant=kiosk&branchCode=KIO_NORTH");
		for (Map<?, ?> line : new ObjectMapper().readValue(url, Map[].class))
			if (ref.equals(line.get("refNo")))
				open.add(line.get("itemCode") + " " + line.get("requestedQty") + " " + line.get("uom") + " " + line.get("status"));
		assertEquals("[INV_CORN 5 G OPEN]", open.toString());
	}

	@Test
	public void requestTheBackEndRefusesReportsFailureAndStaysUnsent() throws Exception {
		OrdersActivity orders = openRequest();
		addItem(orders, "DRINKS STOCK", "Water bottle", "CASE", "2");
		JobFlow.click(orders, R.id.settle_button);
		Dialog request = JobFlow.dialogWith(R.id.stock_request_button);
		String ref = JobFlow.text(request, R.id.mr_ref_no);
		// An empty source branch makes the submission fail, which is how this test reaches the
		// failure path.
		JobFlow.type(request, R.id.stock_from_branch, "");
		JobFlow.click(request, R.id.stock_request_button);
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedCustomToast("Material Request Failed", R.id.toasttext);
			}
		});
		// On failure the dialog stays open and the request is still stored as unsent.
		assertTrue(request.isShowing());
		assertTrue(unsentRefs().contains(ref));
		// the unsent request keeps its lines
		List<String> lines = new ArrayList<String>();
		// Unsent requests are matched by reference and their lines are flattened to code, quantity
		// and unit. The expected value shows that the quantity 2 and unit CASE chosen in addItem
		// were stored unchanged.
		for (MaterialRequest unsent : LoadContext.getMaterialRequestDao().findAllUnSentRequests())
			if (ref.equals(unsent.getMrRefNo()))
				for (MaterialRequestItems line : unsent.getLineItems())
					lines.add(line.getItemCode() + " " + line.getOrderQuantity() + " " + line.getUom());
		assertEquals("[INV_WATER 2 CASE]", lines.toString());
	}

	@Test
	public void inventoryManagementScreenOpensWithItsTitleBar() throws Exception {
		// setup() runs the activity through create, start and resume, so its views exist before
		// the click.
		Activity screen = Robolectric.buildActivity(InventoryManagmentActivity.class).setup().get();
		JobFlow.click(screen, R.id.stock_main_menu1);
		// Tapping stock_main_menu1 must finish the screen.
		assertTrue(screen.isFinishing());
	}

	/** Logs in to the kiosk and taps home tile 3, which opens the material request screen. */
	private static OrdersActivity openRequest() throws Exception {
		Activity menu = JobFlow.home("kiosk", "202", "1357");
		OrdersActivity orders = (OrdersActivity) JobFlow.tapTile(menu, 3);
		JobFlow.idle();
		// The settle button's label confirms that tile 3 opened OrdersActivity in request mode,
		// not in register mode.
		assertEquals("Add to Request", JobFlow.text(orders, R.id.settle_button));
		return orders;
	}

	private static List<String> unsentRefs() throws Exception {
		// Collects the reference of every request the DAO still reports as unsent.
		List<String> refs = new ArrayList<String>();
		for (MaterialRequest request : LoadContext.getMaterialRequestDao().findAllUnSentRequests())
			refs.add(request.getMrRefNo());
		return refs;
	}

	/** Touches the category in the strip, the item in the grid, then picks unit and quantity in dialog 6. */
	private static void addItem(OrdersActivity orders, String category, String item, String unit, String quantity) throws Exception {
		JobFlow.pickCategory(orders, category);
		JobFlow.pick((GridView) orders.findViewById(R.id.productgrid), item);
		Dialog units = JobFlow.dialogWith(R.id.spinner_uom);
		assertEquals(item, JobFlow.text(units, R.id.material_text));
		Spinner spinner = (Spinner) units.findViewById(R.id.spinner_uom);
		// position stays -1 if the unit is not in the spinner; with duplicate entries the last
		// match wins, since the loop does not stop early.
		int position = -1;
		for (int i = 0; i < spinner.getCount(); i++)
			if (unit.equals(spinner.getItemAtPosition(i)))
				position = i;
		spinner.setSelection(position);
		// The quantity is typed as text, so the row's qty text is later expected to equal the same
		// string.
		JobFlow.type(units, R.id.material_qty_text, quantity);
		JobFlow.click(units, R.id.uom_add_button);
		// The dialog must close on add, and the new item is checked at row 0, which assumes the
		// order list was empty before.
		assertFalse(units.isShowing());
		assertEquals(item, JobFlow.rowText(orders, 0, R.id.item));
		assertEquals(quantity, JobFlow.rowText(orders, 0, R.id.qty));
	}
}
