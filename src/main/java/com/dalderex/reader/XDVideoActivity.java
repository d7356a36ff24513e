/*
 * Plays one local video file, taking its path from the "xd_video_path" extra or, failing that,
 * from the intent's data URI. An XDVideoOperatorKernel wraps the layout's BVideoView and reports
 * readiness, end of playback and errors back through the ViewCallback methods. Those callbacks,
 * the play button and the lifecycle methods start and stop VideoProgressHandler's message 1, which
 * drives the position display. Message 2 shows the thumbnail and the play button. The saved volume
 * seeds the volume bar, and restoreSettings runs when the screen is destroyed.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.belvatix.util.BrightnessVolumeController;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileManager;
import com.belvatix.xd.coredata.ViewCallback;
import com.belvatix.xd.coredata.XDVideoOperatorKernel;
import com.belvatix.xd.coredata.control.PlayerState;

/**
 * Video player: plays the file named by the "xd_video_path" extra (or the intent's data) in the
 * video view, with play/pause, a position bar, the elapsed and total time, a volume bar and
 * delete. Before playing it shows the video's thumbnail.
 */
public class XDVideoActivity extends Activity implements View.OnClickListener, ViewCallback {
	/**
	 * Wraps the layout's BVideoView; its playing state and player status decide what a tap on the
	 * play button does.
	 */
	XDVideoOperatorKernel videoView;
	BrightnessVolumeController playerController;
	TextView currentTimeText;
	TextView durationText;
	SeekBar progressBar;
	VideoProgressHandler handler;
	View previewView;
	ImageView playButton;
	/**
	 * Stays null when the intent carries neither the extra nor a data URI.
	 */
	String videoPath;
	FileManager fileManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are requested before setContentView, because a
		// window feature cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		videoPath = getIntent().getStringExtra("xd_video_path");
		Uri uri = getIntent().getData();
		// The extra takes precedence; the URI path is only a fallback.
		if (videoPath == null && uri != null) {
			videoPath = uri.getPath();
		}
		videoView = new XDVideoOperatorKernel(this, (BVideoView) findViewById(R.id.video_view));
		// Registers this activity so the kernel's ready, end and error notifications reach
		// onCancel, onRefresh and onDataChanged.
		videoView.setOnVideoListener(this);
		playerController = new BrightnessVolumeController(this);
		handler = new VideoProgressHandler(this);

		previewView = findViewById(R.id.video_preview);
		playButton = (ImageView) findViewById(R.id.video_play);
		playButton.setOnClickListener(this);
		findViewById(R.id.video_delete).setOnClickListener(this);
		currentTimeText = (TextView) findViewById(R.id.video_current_time);
		durationText = (TextView) findViewById(R.id.video_duration);
		progressBar = (SeekBar) findViewById(R.id.video_progress);
		progressBar.setOnSeekBarChangeListener(new VideoSeekListener(this));
		SeekBar volumeBar = (SeekBar) findViewById(R.id.video_volume);
		// The volume bar runs from 0 to 100 and starts at the volume the controller has saved.
		volumeBar.setMax(100);
		volumeBar.setProgress(playerController.getSavedVolume());
		volumeBar.setOnSeekBarChangeListener(new VideoVolumeSeekListener(this));
		// show the thumbnail and the play button until playback starts
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_play) {
			if (videoView.isPlaying()) {
				videoView.pause();
				playButton.setImageResource(R.mipmap.play_video_button);
			} else {
				// An idle player has nothing loaded, so the first tap hands it the path with
				// setPlayUrl; any later tap on a paused player resumes it instead.
				if (videoView.getPlayerStatus() == PlayerState.STATUS_IDLE) {
					videoView.setPlayUrl(videoPath);
				} else {
					videoView.resume();
				}
				playButton.setImageResource(R.mipmap.pause_video_button);
			}
		} else if (v.getId() == R.id.video_delete) {
			// Deletion is confirmed first; the dialog is passed to both listeners so they can
			// close it.
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setMessage(getString(R.string.video_delete_confirm));
			dialog.setPositiveButton(getString(R.string.ok), new VideoDeleteClickListener(this, videoPath, dialog));
			dialog.setNegativeButton(getString(R.string.cancel), new VideoDialogCancelListener(this, dialog));
			dialog.show();
		}
	}

	/** The video is ready: hide the thumbnail and follow the position. */
	@Override
	public void onCancel() {
		previewView.setVisibility(View.GONE);
		// Removing any pending message 1 before sending one keeps a single position-update chain
		// running.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	/** Playback reached the end. */
	@Override
	public void onRefresh() {
		// Stops the position updates and sets the button back to the play icon.
		handler.removeMessages(1);
		playButton.setImageResource(R.mipmap.play_video_button);
	}

	/** The video cannot be played. */
	@Override
	public void onDataChanged() {
		handler.removeMessages(1);
		playButton.setImageResource(R.mipmap.play_video_button);
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setMessage(getString(R.string.video_play_error));
		dialog.setPositiveButton(getString(R.string.ok), new VideoDialogDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onSelected(int index) {
	}

	@Override
	protected void onPause() {
		// Pauses when the screen leaves the foreground and sets the icon to match, so the next tap
		// resumes playback.
		if (videoView.isPlaying()) {
			videoView.pause();
			playButton.setImageResource(R.mipmap.play_video_button);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pending handler messages are dropped first, so no position update touches the player
		// after it is stopped and recycled.
		handler.removeCallbacksAndMessages(null);
		videoView.stop();
		videoView.recyle();
		// Runs after the player is released, as the last step before the superclass call.
		playerController.restoreSettings();
		super.onDestroy();
	}
}
