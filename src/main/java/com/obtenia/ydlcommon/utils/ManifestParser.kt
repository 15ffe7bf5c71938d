/*
 * Reads the app's manifest meta-data and creates an object for each class whose entry value equals
 * "AppModule", in the order the bundle returns its keys. parse runs the scan and parseModule
 * loads, builds and type-checks each class. Any failure throws instead of skipping the entry.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.content.pm.PackageManager
import com.obtenia.ydlcommon.base.config.AppModule

/**
 * Finds the AppModules the manifest names: every application <meta-data> whose value is
 * "AppModule" and whose name is a class implementing AppModule with a no-argument constructor,
 * e.g. `<meta-data android:name="com.example.MyConfig" android:value="AppModule" />`.
 */
class ManifestParser(private val context: Context) {

    fun parse(): List<AppModule> {
        val modules = ArrayList<AppModule>()
        val appInfo = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Unable to find metadata to parse AppModule", e)
        }
        // No meta-data at all yields an empty list rather than an error.
        val metaData = appInfo.metaData ?: return modules
        for (key in metaData.keySet()) {
            // With the constant on the left, a non-string or null value simply fails to match.
            if (MODULE_VALUE == metaData.get(key)) {
                modules.add(parseModule(key))
            }
        }
        return modules
    }

    companion object {
        const val MODULE_VALUE = "AppModule"

        private fun parseModule(className: String): AppModule {
            val clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find AppModule implementation $className", e)
            }
            val instance = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: ReflectiveOperationException) {
                throw RuntimeException("Unable to instantiate AppModule implementation for $clazz", e)
            }
            // A class that loads and can be built but does not implement AppModule is rejected
            // here.
            if (instance !is AppModule) {
                throw RuntimeException("Expected instanceof AppModule, but found: $instance")
            }
            return instance
        }
    }
}
