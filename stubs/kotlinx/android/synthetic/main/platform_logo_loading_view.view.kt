// Stand-in for the Kotlin Android Extensions accessors of layout platform_logo_loading_view (the
// plugin no longer runs with this Kotlin): each property finds its view by the id the layout
// declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.platform_logo_loading_view.view

import com.obtenia.ydlcommon.R

val android.view.View.logo_loading_gif: android.widget.ImageView
    get() = findViewById(R.id.logo_loading_gif)

val android.view.View.logo_loading_gif_rl: android.widget.LinearLayout
    get() = findViewById(R.id.logo_loading_gif_rl)

val android.view.View.loading_rl: android.widget.RelativeLayout
    get() = findViewById(R.id.loading_rl)

val android.view.View.empty_rl: android.widget.LinearLayout
    get() = findViewById(R.id.empty_rl)

val android.view.View.hint_msg: android.widget.TextView
    get() = findViewById(R.id.hint_msg)

val android.view.View.reset_btn: android.widget.TextView
    get() = findViewById(R.id.reset_btn)

val android.view.View.back_btn: android.widget.TextView
    get() = findViewById(R.id.back_btn)
