/*
 * Receives WeChat payment results and passes them on inside the app. onCreate builds the IWXAPI
 * and hands it the launching intent, and onNewIntent does the same for an intent delivered to an
 * instance that already exists. The API then calls back onResp, which posts the result code on the
 * default EventBus and closes the activity.
 */
package com.jalvitra.welreno.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.chengxuanzhang.lib.base.BaseActivity;
import com.jalvitra.welreno.common.event.WXPayResultEvent;
import com.jalvitra.welreno.common.tool.MyWXAPIFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler  {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private IWXAPI iwxapi;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When PatchProxy reports a replacement for this method, the call is forwarded to it and
		// the body below is skipped; every other guarded method in these files follows the same
		// pattern.
		if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4119,new Class[]{Bundle.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4119,new Class[]{Bundle.class},Void.TYPE);
		}else {
			super.onCreate(savedInstanceState);
			iwxapi=MyWXAPIFactory.INSTANCE.createWXAPI(this);
        	// handleIntent takes this activity as the handler, so a result carried by the intent
        	// arrives in onResp; onNewIntent relies on the field being set here first.
        	iwxapi.handleIntent(getIntent(), this);
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent},this,changeQuickRedirect,false,4120,new Class[]{Intent.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{intent},this,changeQuickRedirect,false,4120,new Class[]{Intent.class},Void.TYPE);
		}else {
			super.onNewIntent(intent);
			// Replacing the stored intent keeps getIntent in step with the intent being handled.
			setIntent(intent);
			iwxapi.handleIntent(intent, this);
		}

	}

	@Override// 请求回调
	public void onReq(BaseReq req) {
		
	}

	@Override// 结果回调
	public void onResp(BaseResp resp) {
		if (PatchProxy.isSupport(new Object[]{resp},this,changeQuickRedirect,false,4121,new Class[]{BaseResp.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{resp},this,changeQuickRedirect,false,4121,new Class[]{BaseResp.class},Void.TYPE);
		}else {
			// Only the error code is passed on; subscribers to WXPayResultEvent decide what it
			// means.
			EventBus.getDefault().post(new WXPayResultEvent(resp.errCode));
			// The activity only relays the result, so it closes right after posting.
			finish();
		}

	}
	
}
