/*
 * Contract for loading one FileBaseInfo's thumbnail into a ListItemHolder, given a context, impact
 * flag and version.
 */
package com.belvatix.xd.coredata.control;

import android.content.Context;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.adapter.ListItemHolder;

public interface ImageLoader {
    void loadThumbnail(Context context, ListItemHolder holder, FileBaseInfo item, int impactFlag, int version);
}
