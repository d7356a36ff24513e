/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.belvatix.xd.vfs;

public final class VfsUtils {
}
