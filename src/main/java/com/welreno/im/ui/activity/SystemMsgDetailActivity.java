/*
 * Shows the system notices in a pull-to-refresh list, paged from ImApi. initDataAndEvent wires the
 * views and loads page 1. Each pull down asks for the next page number and puts that page above
 * the rows already shown, and a pull is allowed only while the last page came back full. Both
 * paths share the page counter: it moves before the request and steps back if a request for an
 * older page fails.
 */
package com.welreno.im.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ToastUtils.ImErrorHandler;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.im.R;
import com.welreno.im.bean.SystemMessage;
import com.welreno.im.http.ImApi;
import com.welreno.im.http.ImMessageRepository;
import com.welreno.im.request.msg.PageRequest;
import com.welreno.im.ui.message.SystemMessageAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The system messages (the notice channel of type 1): newest at the bottom; pulling down loads the
 * next older page above them.
 */
public class SystemMsgDetailActivity extends BaseActivity implements PtrHandler {
    /**
     * A page with fewer messages than this is taken as the last one, and pulling down is refused
     * from then on.
     */
    private static final int PAGE_SIZE = 20;

    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private SystemMessageAdapter adapter;
    private ImApi messageApi;
    /**
     * Number of the last page asked for; it stays 0 until the first load sets it to 1.
     */
    private int page = 0;
    private boolean hasMore = true;

    @Override
    public int layoutResId() {
        return R.layout.im_activity_other_msg_detail;
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        listView = (ListView) findViewById(R.id.lv_content);
        View emptyView = findViewById(R.id.ll_empty);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        messageApi = ImMessageRepository.repository.getMsgHome();
        adapter = new SystemMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        refreshLayout.setPtrHandler(this);
        loadMessages(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when more pages may follow and the list is already scrolled to its
        // top.
        return hasMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadMessages(true);
    }

    private void loadMessages(final boolean older) {
        // A first load restarts at page 1, and each older load asks for the next number, so the
        // pages go 1, 2, 3.
        page = older ? page + 1 : 1;
        messageApi.getSystemMessageList(new PageRequest(String.valueOf(page), 1))
                .compose(RxTransformers.applySchedulers(this))
                .compose(RxTransformers.resultData())
                .subscribe(messages -> onMessagesLoaded(older, messages), new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        if (older) {
                            // Only an older load rolls the counter back: if page 3 fails it
                            // returns to 2, so the next pull asks for 3 again.
                            SystemMsgDetailActivity.this.page--;
                        }
                        // The header is closed on failure too, or the pull indicator would stay
                        // open.
                        refreshLayout.refreshComplete();
                        ImErrorHandler.INSTANCE.showError(err);
                    }
                });
    }

    /** A page comes newest first; it is shown oldest first, an older page above the rows shown. */
    private void onMessagesLoaded(boolean older, List<SystemMessage> messages) {
        refreshLayout.refreshComplete();
        List<SystemMessage> page = new ArrayList<>(messages);
        // This is checked on the page as it came: 20 messages leave hasMore true, and 7 make it
        // false.
        hasMore = page.size() >= PAGE_SIZE;
        Collections.reverse(page);
        if (older) {
            // The shown rows follow the reversed older page. With m5, m6 shown and m4, m3
            // arriving, the list becomes m3, m4, m5, m6.
            page.addAll(adapter.getItems());
            adapter.reset(page);
        } else {
            adapter.reset(page);
            // Jumps to the newest row at the bottom; max with 0 keeps the position valid when the
            // page is empty.
            listView.setSelection(Math.max(page.size() - 1, 0));
        }
    }
}
