/*
 * Finds ARouter providers by class or by route path and caches them in one shared map keyed by the
 * class's simple name. Both lookups check that map first and ask ARouter only on a miss. They turn
 * any lookup exception into ServiceNotFoundException. hasService asks ARouter directly and never
 * reads or fills the cache.
 */
package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.utils.LogUtils

/**
 * 可以用来查找服务。
 *
 * 即通过两种方式用来获取注册在路由表中的信息
 */
object ServiceLocator {

    // 服务对象的缓存，按类的简单名称存放
    private val serviceCache = HashMap<String, IProvider>()

    /**
     * 查找服务
     */
    fun <T : IProvider> getService(c: Class<T>): T {
        val serviceName = c.simpleName
        // The unchecked cast means whatever is cached under this simple name is returned, even if
        // it was stored by getServiceByPath.
        return serviceCache[serviceName] as T? ?: try {
            val service = ARouter.getInstance().navigation(c)
            if (null == service) {
                LogUtils.log("provide : Service Not Found ")
            }
            // A null result is stored too, but a stored null reads back as a miss, so the next
            // call asks ARouter again.
            serviceCache[serviceName] = service
            service
        } catch (e: Exception) {
            LogUtils.log("$e")
            throw ServiceNotFoundException("请检查您是否依赖于包含以下内容的模块: $serviceName")
        }
    }

    /**
     * 通过路径查找服务
     */
    fun <T : IProvider> getServiceByPath(c: Class<T>, path: String): T {
        val serviceName = c.simpleName
        // The cache is checked before path is used, so once the class is cached, any path returns
        // that same object.
        return serviceCache[serviceName] as T? ?: try {
            (ARouter.getInstance()
                .build(path).navigation() as IProvider).apply {
                serviceCache[serviceName] = this
            }
        } catch (e: Exception) {
            LogUtils.log(e.message)
            throw ServiceNotFoundException("请检查您是否依赖于包含以下内容的模块: $serviceName, path is $path")
        } as T
    }

    fun getUserModuleService(): IPlatformUserModuleService? {
        return getService(IPlatformUserModuleService::class.java)
    }

    /**
     * 判断服务是否存在
     *
     * @return 若存在返回true，否则false
     */
    fun <T : IProvider> hasService(c: Class<T>): Boolean {
        return try {
            // Each call goes to ARouter because the cache is never used here.
            ARouter.getInstance().navigation(c) != null
        } catch (e: Exception) {
            LogUtils.log("$e")
            false
        }
    }
}
