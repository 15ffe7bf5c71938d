// Stand-in for the Kotlin Android Extensions accessors of layout view_pay_coupon (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.view_pay_coupon

import com.jalvitra.welreno_atk4.R

val android.app.Activity.rl_back: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_back)

val android.support.v4.app.Fragment.rl_back: android.widget.RelativeLayout
    get() = view!!.findViewById(R.id.rl_back)

val android.view.View.rl_back: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_back)

val android.app.Activity.tv_coupon_title: android.widget.TextView
    get() = findViewById(R.id.tv_coupon_title)

val android.support.v4.app.Fragment.tv_coupon_title: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_coupon_title)

val android.view.View.tv_coupon_title: android.widget.TextView
    get() = findViewById(R.id.tv_coupon_title)

val android.app.Activity.rv_content: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rv_content)

val android.support.v4.app.Fragment.rv_content: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById(R.id.rv_content)

val android.view.View.rv_content: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rv_content)

val android.app.Activity.rl_empty: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_empty)

val android.support.v4.app.Fragment.rl_empty: android.widget.RelativeLayout
    get() = view!!.findViewById(R.id.rl_empty)

val android.view.View.rl_empty: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_empty)

val android.app.Activity.tv_coupon_empty: android.widget.TextView
    get() = findViewById(R.id.tv_coupon_empty)

val android.support.v4.app.Fragment.tv_coupon_empty: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_coupon_empty)

val android.view.View.tv_coupon_empty: android.widget.TextView
    get() = findViewById(R.id.tv_coupon_empty)
