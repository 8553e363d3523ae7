/*
 * Runs the first-launch guide as paged views in a SwitchLayout above a row of dots, where the
 * disabled dot marks the current page. Dot taps go through setCurrentPage. It shows the skip
 * button from the fourth page and, on reaching the third, sends at most one location report per
 * process built from the 207 parameter map. Location fixes fill that map while the tracker runs
 * between onStart and onStop. The skip button records that the guide was seen before opening
 * MainActivity2.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quanotix.engine.DataHandler;
import com.quanotix.sqjrl.R;
import com.quanotix.manager.L;
import com.quanotix.util.LocationTracker;

import java.util.Map;

import org.json.JSONObject;

public class SwitchActivity extends Activity{
	SwitchLayout pager;     //滑动
	int pageCount;     //总页数
	LinearLayout indicatorContainer;  //小圆点
	ImageView[] indicators;
	int currentPage;
	private LocationTracker locationTracker;
	private BDLocationListener locationListener =new SwitchLocationListener(this);
	Map<String, String> params = null;
	private Button skipButton;
	private Response.Listener<JSONObject> responseListener = new SwitchResponseListener(this);

	private void initViews() {
		
		pager = (SwitchLayout) findViewById(R.id.scrollLayout);
		indicatorContainer = (LinearLayout) findViewById(R.id.linearLayout);
		skipButton = (Button) findViewById(R.id.show_next_button);
		skipButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedPreferences preferences = getSharedPreferences("first_pre", 0);
						SharedPreferences.Editor editor = preferences.edit();
						// Clearing isOne in first_pre makes later launches skip this guide;
						// WelcomeActivity reads the same key with a default of true.
						editor.putBoolean("isOne", false);
						editor.commit();
						Intent intent = new Intent();
						intent.setClass(SwitchActivity.this, MainActivity2.class);
						// 启动
						startActivity(intent);
						finish();
					}

				});
		pageCount = pager.getChildCount();   //返回图片个数
		indicators = new ImageView[pageCount];   // 圆点指示器
		for (int i = 0; i < pageCount; i++) {

			// Dot i is the i-th child of the container, so the container must hold at least as
			// many children as the pager has pages.
			indicators[i] = (ImageView) indicatorContainer.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							int pos = (Integer) arg0.getTag();
							L.d("pos:--" + pos);
							setCurrentPage(pos);
							pager.scrollToPage(pos);
						}

					});
			// The tag carries the page index that the click handler reads back.
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		pager.setOnViewChangeListener(new SwitchViewChangeListener(this));
	}

	// 最后点阵和跳过按钮
	void setCurrentPage(int pos) {
		// Ignores out-of-range or repeated positions: with 4 pages, 4 or -1 do nothing.
		if (pos < 0 || pos > pageCount - 1 || currentPage == pos) {
			return;
		}
		indicators[currentPage].setEnabled(true);
		indicators[pos].setEnabled(false);
		currentPage = pos;
		
		if (pos < 3) {
			skipButton.setVisibility(View.GONE);
		}
		if (pos >= 3) {
			skipButton.setVisibility(View.VISIBLE);
		}
		if (pos >= 2) {
			// The static flag is set whether or not the request could be built, so the upload is
			// tried once, with whatever location params holds at that moment.
			if (!DataHandler.locationUploaded) {
				JsonObjectRequest request = null;
				try {
					request = new JsonObjectRequest(
							DataHandler.getBuildUrl(params), null, responseListener, 
							DataHandler.getEor(this));
					Volley.newRequestQueue(this).add(request);
				} catch (Exception e) {
					// 发送失败时忽略
				}

			}
			DataHandler.locationUploaded = true;
		}

	}

	void onLocationReceived(BDLocation bdLocation) {
		params.put("latitude", String.valueOf(bdLocation.getLatitude()));
		params.put("longtitude", String.valueOf(bdLocation.getLongitude()));
		params.put("address", bdLocation.getAddrStr());
		// 设置定位地址为全局
		DataHandler.locationAddress = bdLocation.getAddrStr();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch);
		DataHandler.init(this);
		initViews();
		// params is set before onStart registers the location listener, so fixes arriving after
		// that find a map to fill.
		params = DataHandler.getParameters("207");	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new tracker is made on every start and stopped in onStop, so location is only sought
		// while the screen is visible.
		locationTracker = new LocationTracker(this);
		locationTracker.registerListener(locationListener);
		locationTracker.applyOption(locationTracker.createOption());
		locationTracker.start();
	}

	@Override
	protected void onStop() {
		locationTracker.unregisterListener(locationListener);
		locationTracker.stop();
		super.onStop();
	}
}
