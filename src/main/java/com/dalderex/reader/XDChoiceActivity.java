/*
 * Shows a list of group sections passed in by the launching intent. When one is tapped, it posts
 * that item as a sticky EventBus event and closes with a fade. onCreate runs initViews before
 * loadGroups because loadGroups sets the adapter on the list that initViews looks up. initViews
 * also attaches a 3D-rotation layout animation to that list, and the Menu key is swallowed.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvatix.xd.anim.Rotate3dAnimation;
import com.belvatix.xd.coredata.XDGroupSectionItem;
import com.belvatix.xd.coredata.adapter.GroupSectionAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class XDChoiceActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private View backdropView;
	private ListView listView;
	private List groupItems;
	private GroupSectionAdapter groupAdapter;

	/**
	 * The fade pair is set right after finish so the exit uses a cross-fade rather than the
	 * default window animation.
	 */
	final void closeWithFade() {
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * views and events
	 * 
	 * @param savedInstanceState
	 */
	private void initViews(Bundle savedInstanceState) {
		backdropView = findViewById(R.id.choice_backdrop);
		backdropView.setClickable(true);
		backdropView.setFocusable(true);
		// The backdrop is made clickable and focusable so it receives taps outside the list
		// itself.
		backdropView.setOnClickListener(new BackdropClickListener(this));
		listView = (ListView) findViewById(R.id.choice_list);
		listView.setOnItemClickListener(this);
		// 设置LayoutAnimation
		// 注意ListView的高和宽, 示例绑定在容器控件的中心
		Rotate3dAnimation animation = new Rotate3dAnimation(-90, 0, 0,
				getResources().getDimension(R.dimen.dialog_max_width) / 2, 0.0F,
				true);
		animation.setDuration(180); // 动画持续时间
		animation.setFillAfter(true); // 保持状态
		animation.setInterpolator(new AccelerateInterpolator()); // 加速动画
		// 第二个参数是动画时间的延时因子, 0为没延时
		LayoutAnimationController ctrl = new LayoutAnimationController(
				animation, 0.2F);
		// The layout controller staggers the rows by its delay factor times the animation length:
		// 0.2 × 180 ms, so each next row starts 36 ms after the previous one, each turning from
		// -90 to 0 degrees.
		listView.setLayoutAnimation(ctrl);
	}
	
	private void loadGroups(Bundle savedInstanceState) {
		groupItems = new ArrayList();
		// The launching intent must carry extras holding a "group-list" parcelable list; this same
		// list object backs both the adapter and the lookups in onItemClick.
		groupItems = getIntent().getExtras().getParcelableArrayList("group-list");
		groupAdapter = new GroupSectionAdapter(getApplicationContext(), groupItems);
		listView.setAdapter(groupAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeWithFade();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choice);
		initViews(savedInstanceState);
		loadGroups(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The click position indexes groupItems directly, which matches because the adapter was
		// built from this same list.
		XDGroupSectionItem item = (XDGroupSectionItem) groupItems.get(position);
		// Sticky posting keeps the item available to a subscriber that registers after this
		// activity has closed.
		EventBus.getDefault().postSticky(item);
		closeWithFade();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the Menu key; every other key gets the default handling.
		return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(
				keyCode, event);
	}

	

}
