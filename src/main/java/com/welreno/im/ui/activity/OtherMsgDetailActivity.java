/*
 * Shows one type of IM message, chosen by the "type" intent extra, as a paged list with
 * pull-to-refresh. initDataAndEvent binds the views, reads the extras and the API, then setupViews
 * configures the title bar, refresh header and adapter and starts the first load. Each pull calls
 * loadMessages(true) for the next page, and onMessagesLoaded merges that page into the adapter,
 * while the error consumer rolls the page number back. The title bar's right text opens a feedback
 * route for type 14 and otherwise marks the type's messages read.
 */
package com.welreno.im.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ToastUtils.ImErrorHandler;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.common.tools.LogUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.api.bean.ExpertInfo;
import com.welreno.im.bean.ImMessage;
import com.welreno.im.http.ImApi;
import com.welreno.im.http.ImMessageRepository;
import com.welreno.im.request.msg.PageRequest;
import com.welreno.im.request.msg.TypeRequest;
import com.welreno.im.ui.message.MessageListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 其他消息类型
 */

public class OtherMsgDetailActivity extends BaseActivity implements PtrHandler {

  TitleBar titleBar;
  PtrFrameLayout refreshLayout;
  ListView listView;
  View emptyView;

  /**
   * Message type from the intent, sent with every page and mark-read request and used to pick the
   * title-bar behaviour; 0 when the extra is missing.
   */
  int msgType;
  /**
   * Last requested page, 1-based: a first load sets it to 1 and each refresh adds one before the
   * request.
   */
  int page = 0;

  /**
   * Cleared once a page returns fewer than 20 messages.
   */
  boolean hasMore = true;
  String title = "";

  List<ImMessage> messages;
  private ImApi messageApi;
  MessageListAdapter adapter;

  @Override
  public int layoutResId() {
    return R.layout.im_activity_other_msg_detail;
  }

  @Override
  @NotNull
  public StatusViewOptions getStatusViewOptions() {
    // As in every method here, a patch that handles the call through PatchProxy supplies the
    // result and the body is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13383, new Class[0], StatusViewOptions.class);
    if (result.isSupported) {
      return (StatusViewOptions) result.result;
    }

    return new StatusViewOptions(true, true);
  }

  @Override
  public void initDataAndEvent() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13382, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
    listView = (ListView) findViewById(R.id.lv_content);
    emptyView = (View) findViewById(R.id.ll_empty);
    titleBar = (TitleBar) findViewById(R.id.title_bar);

