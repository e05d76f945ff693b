/*
 * Tests messaging between the app and a main POS over MQTT. homeWithBroker takes a free port,
 * starts a mosquitto process on it and connects a Paho client as the main POS, whose received
 * messages land in the orders queue. It then sets up the device with the broker address and logs
 * in. The app's MqttService is driven by serve, which the polling helpers call repeatedly so that
 * intents the app starts keep reaching the service while a test waits. Replies are published on
 * POS_RESP as "parkCode,action,result". The periodic resend is run directly after its task is
 * pulled out of MainActivity's executor by reflection.
 */
package com.lorrenex.epos.activity;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrenex.epos.activity.mqtt.service.MqttService;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.service.LoadContext;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23/J24: messaging with the main POS. Each test runs its own mosquitto on a free port (so it can stop
 * and start it), gives that address in setup dialog 2 and plays the main POS with a plain Paho client.
 * The test does the host's part for MqttService: it delivers the intents the app starts to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	private int port;
	private Process broker;
	private MqttClient mainPos;
	/**
	 * The main POS client fills this queue from its own thread, and the blocking queue lets
	 * nextOrder poll it without extra locking.
	 */
	private final BlockingQueue<String> orders = new LinkedBlockingQueue<String>();
	/**
	 * Created on the first intent that serve delivers and then reused, so every later start
	 * command goes to the same service instance.
	 */
	private ServiceController<MqttService> service;
	/**
	 * A start id that grows by one for each startCommand call.
	 */
	private int startId;
	private MainActivity main;

	@Test
	public void parkedOrderGoesToMainPosAndRepliesUpdateIt() throws Exception {
		Activity menu = homeWithBroker();
		final String park = parkWater(menu);

		JsonNode order = new ObjectMapper().readTree(nextOrder());
		// The first order published after parking carries the park code, tabCheckout N and the
		// parked item as its first menu item.
		assertEquals(park, order.get("parkCode").asText());
		assertEquals("N", order.get("tabCheckout").asText());
		assertEquals("WATER", order.get("menuItems").get(0).get("primaryItemCode").asText());

		// The first reply names a different park code, so it must leave this sale alone. The
		// second reply marks the sale FAILED, which is awaited below.
		reply("X" + park + ",DELETE,SUCCESS");
		reply(park + ",UPDATE,FAILED");
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "FAILED".equals(LoadContext.getSaleDao().getSaleByParkCode(park).getStatusFlag());
			}
		});
		// A successful DELETE makes the app acknowledge with "OK,<park>" on the order topic and
		// remove the sale locally.
		reply(park + ",DELETE,SUCCESS");
		assertEquals("OK," + park, nextOrder());
		assertNull(LoadContext.getSaleDao().getSaleByParkCode(park));
	}

	@Test
	public void unacknowledgedOrderIsPublishedAgainEveryFiveMinutes() throws Exception {
		Activity menu = homeWithBroker();
		final String park = parkWater(menu);
		// Drains the first publish, so the next message read is the resend.
		nextOrder();

		// The task must be periodic, with its next run more than 240 and at most 300 seconds away.
		RunnableScheduledFuture<?> task = scheduledSync();
		assertTrue(task.isPeriodic());
		assertTrue(task.getDelay(TimeUnit.SECONDS) > 240 && task.getDelay(TimeUnit.SECONDS) <= 300);
		// Runs the task now instead of waiting out the delay; an order that is still
		// unacknowledged is published again under the same park code.
		task.run();
		assertEquals(park, new ObjectMapper().readTree(nextOrder()).get("parkCode").asText());

		// INSERT,SUCCESS acknowledges the order and sets its status flag to SUCCESS.
		reply(park + ",INSERT,SUCCESS");
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "SUCCESS".equals(LoadContext.getSaleDao().getSaleByParkCode(park).getStatusFlag());
			}
		});
		// Once the order is acknowledged, a sync run must start no service, because nothing is
		// left to resend.
		scheduledSync().run();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
	}

	@Test
	public void statusIconFollowsTheBroker() throws Exception {
		homeWithBroker();
		waitForIcon(R.drawable.online);
		broker.destroy();
		// Waiting for the process to exit makes sure the broker is really gone before the offline
		// icon is expected.
		broker.waitFor();
		waitForIcon(R.drawable.offline);
		// Restarting on the same port lets the app reconnect without a new setup.
		startBroker();
		waitForIcon(R.drawable.online);
	}

	@After
	public void stop() throws Exception {
		// Tear-down runs in reverse order of setup: service, then client, then broker.
		if (service != null)
			service.destroy();
		if (mainPos != null) {
			if (mainPos.isConnected())
				mainPos.disconnect();
			mainPos.close();
		}
		if (broker != null)
			broker.destroy();
	}

	/** Own broker, setup with its address in dialog 2, the main POS listening, login as kiosk user 201. */
	private Activity homeWithBroker() throws Exception {
		// Binding port 0 gets a free port from the OS; the socket is closed at once so that
		// mosquitto can bind the port.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		startBroker();
		mainPos = JobFlow.mainPos("tcp://localhost:" + port, "mainpos-" + port, orders);

		// setUpDevice is given the broker address, and serve then delivers the service start that
		// setup triggered before login.
		main = JobFlow.setUpDevice("kiosk", 0, "localhost:" + port);
		serve();
		Activity login = JobFlow.next(main);
		JobFlow.logIn(login, "201", "2468");
		return JobFlow.nextWhenStarted(login);
	}

	private void startBroker() throws Exception {
		// The broker's output is discarded, so no unread pipe can fill up and block it.
		broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls the port every 50 ms until a connection succeeds. After 101 failed attempts, about
		// five seconds, it rethrows the last error.
		for (int i = 0; ; i++) {
			try {
				new Socket("localhost", port).close();
				return;
			} catch (Exception e) {
				if (i == 100)
					throw e;
				Thread.sleep(50);
			}
		}
	}

	/** Home tile 0, search WATER, tap it, Settle, Park; returns the park code of the stored sale. */
	private String parkWater(Activity menu) throws Exception {
		Activity orders = JobFlow.tapTile(menu, 0);
		JobFlow.addBySearch(orders, "WATER");
		JobFlow.click(orders, R.id.settle_button);
		Activity payment = JobFlow.next(orders);
		JobFlow.click(payment, R.id.park_button);
		// Exactly one sale for the business date must exist, and it must be the parked one.
		List<Sale> sales = LoadContext.getSaleDao().findSalesByBusinessDate(DeviceUtil.getInstance().getBusinessDate());
		assertEquals(1, sales.size());
		assertTrue(sales.get(0).isParkOrder());
		return sales.get(0).getParkCode();
	}

	/** The host's part: delivers the service intents the app started to MqttService. */
	private void serve() {
		Intent intent;
		// Drains every queued start intent, and each one must target MqttService.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			assertEquals(MqttService.class.getName(), intent.getComponent().getClassName());
			if (service == null)
				service = Robolectric.buildService(MqttService.class, intent).create();
			// withIntent attaches this intent to the command, so each start sees its own intent.
			service.withIntent(intent).startCommand(0, ++startId);
		}
	}

	/** The next message on POS_ORDER, serving the app meanwhile. */
	private String nextOrder() throws Exception {
		// The one-element array lets the anonymous callable hand the polled message out.
		final String[] message = new String[1];
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Serving inside the poll keeps intents that the app starts during the wait
				// flowing to the service.
				serve();
				message[0] = orders.poll();
				return message[0] != null;
			}
		});
		return message[0];
	}

	private void reply(String message) throws Exception {
		// Published at QoS 1 and not retained, so the reply is delivered at least once to the
		// current subscriber and is not replayed to later ones.
		mainPos.publish("POS_RESP", message.getBytes(), 1, false);
	}

	private void waitForIcon(final int drawable) throws Exception {
		JobFlow.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				serve();
				// The icon view is a static field on MenuActivity and may be null until the menu
				// is built; the check compares the resource the drawable was created from.
				return MenuActivity.imageView != null
						&& shadowOf(MenuActivity.imageView.getDrawable()).getCreatedFromResId() == drawable;
			}
		});
		// The MQ status flag must agree with the icon.
		assertEquals(drawable == R.drawable.online, MainActivity.isMQStatus());
	}

	/** The task MainActivity's PeriodicSyncService scheduled, taken off its queue to run it now. */
	private RunnableScheduledFuture<?> scheduledSync() throws Exception {
		// Reaches the private executor by reflection: the periodicSyncService field on the
		// MainActivity instance, then that object's scheduler field.
		Field field = MainActivity.class.getDeclaredField("periodicSyncService");
		field.setAccessible(true);
		Object sync = field.get(main);
		field = sync.getClass().getDeclaredField("scheduler");
		field.setAccessible(true);
		ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) field.get(sync);
		// Exactly one queued task is expected. Removing it from the queue keeps the executor from
		// running it on its own while the test runs it directly.
		assertEquals(1, scheduler.getQueue().size());
		RunnableScheduledFuture<?> task = (RunnableScheduledFuture<?>) scheduler.getQueue().peek();
		assertTrue(scheduler.getQueue().remove(task));
		return task;
	}
}
