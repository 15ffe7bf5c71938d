package cn.welreno.test.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.welreno.test.export.event.EventPackage
import cn.welreno.test.export.navigate.JumpPackage
import cn.welreno.test.export.view.rnCardView.RNViewPackage
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.shell.MainReactPackage
import com.jalvitra.welreno_atk4.export.module.AppInfoPackage

/**
 * The tests home page of the older version, drawn by React Native: a ReactRootView running the JS
 * bundle from the assets with the app's packages (events, navigation, card view, app info).
 * Without the bundle in the assets there is nothing to run and the page stays empty.
 */
class TestsRNFragment : Fragment(), DefaultHardwareBackBtnHandler {

    companion object {
        const val BUNDLE_ASSET = "index.android.bundle"
        const val MODULE_NAME = "TestHome"
    }

    private var reactRootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = ReactRootView(requireContext())
        reactRootView = rootView
        if (hasBundle()) {
            val manager = ReactInstanceManager.builder()
                    .setApplication(requireActivity().application)
                    .setCurrentActivity(requireActivity())
                    .setBundleAssetName(BUNDLE_ASSET)
                    .setJSMainModulePath("index")
                    .addPackage(MainReactPackage())
                    .addPackage(EventPackage())
                    .addPackage(JumpPackage())
                    .addPackage(RNViewPackage())
                    .addPackage(AppInfoPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build()
            reactInstanceManager = manager
            rootView.startReactApplication(manager, MODULE_NAME, null)
        }
        return rootView
    }

    private fun hasBundle(): Boolean = try {
        requireContext().assets.list("")?.contains(BUNDLE_ASSET) == true
    } catch (e: Exception) {
        false
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager?.onHostResume(activity, this)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reactRootView?.unmountReactApplication()
        reactRootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        reactInstanceManager?.onHostDestroy(activity)
        reactInstanceManager = null
    }

    /** Back presses that JS does not handle go to the hosting activity. */
    override fun invokeDefaultOnBackPressed() {
        activity?.onBackPressed()
    }
}
