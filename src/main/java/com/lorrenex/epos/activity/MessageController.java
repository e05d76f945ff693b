package com.lorrenex.epos.activity;

/**
 * Package-private, so only types in this package can implement or call it.
 */
interface MessageController {

	public void updateSuccessStatus(String value);
	
	public void updateFailedStatus(String value);
	
	public void removeParkedOrder(String value);
}
