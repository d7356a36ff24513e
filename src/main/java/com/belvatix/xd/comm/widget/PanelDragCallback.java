/*
 * A ViewDragHelper callback that drives an XDSlidingUpPanelLayout by reading and writing the
 * panel's fields directly. It allows a capture only for slideable children while dragging is
 * enabled, and clamps the dragged top into the slide range. Each move is reported to
 * onPanelDragged. On release it settles the panel at one of up to three tops, chosen from the
 * velocity and slideOffset. When the helper goes idle, slideOffset is mapped to a PanelState, and
 * the matching dispatch fires only if the state changed.
 */
package com.belvatix.xd.comm.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

public class PanelDragCallback extends ViewDragHelper.Callback
{
    final XDSlidingUpPanelLayout panel;

    public PanelDragCallback(XDSlidingUpPanelLayout slidingUpPanelLayout)
    {
        this.panel = slidingUpPanelLayout;
    }

    /**
     * Tests the helper's own drag state rather than the argument. An offset of 0 means EXPANDED,
     * an offset exactly equal to the anchor fraction means ANCHORED, and anything else means
     * COLLAPSED. For example, anchorPoint 0.5 and slideRange 801 give anchoredTop 400 and a
     * fraction of 400 / 801, and only an exactly equal float counts as anchored. The COLLAPSED
     * branch does not call updateObscuredViewVisibility.
     */
    public void onViewDragStateChanged(int state)
    {
        int anchoredTop = (int)(this.panel.anchorPoint * this.panel.slideRange);
        // only react once the drag helper is idle again
        if (this.panel.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE)
        {
            if (this.panel.slideOffset == 0.0F)
            {
                if (this.panel.slideState != PanelState.EXPANDED)
                {
                    this.panel.updateObscuredViewVisibility();
                    this.panel.dispatchOnPanelExpanded(this.panel.slideableView);
                    this.panel.slideState = PanelState.EXPANDED;
                }
            }
            else if (this.panel.slideOffset == (float)anchoredTop / this.panel.slideRange)
            {
                if (this.panel.slideState != PanelState.ANCHORED)
                {
                    this.panel.updateObscuredViewVisibility();
                    this.panel.dispatchOnPanelAnchored(this.panel.slideableView);
                    this.panel.slideState = PanelState.ANCHORED;
                }
            }
            else if (this.panel.slideState != PanelState.COLLAPSED)
            {
                this.panel.dispatchOnPanelCollapsed(this.panel.slideableView);
                this.panel.slideState = PanelState.COLLAPSED;
            }
        }
    }

    /**
     * Starts from the sliding top, minus slideRange when the panel slides down. With an anchor,
     * positive velocity, or zero velocity with an offset at or past the midpoint (1 +
     * anchorOffset) / 2, adds the full range. Zero velocity with an offset from anchorOffset / 2
     * up to that midpoint adds the anchor distance. For example, anchorOffset 0.5 gives a midpoint
     * of 0.75: offset 0.8 adds the range, 0.6 goes to the anchor, and 0.2 or any negative velocity
     * keeps the start.
     */
    public void onViewReleased(View releasedChild, float xVelocity, float yVelocity)
    {
        int top;
        if (this.panel.isSlidingUp)
            top = this.panel.getSlidingTop();
        else
            top = this.panel.getSlidingTop() - this.panel.slideRange;
        if (this.panel.anchorPoint != 0.0F)
        {
            float anchorOffset;
            if (this.panel.isSlidingUp)
            {
                anchorOffset = (float)(int)(this.panel.anchorPoint * this.panel.slideRange) / this.panel.slideRange;
            }
            else
            {
                // Subtracting from panelHeight here and then again below cancels out, so both
                // branches give (int)(anchorPoint * slideRange) / slideRange.
                int anchoredTop = this.panel.panelHeight - (int)(this.panel.anchorPoint * this.panel.slideRange);
                anchorOffset = (float)(this.panel.panelHeight - anchoredTop) / this.panel.slideRange;
            }
            if (!(yVelocity > 0.0F) && (yVelocity != 0.0F || !(this.panel.slideOffset >= (1.0F + anchorOffset) / 2.0F)))
            {
                if (yVelocity == 0.0F && this.panel.slideOffset < (1.0F + anchorOffset) / 2.0F && this.panel.slideOffset >= anchorOffset / 2.0F)
                    top = (int)(top + this.panel.slideRange * this.panel.anchorPoint);
            }
            else
            {
                top += this.panel.slideRange;
            }
        }
        else if (yVelocity > 0.0F || yVelocity == 0.0F && this.panel.slideOffset > 0.5F)
        {
            top += this.panel.slideRange;
        }
        this.panel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        this.panel.invalidate();
    }

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
    {
        this.panel.onPanelDragged(top);
        this.panel.invalidate();
    }

    /**
     * Refuses every capture while isUnableToDrag is set; otherwise the child's slideable layout
     * flag decides.
     */
    public boolean tryCaptureView(View child, int pointerId)
    {
        if (this.panel.isUnableToDrag)
            return false;
        return ((XDSlidingUpPanelLayout.LayoutParams)child.getLayoutParams()).slideable;
    }

    public int getViewVerticalDragRange(View child)
    {
        return this.panel.slideRange;
    }

    /**
     * When sliding up, the top is kept within [slidingTop, slidingTop + slideRange]: with
     * slidingTop 100 and range 500, a top of 50 becomes 100 and 700 becomes 600. When sliding
     * down, the range is [paddingTop - slideRange, paddingTop].
     */
    public int clampViewPositionVertical(View child, int top, int dy)
    {
        if (this.panel.isSlidingUp)
        {
            int i = this.panel.getSlidingTop();
            int j = this.panel.slideRange + i;
            return Math.min(Math.max(top, i), j);
        }
        int i = this.panel.getPaddingTop();
        int j = i - this.panel.slideRange;
        return Math.min(Math.max(top, j), i);
    }

    /**
     * Runs setAllChildrenVisible on the panel as soon as a child is captured, before any movement.
     */
    public void onViewCaptured(View capturedChild, int activePointerId)
    {
        this.panel.setAllChildrenVisible();
    }

}
