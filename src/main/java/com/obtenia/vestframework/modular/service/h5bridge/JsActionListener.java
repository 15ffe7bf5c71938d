/*
 * Works as a two-part contract. The first group maps command names to default bodies, most of them
 * a one-line forward to a method of the second group. A few commands stay abstract, and some do
 * nothing by default. An implementer therefore has to supply the second group plus the abstract
 * commands. Overriding a command changes only that entry point, while overriding its target
 * changes every command that forwards to it.
 */
package com.obtenia.vestframework.modular.service.h5bridge;

import com.obtenia.webview.JsData;
import com.obtenia.webview.bridge.JsBridge;
import com.obtenia.ydlcommon.bean.ShareData;

/**
 * What an H5 page asks the app to do. JsCommandHandler hands each command of sendDataToOC here by
 * its action name, and JsBridge hands each message of window.ydlNative here by its method name;
 * JsBridgeHandler carries them out for its screen. A command that names the same job as another
 * method goes on to that method (a page's order, product or agreement opens as an H5 page); one that
 * this app has no screen for does nothing.
 */
public interface JsActionListener {

    // The commands of JsCommandHandler.

    default void login(JsBridge.JsMessage message) {
        // Sign-in from a page always goes through loginWithSource, with the page's message.
        loginWithSource(message);
    }

    /**
     * Abstract: each implementer has to handle it. articleList also calls it, with a null message.
     */
    void openArticle(JsBridge.JsMessage message);

    void startChat(int chatType, int uid, int entrance, String pre, int urlType);

    /**
     * With no override, app commands arriving here are ignored.
     */
    default void onYdlAppCmd(JsData.Cmd cmd) {}

    default void goWechat() {
        openWeChat();
    }

    default void orderByApp(JsBridge.JsMessage message) {
        onOrderByApp(message);
    }

    default void shareAction(String cover, String title, String url, String shareUrl) {
        // Builds a share message on the spot: shareUrl, title and cover go into ShareData, then
        // the page url is set on it, and share receives the result as if the page had sent it.
        JsBridge.JsMessage message = new JsBridge.JsMessage();
        message.setShare(new ShareData(shareUrl, title, cover, null));
        message.getShare().setUrl(url);
        share(message);
    }

    default void activeSend() {
        sendTrend();
    }

    /**
     * pay and confidePay both end in payConsult, so overriding payConsult covers both.
     */
    default void pay(JsBridge.JsMessage message) {
        payConsult(message);
    }

    default void commonPay(JsBridge.JsMessage message) {
        payWithUserInfo(message);
    }

    /**
     * A no-op unless an implementer overrides it.
     */
    default void switchPushStatus(JsBridge.JsMessage message) {}

    default void tel(JsBridge.JsMessage message) {
        showCallConfirm(message);
    }

    default void feedback() {
        openFeedback();
    }

    /**
     * The five values are passed to contactExpert in the same order.
     */
    default void sendChatMessage(int uid, int toUid, int entrance, String token, int urlType) {
        contactExpert(uid, toUid, entrance, token, urlType);
    }

    default void courseList() {
        openCourseList();
    }

    /**
     * Same target as pay.
     */
    default void confidePay(JsBridge.JsMessage message) {
        payConsult(message);
    }

    void confideConnect(JsBridge.JsMessage message);

    /**
     * A null message stands for "no particular article", so openArticle must accept null.
     */
    default void articleList() {
        openArticle(null);
    }

    default void refresh() {
        reloadPage();
    }

    /**
     * The title message goes to the general dispatchMessage rather than a dedicated method.
     */
    default void setTitle(JsBridge.JsMessage message) {
        dispatchMessage(message);
    }

    default void contactYi() {
        contactService();
    }

    default void onBack() {
        goBack();
    }

    default void close() {
        closePage();
    }

    default void order(JsBridge.JsMessage message) {
        // order, listenOrderDetail, detailSub, modifyEval, agreement, expertProduct, orderDetail
        // and toOrderCt all open the message's target through openH5.
        openH5(message);
    }

    default void courseWriteComment(JsBridge.JsMessage message) {
        openCourseReply(message);
    }

