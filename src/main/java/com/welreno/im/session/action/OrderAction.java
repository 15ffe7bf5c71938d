/*
 * Opens the order page for the current chat account when the order button is tapped. The tap first
 * requests the account's user type. On a 200 response, a second request fetches consult data from
 * one of two sources, chosen by that type. Its order URL opens in a web page titled "订单". Failures
 * at either step show a toast message, so the two requests always run in this order.
 */
package com.welreno.im.session.action;

import android.net.Uri;
import android.text.TextUtils;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.LifecycleContract;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.api.bean.ConsultResultBean;
import com.welreno.im.bean.ChatEventInfo;
import com.welreno.im.http.ImMessageRepository;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.http.ImApi;
import com.welreno.nimbase.business.session.actions.BaseAction;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * 订单
 */

public class OrderAction extends BaseAction {
    public OrderAction() {
        super(R.drawable.im_btn_chat_orders, R.string.im_input_panel_order);
    }

    @Override
    public void onClick() {
        // Only an activity that implements LifecycleProvider supplies one; otherwise null is
        // passed to applySchedulers.
        LifecycleContract.LifecycleProvider lifecycleProvider = getActivity() instanceof LifecycleContract.LifecycleProvider ?
                (LifecycleContract.LifecycleProvider) getActivity() : null;
        ImRetrofitApi.Companion.getImApi().getUserType(getAccount())
                .compose(RxTransformers.applySchedulers(lifecycleProvider))
                .subscribe(this::handleUserTypeResult, OrderAction::showError);
    }

    private void handleUserTypeResult(HttpResponse<ChatEventInfo> httpResponse) throws Exception {
        // Any code other than 200 shows the server's message and skips the second request.
        if (httpResponse.code == 200) {
            Observable<HttpResponse<ConsultResultBean>> observable;
            // TextUtils.equals treats null as unequal, so a null or any other type value takes the
            // repository branch below.
            if (TextUtils.equals(httpResponse.data.getUserType(), "2")) {
                observable = ImRetrofitApi.Companion.getImApi().getPersonalChat(getAccount());
            } else {
                // Integer.valueOf needs the account to be a decimal integer string and throws
                // NumberFormatException otherwise.
                observable = ImMessageRepository.INSTANCE.getMsgHome().getAllChatMessage2(new ImApi(Integer.valueOf(getAccount()),
                        0));
            }
            // Unlike the first request, this one passes no lifecycle provider to applySchedulers.
            observable.compose(RxTransformers.applySchedulers())
                    .subscribe(this::openOrderPage, new ErrorConsumer() {
                        @Override
                        public void accept(@NotNull String it) {
                            ToastUtils.ImErrorHandler.INSTANCE.showMessage(it);

                        }
                    });
        } else {
            ToastUtils.ImErrorHandler.INSTANCE.showMessage(httpResponse.msg);
        }
    }

    /**
     * Error handler for the user-type request, which shows the throwable's message as the toast
     * text.
     */
    private static void showError(Throwable throwable) throws Exception {
        ToastUtils.ImErrorHandler.INSTANCE.showMessage(throwable.getMessage());
    }

    private void openOrderPage(HttpResponse<ConsultResultBean> httpResponse) throws Exception {
        // Each link is checked in turn, so a null response, null data, null shareData or empty
        // order_url falls through to the else branch.
        if (httpResponse != null && httpResponse.data != null && httpResponse.data.shareData != null
                && !TextUtils.isEmpty(httpResponse.data.shareData.order_url)) {
            // For order_url "u" and doctorName "d", the page loads "u?search=d", with d encoded and
            // added to any query string already in u.
            NewH5Activity.start(
                    getActivity(),
                    new H5Params(
                            Uri.parse(httpResponse.data.shareData.order_url).buildUpon()
                                    .appendQueryParameter("search", httpResponse.data.shareData.doctorName)
                                    .build().toString(),
                            "订单"));
        } else {
            // A null response shows no message, so the tap ends silently.
            if (httpResponse != null) {
                ToastUtils.ImErrorHandler.INSTANCE.showMessage(httpResponse.msg);
            }
        }
    }
}
