package com.renrelor.core.resource.model;

/**
 * Bytes stored so far out of the total a download announced (-1 when unknown).
 */
public class ProgressStatus {
	private final int total;
	private int progress;

	public ProgressStatus(int total) {
		this.total = total;
	}

	public void addProgress(int count) {
		progress += count;
	}

	public int getProgress() {
		return progress;
	}

	public int getTotal() {
		return total;
	}
}
