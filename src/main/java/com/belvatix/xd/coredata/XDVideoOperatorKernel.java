/*
 * Wraps a BVideoView for playback, registering itself for the view's five events and keeping a
 * simple state. setPlayUrl or setPlayInfo moves it to PREPARING, onPrepared moves it to PREPARED,
 * and completion or error move it back to IDLE. Events are passed on to the ViewCallback:
 * completion as onRefresh, error as onDataChanged, buffering percent as onSelected and preparation
 * as onCancel. A full wake lock is taken at construction and released in recyle.
 */
package com.belvatix.xd.coredata;

import android.content.Context;
import android.os.PowerManager;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.belvatix.xd.coredata.control.PlayerState;
import com.belvatix.xd.coredata.control.Removable;
import com.belvatix.xd.coredata.control.ScaleMode;

public class XDVideoOperatorKernel implements OnCompletionListener,
		OnErrorListener, OnInfoListener, OnPlayingBufferCacheListener,
		OnPreparedListener, Removable {

	private Context ctx;
	private BVideoView bvv;

	private static final String POWER_LOCK = "XDVideoActivity";
	private PowerManager.WakeLock mWakeLock = null;
	private ViewCallback onVideoListener;

	/**
	 * Starts IDLE; only the playback setters and the prepared, completion and error callbacks
	 * change it.
	 */
	private PlayerState playerStatus = PlayerState.STATUS_IDLE;


	/**
	 * Reads the view's playback position, or 0 when bvv has been dropped by recyle.
	 */
	public int getCurrentDuration() {
		return bvv != null ? bvv.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return bvv != null ? bvv.getDuration() : 0;
	}

	public PlayerState getPlayerStatus() {
		return playerStatus;
	}

	public boolean isPlaying() {
		return bvv != null ? bvv.isPlaying() : false;
	}

	@Override
	public void onCompletion() {
			playerStatus = PlayerState.STATUS_IDLE;
			if (onVideoListener != null) {
				onVideoListener.onRefresh();
			}
	}

	@Override
	public boolean onError(int whatError, int extra) {
		playerStatus = PlayerState.STATUS_IDLE;
		if (onVideoListener != null) {
			onVideoListener.onDataChanged();
		}
		return false;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		// Every info code is reported as handled.
		switch (what) {
		default:
			return true;
		}
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		if(onVideoListener != null){
			onVideoListener.onSelected(percent);
		}
	}

	@Override
	public void onPrepared() {
			playerStatus = PlayerState.STATUS_PREPARED;
			if (onVideoListener != null) {
				onVideoListener.onCancel();
			}
	}

	public void pause() {
			if(bvv != null){
				bvv.pause();
			}
	}

	/**
	 * The view is stopped and dropped only in the PREPARING or PREPARED state. In other states bvv stays
	 * non-null.
	 */
	public void recyle() {
		if(mWakeLock != null){
			mWakeLock.release();
		}
		if (playerStatus == PlayerState.STATUS_PREPARED
				|| playerStatus == PlayerState.STATUS_PREPARING) {
			bvv.stopPlayback();
			bvv = null;
		}
	}

	public void requestScreenAllLight() {
		// An existing lock that is not held is reacquired. Otherwise a new FULL_WAKE_LOCK with
		// ON_AFTER_RELEASE is created under the POWER_LOCK tag and acquired. Calling with the lock
		// already held does nothing.
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		} else if (mWakeLock == null || !mWakeLock.isHeld()) {
			PowerManager pm = (PowerManager) ctx
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
			if (null != mWakeLock && !mWakeLock.isHeld())
				mWakeLock.acquire();
		}
	}

	public void resume() {
			if(bvv != null){
				bvv.resume();
			}
	}

	public void seekTo(int duration) {
		if(bvv != null){
			bvv.seekTo(duration);
		}
	}

	public void setOnVideoListener(ViewCallback onVideoListener) {
		this.onVideoListener = onVideoListener;
	}

	public void setPlayInfo(FileBaseInfo info) {
		// bvv must still be set; a running clip is stopped before the new path starts, and the
		// state stays PREPARING until onPrepared.
		if(bvv.isPlaying())
			bvv.stopPlayback();
		bvv.setVideoPath(info.getPath());
		bvv.start();
		playerStatus = PlayerState.STATUS_PREPARING;
	}

	public void setPlayUrl(String playUrl) {
		
			if(bvv.isPlaying())
				bvv.stopPlayback();
		bvv.setVideoPath(playUrl);
		bvv.start();
		playerStatus = PlayerState.STATUS_PREPARING;
	}

	public void setScaleMode(ScaleMode scaleMode) {
		// Scaling is applied only while PREPARED; calls in any other state are ignored.
		if (playerStatus != PlayerState.STATUS_PREPARED)
			return;
		if (null != bvv) {
			if (scaleMode == ScaleMode.AUTO_FIT) {
				bvv.setVideoScalingMode(1);
			} else if (scaleMode == ScaleMode.CROP_FIT) {
				bvv.setVideoScalingMode(2);
			}
		}
	}

	public void setScreenLight(int value) {

	}

	public void setVoiceValue(int value) {

	}

	public XDVideoOperatorKernel(Context ctx, BVideoView bvv) {
		this.ctx = ctx;
		this.bvv = bvv;
		// All five listeners point at this object, so its callbacks receive every event from this
		// view.
		this.bvv.setOnPreparedListener(this);
		this.bvv.setOnCompletionListener(this);
		this.bvv.setOnErrorListener(this);
		this.bvv.setOnInfoListener(this);
		this.bvv.setOnPlayingBufferCacheListener(this);
		this.bvv.setDecodeMode(1);
		// ctx is assigned above because creating the wake lock needs it.
		requestScreenAllLight();
	}

	public void stop() {
		// Playback is stopped but playerStatus is left unchanged.
		if (playerStatus != PlayerState.STATUS_IDLE && bvv != null) {
			bvv.stopPlayback();
		}
	}

}
