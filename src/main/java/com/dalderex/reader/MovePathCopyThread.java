package com.dalderex.reader;

/**
 * Copies the chosen entries into the folder shown (MovePathThread does the work).
 */
class MovePathCopyThread extends MovePathThread {

    MovePathCopyThread(XDMoveToPathActivity activity) {
        // copy=true makes MovePathThread copy and report result 3.
        super(activity, true);
    }
}
