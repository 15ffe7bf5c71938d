/*
 * Implements RouterApi by sending each route method to one fixed ARouter path and starting
 * navigation there; every method except h5 ignores its params argument.
 */
package com.obtenia.ydl_router.url

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter

class ARouterNavigator : RouterApi {
    override fun message_list(params: String?) {
        ARouter.getInstance().build("/message/list").navigation()
    }

    override fun fm_list(params: String?) {
        ARouter.getInstance().build("/fm/list").navigation()
    }

    override fun course_home(params: String?) {
        ARouter.getInstance().build("/course/home").navigation()
    }

    override fun h5(params: String?) {
        Log.e("http", "-------------"+params)
      // params travels as a Serializable extra under the key routerParam; this is the only route
      // that hands its argument to the destination.
      ARouter.getInstance().build("/h5/h5").withSerializable("routerParam",params).navigation()
    }

    override fun article_home(params: String?) {
        ARouter.getInstance().build("/article/home").navigation()

    }

    override fun ceshi_home(params: String?) {
        ARouter.getInstance().build("/ceshi/home").navigation()
    }

    override fun ceshi_list(params: String?) {
        ARouter.getInstance().build("/ceshi/list").navigation()
    }

    /**
     * Navigates to /confide/home, a path not spelled like this method's name.
     */
    override fun qingshu_home(params: String?) {
        ARouter.getInstance().build("/confide/home").navigation()
    }


}
