/*
 * Builds a client from server URI, port, client ID and a persistence object, throwing
 * MqttException on failure.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;

public interface IMqttClientFactory {

    public IMqttClient create(String serverUri, int port,
                              String clientId,
                              IMqttPersistence persistence) throws MqttException;
}
