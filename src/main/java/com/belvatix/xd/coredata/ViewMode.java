package com.belvatix.xd.coredata;

/**
 * @ClassName: ViewMode
 * @Description: 视图模式（按网格或列表显示）。
 */
public enum ViewMode {
    /**
     * Display layout, either grid or list.
     */
    GRID, LIST
}
