package com.dalderex.reader;

/**
 * Moves or cuts the chosen entries into the folder shown (MovePathThread does the work).
 */
class MovePathMoveThread extends MovePathThread {

    MovePathMoveThread(XDMoveToPathActivity activity) {
        // copy=false makes the result 4 for the cut_paste_to action and 0 otherwise.
        super(activity, false);
    }
}
