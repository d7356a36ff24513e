/*
 * Three playback orders: random, in sequence, or repeating one song.
 */
package com.belvatix.xd.coredata.control;

public enum PlayMode {
    RANDOM,

    ORDER,

    ONE_SONG_CIRCLE
}
