package com.renrelor.core.task;

/**
 * Work item with a priority; in an executor with a PriorityBlockingQueue the higher priority runs
 * first.
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
	private final int priority;

	public PriorityTask(int priority) {
		this.priority = priority;
	}

	@Override
	public int compareTo(PriorityTask other) {
		return Integer.compare(other.priority, priority);
	}
}
