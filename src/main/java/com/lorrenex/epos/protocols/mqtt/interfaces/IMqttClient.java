/*
 * Client contract for subscribing to one or several topics, publishing a message to a topic,
 * registering a callback, connecting with options, checking and pinging the connection, and
 * disconnecting. Failures surface as MqttException, and disconnect can also throw
 * MqttPersistenceException.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

import com.lorrenex.epos.protocols.mqtt.impl.MqttException;
import com.lorrenex.epos.protocols.mqtt.impl.MqttPersistenceException;

public interface IMqttClient {

	public void subscribe(IMqttTopic topic) throws IllegalArgumentException,
			MqttException;

	public void subscribe(IMqttTopic[] topic) throws IllegalArgumentException,
			MqttException;

	public void publish(IMqttTopic topic, IMqttMessage message)
			throws MqttException;

	public void setCallback(IMqttCallback callback) throws MqttException;

	public void connect(IMqttConnectOptions options) throws MqttException;

	public boolean isConnected();

	public void ping() throws MqttException;
	public void disconnect() throws MqttException, MqttPersistenceException;

}
