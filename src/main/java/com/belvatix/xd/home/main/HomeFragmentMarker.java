/*
 * Declares an empty marker interface with no members.
 */
package com.belvatix.xd.home.main;

public interface HomeFragmentMarker {
}
