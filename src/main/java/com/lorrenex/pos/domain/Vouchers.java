package com.lorrenex.pos.domain;

/**
 * Listed only by DatabaseHelper; a table of the same columns as Voucher.
 */
public class Vouchers extends Voucher {
}
