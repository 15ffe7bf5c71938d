package com.netease.nimlib.net.channel.pipeline;

/**
 * Task with an execution deadline, ordered by that deadline.
 */
public abstract class DeadlineTask implements Comparable, Runnable {

    private long deadline;

    /**
     * cancel only sets this flag; run has to check isCancelled itself.
     */
    private boolean cancelled;

    public DeadlineTask(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Gets the task execution deadline
     * 
     * @return deadline
     */
    public final long getDeadline() {
        return deadline;
    }

    /**
     * Cancel the task if not executed
     * 
     */
    public final void cancel() {
        this.cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int compareTo(Object o) {
        DeadlineTask oTask = (DeadlineTask) o;
        // Earlier deadlines sort first and equal ones compare as 0; comparing instead of
        // subtracting avoids long overflow.
        if (deadline == oTask.deadline) {
            return 0;
        }
        return deadline > oTask.deadline ? 1 : -1;
    }
}
