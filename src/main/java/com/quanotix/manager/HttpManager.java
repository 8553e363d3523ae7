/*
 * A singleton for the whole process that wraps one cached thread pool; submit and execute both
 * hand tasks to it, and the pool reuses idle threads or creates new ones.
 */
package com.quanotix.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行网络加载
 */
public class HttpManager {

	private static final HttpManager instance = new HttpManager();

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static HttpManager getInstance() {
		return instance;
	}

	public void submit(Runnable task) {
		executor.submit(task);
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
