/*
 * Receives an action code and state flag from each CircleMenuPopup click.
 */
package com.zalratec.engine.view;

/**
 * @function 动作事件接口
 *
 */
public interface OnMenuActionListener {
	
	public void onAction(int actionIndex, int state);

}
