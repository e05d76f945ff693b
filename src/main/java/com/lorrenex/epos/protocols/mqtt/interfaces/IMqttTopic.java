/*
 * A topic name paired with the QoS level to use for it.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

public interface IMqttTopic {
    public String getName();
    public int getQoS();
}
