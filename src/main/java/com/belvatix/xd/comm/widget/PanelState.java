/*
 * The three values PanelDragCallback stores in slideState once a drag goes idle.
 */
package com.belvatix.xd.comm.widget;

enum PanelState
{
    EXPANDED, COLLAPSED, ANCHORED;
}
