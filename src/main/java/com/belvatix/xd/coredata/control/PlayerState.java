/*
 * Three player states: idle, preparing and prepared.
 */
package com.belvatix.xd.coredata.control;

public enum PlayerState {
    STATUS_IDLE,

    STATUS_PREPARING,

    STATUS_PREPARED
}
