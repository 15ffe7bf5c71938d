/*
 * Runs the profile tab. Every resume it shows the login state from stored user info: the nickname
 * and avatar when bind_weixin is 1, a masked phone number otherwise, or the "登录" placeholder when
 * no user is stored. Clicks on the red-packet and my-test entries need a non-empty stored token;
 * without one, the user gets a toast and the login screen. Share uses the stored ShareBean, cached
 * on first use. Logout is confirmed through a bottom sheet, calls the logout API, resets the
 * header, clears local login data and switches MainActivity to tab 0.
 */
package com.jalvitra.welreno_atk4.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.MainActivity;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.ShareBean;
import com.jalvitra.welreno_atk4.bean.UserInfoBean;
import com.jalvitra.welreno_atk4.common.utils.PreferenceDataUtil;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.common.widget.CommonBottomSheetDialog;
import com.jalvitra.welreno_atk4.homepage.activity.RedPacketListActivity;
import com.jalvitra.welreno_atk4.homepage.activity.TestListActivity;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.LoginOutCommand;
import com.jalvitra.welreno_atk4.login.LoginActivity;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.base.BaseFragment;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.share.ShareUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mHeadIv;
    private TextView mNameTv;
    private View mMyRedPecket;

    private CommonBottomSheetDialog dialog;
    private String downloadUrl;
    private ShareBean shareBean;
    private NewUserPopupWindow newUserPopupWindow;

    private String hidDiscoverTab;
    @Override
    public int layoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initDataAndEvent() {
        // Reads the flag saved by SplashActivity and falls back to an empty string if it was never
        // saved.
        hidDiscoverTab = PreferenceDataUtil.getPreferenceDataString("test_hide_discover", "");
        // Views are looked up in the whole activity rather than the fragment's own view, so these
        // IDs must already be attached and unique in the host layout.
        mHeadIv = (ImageView) getActivity().findViewById(R.id.iv_head);
        mNameTv = (TextView) getActivity().findViewById(R.id.tv_name);
        mMyRedPecket = getActivity().findViewById(R.id.ll_my_redpacket);

        mHeadIv.setOnClickListener(this);
        mMyRedPecket.setOnClickListener(this);
        getActivity().findViewById(R.id.tv_my_test).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_share).setOnClickListener(this);
        getActivity().findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void initDataAndEventLazy() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login or logout made on another screen shows up when the user
        // returns.
        UserInfoBean bean = YDLTestUtils.getUserInfo();
        if (bean == null) {
            mNameTv.setText("登录");
            mHeadIv.setImageResource(R.mipmap.head_mine_default);
        } else {
            if (bean.bind_weixin == 1) {
                mNameTv.setText(bean.nick_name);
                // With an empty head URL the avatar is not touched and keeps whatever image it
                // showed before.
                if (!TextUtils.isEmpty(bean.head)) {
                    GlideApp.with(getActivity()).load(bean.head).error(R.mipmap.head_mine_default).into(mHeadIv);
                }
            } else {
                // Masks digits four to seven: "13812345678" becomes "138" + "****" + "5678". The
                // length check keeps substring(7) in range, and a 7-character phone yields
                // "138****" with an empty tail. Shorter or empty phones leave the name text as it
                // was.
                if (!TextUtils.isEmpty(bean.phone) && bean.phone.length() >= 7) {
                    mNameTv.setText(bean.phone.substring(0, 3) + "****" + bean.phone.substring(7, bean.phone.length()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // A tap on the avatar only acts when logged out; when logged in it does nothing.
                if (TextUtils.isEmpty(YDLTestUtils.getToken())) {
                    ToastHelper.Companion.show("您还未登录，请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_redpacket:
                if (!TextUtils.isEmpty(YDLTestUtils.getToken())) {
                    startActivity(new Intent(getActivity(), RedPacketListActivity.class));
                } else {
                    ToastHelper.Companion.show("您还未登录，请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_my_test:
                if (!TextUtils.isEmpty(YDLTestUtils.getToken())) {
                    TestListActivity.startMy(getActivity(), "我的测试", "my");
                } else {
                    ToastHelper.Companion.show("您还未登录，请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_share: //分享
                // The bean is loaded from storage on the first share tap and then reused. If
                // storage had none, it stays null and is read again on the next tap.
                if (shareBean == null) {
                    shareBean = YDLTestUtils.getShareBean();
                }
                share();
                break;
            case R.id.tv_logout:
                // A new sheet is built on every tap, and its only item calls loginOut whatever
                // which and position are.
                dialog = new CommonBottomSheetDialog(getActivity()).builder();
                dialog.addSheetItem("退出帐号", CommonBottomSheetDialog.SheetItemColor.Main,
                        new CommonBottomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClickSheet(int which, int position) {
                                loginOut();
                            }
                        });
                dialog.show();
                break;
        }
    }


    private void loginOut() {
        // Without a token only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(YDLTestUtils.getToken())) {
            ToastHelper.Companion.show("您还未登录");
        } else {
            LoginOutCommand command = new LoginOutCommand();
            // The progress dialog opens on subscribe, and doAfterTerminate closes it after both
            // success and error.
            TestRequestUtils.logout(command).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showProgressDialog(""))
                    .doAfterTerminate(this::dismissProgressDialog)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            ToastHelper.Companion.show("已退出登录");
                            mNameTv.setText("登录");
                            mHeadIv.setImageResource(R.mipmap.head_mine_default);
                            // Local login data is cleared after the header reset. The host is then
                            // cast to MainActivity, so this fragment must live inside
                            // MainActivity.
                            YDLTestUtils.loginOut();
                            ((MainActivity) getActivity()).setPosition(0);
                        }
                    }, new ThrowableConsumer() {
                        @Override
                        public void accept(String msg) {
                            // The message from the ThrowableConsumer is shown as is.
                            ToastHelper.Companion.show(msg);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newUserPopupWindow != null){
            newUserPopupWindow = null;
        }
    }

    private void share() {
        // A null bean shows "分享参数错误" instead of opening the share sheet.
        if (shareBean == null) {
            ToastHelper.Companion.show("分享参数错误");
        } else {
            ShareUtils.INSTANCE.share(getActivity(), shareBean.title, shareBean.share_url, shareBean.desc, shareBean.cover);
        }
    }

    private void downLoad() {
        // Uses the stored download URL, or the fixed fallback when it is empty, and opens it with
        // ACTION_VIEW and the BROWSABLE category.
        downloadUrl = YDLTestUtils.getDownLoadUrl();
        if (TextUtils.isEmpty(downloadUrl)) downloadUrl = "http://www.download.example/";
        Intent intent = new Intent();
        intent.setData(Uri.parse(downloadUrl));
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }
}
