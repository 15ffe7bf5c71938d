/*
 * Hosts a pull-to-refresh web page inside the activity's layout and mirrors its loading progress.
 * Views are looked up in the activity and wired only in initDataAndEventLazy, so back() and the
 * refresh listener need that method to have run first. Pulling down reloads the page. Progress
 * callbacks drive the progress bar and end the refresh spinner at 100. back() lets the host pop
 * web history before handling the back press itself.
 */
package com.jalvitra.welreno_atk4.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jalvitra.welreno_atk4.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welreno.ydlcommon.base.BaseFragment;
import com.welreno.ydlcommon.view.ProgressWebView;

public class DiscoverFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressWebView webView;

    @Override
    public int layoutResId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initDataAndEvent() {
    }

    @Override
    public void initDataAndEventLazy() {
        // The views are found through getActivity(), not the fragment's own view, so both ids must
        // exist in the host activity's hierarchy.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swiperefreshlayout);
        // 为SwipeRefreshLayout下拉控件设置刷新监听器
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // webView is assigned further down this method; this is safe only because the
                // listener fires on a later user pull, never during setup.
                webView.reload();
            }
        });
        webView = (ProgressWebView) getActivity().findViewById(R.id.web_view);
        WebSettings setting = webView.getSettings();
        // 是否启用JavaScript
        setting.setJavaScriptEnabled(true);
        // 设置字符集
        setting.setDefaultTextEncodingName("GBK");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 加载网页
        webView.loadUrl("http://static.example/mobile/html/testapp_discover.html");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps every link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, 40 shows the bar at 40 and 100 hides it and stops the pull spinner;
                // a refresh therefore ends only when a load reaches 100.
                if (newProgress == 100) {
                    // 网页加载完成
                    swipeRefreshLayout.setRefreshing(false);
                    webView.getProgressbar().setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (webView.getProgressbar().getVisibility() == View.GONE){
                        webView.getProgressbar().setVisibility(View.VISIBLE);
                    }
                    webView.getProgressbar().setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
    }

    /**
     * Returns true when a page was popped from history, and false when there is none, so the
     * caller should do its own back handling.
     */
    public boolean back() {
        boolean back = false;
        // 是否可以后退
        if (webView.canGoBack()) {
            // 后退网页
            webView.goBack();
            back = true;
        }
        return back;
    }

    /**
     * Creates a new fragment with no arguments on each call.
     */
    public static DiscoverFragment getInstance() {
        DiscoverFragment discoverFragment = new DiscoverFragment();
        return discoverFragment;
    }

}
