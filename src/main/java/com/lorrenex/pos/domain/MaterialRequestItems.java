package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * One line of a MaterialRequest. The header is only a foreign field, with a setter but without a
 * getter, so the request's JSON does not lead back to the header.
 */
public class MaterialRequestItems {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField(foreign = true)
	private MaterialRequest materialRequest;
	@DatabaseField
	private String itemCode;
	@DatabaseField
	private int orderQuantity;
	@DatabaseField
	private int qtyOnHand;
	@DatabaseField
	private int seq;
	@DatabaseField
	private String uom;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public int getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(int orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public int getQtyOnHand() {
		return qtyOnHand;
	}

	public void setQtyOnHand(int qtyOnHand) {
		this.qtyOnHand = qtyOnHand;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public void setMaterialRequest(MaterialRequest materialRequest) {
		this.materialRequest = materialRequest;
	}
}
