package com.lorrenex.pos.hardware;

/**
 * Serial port of the fingerprint module (C.fingerSerialPortTools). Nothing opens it yet, so it
 * has no members.
 */
public class FingerSerialPortTools {
}
