/*
 * Exposes InventoryManagmentActionBarActivity under this activity name without adding behaviour.
 */
package com.lorrenex.epos.activity;

import com.lorrenex.epos.customActivity.InventoryManagmentActionBarActivity;

public class InventoryManagmentActivity extends InventoryManagmentActionBarActivity {
}
