/*
 * Uploads one PosSales record with the DeviceUtil tenant on whatever thread runs it. It reports to
 * the Handler with empty messages: 1 before the upload, then 2 if uploadSalesToServer returns true
 * or 3 if it returns false.
 */
package com.lorrenex.epos.utils;

import android.os.Handler;

import com.lorrenex.pos.domain.PosSales;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;

public class SalesWorker implements Runnable {

	/**
	 * Static, so every SalesWorker shares it and only one upload runs at a time; other workers
	 * block in run until it is free.
	 */
	private static final Object lock_ = new Object();
	InventoryService inventoryService = new InventoryServiceImpl();
	private PosSales posSales;
	private Handler handler;

	public SalesWorker(PosSales posSales, Handler handler) {
		super();
		this.posSales = posSales;
		this.handler = handler;
		if (this.inventoryService == null)
			this.inventoryService = new InventoryServiceImpl();
	}

	@Override
	public void run() {
		synchronized (lock_) {
			try {
				if (inventoryService != null) {
					handler.sendEmptyMessage(1);
					System.out.println("Uploading sales to server...." + DeviceUtil.getInstance().getTenant());
					if (inventoryService.uploadSalesToServer(this.posSales, DeviceUtil.getInstance().getTenant())) {
						System.out.println("SUCESS>>>>>>>");
						handler.sendEmptyMessage(2);
					} else {
						System.out.println("FAILED>>>>>>>");
						handler.sendEmptyMessage(3);
					}
				}
			} catch (Exception e) {
				// An exception here comes after message 1, so neither 2 nor 3 is sent for this
				// run.
				e.printStackTrace();

			}
		}
	}


}
