// Stand-in for the Kotlin Android Extensions accessors of layout im_interact_fragment (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.im_interact_fragment

import com.jalvitra.welreno_atk4.R

val android.support.v4.app.Fragment.interact_recyclerview: com.jcodecraeer.xrecyclerview.XRecyclerView
    get() = view!!.findViewById(R.id.interact_recyclerview)

val android.support.v4.app.Fragment.ll_interact_unusual_view: com.welreno.im.ui.page.widget.ChatUnusualView
    get() = view!!.findViewById(R.id.ll_interact_unusual_view)
