/*
 * Holds the login state: id, password and a logged flag.
 */
package com.quanotix.entity;

/**
 * 用户，id 为空时是游客
 */
public class User {

	/**
	 * Starts as "" rather than null, so getId returns a non-null string before any id is set.
	 */
	private String id = "";
	private String pwd;
	private boolean logged;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public boolean isLogged() {
		return logged;
	}

	public void setLogged(boolean logged) {
		this.logged = logged;
	}
}
