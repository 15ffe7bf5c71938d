/*
 * Tracks completion of one channel operation and calls listeners on the channel's event loop.
 * State lives in two fields: result holds the SUCCESS or CANCELED signal and cause holds a
 * failure, and either being set counts as done. setSuccess, setFailure and cancel each hand off to
 * dispatch, and a listener added after completion is called right away instead.
 */
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ConnectionConfig;
import com.netease.nimlib.net.channel.util.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Default future implementation
 */
public final class DefaultFuture {

    /**
     * Sentinels compared by identity; result is only ever assigned one of these two.
     */
    private static final Signal SUCCESS = new Signal("SUCCESS");

    private static final Signal CANCELED = new Signal("CANCELED");

    private ConnectionChannel channel;

    private List<FutureListener> listeners;

    private Throwable cause;

    private Object result;

    private ConnectionConfig executor;

    public DefaultFuture(ConnectionChannel channel) {
        this.channel = channel;
        // The channel's pipeline must already exist, since the executor is read from it here.
        this.executor = channel.getPipeline().getExecutor();
    }

    /**
     * Gets the associated connection
     * 
     * @return the associated connection
     */
    public final ConnectionChannel getChannel() {
        return channel;
    }

    /**
     * Add a operation done listener
     * 
     * @param listener
     *            event listener
     */
    public final void addListener(final FutureListener listener) {
        boolean added;
        synchronized (this) {
            if (listeners == null) {
                listeners = new ArrayList<FutureListener>();
            }
            // A listener already present is not added again and is not called a second time from
            // here.
            added = !listeners.contains(listener);
            if (added) {
                listeners.add(listener);
            }
        }
        if (added) {

            // A listener added after completion would miss dispatch, so it is run now on the event
            // loop.
            if (isDone()) {
                if (executor.inEventLoop()) {
                    listener.operationComplete(this);
                } else {
                    ExecutorUtils.execute(executor, new Runnable() {

                        @Override
                        public final void run() {
                            listener.operationComplete(DefaultFuture.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Remove a operation done listener
     * 
     * @param listener
     *            event listener
     */
    public final void removeListener(FutureListener listener) {
        if (listeners != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Set operation done signal
     * 
     */
    public final void setSuccess() {
        result = SUCCESS;
        cause = null;
        dispatch();
    }

    /**
     * Set operation error
     * 
     * @param t
     *            the error exception
     */
    public final void setFailure(Throwable t) {
        // result is left unchanged, so a failure after success reads as done but not successful.
        cause = t;
        dispatch();
    }

    /**
     * True if the operation is done
     * 
     * @return operation is done
     */
    public final boolean isDone() {
        return result != null || cause != null;
    }

    /**
     * True if the operation done successfully
     * 
     * @return operation is success done
     */
    public final boolean isSuccess() {
        // Does not check done state: a pending future also returns true, so read it with isDone; a
        // cancelled one returns false.
        return cause == null && result != CANCELED;
    }

    /**
     * Cancel the operation, the event done with operation cancelled state
     * 
     * @return true the cancel operation done
     */
    public final boolean cancel() {
        if (isDone()) {
            return false;
        }
        synchronized (this) {
            // Checked again under the lock so two racing cancels cannot both return true;
            // listeners are told outside the lock.
            if (isDone()) {
                return false;
            }
            result = CANCELED;
        }

        dispatch();
        return true;
    }

    private void dispatch() {
        // Keeps listener calls on the event loop thread, inline when already there.
        if (executor.inEventLoop()) {
            notifyListeners();
        } else {
            ExecutorUtils.execute(executor, new Runnable() {

                @Override
                public final void run() {
                    notifyListeners();
                }
            });
        }
    }

    private void notifyListeners() {
        List<FutureListener> copy;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Listeners run on a copy taken under the lock, so they may add or remove listeners
            // during the callback.
            copy = new ArrayList<FutureListener>(listeners);
        }
        for (FutureListener listener : copy) {
            listener.operationComplete(this);
        }
    }

    private static final class Signal {

        String label;

        Signal(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return "ChannelFutureResult " + label;
        }
    }
}
