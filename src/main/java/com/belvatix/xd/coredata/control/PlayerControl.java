/*
 * Player operations: register PlayerListener observers, report a FragmentType, insert or replace a
 * FileBaseInfo at a position, and play, pause, stop or refresh.
 */
package com.belvatix.xd.coredata.control;

import com.belvatix.xd.coredata.FragmentType;
import com.belvatix.xd.coredata.FileBaseInfo;

public interface PlayerControl {
    void addListener(PlayerListener l);

    FragmentType getFragmentType();

    void insertSong(int pos, FileBaseInfo item);

    void replaceSong(int pos, FileBaseInfo item);

    void play();

    void pause();

    void stop();

    void refresh();
}
