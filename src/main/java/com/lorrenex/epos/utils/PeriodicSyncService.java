/*
 * Owns a one-thread scheduler that runs the sync task every five minutes, with the first run five
 * minutes after doBackgroundSync. The tenant is read from DeviceUtil at scheduling time and handed
 * to the task. Shutdown stops the scheduler and waits up to five seconds for a running task to
 * end.
 */
package com.lorrenex.epos.utils;

import android.content.Context;

import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicSyncService {
	private Context context;
	boolean isBackgroundTaskInitialized=false;
	ScheduledExecutorService scheduler;
	InventoryService inventoryService;
	String tenant;

	public PeriodicSyncService(Context context) {
		this.context = context;
		System.out.println("Service Initiated..");
		scheduler = Executors
				.newScheduledThreadPool(1);
		inventoryService = new InventoryServiceImpl();
	}

	/**
	 * Each call adds another repeating task to the same scheduler; after shutdown,
	 * scheduleAtFixedRate throws RejectedExecutionException.
	 */
	public void doBackgroundSync() {
		tenant=DeviceUtil.getInstance().getTenant();
		Runnable runnableTask = new PeriodicClass(context,
				inventoryService,tenant);
		scheduler.scheduleAtFixedRate(runnableTask, 5, 5,
				TimeUnit.MINUTES);
		isBackgroundTaskInitialized=true;
	}

	public void shutdownAndAwaitTermination() {
		System.out.println("Shutting down Service.....");
		if (isBackgroundTaskInitialized) {
			scheduler.shutdownNow();
			try {
				// shutdownNow interrupts a running task; if it has not ended within five seconds,
				// shutdownNow is issued again and the initialized flag stays true.
				if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
					scheduler.shutdownNow();
				}
				else {
					System.out.println("SERVICE IS IN SHUTDOWN STATE...");
					isBackgroundTaskInitialized=false;
				}
			} catch (InterruptedException e) {
				scheduler.shutdownNow();
				Thread.currentThread().interrupt();
			}
		}
		System.out.println("SCHEDULER STATE Shutdown " + scheduler.isShutdown());
	}
}
