/*
 * Opens the dining floor plan in design mode as an editor, starting from a blank design. It passes
 * the menu bar's actions to the view: removing a node, clearing, saving and changing floors.
 */
package com.lorrenex.epos.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lorrenex.epos.customActivity.DiningTableMenuBarActivity;

public class DiningTableActivity extends DiningTableMenuBarActivity {

	DiningView diningView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dining_table_design);

		diningView = new DiningView(this);
		diningView.setDesignMode(true);
		addContentView(diningView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		onNewFloorSelected();
	}

	@Override
	public void removeSelectedNode() {

		super.removeSelectedNode();
		diningView.removeSelectedNode();
	}

	@Override
	public void ClearData() {
		super.ClearData();
		diningView.clearCanvas();
	}

	@Override
	public void saveData() {
		super.saveData();
		// With no typed floor name, the spinner choice is used, but its "Select Floor" placeholder
		// saves nothing; the floor list is refreshed either way.
		if (getFloorName() == null) {
			if (!spinner.getSelectedItem().toString()
					.equalsIgnoreCase("Select Floor")) {
				diningView.saveData(spinner.getSelectedItem().toString());
			}
		} else {
			diningView.saveData(getFloorName());
		}
		updateFloors();
	}

	@Override
	public void onFloorChanged() {
		super.onFloorChanged();
		// Loaded directly here, not posted to the view's queue as the dining area screen does.
		diningView.loadDiningFloorData(getSelectedDiningFloor());
	}

	@Override
	public void onNewFloorSelected() {
		super.onNewFloorSelected();
		diningView.createNewDesign();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	

}
