/*
 * Hosts a pull-to-refresh web page that loads a given address, plus a floating music icon that
 * opens the active audio player. The address travels from newInstance through the arguments bundle
 * to onCreate, where it is normalised, and then into the WebView in init. The lifecycle order
 * matters: onAttach builds the JavaScript bridge, onCreateView binds the views and registers for
 * EventBus, and onViewCreated configures and loads the WebView. The failure flag set by the
 * WebView client and the refresh handler together decide whether a pull-to-refresh reloads the
 * page or steps back in history.
 */
package com.jalvitra.welreno.discovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chengxuanzhang.lib.base.BaseFragment;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.activity.FMDetailActivity;
import com.jalvitra.welreno.common.event.LoginStateEvent;
import com.jalvitra.welreno.common.tool.MyPlayer;
import com.jalvitra.welreno.course.coursePlay.CoursePlayer;
import com.jalvitra.welreno.h5.H5JsBean;
import com.jalvitra.welreno.h5.H5Params;
import com.jalvitra.welreno.h5.JavascriptHandler;
import com.jalvitra.welreno.h5.NewH5Activity;
import com.jalvitra.welreno.h5.ShareData;
import com.jalvitra.welreno.h5.WVClickAbstractListener;
import com.jalvitra.welreno.manager.LoginHelper;
import com.jalvitra.welreno.notification.UpdatePlayStatusEvent;
import com.jalvitra.welreno.view.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.glide.GlideApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class DiscoveryFragment extends BaseFragment implements PtrHandler{

    /**
     * Consulted by every PatchProxy.isSupport check in this class; when a redirect is registered
     * for a method, the call is forwarded through PatchProxy.accessDispatch and the body after the
     * check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page address after onCreate's normalisation; init loads it, and its host is the home host
     * used to decide which links stay inside the WebView.
     */
    private String url;
    @BindView(R.id.wv_content)
    ProgressWebView wvContent;
    @BindView(com.jalvitra.welreno_atk4.R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    Unbinder unbinder;
    @BindView(R.id.ivMusic)
    ImageView ivMusic;
    /**
     * Built in onAttach from the click listener and exposed to page JavaScript under the name
     * "javascriptHandler" in init, so it must exist before onViewCreated runs.
     */
    protected JavascriptHandler jtoJHandle;
    private WVClickAbstractListener wvClickAbstractListener;
    /**
     * Set when a page load fails and the error page is shown; onRefreshBegin reads it and clears
     * it.
     */
    private boolean faild;

    /**
     * Stores the address under the "url" key, which is the key onCreate reads back.
     */
    public static DiscoveryFragment newInstance(String url){
        DiscoveryFragment faXianFragment;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 1160, new Class[]{String.class}, DiscoveryFragment.class)) {
            return (DiscoveryFragment) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 1160, new Class[]{String.class}, DiscoveryFragment.class);
        } else {
            faXianFragment = new DiscoveryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            faXianFragment.setArguments(bundle);
            return faXianFragment;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1161, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 1161, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // The listener must be created before the handler that wraps it, and both before init
        // registers the handler with the WebView.
        initClickListener();
        jtoJHandle = new JavascriptHandler(wvClickAbstractListener);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1162, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1162, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set by newInstance; without a "url" entry the field stays
        // null and the host check in shouldOverrideUrlLoading never redirects outward.
        url = getArguments().getString("url");
        if(url!=null){
            // Collapses a doubled "??" into a single "?" before LoginHelper.getSuffix builds the
            // final address.
            url= LoginHelper.getInstance().getSuffix(url.replace("??","?"));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1163, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1163, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_h5, container, false);
        // Registration is paired with the unregister in onDestroyView, so the event handlers below
        // only run while the views are bound.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1164, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1164, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        init();
        // The music player takes priority: if it is playing, its detail screen opens with the
        // current FM id; only otherwise is the course player checked, and if neither is playing
        // the tap does nothing.
        ivMusic.setOnClickListener(v -> {
            if (MyPlayer.getInstance().isPlaying()) {
                Intent intent = new Intent(getActivity(), FMDetailActivity.class);
                intent.putExtra("id",MyPlayer.getInstance().getFmId());
                startActivity(intent);
            }else if(CoursePlayer.INSTANCE.isPlaying()){
                CoursePlayer.INSTANCE.startCoursePlayActivity(getActivity(),2);
            }
        });
    }
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        updateRightIcon();
    }
    /**
     * EventBus delivers onEventMainThread on the main thread, so updating the icon view here is
     * allowed.
     */
    public void onEventMainThread(UpdatePlayStatusEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1166, new Class[]{UpdatePlayStatusEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1166, new Class[]{UpdatePlayStatusEvent.class}, Void.TYPE);
        } else {
            updateRightIcon();
        }
    }
    private void updateRightIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE);
        } else if (MyPlayer.getInstance().isPlaying() || CoursePlayer.INSTANCE.isPlaying()) {
            GlideApp.with(getContext()).asGif().load(R.mipmap.music).into(ivMusic);
            ivMusic.setVisibility(View.VISIBLE);
        } else {
            ivMusic.setVisibility(View.GONE);
        }
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], Void.TYPE);
            return;
        }
        WebSettings setting = wvContent.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("GBK");
        wvContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge object is reachable from any page this WebView loads.
        wvContent.addJavascriptInterface(jtoJHandle, "javascriptHandler");
        SensorsDataAPI.sharedInstance().showUpWebView(wvContent, false);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 1155, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 1155, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
                }
                // Links whose host differs from the home host, compared case-insensitively, are
                // handed to an external app through ACTION_VIEW, and a failure to start one is
                // only logged. Links on the same host, and every link when the home address is
                // null, load in this WebView. Returning true in both branches means the WebView
                // never navigates on its own.
                String home = DiscoveryFragment.this.url == null ? null : Uri.parse(DiscoveryFragment.this.url).getHost();
                Uri target = Uri.parse(url);
                if (home != null && !home.equalsIgnoreCase(target.getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 1156, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 1156, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                } else {
                    // Cancelling stops the load of any page with a certificate error.
                    handler.cancel();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 1157, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 1157, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Marks the failure so the next pull-to-refresh goes back instead of
                    // reloading.
                    faild = true;
                    // The view field can already be null if the binding was cleared while the load
                    // was in flight.
                    if (wvContent != null) {
                        String data = "<!doctype html>\n" +
                                "<html>\n" +
                                "<head>\n" +
                                "<meta charset=\"utf-8\">\n" +
                                "<title>加载错误</title>\n" +
                                "</head>\n" +
                                "\n" +
                                "<body>\n" +
                                "\t<p>网页加载失败</p>\n" +
                                "</body>\n" +
                                "<ml>";
                        wvContent.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    }
                }
            }
        });
        wvContent.setDownloadListener((url, s1, s2, s3, l) -> {
            // Only http and https downloads are passed to an external app; other schemes and null
            // addresses are ignored.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        // Loading runs before the refresh header is attached, and init itself runs after the views
        // are bound in onCreateView.
        wvContent.loadUrl(url);
        initHead();
    }
    private void initHead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], Void.TYPE);
            return;
        }
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and is as
        // tall as its content plus the padding below.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        int dimension = (int) getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, dimension, 0, dimension);
        header.setPtrFrameLayout(storeHousePtrFrame);
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.setPtrHandler(this);
        // Registering the header as a UI handler lets it animate with the pull, while
        // setPtrHandler routes the refresh callbacks to this fragment.
        storeHousePtrFrame.addPtrUIHandler(header);
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (PatchProxy.isSupport(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 1170, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 1170, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE)).booleanValue();
        }
        // Checks the WebView rather than the content argument, so a pull only starts a refresh
        // once the page is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, wvContent, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.isSupport(new Object[]{frame}, this, changeQuickRedirect, false, 1171, new Class[]{PtrFrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frame}, this, changeQuickRedirect, false, 1171, new Class[]{PtrFrameLayout.class}, Void.TYPE);
        } else {
            // The 1500 ms delay keeps the spinner visible; by the time the delay ends the view may
            // have been unbound, which sets both fields to null, hence the guard.
            frame.postDelayed(() -> {
                if (storeHousePtrFrame == null || wvContent == null) {
                    return;
                }
                storeHousePtrFrame.refreshComplete();
                // After a failure the current entry is the error page, so the refresh clears the
                // flag and goes back one history entry; otherwise it reloads the current page.
                if (faild) {
                    faild = false;
                    wvContent.goBack();
                } else {
                    wvContent.reload();
                }
            }, 1500);
        }
    }
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1172, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1172, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Clears the bound view fields to null; any callback that runs later must check them
            // first.
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        }
    }
    //监听用户的登录事件，刷新页面
    public void onEvent(LoginStateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1173, new Class[]{LoginStateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1173, new Class[]{LoginStateEvent.class}, Void.TYPE);
        } else {
            // Reloading lets the page pick up the new login state.
            wvContent.reload();
        }
    }
    public void callJSFunc(String function) {
        if (PatchProxy.isSupport(new Object[]{function}, this, changeQuickRedirect, false, 1174, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{function}, this, changeQuickRedirect, false, 1174, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // For example, callJSFunc("init()") loads "javascript:init()", which runs that script in
        // the current page.
        StringBuffer call = new StringBuffer();
        call.append("javascript:");
        call.append(function);
        // Posting runs the load on the view's thread, so this method can be called from a
        // JavaScript bridge callback on another thread; a failure is only logged.
        wvContent.post(() -> {
            try {
                wvContent.loadUrl(call.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    public void initClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1175, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1175, new Class[0], Void.TYPE);
            return;
        }
        wvClickAbstractListener = new WVClickAbstractListener(getActivity()) {
            @Override
            public void openH5(H5JsBean.H5JsCmd.Params params) {
                if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 1158, new Class[]{H5JsBean.H5JsCmd.Params.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 1158, new Class[]{H5JsBean.H5JsCmd.Params.class}, Void.TYPE);
                    return;
                }
                // Opens the address in a new H5 screen, attaching share data only when the command
                // carries it; any exception while building the parameters or starting the screen
                // is logged and the tap is dropped.
                H5Params h5Params = null;
                try {
                    h5Params = new H5Params(params.getUrl(), null);
                    if (params.getShare() != null) {
                        ShareData shareData = params.getShare();
                        h5Params.setShareData(shareData);
                    }
                    NewH5Activity.start(DiscoveryFragment.this.getActivity(), h5Params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ydlNative(H5JsBean.H5JsCmd cmd) {
                if (PatchProxy.isSupport(new Object[]{cmd}, this, changeQuickRedirect, false, 1159, new Class[]{H5JsBean.H5JsCmd.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{cmd}, this, changeQuickRedirect, false, 1159, new Class[]{H5JsBean.H5JsCmd.class}, Void.TYPE);
                    return;
                }
                String action_name = cmd.getAction_name();
                switch (action_name) {
                    case "fm":

                        break;
                    case "article_list":

                        break;
                }
            }
        };
    }

}
