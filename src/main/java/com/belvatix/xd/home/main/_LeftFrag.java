/*
 * Left-hand menu page showing a grid of entries. Titles come from R.array.menu_items and icons
 * from menuIcons, matched by index. Tapping an entry opens XDModleDetails with a DETAIL_TYPE taken
 * from the tapped position.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvatix.xd.bitmap.ImageItem;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.control.Selectable;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class _LeftFrag extends Fragment implements AdapterView.OnItemClickListener, Selectable {

	@ViewInject(R.id.gridView)
	private GridView menuGrid;
	
	/**
	 * menu_items must have no more entries than these six icons, since each title takes the icon
	 * at its index.
	 */
	private int[] menuIcons = new int[] {
			R.drawable.ico_01,R.drawable.ico_06,R.drawable.ico_07,R.drawable.ico_11,R.drawable.ico_08,R.drawable.ico_12
	};
	
	private ArrayList menuItems = new ArrayList();

	@Override
	public boolean isSelected() {
		// The fragment has no selection or edit mode, so it never reports one.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_left,container,false);
		ViewUtils.inject(this, view);
		String[] menuTitles= getActivity().getResources().getStringArray(R.array.menu_items);
		menuItems.clear();
		for (int i = 0; i < menuTitles.length; i++) {
			ImageItem item = new ImageItem();
			item.setIcon(menuIcons[i]);
			item.setTitle(menuTitles[i]);
			menuItems.add(item);
		}
		LeftMenuAdapter menuAdapter=new LeftMenuAdapter(this,getActivity(),menuItems);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(getActivity(), XDModleDetails.class);
		int type = 0;
		// Positions map to detail types: 0 gives 6, 1 gives 7, 2 gives 8, 3 gives 14, 4 gives 9
		// and 5 gives 10. Any other position keeps 0.
		switch (position) {
		case 0:
			type = 6;
			break;
		case 1:
			type = 7;
			break;
		case 2:
			type = 8;
			break;
		case 3:
			type = 14;
			break;
		case 4:
			type = 9;
			break;
		case 5:
			type = 10;
			break;

		default:
			break;
		}
		intent.putExtra(Extras.DETAIL_TYPE, type);
		getActivity().startActivity(intent);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
