/*
 * Base screen for this module's activities. It builds a shared frame with a title bar, a content
 * area and an info area, then places each subclass layout inside it. onCreate runs in this order:
 * status bar color; the frame (initBaseData); layoutResId() inflated into the content area through
 * the overridden setContentView; the subclass's initView; then registration with AppExitUtils,
 * which onDestroy undoes. Subclasses do their setup in initView, because initDataAndEvent is final
 * and empty.
 */
package com.jalvitra.welreno_atk4;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.common.utils.AppExitUtils;
import com.jalvitra.welreno_atk4.common.utils.StatusBarUtil;
import com.jalvitra.welreno_atk4.common.widget.TitleBar;
import com.welreno.ydlcommon.base.BaseActivity;

public abstract class TestBaseActivity extends BaseActivity {

    private LinearLayout mContentLayout;
    private LinearLayout mInfoLayout;
    private ImageView mInfoIv;
    private TextView mInfoTv;

    protected abstract void initView();

    protected TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        initBaseData();
        setContentView(layoutResId());
        initView();
        AppExitUtils.getInstance().addActivity(this);
    }

    @Override
    final protected void initDataAndEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppExitUtils.getInstance().removeActivity(this);
    }

    private void initBaseData() {
        // Calls the superclass version because the override below inflates into mContentLayout,
        // which is still null at this point.
        super.setContentView(R.layout.activity_test_base);
        mContentLayout = (LinearLayout) findViewById(R.id.ll_content);
        mInfoLayout = (LinearLayout) findViewById(R.id.ll_info);
        mInfoIv = (ImageView) findViewById(R.id.iv_info);
        mInfoTv = (TextView) findViewById(R.id.tv_info);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        // The title bar's left button closes the activity.
        mTitleBar.setLeftBtnListener(v -> finish());
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Passing mContentLayout as root attaches the subclass layout below the title bar instead
        // of replacing the frame.
        inflater.inflate(layoutResID, mContentLayout);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_APN_SETTINGS"
            };
            // Request code 123. Results arrive in onRequestPermissionsResult, which only forwards
            // them to the superclass.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void showEmptyView(int imgId, String info) {
        mInfoLayout.setVisibility(View.VISIBLE);
        mInfoIv.setImageResource(imgId);
        mInfoTv.setText(info);
    }

    /**
     * Shows the info area with whatever icon and text it already holds, such as those set by an
     * earlier showEmptyView.
     */
    protected void showNoNetView() {
        mInfoLayout.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        mInfoLayout.setVisibility(View.VISIBLE);
    }

}
