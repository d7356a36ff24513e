/*
 * Two-page full-screen intro with page dots and a start button. onCreate reads the "request" extra
 * before building the views, and that value decides what the start button does. A value of 0 (the
 * default) clears the first-start preference and opens the home screen, then finishes; any other
 * value only finishes. The page listener is attached in onResume and removed in onPause.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.fragment.FirstGuideFrag;
import com.belvatix.xd.fragment.SecondGuideFrag;
import com.belvatix.xd.home.main.XDHome;
import com.stats.agent.Analytics;

import java.util.ArrayList;

public class XDIntroActivity extends AppCompatActivity implements View.OnClickListener {
	ImageView dotOne;
	ImageView dotTwo;
	View startButton;
	// Fragment成员
	private ViewPager guidePager;
	private IntroPagerAdapter guideAdapter;
	private FragmentManager fragmentManager;
	// Fragment
	private FirstGuideFrag firstGuide;
	private SecondGuideFrag secondGuide;
	// SP
	private XdConfig preferences;

	/**
	 * Holds the two guide fragments in page order, firstGuide then secondGuide, filled before the
	 * adapter is created.
	 */
	ArrayList guides = new ArrayList();
	
	/**
	 * Copied from the "request" extra in onCreate; only 0 leads on to the home screen.
	 */
	private int requestType = 0;

	ViewPager.OnPageChangeListener pageListener = new IntroPageChangeListener(this);

	/**
	 * views and events
	 */
	private void initViews(Bundle savedInstanceState) {
		startButton = findViewById(R.id.target_start);
		startButton.setOnClickListener(this);
		// Fragments
		fragmentManager = getSupportFragmentManager();
		firstGuide = new FirstGuideFrag();
		secondGuide = new SecondGuideFrag();
		guides.add(firstGuide);
		guides.add(secondGuide);
		guideAdapter = new IntroPagerAdapter(this, fragmentManager);
		guidePager = (ViewPager) findViewById(R.id.layout_intro_content);
		guidePager.setAdapter(guideAdapter);
		guidePager = (ViewPager) findViewById(R.id.layout_intro_content);
		guidePager.setCurrentItem(0);
		// ImageView
		dotOne = (ImageView) findViewById(R.id.layout_intro_dotOne);
		dotTwo = (ImageView) findViewById(R.id.layout_intro_dotTwo);
	}

	@Override
	public void onClick(View v) {
		// Only the start button is handled; clicks from any other view are ignored.
		if (v.getId() == R.id.target_start) {
			// no.1 设置
			if (requestType == 0) {
				preferences = XdConfig.getInstance(this);
				// The flag is written only while it is still set, so later starts leave the
				// preference untouched.
				if (preferences.isFirstStart()) {
					preferences.setFirstStart(false);
				}
				// no.2 跳转
				Intent intent = new Intent(this, XDHome.class);
				startActivity(intent);
			}
			// no.3 退出
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag come before super.onCreate and setContentView, as
		// window features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		// 判断
		requestType = this.getIntent().getIntExtra("request", 0);
		// 写入视图
		initViews(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Menu key is consumed; all other keys fall through to the default handling.
		return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(
				keyCode, event);
	}

	@Override
	protected void onPause() {
		Analytics.onPause(this);
		// Paired with onResume so the listener is registered only while the pager is visible.
		guidePager.removeOnPageChangeListener(pageListener);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Analytics.onResume(this);
		guidePager.addOnPageChangeListener(pageListener);
		super.onResume();
	}

}
