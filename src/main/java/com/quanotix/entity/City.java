/*
 * Record from NameId that also carries the int id of its province; the name-only constructor
 * leaves id and province_id at 0.
 */
package com.quanotix.entity;

/**
 * 城市，属于 province_id 的省份
 */
public class City extends NameId {

	private int province_id;

	public City() {
	}

	public City(String name) {
		setName(name);
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
}
