/*
 * Options read at connect time: clean-session flag, keep-alive interval, user name and password;
 * the keep-alive setter takes a short while its getter returns an int.
 */
package com.lorrenex.epos.protocols.mqtt.interfaces;

public interface IMqttConnectOptions {

    public void setCleanSession(boolean cleanStart);

    public void setKeepAliveInterval(short keepAliveSeconds);

    public void setUserName(String username);

    public void setPassword(char[] password);

    public boolean getCleanSession();

    public int getKeepAliveInterval();

    public String getUserName();

    public char[] getPassword();
}
