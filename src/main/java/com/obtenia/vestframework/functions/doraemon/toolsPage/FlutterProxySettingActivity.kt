/*
 * Edits one stored string, the Flutter proxy address kept in PreferenceUtils under KEY_PROXY_IP.
 * When the page opens, the field is filled from that key. Save checks the text, writes it back
 * under the same key and closes the page, so a rejected value leaves both the stored address and
 * the page unchanged.
 */
package com.obtenia.vestframework.functions.doraemon.toolsPage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.utils.PreferenceUtils

/**
 * Debug tool page: the proxy address (ip:port) the Flutter pages send their traffic through; the
 * Flutter channel hands it to them ("proxyIp").
 */
class FlutterProxySettingActivity : AppCompatActivity() {

    companion object {
        /**
         * The page reads the stored address under this key and writes it back under the same key.
         */
        const val KEY_PROXY_IP = "flutter_proxy_sp_ip"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.doraemon_flutter_proxy_title)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        val input = EditText(this)
        input.hint = "192.168.1.2:8888"
        // Prefilled, so opening and saving without edits keeps the current address.
        input.setText(PreferenceUtils.getString(KEY_PROXY_IP))
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val save = Button(this)
        save.text = "保存"
        save.setOnClickListener {
            // Trimmed, so surrounding spaces neither fail the pattern nor get stored.
            val value = input.text.toString().trim()
            if (!TextUtils.isEmpty(value) && !value.matches(Regex("[\\w.\\-]+:\\d{1,5}"))) {
                Toast.makeText(this, "格式：ip:端口", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // An empty value is stored as it is; this is how the proxy is cleared.
            PreferenceUtils.putString(KEY_PROXY_IP, value)
            Toast.makeText(this, if (value.isEmpty()) "已清除代理" else "已保存", Toast.LENGTH_SHORT).show()
            // The page closes only after a successful save. A format error returns earlier and
            // keeps the page open.
            finish()
        }
        root.addView(save, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
    }
}
