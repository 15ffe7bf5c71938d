package com.welreno.uikit.business.session.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.welreno.im.R;
import com.welreno.im.helper.UnreadCountHelper;
import com.welreno.im.manager.TempMsgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one session (P2P or team): the history read from the IM client, new messages
 * as they arrive, a text input whose draft is kept while the screen is away.
 */
public class YDLP2PMessageActivity extends AppCompatActivity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_SESSION_TYPE = "sessionType";
    public static final String EXTRA_TITLE = "title";

    private static final int HISTORY_LIMIT = 100;

    private String account;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private final List<IMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView list;
    private EditText input;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            boolean added = false;
            for (IMMessage m : received) {
                if (isThisSession(m) && indexOf(m) < 0) {
                    messages.add(m);
                    added = true;
                }
            }
            if (added) {
                showLatest();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int i = indexOf(message);
            if (i >= 0) {
                messages.set(i, message);
                adapter.notifyItemChanged(i);
            }
        }
    };

    private static MsgService msgService() {
        return NIMClient.getService(MsgService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_p2p_message_activity);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = SessionTypeEnum.typeOfValue(
                getIntent().getIntExtra(EXTRA_SESSION_TYPE, SessionTypeEnum.P2P.getValue()));
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.im_chat_title)).setText(TextUtils.isEmpty(title) ? account : title);
        findViewById(R.id.im_chat_back).setOnClickListener(v -> finish());

        list = findViewById(R.id.im_chat_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        input = findViewById(R.id.im_chat_input);
        if (account != null) {
            input.setText(TempMsgManager.getInstance().getTempMsg(account));
        }
        findViewById(R.id.im_chat_send).setOnClickListener(v -> sendText());

        loadHistory();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, true);
        observe.observeMsgStatus(statusObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages of this session do not count as unread while it is shown.
        msgService().setChattingAccount(account, sessionType);
        UnreadCountHelper.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        msgService().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (account != null) {
            TempMsgManager.getInstance().addTempMsg(account, input.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, false);
        observe.observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, System.currentTimeMillis());
        msgService().queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        messages.clear();
                        messages.addAll(history);
                        showLatest();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (account == null || text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);
        messages.add(message);
        showLatest();
        input.setText("");
        TempMsgManager.getInstance().removeTempMsg(account);
        msgService().sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                int tip = code == ResponseCode.RES_IN_BLACK_LIST ? R.string.im_black_list_send_tip : R.string.im_send_failed;
                Toast.makeText(YDLP2PMessageActivity.this, tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(YDLP2PMessageActivity.this, R.string.im_send_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isThisSession(IMMessage m) {
        return account != null && account.equals(m.getSessionId()) && m.getSessionType() == sessionType;
    }

    private int indexOf(IMMessage m) {
        for (int i = 0; i < messages.size(); i++) {
            String uuid = messages.get(i).getUuid();
            if (uuid != null && uuid.equals(m.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private void showLatest() {
        adapter.notifyDataSetChanged();
        if (list != null && !messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
    }

    /** The text a message shows in the list. */
    public static String digest(IMMessage m) {
        MsgTypeEnum type = m.getMsgType();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            return m.getContent();
        }
        if (type == MsgTypeEnum.image) {
            return "[图片]";
        }
        if (type == MsgTypeEnum.audio) {
            return "[语音]";
        }
        if (type == MsgTypeEnum.video) {
            return "[视频]";
        }
        return TextUtils.isEmpty(m.getContent()) ? "[链接]" : m.getContent();
    }

    private final class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_p2p_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            IMMessage m = messages.get(position);
            holder.content.setText(digest(m));
            boolean out = m.getDirect() == MsgDirectionEnum.Out;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.content.getLayoutParams();
            if (m.getMsgType() == MsgTypeEnum.tip) {
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                lp.gravity = out ? Gravity.END : Gravity.START;
            }
            holder.content.setLayoutParams(lp);
            holder.failed.setVisibility(out && m.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static final class MessageHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView failed;

        MessageHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.im_chat_item_content);
            failed = itemView.findViewById(R.id.im_chat_item_failed);
        }
    }
}
