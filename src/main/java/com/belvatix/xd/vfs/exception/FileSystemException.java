/*
 * Checked exception type that adds nothing to Exception, carrying no message.
 */
package com.belvatix.xd.vfs.exception;

public class FileSystemException extends Exception {
}
