/*
 * Runs MqttService against a live MQTT broker and checks a full round trip. The service reads its
 * broker and topics from shared preferences and reports its connection state in a STATUS
 * broadcast. It publishes the payload of a SENDMSG start command, and rebroadcasts a message
 * arriving on its subscribed topic as MSGRECVD. Two broadcast receivers store the last intents in
 * fields, and waitFor idles the main looper until the wanted one is set, so each assertion runs
 * only after delivery.
 */
package com.lorrenex.epos.activity.mqtt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lorrenex.epos.activity.JobFlow;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Needs the broker on localhost:1883 (started by .ci/run). A plain Paho client plays the main POS.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    /**
     * Last STATUS intent delivered; stays null until the service broadcasts one.
     */
    private Intent status;
    /**
     * Last MSGRECVD intent delivered; stays null until a message is rebroadcast.
     */
    private Intent received;

    @Test
    public void publishesSendmsgAndBroadcastsReplyAndStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are committed before the service is built, so the connection it opens on
        // start finds this broker and these topics.
        app.getSharedPreferences("com.lorrenex.services.mqtt", 0).edit()
                .putString("broker", "localhost:1883").putString("sub_topic", "POS_RESP")
                .putString("pub_topic", "POS_ORDER").commit();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                status = intent;
            }
        }, new IntentFilter("com.lorrenex.services.mqtt.STATUS"));
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received = intent;
            }
        }, new IntentFilter("com.lorrenex.services.mqtt.MSGRECVD"));

        final BlockingQueue<String> orders = new LinkedBlockingQueue<String>();
        // mainPos is a separate client on the same broker; every payload it receives is put into
        // orders, which the poll below reads.
        MqttClient mainPos = JobFlow.mainPos("tcp://localhost:1883", "mainpos-test", orders);

        // Create, then start command with start id 1 and no action; waiting for a status before
        // sending means the publish below goes out once the service has reported in.
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        waitFor(true);
        // The status extra is the ordinal of ConnectionStatus, so test and service must share that
        // enum's order; an absent extra yields -1, which no ordinal equals.
        assertEquals(MqttService.ConnectionStatus.CONNECTED.ordinal(),
                status.getIntExtra("com.lorrenex.services.mqtt.STATUS_CODE", -1));

        Intent send = new Intent(app, MqttService.class).setAction("com.lorrenex.services.mqtt.SENDMSG")
                .putExtra("com.lorrenex.services.mqtt.SENDMSG_TOPIC", "POS_ORDER")
                .putExtra("com.lorrenex.services.mqtt.SENDMSG_MSG", "{\"parkCode\":\"P1\"}".getBytes());
        // withIntent swaps in the SENDMSG intent, and start id 2 delivers it to the running
        // service.
        service.withIntent(send).startCommand(0, 2);
        // poll returns null if nothing arrives within 10 seconds, which fails the comparison
        // instead of hanging.
        assertEquals("{\"parkCode\":\"P1\"}", orders.poll(10, TimeUnit.SECONDS));

        // QoS 1 and not retained, so the reply reaches only clients subscribed now.
        mainPos.publish("POS_RESP", "P1,DELETE,SUCCESS".getBytes(), 1, false);
        waitFor(false);
        assertEquals("POS_RESP", received.getStringExtra("com.lorrenex.services.mqtt.MSGRECVD_TOPIC"));
        assertEquals("P1,DELETE,SUCCESS", new String(received.getByteArrayExtra("com.lorrenex.services.mqtt.MSGRECVD_MSG")));

        // The broker client is disconnected before it is closed, and the service is destroyed
        // last.
        mainPos.disconnect();
        mainPos.close();
        service.destroy();
    }

    /** Runs the main looper, where broadcasts are delivered, until a status or a message came. */
    private void waitFor(boolean forStatus) throws InterruptedException {
        // At most 100 passes of 100 ms, about 10 seconds; each pass idles the main looper so
        // broadcasts queued meanwhile reach the receivers.
        for (int i = 0; i < 100 && (forStatus ? status == null : received == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the wanted broadcast did not arrive in time.
        assertTrue(forStatus ? status != null : received != null);
    }
}
