/*
 * Keeps the one application instance for static access and holds the current user. getCurrentUser
 * creates a default User on first use when none is set, so callers never get null.
 */
package com.quanotix;

import android.app.Application;

import com.quanotix.entity.User;

/**
 * 应用入口，保存当前用户
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private User user;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 当前用户，未登录时为游客
	 */
	public User getCurrentUser() {
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
