/*
 * Sends a string to a network printer over a fresh TCP connection per call, holding this object's
 * lock so calls on one instance run one at a time.
 */
package com.lorrenex.pos.hardware;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPPrinter {
	public void print(String ip, String port, String content) {
		synchronized (this) {
			Socket sock = null;
			DataOutputStream dos = null;
			try {
				// A port that is not a number throws NumberFormatException, which is printed like
				// any other failure.
				sock = new Socket(ip, Integer.parseInt(port));
				dos = new DataOutputStream(sock.getOutputStream());
				// writeBytes sends only the low byte of each char.
				dos.writeBytes(content);
				dos.close();
				sock.close();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// Closing again here covers failures before the closes above; closing an already
				// closed socket has no effect.
				if (sock != null) {
					try {
						sock.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
