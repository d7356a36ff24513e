/*
 * Builds a display-settings screen that previews line and paragraph spacing. On view creation it
 * reads the current ReaderConfig, sizes two seek bars from the font size, and wires them to
 * listener objects that push user drags into the preview view. Four style images apply preset
 * paddings to the same preview: three are derived from the font size and one comes from the saved
 * values. On pause it compares the saved spacing against ReaderConfig and sets the config's
 * style-changed flag to match. The preview field is package-visible so the listener classes can
 * reach it.
 */
package com.zalratec.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.app.core.view.CommPreView;

public class DisplaySettingsFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private int[] styleIds;
	private ImageView[] styleViews;
	private SeekBar lineSpacingBar, paramsSpacingBar;
	CommPreView previewView;
	private ReaderConfig readerSettings;
	private float savedLineSpacing = 0, savedParamsSpacing = 0;
	private float maxLineSpacing = 0;
	private boolean previewReady = false;
	private boolean settingsChanged = false;

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == ResHelper.getViewId(getActivity(), "set_style_1")) {
			// Presets scale with the font size held in maxLineSpacing. For example, with font size
			// 20, style 1 passes 20 and 5, style 2 passes 30 and 5, and style 3 passes 40 and 10.
			previewView.setPadding(maxLineSpacing, maxLineSpacing / 4);
		} else if (viewId == ResHelper.getViewId(getActivity(), "set_style_2")) {
			previewView.setPadding(3 * maxLineSpacing / 2, maxLineSpacing / 4);
		} else if (viewId == ResHelper.getViewId(getActivity(), "set_style_3")) {
			previewView.setPadding(2 * maxLineSpacing, maxLineSpacing / 2);
		} else if (viewId == ResHelper.getViewId(getActivity(), "set_style_4")) {
			// Style 4 restores the values read from ReaderConfig when the view was created,
			// passing paragraph spacing first and line spacing second.
			previewView.setPadding(savedParamsSpacing, savedLineSpacing);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(ResHelper.getLayoutId(getActivity(),
				"more_display_layout"), container, false);
		// The spacing values are snapshotted here, before any listener is attached, so onPause can
		// compare against the state on entry.
		readerSettings = ReaderConfig.current;
		styleIds = new int[] {
				ResHelper.getViewId(getActivity(), "set_style_1"),
				ResHelper.getViewId(getActivity(), "set_style_2"),
				ResHelper.getViewId(getActivity(), "set_style_3"),
				ResHelper.getViewId(getActivity(), "set_style_4") };
		styleViews = new ImageView[styleIds.length];
		previewView = (CommPreView) rootView.findViewById(ResHelper.getViewId(
				getActivity(), "more_display_fonts_preview"));
		savedLineSpacing = readerSettings.getLineSpacing();
		savedParamsSpacing = readerSettings.getParamsSpacing();
		maxLineSpacing = readerSettings.getCommFontSize();
		for (int i = 0; i < styleIds.length; i++) {
			styleViews[i] = (ImageView) rootView.findViewById(styleIds[i]);
			// Every style image shares this fragment as its click handler, and onClick tells them
			// apart by resolved view id.
			styleViews[i].setOnClickListener(this);
		}
		lineSpacingBar = (SeekBar) rootView.findViewById(ResHelper.getViewId(
				getActivity(), "set_line_spacing_seekbar"));
		paramsSpacingBar = (SeekBar) rootView.findViewById(ResHelper
				.getViewId(getActivity(), "set_params_spacing_seekbar"));
		lineSpacingBar.setOnSeekBarChangeListener(new LineSpacingListener(this));
		paramsSpacingBar
				.setOnSeekBarChangeListener(new ParamsSpacingListener(this));

		// Line spacing is capped at the font size and paragraph spacing at twice it, so a font
		// size of 20 gives maxima of 20 and 40.
		lineSpacingBar.setMax((int) maxLineSpacing);
		paramsSpacingBar.setMax(2 * ((int) maxLineSpacing));

		// Progress is set after the listeners are attached, but they ignore changes not made by
		// the user, so this initialisation leaves the preview untouched. The float values are
		// truncated, so 7.8 becomes 7.
		lineSpacingBar.setProgress((int) savedLineSpacing);
		paramsSpacingBar.setProgress((int) savedParamsSpacing);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Uses exact float equality against the snapshot from onCreateView. The flag is written in
		// both branches, so a true value left from an earlier visit is cleared when nothing
		// differs.
		if (savedLineSpacing==readerSettings.getLineSpacing()
				&& savedParamsSpacing==readerSettings.getParamsSpacing()) {
			settingsChanged = false;
			readerSettings.setStyleChanged(false);
		} else {
			settingsChanged = true;
			readerSettings.setStyleChanged(true);
		}
		super.onPause();
	}
}
