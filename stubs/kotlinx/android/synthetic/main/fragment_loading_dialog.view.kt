// Stand-in for the Kotlin Android Extensions accessors of layout fragment_loading_dialog (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.fragment_loading_dialog.view

import com.jalvitra.welreno_atk4.R

val android.view.View.tvMsg: android.widget.TextView
    get() = findViewById(R.id.tvMsg)
