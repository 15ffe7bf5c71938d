/*
 * Wraps PackageManager and ActivityManager queries about this app and other packages, plus APK
 * installation and app launching. Most lookups catch NameNotFoundException and return a sentinel
 * (false, null, -1 or an empty string) instead of throwing. Installation goes through
 * installWithPermission, which on Android O and later checks or requests the unknown-sources
 * permission before passing the path to install. install builds the ACTION_VIEW intent and picks a
 * content URI or a file URI by API level. isApkInstalledByPath feeds getApkPackageName into the
 * same installed-package query that isInstalledByPackageName makes.
 */
package com.welreno.ydlcommon.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.common.tools.ToastUtil

import io.reactivex.functions.Consumer

import java.io.File

object PackageUtils {

    /**
     * A null context yields false; otherwise the calling app's own package is checked.
     */
    fun isSystemApplication(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val packageName = context.packageName
        return isSystemApplication(context, packageName)
    }

    fun isSystemApplication(context: Context?, packageName: String): Boolean {

        if (context == null) {
            return false
        }

        return isSystemApplication(context.packageManager, packageName)
    }

    /**
     * True only when the package exists and its flags carry FLAG_SYSTEM. A null or empty name or
     * an unknown package gives false. Infix and binds tighter than >, so the flags are masked
     * first: flags 0x81 masked with FLAG_SYSTEM (0x1) gives 1, and 1 > 0 is true.
     */
    fun isSystemApplication(packageManager: PackageManager?, packageName: String?): Boolean {

        if (packageManager == null || packageName == null || packageName.isEmpty()) {
            return false
        }
        try {
            val app = packageManager.getApplicationInfo(packageName, 0)
            return app != null && app.flags and ApplicationInfo.FLAG_SYSTEM > 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }

    }


    /**
     * Three-way result: null when context or packageName is missing or no task is reported. True
     * when the top activity of the most recent task belongs to packageName. False when it belongs
     * to another package or reading it throws.
     */
    fun isTopActivity(context: Context?, packageName: String): Boolean? {
        return if (context == null || TextUtils.isEmpty(packageName)) {
            null
        } else (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
            val tasksInfo = getRunningTasks(1) //获取系统的任务堆栈，1代表获取最近运行的任务
            if (tasksInfo != null && tasksInfo.size != 0) {
                try {
                    //找到运行在前台任务（栈顶）的信息
                    val topActivity = tasksInfo[0].topActivity
                    packageName == topActivity.packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

            } else null
        }
    }

    /**
     * Reads the label resource id from this app's ApplicationInfo and resolves it through the app
     * resources. Returns null on NameNotFoundException.
     */
    fun getAppName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName, 0)
            val id = packageInfo.applicationInfo.labelRes
            return context.resources.getString(id)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * -1 marks "unknown" when the context, PackageManager or PackageInfo is missing or the lookup
     * fails. Callers must not treat -1 as a real version.
     */
    fun getAppVersionCode(context: Context?): Int {
        if (context == null) {
            return -1
        }

        // 获取packagemanager的实例
        val pm = context.packageManager
        if (pm == null) {
            return -1
        }

        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            if (pi != null) {
                return pi.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return -1
    }

    fun getVersionName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                    context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Null only for a null context. An empty string when there is no PackageManager or no
     * meta-data bundle. Otherwise the value stored under the key below, which is null if that key
     * is absent.
     */
    fun getChannelValue(context: Context?): String? {
        var channelName: String? = ""
        try {
            if (context == null) {
                return null
            }
            val pm = context.packageManager
            if (pm != null) {
                // Without GET_META_DATA, metaData stays null and the empty default is returned.
                val applicationInfo = pm.getApplicationInfo(context
                        .packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return channelName
    }

    /**
     * Below O, install runs directly. On O and later, it installs at once when
     * canRequestPackageInstalls is true. Otherwise it requests REQUEST_INSTALL_PACKAGES via
     * RxPermissions inside ThreadUtils.doOnUIThread and reacts to the emitted Permission.
     */
    fun installWithPermission(context: Activity, path: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val isHas = context.getPackageManager().canRequestPackageInstalls()
            if (isHas) {
                install(context, path)
            } else {
                ThreadUtils.doOnUIThread(object : ThreadUtils.UITask {
                    override fun doOnUI() {
                        RxPermissions(context).requestEach(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                                .subscribe(object : Consumer<Permission> {
                                    @Throws(Exception::class)
                                    override fun accept(permission: Permission) {
                                        if (permission.granted) {
                                            install(context, path)
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // A denial that still allows a rationale restarts the
                                            // whole check, so the permission is asked for again.
                                            installWithPermission(context, path)
                                        } else {
                                            // A permanent denial shows a toast and opens the
                                            // unknown-sources settings screen. The install is not
                                            // retried from here.
                                            ToastUtil.toastLong(context, "请允许开启系统未知来源安装")
                                            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                            context.startActivity(intent)
                                        }
                                    }
                                })
                    }
                })
            }
        } else {
            install(context, path)
        }
    }

    /**
     * From N on, file URIs can't be passed to other apps. The APK is shared through a FileProvider
     * whose authority is the package name plus ".provider" (package a.b gives a.b.provider), and
     * read access is granted on the intent. Earlier versions use a plain file URI.
     */
    fun install(context: Context, path: String) {
        //[兼容7.0系统]
        val installIntent = Intent()
        installIntent.action = Intent.ACTION_VIEW
        val file = File(path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            installIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive")

        } else {

            val uri = Uri.fromFile(file)
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")

        }
        context.startActivity(installIntent)
    }

    /**
     * Parses the APK without installing it. Returns null if the file is missing or can't be
     * parsed.
     */
    fun getApkPackageName(context: Context,
                          path: String): String? {
        var ret: String? = null
        var apkFile = File(path)
        if (apkFile.exists()) {
            val packageArchiveInfo = context.packageManager.getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES)
            if (packageArchiveInfo != null) {
                ret = packageArchiveInfo.packageName
            }
        }
        return ret
    }

    /**
     * False when the file is missing. Otherwise it looks up the APK's package name, and
     * NameNotFoundException counts as not installed.
     */
    fun isApkInstalledByPath(context: Context, path: String): Boolean {
        var isInstalled = false
        var apkFile = File(path)
        if (apkFile.exists()) {
            val expectedPackageName = getApkPackageName(context, path)
            val pManager = context.packageManager

            try {
                pManager.getPackageInfo(expectedPackageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES)
                isInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isInstalled = false

            }

        }
        return isInstalled
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their data.
     */
    fun isInstalledByPackageName(context: Context, packageName: String): Boolean {
        var isInstalled = false
        val pManager = context.packageManager
        try {
            pManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            isInstalled = true
        } catch (ex: PackageManager.NameNotFoundException) {
            isInstalled = false
        }

        return isInstalled
    }

    /**
     * Does nothing when the package has no launch intent. Any exception thrown while starting it
     * is printed.
     */
    fun startApp(context: Context, pName: String) {
        try {
            val pm = context.getPackageManager()
            val i = pm.getLaunchIntentForPackage(pName)
            if (i != null) {
                context.startActivity(i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
