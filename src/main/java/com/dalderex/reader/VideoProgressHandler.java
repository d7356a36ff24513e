/*
 * Handles two message codes for the video screen. Code 1 copies the player's position and duration
 * into the time labels and progress bar, then posts itself again, so once sent it keeps repeating.
 * Code 2 sets a small thumbnail of the video file as the preview background and shows the play
 * button image. Any other code is ignored.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.belvatix.util.TimeFormatter;

class VideoProgressHandler extends Handler {
       final  XDVideoActivity activity;

    VideoProgressHandler(  XDVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // refresh the playback progress every 200 ms
                final int currentPosition = activity.videoView.getCurrentDuration();
                int duration = activity.videoView.getDuration();

                activity.currentTimeText.setText(TimeFormatter.formatDuration(currentPosition));
                activity.durationText.setText(TimeFormatter.formatDuration(duration));
                // The bar's maximum is the duration, so position and maximum share one unit. For
                // example, position 30000 of duration 120000 fills a quarter of the bar.
                activity.progressBar.setMax(duration);
                activity.progressBar.setProgress(currentPosition);
                activity.handler.sendEmptyMessageDelayed(1, 200L);
                break;
            case 2:
                // show the video thumbnail as preview background
                activity.previewView.setBackgroundDrawable(new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(activity.videoPath, MediaStore.Video.Thumbnails.MICRO_KIND)));
                if (activity.playButton != null) {
                    activity.playButton.setImageResource(R.mipmap.play_video_button);
                }
                // Removes any other pending code 2 messages, so the thumbnail is not built again
                // for them.
                activity.handler.removeMessages(2);
                break;
        }
    }
}
