// Stand-in for the Kotlin Android Extensions accessors of layout im_notice_fragment (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.im_notice_fragment

import com.jalvitra.welreno_atk4.R

val android.support.v4.app.Fragment.notice_recyclerview: com.jcodecraeer.xrecyclerview.XRecyclerView
    get() = view!!.findViewById(R.id.notice_recyclerview)

val android.support.v4.app.Fragment.ll_notice_unusual_view: com.welreno.im.ui.page.widget.ChatUnusualView
    get() = view!!.findViewById(R.id.ll_notice_unusual_view)
