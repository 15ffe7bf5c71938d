/*
 * Saves and loads the user's data and a few app settings as preference strings, using Gson to turn
 * beans into JSON on save and back on load. Each bean setter stores an empty string for a null
 * bean. Its getter treats an empty string as absent and returns null, so saving null clears the
 * value. Plain strings such as uid, phone, token, first status and download URL are stored as
 * given. loginOut clears user info, uid and token together.
 */
package com.jalvitra.welreno_atk4.common.utils;

import android.text.TextUtils;

import com.jalvitra.welreno_atk4.bean.CategorieBean;
import com.jalvitra.welreno_atk4.bean.HomPageBean;
import com.jalvitra.welreno_atk4.bean.ShareBean;
import com.jalvitra.welreno_atk4.bean.UserInfoBean;
import com.jalvitra.welreno_atk4.common.TestConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class YDLTestUtils {

    /**
     * 保存 股则首页 模块的信息
     *
     * @param categorieBeanList
     */
    public static void setHomePageItemList(List<CategorieBean> categorieBeanList) {
        Gson gson = new Gson();
        String mString = "";
        if (categorieBeanList != null)
            mString = gson.toJson(categorieBeanList);
        PreferenceDataUtil.savePreferenceData(TestConstant.HOME_PAGE_ITEM_LIST, mString);
    }

    /**
     * 获取 股则首页 模块的信息
     *
     * @return List<CategorieBean>
     */
    public static List<CategorieBean> getHomePageItemList() {
        Gson gson = new Gson();
        List<CategorieBean> categorieBeanList = null;
        // The list is read from the RNStorageHelper table, not from the HOME_PAGE_ITEM_LIST
        // preference that setHomePageItemList writes, so these two methods use different stores.
        String mString = RNStorageHelper.getInstance().queryHomeCategory();
        if (!TextUtils.isEmpty(mString)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CategorieBean objects rather than plain maps. Malformed JSON makes fromJson throw,
            // and nothing here catches it.
            Type typeOfToken = new TypeToken<List<CategorieBean>>() {
            }.getType();
            categorieBeanList = gson.fromJson(mString, typeOfToken);
        }
        return categorieBeanList;
    }

    /**
     * 保存 股则首页 模块的信息
     *
     * @param homePageBean
     */
    public static void setHomePageInfo(HomPageBean homePageBean) {
        Gson gson = new Gson();
        String mString = "";
        if (homePageBean != null)
            mString = gson.toJson(homePageBean);
        PreferenceDataUtil.savePreferenceData(TestConstant.HOME_PAGE_INFO, mString);
    }

    /**
     * 获取 股则首页 模块的信息
     *
     * @return HomPageBean
     */
    public static HomPageBean getHomePageInfo() {
        Gson gson = new Gson();
        HomPageBean mHomePageInfoResponse = null;
        String mString = PreferenceDataUtil.getPreferenceDataString(TestConstant.HOME_PAGE_INFO, "");
        if (!TextUtils.isEmpty(mString)) {
            // Only the empty string is guarded against. Stored text that is not valid JSON for
            // HomPageBean makes fromJson throw to the caller, and the same holds for the other
            // bean getters.
            mHomePageInfoResponse = gson.fromJson(mString, HomPageBean.class);
        }
        return mHomePageInfoResponse;
    }


    /**
     * 保存 用户信息
     *
     * @param userInfoBean
     */
    public static void saveUserInfo(UserInfoBean userInfoBean) {
        Gson gson = new Gson();
        String mString = "";
        if (userInfoBean != null)
            mString = gson.toJson(userInfoBean);
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_USER_INFO, mString);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfoBean getUserInfo() {
        Gson gson = new Gson();
        UserInfoBean mUserInfoBean = null;
        String mString = PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_USER_INFO, "");
        if (!TextUtils.isEmpty(mString)) {
            mUserInfoBean = gson.fromJson(mString, UserInfoBean.class);
        }
        return mUserInfoBean;
    }

    /**
     * 保存 分享信息
     *
     * @param shareData
     */
    public static void saveShareBean(ShareBean shareData) {
        Gson gson = new Gson();
        String mString = "";
        if (shareData != null)
            mString = gson.toJson(shareData);
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_SHARE_DATA, mString);
    }

    /**
     * 获取分享信息
     *
     * @return
     */
    public static ShareBean getShareBean() {
        Gson gson = new Gson();
        ShareBean shareData = null;
        String mString = PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_SHARE_DATA, "");
        if (!TextUtils.isEmpty(mString)) {
            shareData = gson.fromJson(mString, ShareBean.class);
        }
        return shareData;
    }

    /**
     * 保存 用户的手机号码
     *
     * @param phone
     */
    public static void savePhone(String phone) {
        // The phone number is stored as given, and loginOut does not clear it, so it is kept after
        // logout.
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_PHONE, phone);
    }

    /**
     * 保存 用户的 账号
     *
     * @param uId
     */
    public static void saveUid(String uId) {
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_UID, uId);
    }

    /**
     * 获取用户 uid
     *
     * @return
     */
    public static String getUid() {
        // Passes "0" as the fallback where the other string getters pass an empty string. loginOut
        // writes "" on purpose, which is a different value from this fallback.
        return PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_UID, "0");
    }

    /**
     * 获取用户 手机号码
     *
     * @return
     */
    public static String getPhone() {
        return PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_PHONE, "");
    }

    /**
     * 获取 用户token
     *
     * @return
     */
    public static String getToken() {
        return PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_TOKEN, "");
    }

    /**
     * 保存用户 token
     *
     * @param mToken
     */
    public static void saveToken(String mToken) {
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_TOKEN, mToken);
    }

    /**
     * 标志 RN 是否进入完善信息模块
     *
     * @param status
     */
    public static void saveFirstStatus(String status) {
        PreferenceDataUtil.savePreferenceData(TestConstant.IS_FIRST, status);
    }

    /**
     * 保存 新版APP 下载地址
     *
     * @param url
     */
    public static void saveDownLoadUrl(String url) {
        PreferenceDataUtil.savePreferenceData(TestConstant.TEST_DOWN_LOAD_URL, url);
    }

    /**
     * 返回 新版本APP 下载地址
     *
     * @return
     */
    public static String getDownLoadUrl() {
        return PreferenceDataUtil.getPreferenceDataString(TestConstant.TEST_DOWN_LOAD_URL, "");
    }

    /**
     * 查看用户是否进入完善信息模块
     *
     * @return
     */
    public static String getFirstStatus() {
        return PreferenceDataUtil.getPreferenceDataString(TestConstant.IS_FIRST, "");
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        // Null user info is stored as an empty string, which getUserInfo reads back as null.
        // Phone, share data, home page data, first status and download URL are left in place.
        saveUserInfo(null);
        saveUid("");
        saveToken("");
    }
}
