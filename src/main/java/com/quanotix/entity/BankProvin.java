/*
 * Bean holding a mobile number together with City and NameId lists. The getters return the stored
 * list objects themselves, so changes made through them affect this bean.
 */
package com.quanotix.entity;

import java.util.List;

public class BankProvin {
	private String userMobile;
	private List<City> mmmCitys;
	private List<NameId> mmmProvinces;
	public List<City> getMmmCitys() {
		return mmmCitys;
	}
	public void setMmmCitys(List<City> mmmCitys) {
		this.mmmCitys = mmmCitys;
	}
	public List<NameId> getMmmProvinces() {
		return mmmProvinces;
	}
	public void setMmmProvinces(List<NameId> mmmProvinces) {
		this.mmmProvinces = mmmProvinces;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	
	
}
