// Stand-in for the Baidu cyberplayer video view (not served): a plain SurfaceView that plays through
// android.media.MediaPlayer.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays the given path or URL through android.media.MediaPlayer. Positions and durations are in seconds.
 * Scaling mode 1 fits the whole picture into the view, 2 fills the view.
 */
public class BVideoView extends SurfaceView implements SurfaceHolder.Callback {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private MediaPlayer player;
	private String path;
	private boolean prepared = false;
	private boolean playWhenPrepared = false;
	private int scalingMode = 1;
	private SurfaceHolder surface;
	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private OnInfoListener onInfo;
	private OnPlayingBufferCacheListener onBufferCache;

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onError = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfo = l;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
		onBufferCache = l;
	}

	public void setDecodeMode(int mode) {
		// MediaPlayer picks hardware or software decoding itself
	}

	public void setVideoScalingMode(int mode) {
		scalingMode = mode;
		requestLayout();
	}

	/** a new source: the player of the old one, if any, is released */
	public void setVideoPath(String path) {
		stopPlayback();
		this.path = path;
	}

	/** opens the path set last and plays it as soon as it is prepared */
	public void start() {
		if (player != null && prepared) {
			player.start();
			return;
		}
		if (player != null || path == null) {
			playWhenPrepared = true;
			return;
		}
		player = new MediaPlayer();
		prepared = false;
		playWhenPrepared = true;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				requestLayout();
				if (onPrepared != null) {
					onPrepared.onPrepared();
				}
				if (playWhenPrepared && player == mp) {
					mp.start();
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (onCompletion != null) {
					onCompletion.onCompletion();
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return onError != null && onError.onError(what, extra);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return onInfo != null && onInfo.onInfo(what, extra);
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (onBufferCache != null) {
					onBufferCache.onPlayingBufferCache(percent);
				}
			}
		});
		try {
			player.setDataSource(path);
			if (surface != null) {
				player.setDisplay(surface);
			}
			player.prepareAsync();
		} catch (Exception e) {
			MediaPlayer failed = player;
			releasePlayer();
			failed.release();
			if (onError != null) {
				onError.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void pause() {
		playWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public void resume() {
		start();
	}

	public void stopPlayback() {
		if (player != null) {
			MediaPlayer old = player;
			boolean wasPrepared = prepared;
			releasePlayer();
			if (wasPrepared) {
				old.stop();
			}
			old.release();
		}
	}

	private void releasePlayer() {
		player = null;
		prepared = false;
		playWhenPrepared = false;
	}

	public void seekTo(int seconds) {
		if (player != null && prepared) {
			player.seekTo(seconds * 1000);
		}
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	public int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() / 1000 : 0;
	}

	public int getDuration() {
		return player != null && prepared ? player.getDuration() / 1000 : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		int videoWidth = player != null && prepared ? player.getVideoWidth() : 0;
		int videoHeight = player != null && prepared ? player.getVideoHeight() : 0;
		if (scalingMode == 1 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
			// fit: the larger side of the picture meets the view's border, the picture keeps its shape
			if ((long) videoWidth * height > (long) width * videoHeight) {
				height = (int) ((long) width * videoHeight / videoWidth);
			} else {
				width = (int) ((long) height * videoWidth / videoHeight);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
