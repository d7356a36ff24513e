/*
 * Anything that can report whether it is currently selected.
 */
package com.belvatix.xd.coredata.control;

public interface Selectable {
    boolean isSelected();
}
