/*
 * Shows a Flutter screen in a full-screen activity, with a route and start parameters chosen by
 * each subclass. createFlutterView builds the view, makes it the content view, and sets ACTION_RUN
 * and the subclass route on the activity's intent. onCreate registers plugins, parses the router
 * param JSON, attaches FlutterChannelHandler and hands the JSON to initWithParams.
 */
package com.talletra.ydl_flutter_base.base

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.talletra.ydl_flutter_base.channel.FlutterChannelHandler
import io.flutter.app.FlutterActivity
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterView
import org.json.JSONObject

abstract class BaseFlutterActivity : FlutterActivity() {

    companion object {
        const val ROUTE_KEY = "route"
        const val ROUTER_PARAM_KEY = "routerParam"
    }

    override fun createFlutterView(context: Context?): FlutterView {
        val params = WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val nativeView = createFlutterNativeView()
        val flutterView = FlutterView(this,null,nativeView)
        flutterView.layoutParams = params
        setContentView(flutterView)
        // The route is written into this activity's own launching intent, so it is stored with the
        // intent's other extras.
        intent.action = Intent.ACTION_RUN
        intent.putExtra(ROUTE_KEY,getRoute())
        // Together with the translucent holder format below, this places the view's surface above
        // the window and lets transparent pixels show what lies behind it.
        flutterView.setZOrderOnTop(true)
        flutterView.holder.setFormat(PixelFormat.TRANSLUCENT)
        return flutterView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GeneratedPluginRegistrant.registerWith(this)
        val params = intent.getStringExtra(ROUTER_PARAM_KEY)
        // A missing extra yields an empty object, while a string that is not valid JSON makes the
        // JSONObject constructor throw.
        val routerParamsJson = if (params != null) JSONObject(params) else JSONObject()
        FlutterChannelHandler.attach(this)
        initWithParams(routerParamsJson)
    }

    abstract fun getRoute(): String

    abstract fun initWithParams(params: JSONObject)
}
