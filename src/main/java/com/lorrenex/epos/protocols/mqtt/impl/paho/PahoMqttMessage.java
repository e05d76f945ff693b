/*
 * Exposes a Paho MqttMessage through IMqttMessage. Every getter reads straight from the wrapped
 * message, so later changes to that message show through.
 */
package com.lorrenex.epos.protocols.mqtt.impl.paho;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Wraps a Paho message: one received from the broker, or a new one with QoS 1 to publish.
 */
public class PahoMqttMessage implements IMqttMessage {
    private MqttMessage message;

    /**
     * Paho's new message starts not retained. QoS 1 means the broker receives it at least once, so
     * duplicates are possible.
     */
    public PahoMqttMessage(byte[] payload) {
        this.message = new MqttMessage(payload);
        this.message.setQos(1);
    }

    /**
     * Package-private, so only classes in this package can wrap a received message;
     * PahoMqttClient's callback uses it.
     */
    PahoMqttMessage(MqttMessage message) {
        this.message = message;
    }

    @Override
    public byte[] getPayload() throws MqttException {
        return message.getPayload();
    }

    @Override
    public int getQoS() {
        return message.getQos();
    }

    @Override
    public boolean isRetained() {
        return message.isRetained();
    }

    @Override
    public boolean isDuplicate() {
        return message.isDuplicate();
    }
}
