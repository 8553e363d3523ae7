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
		borrowFragment = new BorrowFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_content, homeFragment)
				.add(R.id.main_content, borrowFragment)
				.hide(borrowFragment).commit();
	}

	@Override
	protected void setListener() {
		((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean home = checkedId == R.id.tab_home;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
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
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_home, container, false);
		}
	}
}
