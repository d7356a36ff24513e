/*
 * Observer told of completion, of errors, and of a song inserted at a position.
 */
package com.belvatix.xd.coredata.control;

import com.belvatix.xd.coredata.FileBaseInfo;

public interface PlayerListener {
    void onCompleted();

    void onError();

    void insertSong(int pos, FileBaseInfo item);
}
