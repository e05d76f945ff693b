/*
 * Runs an MQTT client as a started service that other components drive through intents and hear
 * from through broadcasts. onCreate builds a single-thread scheduled executor, and connect,
 * publish and the disconnect queued by onDestroy all run on it, so they never overlap and the
 * client field is only set and used on that thread. Every send calls connect first, so publishing
 * doubles as a connection attempt. The status field is read and written only inside the
 * synchronized broadcastStatus, which turns each state change into one STATUS broadcast.
 */
package com.lorrenex.epos.activity.mqtt.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lorrenex.epos.protocols.mqtt.impl.MqttConnectOptions;
import com.lorrenex.epos.protocols.mqtt.impl.paho.PahoMqttClientFactory;
import com.lorrenex.epos.protocols.mqtt.impl.paho.PahoMqttMessage;
import com.lorrenex.epos.protocols.mqtt.impl.paho.PahoMqttTopic;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttCallback;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttClient;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttMessage;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttTopic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one connection to the broker stored in the preferences: subscribes to sub_topic, publishes
 * what comes with SENDMSG, and broadcasts received messages (MSGRECVD) and connection changes
 * (STATUS). All network work runs on one background thread, which also checks every
 * RECONNECT_SECONDS and connects again after a failed attempt or a lost connection.
 */
public class MqttService extends Service implements IMqttCallback {
    /**
     * Travels as its ordinal in STATUS_CODE. Only CONNECTED means online.
     */
    public enum ConnectionStatus {
        /**
         * Receivers get the ordinal, so INITIAL is 0, CONNECTED 1, NOTCONNECTED_UNKNOWNREASON 2
         * and NOTCONNECTED_USERDISCONNECT 3; reordering or inserting constants changes the codes
         * they see.
         */
        INITIAL, CONNECTED, NOTCONNECTED_UNKNOWNREASON, NOTCONNECTED_USERDISCONNECT
    }

    /**
     * Name of the private preferences file that holds the broker, sub_topic and pub_topic keys
     * read below.
     */
    public static final String PREFS = "com.lorrenex.services.mqtt";
    /**
     * Action and extra keys shared with the components that send and receive the service's
     * intents; the strings must match on both sides.
     */
    public static final String SENDMSG = "com.lorrenex.services.mqtt.SENDMSG";
    public static final String SENDMSG_TOPIC = "com.lorrenex.services.mqtt.SENDMSG_TOPIC";
    public static final String SENDMSG_MSG = "com.lorrenex.services.mqtt.SENDMSG_MSG";
    public static final String MSGRECVD = "com.lorrenex.services.mqtt.MSGRECVD";
    public static final String MSGRECVD_TOPIC = "com.lorrenex.services.mqtt.MSGRECVD_TOPIC";
    public static final String MSGRECVD_MSG = "com.lorrenex.services.mqtt.MSGRECVD_MSG";
    public static final String STATUS = "com.lorrenex.services.mqtt.STATUS";
    public static final String STATUS_CODE = "com.lorrenex.services.mqtt.STATUS_CODE";
    public static final String STATUS_MSG = "com.lorrenex.services.mqtt.STATUS_MSG";
    /**
     * Used both as the first delay and as the gap between the end of one periodic connect attempt
     * and the start of the next.
     */
    private static final int RECONNECT_SECONDS = 5;

    private ScheduledExecutorService executor;
    private IMqttClient client;
    private ConnectionStatus status = ConnectionStatus.INITIAL;

