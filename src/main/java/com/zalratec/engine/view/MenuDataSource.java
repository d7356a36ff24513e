/*
 * Supplies a menu's title, description, item count and raw item list.
 */
package com.zalratec.engine.view;

import java.util.List;

/**
 * 菜单数据源接口
 *
 */
public interface MenuDataSource {

	public String title();

	public String description();

	public int count();

	public List items();
}
