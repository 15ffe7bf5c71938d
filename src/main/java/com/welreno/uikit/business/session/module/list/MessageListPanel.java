/*
 * Builds the list from IM client queries of 20 messages at a time, counted backward from an
 * anchor. Two feeds keep it current. The IM client's status observer redraws changed messages.
 * SessionMessageHelper, which this panel registers with, hands it sent, stored, recalled and
 * removed messages. When messages are added, those of other sessions and those the session's chat
 * menu hides are left out. updateHost moves the panel to a new host and reloads the history, and
 * release ends both registrations.
 */
package com.welreno.uikit.business.session.module.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.SessionModule;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MessageAdapter;
import com.welreno.uikit.api.UIKit;
import com.welreno.uikit.business.session.helper.SessionMessageHelper;
import com.welreno.uikit.custom.SessionHelperHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat: the session's history from the IM client (older pages when the top is
 * reached), then the messages sent and received while it is open; the messages that the session's
 * chat menu hides are left out. [recordOnly]: a history view that takes no new messages; [remote]:
 * the history is the server's (the IM client keeps what the server delivered, so both read it).
 */
public class MessageListPanel {
    /**
     * Serves both as the size of each query and as the fetched count that decides whether older
     * pages remain.
     */
    private static final int PAGE = 20;

    private SessionModule.Host container;
    private IMMessage anchor;
    private final boolean recordOnly;
    private final RecyclerView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * True while a query is in flight. loadOlder skips while it is set, so fast scrolling at the
     * top starts one query at a time.
     */
    private boolean loading;

    /**
     * Kept in a field so release can unregister the same observer instance that the constructor
     * registered.
     */
    private final Observer<IMMessage> statusObserver = this::updateMessage;

