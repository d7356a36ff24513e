/*
 * Receives the result of a background listing; the list may be null.
 */
package com.belvatix.xd.vfs;

import java.util.List;

public interface FinishedListener {

	void onFinishedRequest(List entries);
}
