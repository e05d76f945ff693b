/*
 * Scheduled task that, while the tenant allows tablet POS sync, loads the sales returned by the
 * DAO's unpublished-orders query for today's date and publishes each as a JSON payload through the
 * messaging handler. Today's date comes from the device clock in yyyy-MM-dd form. Each sale has
 * its own try block, so one failing conversion or publish does not stop the remaining sales.
 */
package com.lorrenex.epos.utils;

import android.content.Context;

import com.lorrenex.epos.activity.MessagingServiceHandler;
import com.lorrenex.pos.domain.PosPark;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.LoadContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.synovel.JavaObjectsConverter;

class PeriodicClass implements Runnable {
	private Context context;
	String tenant;
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * The inventory service argument is not kept.
	 */
	public PeriodicClass(Context context,InventoryService inv,String tenant) {
		this.context = context;
		this.tenant=tenant;
	}
	@Override
	public void run() {
		System.out.println("ESWAR......");
		
        // Read on every run, so a change to the flag takes effect at the next interval.
        boolean allowTabPosSync=DeviceUtil.getInstance().isAllowTabPosSync();
        try {
        if (allowTabPosSync) {
        List<Sale> sales = LoadContext.getSaleDao().findAllUnPublishedParkeOrdersBuBusinessDate(sdf.format(new Date()));
        for (Sale sale : sales) {
        	boolean value = false;
        	try {
        	// sales that are not park orders are published under their receipt number
        	if (sale.isParkOrder() == false) {
        		System.out.println(sale.getReceiptNo() + ">>>>>>>>>>");
        		System.out.println(sale.getParkCode() + ">>>>>>>>>>>>>");
        		// The park code is overwritten before conversion, and value tells getPosPark it
        		// was filled from the receipt number; park orders keep their code and pass false.
        		sale.setParkCode(sale.getReceiptNo());
        		System.out.println(sale.getParkCode() + ">>>>>>>>>>>>>");
        		value = true;
        	} 
        	String payLoad = JavaObjectsConverter.toJson(new PosPark().getPosPark(sale, value));
			System.out.println(payLoad);
        	MessagingServiceHandler.publish(context,payLoad.getBytes());
        	}
        	catch (Exception e) {
				e.printStackTrace();
			}
        }
        }
        }
        catch (Exception e) {
			e.printStackTrace();
		}
	}

}
