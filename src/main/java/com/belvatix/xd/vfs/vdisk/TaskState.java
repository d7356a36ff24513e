package com.belvatix.xd.vfs.vdisk;

/**
 * State of a transfer task; getValue() is the number stored in the task tables (SUCCESS is 5,
 * which DownloadDatabase.queryUnfinished relies on).
 */
public enum TaskState {
	/**
	 * These numbers are stored in the status column. Changing one breaks rows already saved;
	 * reordering the names does not.
	 */
	WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

	private final int value;

	TaskState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
