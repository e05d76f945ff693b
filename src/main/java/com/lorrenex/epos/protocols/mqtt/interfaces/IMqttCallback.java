/*
 * Receives notice of a lost connection and of each arriving message with its topic.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

public interface IMqttCallback {

    public void connectionLost(Throwable cause);

    public void messageArrived(IMqttTopic topic, IMqttMessage message) throws Exception;
}
