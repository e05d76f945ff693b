package com.lorrenex.epos.protocols.mqtt.impl;

/**
 * A failure of the client's message store, named by IMqttClient.disconnect.
 */
public class MqttPersistenceException extends MqttException {
    private static final long serialVersionUID = 1L;

    public MqttPersistenceException(Throwable cause) {
        super(cause);
    }
}
