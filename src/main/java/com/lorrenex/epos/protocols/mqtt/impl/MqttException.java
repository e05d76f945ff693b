package com.lorrenex.epos.protocols.mqtt.impl;

import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttException;

/**
 * Checked exception of the MQTT interfaces; the Paho adapter wraps Paho's exceptions in it.
 */
public class MqttException extends Exception implements IMqttException {
    private static final long serialVersionUID = 1L;

    public MqttException(Throwable cause) {
        super(cause);
    }
}
