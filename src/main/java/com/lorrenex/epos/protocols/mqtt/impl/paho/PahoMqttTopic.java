package com.lorrenex.epos.protocols.mqtt.impl.paho;

import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttTopic;

/**
 * A topic name with the quality of service used to subscribe to it.
 */
public class PahoMqttTopic implements IMqttTopic {
    private String name;
    private int qos;

    public PahoMqttTopic(String name, int qos) {
        this.name = name;
        this.qos = qos;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQoS() {
        return qos;
    }
}
