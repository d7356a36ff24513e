/*
 * Pauses the player while the phone rings, reaching the binder through the enclosing
 * PhoneReceiver's service. Other call states are ignored, so playback is not resumed when the call
 * ends.
 */
package com.belvatix.xd.media.service;

import android.telephony.PhoneStateListener;

class PhoneCallStateListener extends PhoneStateListener {
    final XDMediaPlayerService.PhoneReceiver receiver;

    PhoneCallStateListener(XDMediaPlayerService.PhoneReceiver phoneReceiver) {
        this.receiver = phoneReceiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // 1 is TelephonyManager.CALL_STATE_RINGING.
            case 1:
                // Pause playback while the phone is ringing
                if (this.receiver.service.binder != null && this.receiver.service.binder.isPlaying()) {
                    this.receiver.service.binder.pause();
                }
                break;
        }
    }
}
