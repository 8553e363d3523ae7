/*
 * A base for fragments that saves the host activity and fragment manager on attach. In
 * onActivityCreated it calls the findViews, init and setListener hooks in that order; these are
 * empty here for subclasses to override. It also keeps shared public fields for paged transfer and
 * news lists and an empty-state view. A helper sets up a pull-to-refresh list found in the
 * activity.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.quanotix.adapter.NewsAdapter;
import com.quanotix.adapter.TransferAdapter;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.sqjrl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这里存放了一些中的共同属性、方法
 * 
 */
public class BaseFragment extends Fragment {
	public static final String tag = "BaseFragment";
	public FragmentManager fm;
	public FragmentActivity fa;// 上下文
	public int investPage;
	public HashMap<String, Object> investMap;

	// 资金进出
	public List<Map<String, Object>> listTransfer;
	public TransferAdapter transferAdapter;
	public PullToRefreshListView mTransferPullRefresh;
	public HashMap<String, Object> transferMap;
	public int transferPage;
	public ListView mTransferListView;

	// 新闻
	public int cfNewsPage;// 新闻页码
	public List<Map<String, Object>> listCFNews;
	public HashMap<String, Object> cfNewsMap;
	public ListView mCFNewsListView;
	public PullToRefreshListView mmainferPullRefresh;
	public PullToRefreshListView mCFNewsPullRefresh;
	public NewsAdapter cfNewsAdapter;
	public View mLvEmptyView;

	@Override
	public void onAttach(Activity activity) {
		// fa and fm are set before super.onAttach runs. mLvEmptyView is inflated again on every
		// attach, with no parent.
		fa = (FragmentActivity) activity;
		fm = getFragmentManager();
		mLvEmptyView = View.inflate(fa, R.layout.empty_view, null);
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after the host activity's onCreate, so views in the activity layout can be
		// found through fa by the hooks below.
		super.onActivityCreated(savedInstanceState);
		findViews();// 获得控件(从父类继承的全局变量)
		init();// 初始化控件(从父类继承的全局变量)
		setListener();// 设置监听(从父类继承的全局变量)
	}

	protected void findViews() {

	};

	protected void init() {

	};

	protected void setListener() {

	};

	/** 初始化PullRefresh */
	public PullToRefreshListView initPullRefresh(int resId,
			PullToRefreshBase.OnRefreshListener<ListView> refreshListener) {
		// The lookup goes through the activity, not this fragment's view, so the id must be in the
		// activity's hierarchy. An id that is not found gives null from findViewById.
		PullToRefreshListView pullRefresh = (PullToRefreshListView) fa
				.findViewById(resId);
		// Pull-up loading is turned on for every list made here; the listener handles both
		// directions.
		pullRefresh.setPullLoadEnabled(true); // 可以加载更多，即上拉
		pullRefresh.setOnRefreshListener(refreshListener);
		return pullRefresh;

	}
}
