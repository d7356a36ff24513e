/*
 * Declares an empty final constants class with no members.
 */
package com.zy.read.core.formats;

public final class FormatConstants 
{
}
