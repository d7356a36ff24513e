/*
 * Fragment that shows the app's version name and four home image buttons, each of which opens
 * XDIntroActivity with a "request" extra of 1. Clicks on any other registered id, including
 * about_us, match no case in the switch and are ignored. The options menu is enabled but cleared
 * on every prepare, so this page shows no action items.
 */
package com.belvatix.xd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.util.AppInfo;
import com.belvatix.xd.R;
import com.dalderex.reader.XDIntroActivity;

public class AboutUsFrag extends Fragment implements View.OnClickListener {
	private TextView versionView;
	private LoadingDialog dialog;
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.home_img_accelerate:
	    case R.id.home_img_reader:
	    case R.id.home_img_translate:
	    case R.id.home_img_wallpaper:
	    	Intent intent = new Intent(getActivity(), XDIntroActivity.class);
	    	intent.putExtra("request", 1);
	    	startActivity(intent);
	        break;
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dialog = new LoadingDialog(getActivity());
		View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
		view.findViewById(R.id.home_img_accelerate).setOnClickListener(this);
		view.findViewById(R.id.home_img_reader).setOnClickListener(this);
		view.findViewById(R.id.home_img_translate).setOnClickListener(this);
		view.findViewById(R.id.home_img_wallpaper).setOnClickListener(this);
		view.findViewById(R.id.about_us).setOnClickListener(this);
		
		versionView = (TextView) view.findViewById(R.id.version_name);
		versionView.setText(AppInfo.getVersionName(getActivity()));
		
		// Enabling the menu makes onPrepareOptionsMenu run for this fragment, where it clears
		// whatever items are present.
		setHasOptionsMenu(true);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only on becoming visible is the menu invalidated, so onPrepareOptionsMenu runs again and
		// clears it.
		if (!hidden)
			getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.clear();
	}
}
