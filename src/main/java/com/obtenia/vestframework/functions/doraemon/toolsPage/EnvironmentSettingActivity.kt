/*
 * Builds its screen in code, with no layout file: a label, one full-width button per environment
 * name, and a reset button. Each button stores its choice through ActivityStackHolder and then
 * reads it back into the label, so the label always shows what was stored rather than what was
 * clicked.
 */
package com.obtenia.vestframework.functions.doraemon.toolsPage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.utils.ActivityStackHolder

/**
 * Debug tool page: picks the server environment the app's base URLs are read for (HttpConfig reads
 * the override when it loads its config, so the choice applies from the next start).
 */
class EnvironmentSettingActivity : AppCompatActivity() {

    /**
     * These are the values that can be stored as the override, and the buttons appear in this
     * order.
     */
    private val environments = listOf("prod", "test", "auto_test")
    /**
     * Set in onCreate before showCurrent first runs; choose only runs from a click, which comes
     * after onCreate.
     */
    private lateinit var current: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.doraemon_environment_update)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // The 16dp padding is turned into pixels. For example, at density 2.0 it becomes 32 px on
        // each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        current = TextView(this)
        root.addView(current)
        for (env in environments) {
            val button = Button(this)
            button.text = env
            button.setOnClickListener { choose(env) }
            root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val reset = Button(this)
        reset.text = "默认"
        // Passing null asks for no explicit environment, and the label then falls back to the
        // default text.
        reset.setOnClickListener { choose(null) }
        root.addView(reset, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        showCurrent()
    }

    private fun choose(env: String?) {
        // Storing comes first so that showCurrent, on the next line, reads the new value.
        ActivityStackHolder.setAppEnvOverride(env)
        showCurrent()
        Toast.makeText(this, "重启应用后生效", Toast.LENGTH_SHORT).show()
    }

    private fun showCurrent() {
        val env = ActivityStackHolder.getAppEnvOverride()
        // An empty stored value is shown with the default label rather than as a blank.
        current.text = "当前环境：" + if (env.isEmpty()) "默认" else env
    }
}