    /**
     * Shared by the periodic schedule and onStartCommand; connect returns at once when already
     * connected, so running it often is harmless.
     */
    private Runnable connectTask = new Runnable() {
        public void run() {
            connect();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread, so the periodic task, start commands and shutdown work run strictly in the
        // order they were queued.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(connectTask, RECONNECT_SECONDS, RECONNECT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * No action connects; SENDMSG publishes its payload to its topic (pub_topic if none).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && SENDMSG.equals(intent.getAction())) {
            final String topic = intent.getStringExtra(SENDMSG_TOPIC) != null ? intent.getStringExtra(SENDMSG_TOPIC)
                    : getSharedPreferences(PREFS, MODE_PRIVATE).getString("pub_topic", "");
            final byte[] payload = intent.getByteArrayExtra(SENDMSG_MSG);
            executor.execute(new Runnable() {
                public void run() {
                    publish(topic, payload);
                }
            });
        } else {
            // Queued right away so a start does not wait for the first scheduled attempt; this
            // also covers the null intent a sticky restart delivers.
            executor.execute(connectTask);
        }
        // START_STICKY asks Android to restart the service after it is killed, which reconnects
        // through the branch above.
        return START_STICKY;
    }

    /**
     * Runs on the executor. The "broker" preference is host, host:port or tcp://host:port.
     */
    private void connect() {
        if (client != null && client.isConnected()) {
            return;
        }
        SharedPreferences settings = getSharedPreferences(PREFS, MODE_PRIVATE);
        String broker = settings.getString("broker", "").trim();
        try {
            if (client == null) {
                String host = broker.startsWith("tcp://") ? broker.substring(6) : broker;
                int port = 1883;
                if (host.indexOf(':') > 0) {
                    port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                    host = host.substring(0, host.indexOf(':'));
                }
                String clientId = "epos-" + Long.toHexString(System.currentTimeMillis());
                // The client is built only once, so a later change of the broker preference only
                // shows in the status message until the service is created again.
                client = new PahoMqttClientFactory().create("tcp://" + host, port, clientId, null);
                client.setCallback(this);
            }
            MqttConnectOptions options = new MqttConnectOptions();
            // With a clean session the broker keeps no subscription between connections, so the
            // subscribe below is repeated after every successful connect.
            options.setCleanSession(true);
            client.connect(options);
            client.subscribe(new PahoMqttTopic(settings.getString("sub_topic", ""), 1));
            broadcastStatus(ConnectionStatus.CONNECTED, "Connected to " + broker);
        } catch (Exception e) {
            System.out.println("MQTT connect to " + broker + " failed: " + e);
            // String.valueOf turns a null exception message into the text "null" instead of
            // putting a null extra.
            broadcastStatus(ConnectionStatus.NOTCONNECTED_UNKNOWNREASON, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Runs on the executor. While the broker is unreachable the message is dropped; unacknowledged
     * orders are published again by the periodic sync.
     */
    private void publish(String topic, byte[] payload) {
        // If this attempt fails, the publish below throws and the exception is only printed.
        connect();
        try {
            client.publish(new PahoMqttTopic(topic, 1), new PahoMqttMessage(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        broadcastStatus(ConnectionStatus.NOTCONNECTED_UNKNOWNREASON, String.valueOf(cause));
    }

    @Override
    public void messageArrived(IMqttTopic topic, IMqttMessage message) throws Exception {
        Intent intent = new Intent(MSGRECVD);
        intent.putExtra(MSGRECVD_TOPIC, topic.getName());
        intent.putExtra(MSGRECVD_MSG, message.getPayload());
        sendBroadcast(intent);
    }

    /**
     * Sends only changes, so retries against a broker that is down stay silent.
     */
    private synchronized void broadcastStatus(ConnectionStatus newStatus, String msg) {
        // Repeated failures with the same status are swallowed, so only the first of a run of
        // failed retries reaches receivers.
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        Intent intent = new Intent(STATUS);
        intent.putExtra(STATUS_CODE, status.ordinal());
        intent.putExtra(STATUS_MSG, msg);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Queued behind any pending work; shutdown still runs already queued tasks but stops the
        // periodic connect, so no reconnect follows the disconnect.
        executor.execute(new Runnable() {
            public void run() {
                try {
                    if (client != null && client.isConnected()) {
                        client.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                broadcastStatus(ConnectionStatus.NOTCONNECTED_USERDISCONNECT, "Service stopped");
            }
        });
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients talk to it through intents and
        // broadcasts.
        return null;
    }
}