    msgType = getIntent().getIntExtra("type", 0);
    // May be null when the extra is absent; setupViews applies it only when it is non-empty.
    title = getIntent().getStringExtra("title");
    messageApi = ImMessageRepository.repository.getMsgHome();
    setupViews();
  }

  void setupViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13384, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    if (title != null && !title.equals("")) {
      titleBar.setTitle(title);
    }

    // Type 14 overrides any passed title and shows a right-hand text that the click handler below
    // turns into a feedback link.
    if(msgType == 14){
      titleBar.setTitle("通知");
      titleBar.setmRightText("投诉反馈");
    }
    titleBar.setRightTextColor(Color.parseColor("#666666"));
    titleBar.setOnRightTextClick((it, isRightDrawable) -> {
      if (PatchProxy.proxy(new Object[]{it, new Byte(isRightDrawable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13393, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
      }

      // The same msgType check decides the click: type 14 opens the feedback screen by its router
      // path, and every other type marks all messages read.
      if (msgType == 14) {
        ARouter.getInstance().build("/mine/FeedBackActivity").navigation();
      } else {
       markAllRead();
      }
    });
    // refresh
    final MaterialHeader header = new MaterialHeader(this);
    int[] colors = getResources().getIntArray(R.array.ydl_colors);
    header.setColorSchemeColors(colors);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
    int defaultDisSize = (int) getResources().getDimension(R.dimen.im_default_dis_size);
    header.setPadding(0, defaultDisSize, 0, defaultDisSize);
    header.setPtrFrameLayout(refreshLayout);
    refreshLayout.setHeaderView(header);
    // This activity decides when a pull may start and what it loads, and the header also listens
    // to the pull to draw its progress.
    refreshLayout.setPtrHandler(this);
    refreshLayout.addPtrUIHandler(header);

    adapter = new MessageListAdapter(this, msgType, this);

    listView.setAdapter(adapter);
    listView.setEmptyView(emptyView);

    // The first load runs in non-refresh mode, so it resets to page 1 and replaces the adapter's
    // contents.
    loadMessages(false);

  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 13387, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    // A pull can start only when the list is scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 13388, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
      return;
    }

    // Pulling down fetches the next page rather than reloading page 1.
    loadMessages(true);
  }

  private void loadMessages(final boolean isRefresh) {
    if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13386, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    // Example: after the first load page is 1; two pulls request pages 2 and 3, and a failed pull
    // moves it back by one.
    if (isRefresh) {
      page++;
    } else {
      page = 1;
    }
    this.messageApi.getMessageList(new PageRequest(page + "", msgType))
            .compose(RxTransformers.applySchedulers(this))
            .compose(RxTransformers.resultData())
            .subscribe(subProductBeans -> onMessagesLoaded(isRefresh, subProductBeans), new ErrorConsumer() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void accept(@NotNull String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 13395, new Class[]{String.class}, Void.TYPE).isSupported) {
                  return;
                }
                LogUtils.d("data fetch failed");
                // Undoes the increment from loadMessages so the next pull asks for the same page
                // again.
                if (isRefresh) {
                  page--;
                }
                // The refresh header is closed on error as well as on success, so it does not stay
                // open.
                refreshLayout.refreshComplete();
                ImErrorHandler.INSTANCE.showError(err);
              }
            });
  }

  private void onMessagesLoaded(boolean isRefresh,List<ImMessage> messages) throws Exception {
    if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), messages}, this, changeQuickRedirect, false, 13391, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
      return;
    }
    LogUtils.d("data fetch compelete");
    refreshLayout.refreshComplete();
    this.messages = messages;
    // An empty page returns before the adapter changes; on a refresh, page keeps its incremented
    // value.
    if (this.messages.size() == 0) {
      return;
    }
    if (this.messages == null || this.messages.size() < 20) {
      hasMore = false;
    }

    // A first load reverses the received list and selects its last row, so the list opens scrolled
    // to the end.
    if (!isRefresh) {

      Collections.reverse(this.messages);
      adapter.reset(this.messages);
      listView.setSelection(this.messages.size() - 1);
    } else {
      if (this.messages != null) {
        // Puts the new page above the current rows: with adapter rows [C, D] and a page [B, A],
        // reversing oldData gives [D, C], appending gives [D, C, B, A], and the final reverse
        // shows [A, B, C, D].
        List<ImMessage> tempList = new ArrayList<ImMessage>();
        List<ImMessage> oldData = adapter.getItems();
        Collections.reverse(oldData);
        tempList.addAll(oldData);
        tempList.addAll(this.messages);
        Collections.reverse(tempList);
        adapter.reset(tempList);
        tempList.clear();
      }
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13389, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    super.onResume();

  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13390, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    super.onPause();

  }


  /**
   * 标记所有信息为已读
   */
  private void markAllRead() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13385, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The dialog stays up until onMarkAllReadResult or the error consumer dismisses it.
    showProgressDialog("");
    this.messageApi.markAllRead(new TypeRequest(msgType))
            .compose(RxTransformers.applySchedulers(this))
            .compose(RxTransformers.resultData())
            .subscribe(expertInfo -> onMarkAllReadResult(expertInfo), new ErrorConsumer() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void accept(@NotNull String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 13394, new Class[]{String.class}, Void.TYPE).isSupported) {
                  return;
                }

                dismissProgressDialog();
                ImErrorHandler.INSTANCE.showError(err);
              }
            });

  }

  private void onMarkAllReadResult(ExpertInfo expertInfo) throws Exception {
    if (PatchProxy.proxy(new Object[]{expertInfo}, this, changeQuickRedirect, false, 13392, new Class[]{ExpertInfo.class}, Void.TYPE).isSupported) {
      return;
    }

    dismissProgressDialog();
    // The adapter's rows are marked read only when update_status is 1, and a null result only
    // closes the dialog.
    if (expertInfo != null) {
      if (expertInfo.update_status == 1) {
        ToastUtils.showToast("已全部标记为已读");
        adapter.markAllRead();
      } else {
        ToastUtils.showToast("已全部标记为已读");
      }
    }
  }
  public static ChangeQuickRedirect changeQuickRedirect;
}
