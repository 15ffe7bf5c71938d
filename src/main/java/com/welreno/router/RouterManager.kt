/*
 * Keeps one router per feature module in a single process-wide map keyed by RouterEnum, so
 * features can be reached through their router interfaces. Each module first calls registerRouter,
 * and callers then read the matching typed property. Those properties cast the stored BaseRouter
 * on every read.
 */
package com.welreno.router

import com.welreno.router.app.IAppRouter
import com.welreno.router.consultant.IConsultantRouter
import com.welreno.router.course.ICourseRouter
import com.welreno.router.dynamic.IDynamicRouter
import com.welreno.router.fm.IFMRouter
import com.welreno.router.im.IIMRouter
import com.welreno.router.phoneCall.IPhoneCallRouter
import com.welreno.router.tests.ITestsRouter
import com.welreno.router.user.IUserRouter
import com.welreno.router.base.BaseRouter

object RouterManager {

    /**
     * Plain HashMap with no locking; registering again under the same key replaces the earlier
     * router.
     */
    private val routerMap = HashMap<RouterEnum, BaseRouter>()

    /**
     * Every getter uses a non-null cast, so reading one before its key is registered, or after
     * registering an object that does not implement the matching interface, throws.
     */
    val imRouter: IIMRouter
        get() = routerMap[RouterEnum.IM] as IIMRouter

    val userRouter: IUserRouter?
        get() = routerMap[RouterEnum.USER] as IUserRouter

    val courseRouter: ICourseRouter?
        get() = routerMap[RouterEnum.COURSE] as ICourseRouter

    val consultantRouter: IConsultantRouter?
        get() = routerMap[RouterEnum.CONSULTANT] as IConsultantRouter

    val dynamicRouter: IDynamicRouter?
        get() = routerMap[RouterEnum.DYNAMIC] as IDynamicRouter

    val FMRouter: IFMRouter?
        get() = routerMap[RouterEnum.FM] as IFMRouter

    val phoneCallRouter: IPhoneCallRouter?
        get() = routerMap[RouterEnum.PHONECALL] as IPhoneCallRouter

    val testsRouter: ITestsRouter?
        get() = routerMap[RouterEnum.TESTS] as ITestsRouter

    val appRouter: IAppRouter?
        get() = routerMap[RouterEnum.APP] as IAppRouter

    /**
     * Last write wins: registering a second router under the same enum value replaces the first.
     */
    fun registerRouter(router: BaseRouter, moudleEnum: RouterEnum) {
        routerMap[moudleEnum] = router
    }

}
