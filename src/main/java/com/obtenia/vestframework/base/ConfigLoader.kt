/*
 * Loads the app's module configuration from the modules.json asset into one in-memory MainConfig
 * and serves its sections through getters. loadConfig reads the asset bytes via readAsset, logs
 * and leaves the config unset when they are missing or empty, and otherwise parses them with the
 * shared Gson instance.
 */
package com.obtenia.vestframework.base

import android.content.Context
import android.text.TextUtils
import com.obtenia.vestframework.bean.MainConfig
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.obtenia.ydlcommon.utils.LogUtils
import java.io.BufferedInputStream
import java.io.IOException

object ConfigLoader {
    /**
     * Stays null until loadConfig parses successfully; every getter dereferences it with !!, so
     * calling one before that throws.
     */
    private var config:MainConfig?=null
    fun loadConfig(context:Context){
        val data =readAsset(context,"modules.json")
        if(data==null){
            LogUtils.log("请先运行 vest sync 命令初始化配置文件")
            return
        }
        val json = String(data)
        if(TextUtils.isEmpty(json)){
            LogUtils.log("请先运行 vest sync 命令初始化配置文件")
            return
        }
        config = JsonHelper.gson.fromJson(json,MainConfig::class.java)
    }

    /**
     * Returns the asset's bytes, or null when opening or reading fails; the buffered stream is
     * closed in finally whatever happens.
     */
    fun readAsset(context: Context, fileName: String): ByteArray? {
        val manager = context.assets
        try {
            val inputStream =
                manager.open(fileName) ?: return null
            var `in`: BufferedInputStream? = null
            var contents = ByteArray(0)
            try {
                `in` = BufferedInputStream(inputStream)
                // Sizes the buffer from available() and fills it with a single read call.
                val available = `in`.available()
                contents = ByteArray(available)
                `in`.read(contents)
            } catch (e: IOException) {
                return null
            } finally {
                if (`in` != null) {
                    try {
                        `in`.close()
                    } catch (e: Exception) {
                    }
                }
            }
            return contents
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    fun getSplash():MainConfig.SplashConfig?{
        return config!!.splash
    }

    fun getMain():MainConfig.TabBarConfig?{
        return config!!.main
    }

    fun getMine():MainConfig.MineConfig?{
        return config!!.mine
    }

    fun getTheme():List<List<String>>?{
        return config!!.theme
    }

    fun getSubChannel():List<MainConfig.SubChannel>?{
        return config!!.subChannel
    }

}
