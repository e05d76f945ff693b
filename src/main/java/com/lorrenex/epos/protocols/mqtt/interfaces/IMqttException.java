/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

public interface IMqttException {
}
