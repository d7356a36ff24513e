/*
 * Signals a book open failure, optionally with a detail message.
 */
package com.zy.read.core.formats;

public final class FormatException extends Exception 
{
    public FormatException() 
    {
    }
    
    public FormatException(String details) 
    {
        super(details);
    }
    
}
