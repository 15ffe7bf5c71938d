/*
 * Batches incoming chat room messages on a per-room handler thread and hands each batch to
 * observers of "observeReceiveMessage", at most one delivery per 300 ms window, while also keeping
 * a bounded record of recently seen message uuids for duplicate checks. enqueueMessages posts work
 * to the handler; that runnable appends to pendingMessages and either delivers at once or
 * schedules flushTask, and both runnables share lastFlushTime and flushScheduled. reset drops all
 * state and quits the looper, so the next call lazily builds a fresh handler. Each method first
 * asks PatchProxy whether a patch takes the call and returns the patch result when isSupported.
 */
package com.netease.nimlib.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.concurrent.handler.HandlerFactory;
import com.netease.nimlib.observer.ObserverNotifier;
import com.netease.nimlib.session.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatRoomMessageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    /**
     * Wall-clock millis of the last non-empty delivery; 0 makes the first enqueue deliver
     * immediately, since now minus 0 is far above 300.
     */
    private long lastFlushTime = 0;
    /**
     * Messages buffered until the next delivery; each flush copies them out and then clears the
     * list.
     */
    private List<ChatRoomMessage> pendingMessages = new CopyOnWriteArrayList();
    /**
     * FIFO of uuids, oldest first, so polling drops the oldest entry.
     */
    private Queue<String> receivedIds = new ConcurrentLinkedQueue();
    private final String roomId;
    /**
     * True while a delayed flushTask is posted, so a burst inside one window posts it only once.
     */
    private boolean flushScheduled = false;
    private Runnable flushTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 511, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Drops any copy of this task still queued, so one window leads to a single flush.
            ChatRoomMessageDispatcher.this.getHandler().removeCallbacks(ChatRoomMessageDispatcher.this.flushTask);
            // Snapshot first, then clear, so observers get a list that later additions to
            // pendingMessages do not change.
            List<ChatRoomMessage> messages = new ArrayList<>();
            messages.addAll(ChatRoomMessageDispatcher.this.pendingMessages);
            ChatRoomMessageDispatcher.this.pendingMessages.clear();
            if (!messages.isEmpty()) {
                ChatRoomPacketBuilder.logReceivedMessages(messages);
                ObserverNotifier.notifyObservers(ChatRoomServiceObserver.class.getSimpleName() + "/observeReceiveMessage", (Object) messages);
                // Updated only when something was delivered, so an empty flush does not start a
                // new 300 ms window.
                ChatRoomMessageDispatcher.this.lastFlushTime = System.currentTimeMillis();
            }
            // Cleared even when nothing was sent, so the next early arrival can schedule again.
            ChatRoomMessageDispatcher.this.flushScheduled = false;
        }
    };

    public ChatRoomMessageDispatcher(String roomId2) {
        this.roomId = roomId2;
    }

    public final void recordReceivedIds(List<ChatRoomMessage> messages) {
        if (!PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 506, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (!messages.isEmpty()) {
                for (ChatRoomMessage message : messages) {
                    // only the most recent 500 ids are remembered
                    if (this.receivedIds.size() >= 500) {
                        this.receivedIds.poll();
                    }
                    // No de-duplication here: a uuid repeated in the list is stored again and
                    // takes another slot.
                    this.receivedIds.add(message.getUuid());
                }
            }
        }
    }

    public final boolean hasReceivedId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 507, new Class[]{String.class}, Boolean.TYPE);
        // Linear scan over at most about 500 uuids.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.receivedIds.contains(id);
    }

    public final void enqueueMessages(final List<ChatRoomMessage> messages) {
        if (!PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 508, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (!messages.isEmpty()) {
                // Posting moves the work onto the room's handler thread, where flushTask also
                // runs.
                getHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public final void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 510, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ChatRoomMessageDispatcher.this.pendingMessages.addAll(messages);
                        // deliver at most once per 300 ms; messages arriving sooner are flushed later by flushTask
                        if (System.currentTimeMillis() - ChatRoomMessageDispatcher.this.lastFlushTime < 300) {
                            // Example: last flush at 1000, batch at 1100; 100 < 300, so flushTask
                            // is posted for 1400, 300 ms after this arrival; a batch at 1200 only
                            // joins pendingMessages.
                            if (!ChatRoomMessageDispatcher.this.flushScheduled) {
                                ChatRoomMessageDispatcher.this.getHandler().postDelayed(ChatRoomMessageDispatcher.this.flushTask, 300);
                                ChatRoomMessageDispatcher.this.flushScheduled = true;
                                return;
                            }
                            return;
                        }
                        // Window elapsed: deliver everything pending now, including messages held
                        // for an already posted flushTask, which then finds an empty list and only
                        // resets the flag.
                        List<ChatRoomMessage> messages = new ArrayList<>();
                        messages.addAll(ChatRoomMessageDispatcher.this.pendingMessages);
                        ChatRoomMessageDispatcher.this.pendingMessages.clear();
                        if (!messages.isEmpty()) {
                            ChatRoomPacketBuilder.logReceivedMessages(messages);
                            ObserverNotifier.notifyObservers(ChatRoomServiceObserver.class.getSimpleName() + "/observeReceiveMessage", (Object) messages);
                            ChatRoomMessageDispatcher.this.lastFlushTime = System.currentTimeMillis();
                        }
                    }
                });
            }
        }
    }

    private Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Created on first use and named after the room.
        if (this.handler == null) {
            this.handler = HandlerFactory.getInstance().newHandler("RoomMessage_" + this.roomId);
        }
        return this.handler;
    }

    public final void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 505, new Class[0], Void.TYPE).isSupported) {
            this.receivedIds.clear();
            // The scheduled flush is removed before the looper is quit, so buffered messages are
            // discarded, never delivered.
            getHandler().removeCallbacks(this.flushTask);
            if (this.handler != null) {
                Looper looper = this.handler.getLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
            // Nulled so the next getHandler call creates a new handler instead of reusing the quit
            // looper.
            this.handler = null;
            this.pendingMessages.clear();
            // With lastFlushTime back at 0, the first batch after reset is delivered immediately.
            this.lastFlushTime = 0;
            this.flushScheduled = false;
        }
    }
}
