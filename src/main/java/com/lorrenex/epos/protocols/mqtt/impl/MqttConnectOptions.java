/*
 * Connect options that keep only the clean-session flag; the keep-alive, user name and password
 * setters discard their input, and the matching getters return zero or null whatever was set.
 */
package com.lorrenex.epos.protocols.mqtt.impl;

import com.lorrenex.epos.protocols.mqtt.interfaces.IMqttConnectOptions;

public class MqttConnectOptions implements IMqttConnectOptions {
    /**
     * False until setCleanSession is called.
     */
    private boolean isClean;
    public MqttConnectOptions() {
    }

    @Override
    public void setCleanSession(boolean cleanStart) {
    	isClean = cleanStart;
    }

    @Override
    public void setKeepAliveInterval(short keepAliveSeconds) {}

    @Override
    public void setUserName(String username) {}

    @Override
    public void setPassword(char[] password) {}

    @Override
    public boolean getCleanSession() {
        return isClean;
    }

    @Override
    public int getKeepAliveInterval() {
        return 0;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public char[] getPassword() {
        return null;
    }
}
