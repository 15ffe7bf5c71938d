/*
 * Builds a FlutterView for the subclass route through FlutterViewFactory, attaches
 * FlutterChannelHandler to it and calls onFlutterViewCreated. It then returns either the bare view
 * or, when getStatusConfig asks for it, the first view from the status bar wrapper.
 */
package com.talletra.ydl_flutter_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talletra.ydl_flutter_base.channel.FlutterChannelHandler
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.StatusBarUtils.StatusBarHelper
import io.flutter.view.FlutterView

abstract class BaseFlutterFragment : FlutterFragment() {

    /**
     * Set in onCreateView and kept after onDestroyView.
     */
    private var flutterView: FlutterView? = null

    /**
     * Subclasses override this, and only isAddStatusView is read here.
     */
    open fun getStatusConfig():StatusViewOptions{
        return StatusViewOptions(true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        flutterView = FlutterViewFactory.create(activity, lifecycle,getRoute())
        FlutterChannelHandler.attach(this,flutterView!!)
        onFlutterViewCreated(flutterView!!)

        // getStatusConfig is called again here and inside wrapWithStatusBar, so an override should
        // return the same options on each call.
        return if (getStatusConfig().isAddStatusView){
            return StatusBarHelper.wrapWithStatusBar(activity!!,this.flutterView!!,getStatusConfig())[0]
        }else{
            this.flutterView!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * flutterView 被创建出来后回调
     */
    abstract fun onFlutterViewCreated(flutterView: FlutterView)

    abstract fun getRoute(): String

}
