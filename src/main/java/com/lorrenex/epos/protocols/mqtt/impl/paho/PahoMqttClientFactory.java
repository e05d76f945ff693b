/*
 * Builds an IMqttClient by handing a PahoMqttClient the joined server address, the client id and
 * the caller's store wrapped in a PahoMqttClientPersistence.
 */
package com.lorrenex.epos.protocols.mqtt.impl.paho;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttClient;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttClientFactory;
import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttPersistence;

/**
 * Creates Paho clients. serverUri is "tcp://host"; the port is appended to it.
 */
public class PahoMqttClientFactory implements IMqttClientFactory {

    /**
     * Each call makes a new client; nothing is cached or shared between calls.
     */
    @Override
    public IMqttClient create(String serverUri, int port, String clientId,
                              IMqttPersistence persistence) throws MqttException {
        return new PahoMqttClient(serverUri + ":" + port, clientId,
                new PahoMqttClientPersistence(persistence));
    }
}
