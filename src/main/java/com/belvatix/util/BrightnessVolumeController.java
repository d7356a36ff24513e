/*
 * Maps a 0–100 slider scale onto the music stream volume and the activity window brightness. The
 * constructor records the starting values so that restoreSettings can put back the volume and the
 * system auto-brightness mode. It reads the current volume first. If the system brightness mode is
 * automatic, it switches it to manual, and then it reads the system brightness. Both readings are
 * converted to the 0–100 scale.
 */
package com.belvatix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessVolumeController {
	private Activity activity;
	private AudioManager audioManager = null;
	private boolean autoBrightnessEnabled = false;
	
	private int savedVolume = 0;
	private int maxVolume = 0;

	private int unusedCounter = 0;

	private int savedBrightness = 0;
	private final int maxBrightnessRaw = 255;
	private final int brightnessOffset = 50;
	private final float brightnessScale = 2.05f;
	
	private float volumeStep = 0;
	
	public BrightnessVolumeController(Activity nActivity ) {
		this.activity = nActivity;
		initState();
	}

	private void initState() {
		audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Size of one percent in stream units. With a maximum of 15 it is 0.15, so a stream volume
		// of 9 is stored as round(9 / 0.15) = 60.
		volumeStep = maxVolume / 100f;
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		savedVolume = Math.round((float) savedVolume / volumeStep);

		autoBrightnessEnabled = isAutoBrightness();
		if (autoBrightnessEnabled) {
			disableAutoBrightness();
		}
		
		savedBrightness = readSystemBrightness();
		// This is the inverse of setBrightness. A raw value of 255 gives (255 - 50) / 2.05 = 100,
		// and raw values below 50 go negative and are clamped to 0 on the next line.
		savedBrightness = (int) ((float) (savedBrightness - brightnessOffset) / brightnessScale);
		savedBrightness = savedBrightness < 0 ? 0 : savedBrightness;
	}

	private boolean isAutoBrightness() {
		boolean automicBrightness = false;
		try {
			automicBrightness = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	private void disableAutoBrightness() {
		Settings.System.putInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	private void enableAutoBrightness() {
		Settings.System.putInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	private int readSystemBrightness() {
		int systemBrightness = 0;
		ContentResolver contentResolver = this.activity.getContentResolver();
		try {
			systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return systemBrightness;
	}

	public int getSavedVolume() {
		return this.savedVolume;
	}

	public void setVolume(int volume) {
        // Flags 0 sets the level without showing the system volume UI. A value of 60 with a step
        // of 0.15 gives stream index 9.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round((float) volume * volumeStep), 0);
	}

	public int getSavedBrightness() {
		return this.savedBrightness;
	}

	public void setBrightness(int nBrightness) {
		WindowManager.LayoutParams layout = this.activity.getWindow().getAttributes();
		// Sets only this window's brightness, as a 0–1 fraction, and leaves the system setting
		// untouched. An input of 0 maps to 50/255, about 0.2, and 100 maps to 255/255 = 1.
		layout.screenBrightness = (float)(brightnessOffset + brightnessScale * Float.valueOf(nBrightness)) / (float)maxBrightnessRaw;
		this.activity.getWindow().setAttributes(layout);
	}

	public void restoreSettings() {
		if (autoBrightnessEnabled) {
			enableAutoBrightness();
		}
		setVolume(savedVolume);
	}
}
