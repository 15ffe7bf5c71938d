// Stand-in for the Kotlin Android Extensions accessors of layout tests_testhome_activity (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.tests_testhome_activity

import com.jalvitra.welreno_atk4.R

val android.app.Activity.rl_tests_title_layout: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_tests_title_layout)

val android.support.v4.app.Fragment.rl_tests_title_layout: android.widget.RelativeLayout
    get() = view!!.findViewById(R.id.rl_tests_title_layout)

val android.view.View.rl_tests_title_layout: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_tests_title_layout)

val android.app.Activity.img_back: android.widget.ImageView
    get() = findViewById(R.id.img_back)

val android.support.v4.app.Fragment.img_back: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_back)

val android.view.View.img_back: android.widget.ImageView
    get() = findViewById(R.id.img_back)

val android.app.Activity.rl_search: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_search)

val android.support.v4.app.Fragment.rl_search: android.widget.RelativeLayout
    get() = view!!.findViewById(R.id.rl_search)

val android.view.View.rl_search: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_search)

val android.app.Activity.tv_tests_search: android.widget.TextView
    get() = findViewById(R.id.tv_tests_search)

val android.support.v4.app.Fragment.tv_tests_search: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_tests_search)

val android.view.View.tv_tests_search: android.widget.TextView
    get() = findViewById(R.id.tv_tests_search)

val android.app.Activity.img_mine: android.widget.ImageView
    get() = findViewById(R.id.img_mine)

val android.support.v4.app.Fragment.img_mine: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_mine)

val android.view.View.img_mine: android.widget.ImageView
    get() = findViewById(R.id.img_mine)

val android.app.Activity.swipe_refresh_layout: android.support.v4.widget.SwipeRefreshLayout
    get() = findViewById(R.id.swipe_refresh_layout)

val android.support.v4.app.Fragment.swipe_refresh_layout: android.support.v4.widget.SwipeRefreshLayout
    get() = view!!.findViewById(R.id.swipe_refresh_layout)

val android.view.View.swipe_refresh_layout: android.support.v4.widget.SwipeRefreshLayout
    get() = findViewById(R.id.swipe_refresh_layout)

val android.app.Activity.recyclerview: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.recyclerview)

val android.support.v4.app.Fragment.recyclerview: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById(R.id.recyclerview)

val android.view.View.recyclerview: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.recyclerview)
