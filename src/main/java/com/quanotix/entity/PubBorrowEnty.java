/*
 * Bundles a Pawns, a Products and a Citys into one holder. The fields are public, so direct access
 * and the accessors reach the same references.
 */
package com.quanotix.entity;

public class PubBorrowEnty {

	public Pawns pawns;
	public Products products;
	public Citys citys;
	public Pawns getPawns() {
		return pawns;
	}
	public void setPawns(Pawns pawns) {
		this.pawns = pawns;
	}
	public Products getProducts() {
		return products;
	}
	public void setProducts(Products products) {
		this.products = products;
	}
	public Citys getCitys() {
		return citys;
	}
	public void setCitys(Citys citys) {
		this.citys = citys;
	}
}
