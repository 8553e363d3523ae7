/*
 * Base record of an int id and a name. City extends it, and BankName, Citys, Pawns and Products
 * reuse it unchanged.
 */
package com.quanotix.entity;

/**
 * 编号与名称
 */
public class NameId {

	private int id;
	private String name;

	public NameId() {
	}

	public NameId(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