    default void recharge() {
        openRecharge();
    }

    /**
     * Does nothing by default, like userHome and setTitleBarVisible below.
     */
    default void doctorHome(JsBridge.JsMessage message) {}

    default void userHome(String uid) {}

    default void sendToExpert(JsBridge.JsMessage message) {
        sendInfo(message);
    }

    /**
     * sendResult and viewTestResult both reach submitTestResult.
     */
    default void sendResult(JsBridge.JsMessage message) {
        submitTestResult(message);
    }

    default void listenOrderDetail(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void onTestList() {
        openTestsHome();
    }

    default void testItem(JsBridge.JsMessage message) {
        openTestDetail(message);
    }

    default void setTitleBarVisible(boolean visible) {}

    default void listenList() {
        openConfideHome();
    }

    /**
     * Both phone and voice-call listening requests go to confideConnect.
     */
    default void listenTel(JsBridge.JsMessage message) {
        confideConnect(message);
    }

    default void listenAgora(JsBridge.JsMessage message) {
        confideConnect(message);
    }

    default void detailSub(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void modifyEval(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void viewEval(JsBridge.JsMessage message) {
        openVistEval(message);
    }

    /**
     * Takes no argument. setTheme is expected to answer the page by itself.
     */
    default void getAppTheme() {
        setTheme();
    }

    default void agreement(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void showStatusBar() {}

    default void hideStatusBar() {}

    default void testDetail(JsBridge.JsMessage message) {
        openTestDetail(message);
    }

    /**
     * Abstract, so every implementer must handle it.
     */
    void payReceipt(JsBridge.JsMessage message);

    /**
     * The uid given by the page is passed on as the teamId parameter of sendSubscriptionTime.
     */
    default void setTimeWarn(String toUid) {
        sendSubscriptionTime(toUid);
    }

    default void actionFund(JsBridge.JsMessage message) {}

    default void openFm(int id) {
        openFmDetail(id);
    }

    default void onFmNoId() {
        openFmList();
    }

    default void expertProduct(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void showDoc(JsBridge.JsMessage message) {}

    default void actionInvite(JsBridge.JsMessage message) {}

    default void chatSchedule(JsBridge.JsMessage message) {
        openChatSchedule(message);
    }

    void voiceBroadcast(JsBridge.JsMessage message);

    default void actionShare(JsBridge.JsMessage message) {
        share(message);
    }

    void copyWechat(JsBridge.JsMessage message);

    default void coursePlay(JsBridge.JsMessage message) {
        playCourse(message);
    }

    default void openTopic(String id) {
        openTopicDetail(id);
    }

    void payCourse(JsBridge.JsMessage message);

    default void activeDetail(String id) {
        openTrendDetail(id);
    }

    default void searchList(JsBridge.JsMessage message) {
        openExpertSearchDefault(message);
    }

    default void orderSetTime(JsBridge.JsMessage message) {
        setOrderTime(message);
    }

    /**
     * Closing the course float view is handled as stopping playback.
     */
    default void closeCourseFloatView() {
        stopMusic();
    }

    default void payTest(JsBridge.JsMessage message) {
        payCourseOrTest(message);
    }

    default void orderDetail(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void courseComments(JsBridge.JsMessage message) {
        openCourseComment(message);
    }

    void saveImage(JsBridge.JsMessage message);

    default void openTeamChat(String tid, String doctorId) {}

    /**
     * The phone-binding command reaches bindWechat.
     */
    default void bindPhone() {
        bindWechat();
    }

    default void downRefresh(JsBridge.JsMessage message) {}

    default void setSelfPageType(int type) {}

    /**
     * Like articleList, it passes a null message, so openExpertSearchDefault must handle null.
     */
    default void goodExpert() {
        openExpertSearchDefault(null);
    }

    default void viewTestResult(JsBridge.JsMessage message) {
        submitTestResult(message);
    }

    default void toOrderCt(JsBridge.JsMessage message) {
        openH5(message);
    }

    default void goHome(JsBridge.JsMessage message) {
        switchToTab(message);
    }

    /**
     * The page's callback name and uid go to fetchChatUid in that order.
     */
    default void chatUnread(String callBack, String uid) {
        fetchChatUid(callBack, uid);
    }

    default void openShareMenu(JsBridge.JsMessage message) {
        shareH5(message);
    }

    default void contactCourseCustomerService() {
        startCourseAssistant();
    }

    /**
     * The last of the no-op defaults. None of the messages below has a default.
     */
    default void openRightTopMenu() {}

    // The messages of JsBridge, by method name.

    void onEmptyMessage(JsBridge.JsMessage message);

    /**
     * From here on every method is abstract; these are the targets that the commands above forward
     * to.
     */
    void onLoadCallback(JsBridge.JsMessage message);

    void onCloseCallback(JsBridge.JsMessage message);

    void onSignCallback(JsBridge.JsMessage message);

    void onHideCallback(JsBridge.JsMessage message);

    void onCallback(JsBridge.JsMessage message);

    void onEmpty();

    void onSetCallback(JsBridge.JsMessage message);

    void openVistEval(JsBridge.JsMessage message);

    void contactService();

    void openFmDetail(int id);

    void shareH5(JsBridge.JsMessage message);

    void chatTeam(int teamId, int source);

    void fetchChatUid(String needFun, String toUid);

    void sendResultTrend(String iconUrl, String shareTitle, String newsTitle, String shareDesc);

    void setRightButtonVisible(boolean visible);

    void openH5(JsBridge.JsMessage message);

    void stopMusic();

    void openTest(JsBridge.JsMessage message);

    void openPage(JsBridge.JsMessage message);

    void selectConversation(JsBridge.JsMessage message);

    void openAccountHistory(JsBridge.JsMessage message);

    void openFeedback();

    void openChatSchedule(JsBridge.JsMessage message);

    void submitTestResult(JsBridge.JsMessage message);

    void onOrderByApp(JsBridge.JsMessage message);

    void openCourseList();

    void openRecharge();

    void openExpertSearch(int workOk);

    void contactExpert(int entrance, int expertId, int chatSource, String handler, int curUrlType);

    void openWeChat();

    void openExpertSearchDefault(JsBridge.JsMessage message);

    void openExpertsHome(JsBridge.JsMessage message);

    void openLink(JsBridge.JsMessage message);

    void openCourseComment(JsBridge.JsMessage message);

    void openCourseReply(JsBridge.JsMessage message);

    /**
     * Receives the bridge object itself rather than one of its messages.
     */
    void onYdlNative(JsBridge bridge);

    void showCallConfirm(JsBridge.JsMessage message);

    void sendSubscriptionTime(String teamId);

    void sendTrend();

    void openTestsHome();

    void loginWithSource(JsBridge.JsMessage message);

    void openTrendDetail(String activeId);

    void sendInfo(JsBridge.JsMessage message);

    void openTopicDetail(String topicId);

    void openMember(String vipSource);

    void startCourseAssistant();

    void dispatchMessage(JsBridge.JsMessage message);

    void closePage();

    void reloadPage();

    void payConsult(JsBridge.JsMessage message);

    void payWithUserInfo(JsBridge.JsMessage message);

    void payCourseOrTest(JsBridge.JsMessage message);

    void openUrl(JsBridge.JsMessage message);

    void openWebPage(JsBridge.JsMessage message);

    void openH5Url(JsBridge.JsMessage message);

    void openH5Page(JsBridge.JsMessage message);

    void openTestDetail(JsBridge.JsMessage message);

    void openTarget(JsBridge.JsMessage message);

    void setTheme();

    void openH5Link(JsBridge.JsMessage message);

    void share(JsBridge.JsMessage message);

    void updateSwitch(JsBridge.JsMessage message);

    void switchToTab(JsBridge.JsMessage message);

    void setOrderTime(JsBridge.JsMessage message);

    void openFmList();

    void playCourse(JsBridge.JsMessage message);

    void goBack();

    void openConfideHome();

    /**
     * Takes no message: it is only a signal to refresh after payment.
     */
    void onPayRefresh();

    void bindWechat();

    void setPageStatus(int status);

    void hideLoading();

    void showLoading();

    void setH5Switch(JsBridge.JsMessage message);
}
