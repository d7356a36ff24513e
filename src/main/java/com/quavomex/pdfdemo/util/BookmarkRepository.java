/*
 * Marker interface with no methods; BookmarkStore.open returns the store through this type.
 */
package com.quavomex.pdfdemo.util;

public interface BookmarkRepository
{
}