    @SuppressLint("ClickableViewAccessibility")
    public MessageListPanel(SessionModule.Host container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        listView = rootView.findViewById(R.id.messageListView);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        // Returns false so the list still scrolls; the touch only asks the host to collapse the
        // input panel.
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.container.proxy.shouldCollapseInputPanel();
            }
            return false;
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only an upward scroll that reaches the top counts; scrolling down never starts a
                // fetch.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    adapter.onTopReached();
                }
            }
        });
        adapter.setOnFetchMoreListener(this::loadOlder);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        SessionMessageHelper.getInstance().register(this);
        loadHistory();
    }

    /** The panel now serves [container] (a new screen of the same session), from [anchor]. */
    public void updateHost(SessionModule.Host container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        // The list is replaced, not merged, with the page before the new anchor.
        loadHistory();
    }

    private void loadHistory() {
        // Without an anchor, the starting point is an empty message stamped one millisecond after
        // now, so the newest messages, up to the present moment, come back.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.sessionId, container.sessionType, System.currentTimeMillis() + 1);
        query(from, (messages, fetched) -> {
            adapter.setNewData(messages);
            scrollToBottom();
        });
    }

    private void loadOlder() {
        // An empty list has no first message to count back from.
        if (loading || adapter.getItemCount() == 0) {
            return;
        }
        query(adapter.getItem(0), (older, fetched) -> {
            // The count is taken before hiding. A page of 20 fetched with 3 hidden still allows
            // more, while 12 fetched ends the paging.
            adapter.setFetchMoreEnabled(fetched >= PAGE);
            // Older messages go in front, and the range insert tells the adapter exactly which
            // rows are new.
            adapter.getData().addAll(0, older);
            adapter.notifyItemRangeInserted(0, older.size());
        });
    }

    private interface Page {
        void show(List<IMMessage> messages, int fetched);
    }

    private void query(IMMessage from, Page page) {
        loading = true;
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // loading is cleared in all three outcomes. On failure the list stays as
                        // it was, and a later scroll to the top can try again.
                        loading = false;
                        List<IMMessage> shown = new ArrayList<>();
                        for (IMMessage m : messages) {
                            if (!isHidden(m)) {
                                shown.add(m);
                            }
                        }
                        page.show(shown, messages.size());
                    }

                    @Override
                    public void onFailed(int code) {
                        loading = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loading = false;
                    }
                });
    }

    private boolean isHidden(IMMessage message) {
        // Looked up for each message; with no registered session or no menu, nothing is hidden.
        SessionHelperHolder.SessionItem item = SessionHelperHolder.ChatSessionManager.getSession(container.sessionId);
        return item != null && item.getMenu() != null && item.getMenu().shouldHideMessage(message);
    }

    private boolean isThisSession(IMMessage m) {
        // A message with no session type counts as P2P.
        SessionTypeEnum type = m.getSessionType() == null ? SessionTypeEnum.P2P : m.getSessionType();
        return TextUtils.equals(container.sessionId, m.getSessionId()) && type == container.sessionType;
    }

    private int indexOf(IMMessage m) {
        List<IMMessage> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // A row matches when it is the same object or when isTheSame matches it.
            if (data.get(i) == m || data.get(i).isTheSame(m)) {
                return i;
            }
        }
        return -1;
    }

    /** Messages received: those of this session not shown yet are added. */
    public void addMessages(List<IMMessage> messages) {
        if (recordOnly) {
            return;
        }
        IMMessage lastIn = null;
        for (IMMessage m : messages) {
            if (isThisSession(m) && indexOf(m) < 0 && !isHidden(m)) {
                // Rows go into the data without a notify; refreshView or another full refresh is
                // needed to show them.
                adapter.getData().add(m);
                if (m.getDirect() == MsgDirectionEnum.In) {
                    lastIn = m;
                }
            }
        }
        // One read receipt is sent, for the batch's last incoming message, and only in P2P
        // sessions with receipts turned on.
        if (lastIn != null && container.sessionType == SessionTypeEnum.P2P && UIKit.getConfig().receiptEnabled) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(container.sessionId, lastIn);
        }
    }

    /** A message sent (or stored) in this session: shown at the end. */
    public void addMessage(IMMessage message) {
        if (recordOnly || !isThisSession(message) || isHidden(message)) {
            return;
        }
        int i = indexOf(message);
        // A message already shown, such as one sent and then stored, is redrawn in place rather
        // than added twice.
        if (i >= 0) {
            adapter.refresh(message);
        } else {
            adapter.add(message);
        }
        scrollToBottom();
    }

    public void updateMessage(IMMessage message) {
        if (isThisSession(message)) {
            adapter.refresh(message);
        }
    }

    public void removeMessage(IMMessage message) {
        // Matched by index alone, with no session check, since indexOf finds only rows this panel
        // shows.
        int i = indexOf(message);
        if (i >= 0) {
            adapter.getData().remove(i);
            adapter.notifyItemRemoved(i);
        }
    }

    /** The session with [account] was removed: its messages go. */
    public void clear(String account) {
        if (TextUtils.equals(account, container.sessionId)) {
            // Only a panel showing that account's session is emptied; other panels keep their
            // rows.
            adapter.setNewData(null);
        }
    }

    /** Shows the messages added since the last refresh. */
    public void refreshView() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** The other side read the messages: their read marks are redrawn. */
    public void onReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Nothing of the list waits for the back key (it has no selection mode). */
    public boolean hasPending() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setBackground(String uri, int color) {
        // A file uri takes precedence over the color, and a color of 0 falls through to
        // transparent.
        if (!TextUtils.isEmpty(uri)) {
            listView.setBackground(android.graphics.drawable.Drawable.createFromPath(Uri.parse(uri).getPath()));
        } else if (color != 0) {
            listView.setBackgroundColor(color);
        } else {
            listView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    public void pause() {
    }

    public void release() {
        // Ends both feeds registered in the constructor; without this, the IM client and the
        // helper would keep calling this panel.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        SessionMessageHelper.getInstance().unregister(this);
    }
}
