// Stand-in for the Kotlin Android Extensions accessors of layout tests_testhome_banner_view (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.tests_testhome_banner_view.view

import com.jalvitra.welreno_atk4.R

val android.view.View.banner: com.obtenia.ydlcommon.view.banner.Banner
    get() = findViewById(R.id.banner)
