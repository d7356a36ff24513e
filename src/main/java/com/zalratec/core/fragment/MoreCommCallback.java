/*
 * Callback that MoreCommFragment calls when its page-turn row is tapped.
 */
package com.zalratec.core.fragment;

public abstract interface MoreCommCallback
{
  public abstract void onPageClick();
}
