/*
 * Fits the app's persistence interface into Paho's MqttClientPersistence without storing anything:
 * put, remove, clear, open and close do nothing, containsKey reports false, get returns null and
 * keys is empty. The constructor ignores the persistence object it is given. A Paho client using
 * this instance therefore finds no saved messages when it reopens, because nothing passed to put
 * is kept.
 */
package com.lorrenex.epos.protocols.mqtt.impl.paho;

import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttPersistence;

import java.util.Enumeration;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttPersistable;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

/**
 * Implement the persistence layer for Paho
 */
public class PahoMqttClientPersistence implements MqttClientPersistence {


    /**
     * The argument is neither stored nor used.
     */
    public PahoMqttClientPersistence(IMqttPersistence persistence) {
    }

    @Override
    public void clear() throws MqttPersistenceException {

    }

    @Override
    public void close() throws MqttPersistenceException {

    }

    @Override
    public boolean containsKey(String key) throws MqttPersistenceException {
        // Every key is reported absent, in line with get returning null and keys being empty.
        return false;
    }

    @Override
    public MqttPersistable get(String key) throws MqttPersistenceException {
        return null;
    }

    /**
     * Returns an empty enumeration, as nothing is stored; Paho's client iterates it.
     */
    @SuppressWarnings("rawtypes")
	@Override
    public Enumeration keys() throws MqttPersistenceException {
        return java.util.Collections.emptyEnumeration();
    }

    @Override
    public void open(String clientId, String serverUri) throws MqttPersistenceException {

    }

    @Override
    public void put(String key, MqttPersistable value) throws MqttPersistenceException {

    }

    @Override
    public void remove(String key) throws MqttPersistenceException {

    }
}
