/*
 * Callbacks reporting each receipt's success, failure, or parked-order removal.
 */
package com.lorrenex.epos.activity;

interface MessageController {

	public void updateSuccessStatus(String receiptNo);
	
	public void updateFailedStatus(String receiptNo);
	
	public void removeParkedOrder(String receiptNo);
}
