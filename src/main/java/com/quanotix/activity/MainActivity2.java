/*
 * Hosts two tab fragments in main_content. The home fragment is added in init; the borrow fragment
 * is created on the first tab change. After that, each change shows the chosen fragment and hides
 * the other.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanotix.fragment.BorrowFragment;
import com.quanotix.sqjrl.R;

/**
 * 主界面：首页与借款两个标签
 */
public class MainActivity2 extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private Fragment homeFragment, borrowFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_content, homeFragment).commit();
	}

	@Override
	protected void setListener() {
		((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than tab_home is treated as the borrow tab.
		boolean home = checkedId == R.id.tab_home;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 借款页在第一次选中时才加入，它的加载请求也在那时才发出
		if (borrowFragment == null) {
			borrowFragment = new BorrowFragment();
			ft.add(R.id.main_content, borrowFragment);
		}
		// Both fragments exist by this point, so show and hide never receive null.
		ft.show(home ? homeFragment : borrowFragment).hide(home ? borrowFragment : homeFragment);
		ft.commit();
	}

	/**
	 * 回到首页
	 */
	public void showHomeFragment() {
		((RadioButton) findViewById(R.id.tab_home)).setChecked(true);
	}

	/**
	 * 首页
	 */
	public static class HomeFragment extends Fragment {
		/**
		 * attachToRoot is false because the fragment manager attaches the returned view itself.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_home, container, false);
		}
	}
}
