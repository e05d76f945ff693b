/*
 * Empty interface passed to the client factory as the persistence object.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

public interface IMqttPersistence {

}
