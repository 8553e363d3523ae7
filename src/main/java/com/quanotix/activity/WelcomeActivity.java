/*
 * Splash screen that decides where the app goes next. onCreate sets up DataHandler, then
 * setupAdvertisement either hides the skip control or loads the ad image from DataHandler.DOMAIN
 * plus the configured path. In both cases it then calls scheduleNavigation. That method sends a
 * first launch straight to SwitchActivity; otherwise it posts a delayed guest or logged-in message
 * to WelcomeHandler. The skip control posts the same message with no delay. LocationTracker runs
 * between onStart and onStop and stores the latest address globally.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.engine.AppConfig;
import com.quanotix.manager.StringManager;
import com.quanotix.util.ImageLoader;
import com.quanotix.sqjrl.R;
import com.quanotix.util.LocationTracker;

/**
 * 欢迎界面 功能：显示网络广告，根据是否首次启动和登录状态跳转
 * 
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes posted to navHandler for a visitor and for a logged-in user.
	 */
	private final int guestTarget = 0;
	private final int loggedInTarget = 1;
	private final int welcomeTarget = 2;
	boolean isFirstLaunch = false;
	// 广告倒计时秒数
	private int delaySeconds;
	/**
	 * 广告图片
	 */
	private ImageView adImage;
	/**
	 * 跳过
	 */
	private RelativeLayout skipLayout;
	/**
	 * 跳过提示文本
	 */
	private TextView skipText;
	/**
	 * Delay before navigation: 3000 ms unless an ad is configured, when setupAdvertisement
	 * replaces it with the ad's seconds times 1000, so 5 seconds gives 5000 ms.
	 */
	private int delayMillis = 3000;
	private Handler navHandler = new WelcomeHandler(this);
	
	
	
	private LocationTracker locationTracker;
	private BDLocationListener locationListener = new WelcomeLocationListener(this);

	/**
	 * 获取网络广告图片
	 */
	private void setupAdvertisement() {
		if (StringManager.isEmpty(AppConfig.getInstance().getAdImagePath(this))) {
			skipLayout.setVisibility(View.GONE);
			// 没有广告，直接倒计时跳转
			scheduleNavigation();
		} else {
			// 获取倒计时时间
			delaySeconds = AppConfig.getInstance().getAdSeconds(this);
			// Set before scheduleNavigation runs, since that call reads delayMillis when posting
			// the message.
			delayMillis = delaySeconds * 1000;
			adImage.setOnClickListener(this);
			// 下载广告
			ImageLoader loader = new ImageLoader();
			// The ad image URL is DataHandler.DOMAIN followed by the configured path.
			loader.loadImage(DataHandler.DOMAIN + AppConfig.getInstance().getAdImagePath(this), adImage, "/sp2p6.0", this,new WelcomeImageCallback(this));
			// 执行倒计时获取登陆状态
			scheduleNavigation();
		}
	}

	/**
	 * 定位信息回调
	 * 
	 * @param location
	 */
	final void onLocationReceived(BDLocation location) {
		// The global address gets the street address, a line break, then latitude and longitude
		// joined by a comma.
		DataHandler.locationAddress = location.getAddrStr() + "\n坐标:" + location.getLatitude() + ","
				+ location.getLongitude();
	}

	/**
	 * 根据是否首次启动和登录状态延时跳转
	 */
	private void scheduleNavigation() {
		BaseApplication application = (BaseApplication) this.getApplication();
		
		SharedPreferences sharedPreferences=this.getSharedPreferences("first_pre",  
				Context.MODE_PRIVATE);    
		// isOne defaults to true, so every launch before the guide's skip button clears it counts
		// as the first.
		isFirstLaunch=sharedPreferences.getBoolean("isOne", true);
		if(isFirstLaunch){
			// A first launch moves on at once, without waiting for the ad delay.
			openSwitchPage();
		}
		else{
			// 登录或游客
					if (!application.getCurrentUser().isLogged()) {
						navHandler.sendEmptyMessageDelayed(guestTarget, delayMillis);
					} else {
						navHandler.sendEmptyMessageDelayed(loggedInTarget, delayMillis);
					}
		}
	
	}

	private void openSwitchPage() {
		Intent intent = new Intent(WelcomeActivity.this, SwitchActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.im_welcome_ad:
			// 启动广告点击
			String clickUrl = AppConfig.getInstance().getAdClickUrl(this);
			// An ad tap does nothing when no click URL is configured.
			if (!StringManager.isEmpty(clickUrl)) {
				Uri uri = Uri.parse(clickUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			break;
		case R.id.rl_skiplayout:
			// 点击跳过
			delayMillis = 0;
			BaseApplication baseApplication = BaseApplication.getInstance();
			boolean isLogged = baseApplication.getCurrentUser().isLogged();

			// With delayMillis now zero, the guest or logged-in message is handled at once.
			if (!isLogged) {
				navHandler.sendEmptyMessageDelayed(guestTarget, delayMillis);
			} else {
				navHandler.sendEmptyMessageDelayed(loggedInTarget,
						delayMillis);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_welcome);
		super.onCreate(savedInstanceState);
		// Runs before setupAdvertisement, which builds the ad URL from DataHandler.DOMAIN.
		DataHandler.init(this);
		adImage = (ImageView) findViewById(R.id.im_welcome_ad);
		skipLayout = (RelativeLayout) findViewById(R.id.rl_skiplayout);
		skipText = (TextView) findViewById(R.id.tx_skip);
		skipText.setText("点击跳过");
		skipLayout.setOnClickListener(this);
		// 准备广告页面
		setupAdvertisement();
	}

	@Override
	protected void onStart() {
		super.onStart();
		locationTracker = new LocationTracker(this);
		locationTracker.registerListener(locationListener);
		locationTracker.applyOption(locationTracker.createOption());
		locationTracker.start();
	}

	@Override
	protected void onStop() {
		locationTracker.unregisterListener(locationListener);
		locationTracker.stop();
		System.gc();
		super.onStop();
	}
}
