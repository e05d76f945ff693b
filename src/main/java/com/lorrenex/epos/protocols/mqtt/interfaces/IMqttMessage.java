/*
 * Read-only view of a message: payload bytes, QoS level, and retained and duplicate flags.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;

public interface IMqttMessage {

    public byte[] getPayload() throws MqttException;

    public int getQoS();

    public boolean isRetained();

    public boolean isDuplicate();
}
