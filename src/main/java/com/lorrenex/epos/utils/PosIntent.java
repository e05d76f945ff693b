/*
 * Public, non-final static strings shared as intent names; all start empty and any code can
 * reassign them.
 */
package com.lorrenex.epos.utils;

public class PosIntent  {
	
	
	public static String SCREEN_VIEW_INTENT		="";
	public static String ORDERS_INTENT			="";
	public static String SETUP_INTENT			="";
	public static String SCREEN_INTENT			="";
	public static String DINING_TABLE_INTENT	="";
	public static String REPORTS_INTENT			="";
	public static String LOGIN_INTENT			="";
	public static String STORE_MGMT_INTENT			="";
	
	
}
