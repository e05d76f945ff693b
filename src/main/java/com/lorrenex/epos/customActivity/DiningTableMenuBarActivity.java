package com.lorrenex.epos.customActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lorrenex.epos.activity.R;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar of the floor designer: a floor spinner, tool icons for the shapes DiningView draws,
 * and new, save, delete and clear buttons that call the hooks below.
 */
public class DiningTableMenuBarActivity extends Activity {

	public Spinner spinner;

	/**
	 * The adapter shares this list, so spinner positions index directly into floors.
	 */
	List<DiningFloor> floors = new ArrayList<DiningFloor>();

	ArrayAdapter<DiningFloor> dataAdapter;

	private DiningFloor diningFloor;

	/**
	 * The name typed for a new floor, or null while an existing floor is edited.
	 */
	private String floorName;

	/**
	 * Tool names as DiningView reads them from DeviceUtil, with their icons and selected icons.
	 */
	private static final String[] TOOLS = { "circle", "rectangle", "CHAIR" };
	private static final int[] TOOL_ICONS = { R.drawable.circle, R.drawable.rectangle, R.drawable.chair };
	private static final int[] TOOL_SELECTED_ICONS = { R.drawable.circle_b, R.drawable.rectangle_b, R.drawable.chair_s };
	private ImageView[] toolViews = new ImageView[TOOLS.length];

	private Context context;

	public DiningFloor getSelectedDiningFloor() {
		return diningFloor;
	}

	public String getFloorName() {
		return floorName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.menubar_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dining_actionbar_activity);

		spinner = (Spinner) findViewById(R.id.spinner1);
		LinearLayout toolsContainer = (LinearLayout) findViewById(R.id.dining_tools_container);
		View deleteButton = findViewById(R.id.delete_dining);
		View clearButton = findViewById(R.id.clear_dining);
		View saveButton = findViewById(R.id.save_dining);
		View newButton = findViewById(R.id.new_dining);

		// If loading fails, the spinner still holds the placeholder.
		try {
			loadFloors();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// ArrayAdapter shows each floor through its toString().
		dataAdapter = new ArrayAdapter<DiningFloor>(this, android.R.layout.simple_spinner_item, floors);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

		// One icon per tool; a tap makes it the shape that the next touch on the floor adds.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < TOOLS.length; i++) {
			final int index = i;
			toolViews[i] = new ImageView(this);
			toolViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			toolViews[i].setPadding(5, 5, 5, 5);
			toolViews[i].setLayoutParams(new LinearLayout.LayoutParams(size, size));
			toolViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectTool(index);
				}
			});
			toolsContainer.addView(toolViews[i]);
		}
		selectTool(0);

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeSelectedNode();
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClearData();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
			}
		});

		newButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNewFloorDialog();
			}
		});

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// An existing floor is edited from now on, so a typed new name no longer applies.
				diningFloor = floors.get(pos);
				floorName = null;
				onFloorChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Fills floors with the "Select Floor" placeholder at index 0, then the stored floors.
	 */
	private void loadFloors() throws Exception {
		floors.clear();
		DiningFloor placeholder = new DiningFloor();
		placeholder.setFloorName("Select Floor");
		floors.add(placeholder);
		floors.addAll(LoadContext.getDiningFloorDao().getAllFloors());
	}

	private void selectTool(int index) {
		DeviceUtil.getInstance().setSelectedTool(TOOLS[index]);
		for (int i = 0; i < toolViews.length; i++) {
			toolViews[i].setImageResource(i == index ? TOOL_SELECTED_ICONS[i] : TOOL_ICONS[i]);
		}
	}

	/**
	 * Asks for the name of a new floor. Save keeps the name and calls onNewFloorSelected.
	 */
	private void showNewFloorDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dining_floor_dialog,
				(ViewGroup) findViewById(R.id.floor_dialog_layout));
		final EditText floorNameText = (EditText) layout.findViewById(R.id.floorname_text);
		View floorSaveButton = layout.findViewById(R.id.floor_save_button);
		View floorCloseButton = layout.findViewById(R.id.floor_close_button);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();

		floorSaveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = floorNameText.getText().toString().trim();
				if (name.isEmpty()) {
					new CustomToastImpl().warningToast(context, "Please enter name for floor !!");
					return;
				}
				floorName = name;
				dialog.dismiss();
				onNewFloorSelected();
			}
		});

		floorCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Reloads the floors into the spinner, for example after a save. The typed new name is
	 * dropped, so a further save without a new name goes by the spinner.
	 */
	public void updateFloors() {
		try {
			loadFloors();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dataAdapter.notifyDataSetChanged();
		floorName = null;
	}

	/**
	 * The default handlers only log. The button actions take effect through overrides.
	 */
	public void removeSelectedNode() {
		System.out.println("Removing selected table...");
	}

	public void ClearData() {
		System.out.println("Clearing floor...");
	}

	public void saveData() {
		System.out.println("Saving floor...");
	}

	public void onFloorChanged() {
		System.out.println("Floor Changed...");
	}

	public void onNewFloorSelected() {
		System.out.println("New Floor...");
	}
}
