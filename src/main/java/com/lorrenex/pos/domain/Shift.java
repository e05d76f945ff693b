package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A shift downloaded from the server. branchId is the server id of its branch.
 */
public class Shift {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String code;
	@DatabaseField
	private long branchId;
	@DatabaseField(foreign = true)
	private Branch branch;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public void setBranch(Branch branch) {
		this.branch = branch;
	}

	/**
	 * The branch id as text: InventoryServiceImpl.getShifts parses it to find the branch.
	 */
	@Override
	public String toString() {
		return String.valueOf(branchId);
	}
}
