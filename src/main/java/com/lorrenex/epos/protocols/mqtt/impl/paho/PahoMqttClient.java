/*
 * Adapts the app's MQTT interfaces to Paho's blocking client. Each call converts the interface
 * types into Paho's arguments and delegates to the single MqttClient made in the constructor. Any
 * Paho exception is rethrown as the app's MqttException, with Paho's exception as the cause.
 * Incoming messages take the reverse path: setCallback turns Paho's topic string and message into
 * a PahoMqttTopic and a PahoMqttMessage for the app's callback.
 */
package com.lorrenex.epos.protocols.mqtt.impl.paho;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;
import com.lorrenex.epos.protocols.mqtt.impl.MqttPersistenceException;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttCallback;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttClient;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttConnectOptions;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttMessage;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttTopic;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * IMqttClient over Paho's blocking MqttClient. Paho's exceptions are wrapped in MqttException.
 */
public class PahoMqttClient implements IMqttClient {
    /**
     * The one Paho client, created in the constructor and closed by disconnect.
     */
    private MqttClient client;

    public PahoMqttClient(String serverUri, String clientId, MqttClientPersistence persistence) throws MqttException {
        try {
            // Paho's constructor can throw, for example on a malformed server URI. The caller
            // receives that failure as an MqttException.
            client = new MqttClient(serverUri, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void subscribe(IMqttTopic topic) throws IllegalArgumentException, MqttException {
        // A single topic goes through the array form, so every subscription reaches Paho through
        // one call.
        subscribe(new IMqttTopic[] { topic });
    }

    @Override
    public void subscribe(IMqttTopic[] topic) throws IllegalArgumentException, MqttException {
        // Names and QoS levels are copied into two parallel arrays in the same order, which is the
        // shape Paho's subscribe takes. A null element throws NullPointerException here, before
        // Paho is called.
        String[] names = new String[topic.length];
        int[] qos = new int[topic.length];
        for (int i = 0; i < topic.length; i++) {
            names[i] = topic[i].getName();
            qos[i] = topic[i].getQoS();
        }
        try {
            client.subscribe(names, qos);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void publish(IMqttTopic topic, IMqttMessage message) throws MqttException {
        try {
            // Topic name, payload bytes, QoS and retained flag are passed through unchanged; a
            // message built with the byte-array constructor carries QoS 1.
            client.publish(topic.getName(), message.getPayload(), message.getQoS(), message.isRetained());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void setCallback(final IMqttCallback callback) throws MqttException {
        // Each Paho event is forwarded to the given callback. The topic handed on carries the
        // received message's QoS, not the QoS used when subscribing.
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                callback.messageArrived(new PahoMqttTopic(topic, message.getQos()), new PahoMqttMessage(message));
            }

            // Delivery confirmations are dropped, so the app's callback never learns when a
            // publish completes.
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    /**
     * Takes only the clean-session flag: MqttConnectOptions reads back no user name or password
     * and a keep-alive of 0, so Paho's default keep-alive of 60 seconds stays.
     */
    @Override
    public void connect(IMqttConnectOptions options) throws MqttException {
        // A fresh Paho options object starts from Paho's defaults, and only the clean-session flag
        // is copied onto it.
        org.eclipse.paho.client.mqttv3.MqttConnectOptions pahoOptions = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
        pahoOptions.setCleanSession(options.getCleanSession());
        try {
            client.connect(pahoOptions);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Reads Paho's local connection state; there is no round trip to the broker.
        return client.isConnected();
    }

    /**
     * Does nothing: Paho pings the broker itself at the keep-alive interval.
     */
    @Override
    public void ping() throws MqttException {
    }

    /**
     * Disconnects and releases the client; it cannot connect again afterwards.
     */
    @Override
    public void disconnect() throws MqttException, MqttPersistenceException {
        try {
            // Close is skipped if disconnect throws. Paho's persistence failures are subclasses of
            // its MqttException, so they are wrapped here as a plain MqttException, not as
            // MqttPersistenceException.
            client.disconnect();
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }
}
