/*
 * Builds search query strings from filter objects, calls the expert search and filter-option
 * endpoints, and reports each result to an ExpertSearchView. There are two query builders:
 * searchExperts reads an AllFilter and reports through appendExperts, showEmptyHint and showError,
 * while loadDoctors reads a FilterCondition and reports through onDoctorListFetched and
 * onRequestError. A first-page searchExperts result is saved as JSON in ActivityStackHolder.cache,
 * and loadCachedExperts reads that JSON back and shows it. Every request is bound to the view's
 * lifecycle, subscribed on the io scheduler and observed on the main thread, so a view must be
 * attached before any call.
 */
package com.welreno.consultant

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.Gson
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.AsyncActions
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.welreno.consultant.ConsultantApi
import com.welreno.consultant.model.SearchApi
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.ExpertItem
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.model.bean.FilterCondition
import com.welreno.consultant.model.bean.SearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExpertSearchPresenter() : SimplePresenter<ExpertSearchView>() {

    /** A presenter that reports to [view] from the start (for a screen that makes its own). */
    constructor(view: ExpertSearchView) : this() {
        // Attaching here means the view is in place before any request method dereferences it with
        // view!!.
        attachView(view)
    }

    /** The show type and the sort order of the last refreshDoctor. */
    var currentPage = 0
    var currentOrder = 0

    /** Searches with the view's filters, the page the view asks for; [showType] is the list shown. */
    fun refreshDoctor(showType: Int) {
        currentPage = showType
        // getPageParam is called twice, once here and once below, and the default view
        // implementation builds a new AllFilter on each call, so the two values can come from
        // different objects.
        currentOrder = view.getPageParam().reorder.key
        searchExperts(view.getPageParam(), view.getPageNum())
    }

    fun loadCachedExperts(showType: Int){
        AsyncActions
                .dispatcher
                .execute(object: AsyncActions.AsyncTask {
                    override fun asyncResult(obj: Any?) {
                        // A result that is not a String, or an empty string, means nothing is
                        // cached, so the loading indicator is hidden; a non-empty string leaves it
                        // showing and is shown as a list instead.
                        if(obj !is String || TextUtils.isEmpty(obj)){
                            view.hideLoading()
                        }
                        if (obj is String) {
                            val bean: ExpertSearchResult? = Gson().fromJson(obj, ExpertSearchResult::class.java)
                            if(bean?.list != null)
                            // Cached data is treated as a single page, so both page and pages are
                            // passed as 1; show type 0 appends the cached experts and any other
                            // value replaces the list.
                            when(showType){
                                0 -> view.appendExperts(bean.list!!, 1, 1)
                                else -> view.showExperts(bean.list!!, 1, 1)
                            }
                        }
                    }

                    // Show type 0 reads the expert cache and any other value reads the search
                    // cache, which mirrors the keys cacheExpertSearch writes under.
                    override fun doAsyncAction(): Any {
                        return when(showType){
                            0 -> ActivityStackHolder.cache.loadExpertCache()
                            else -> ActivityStackHolder.cache.loadSearchCache()
                        }
                    }

                })

    }

    fun cacheExpertSearch(showType: Int, bean: ExpertSearchResult){
        val json = Gson().toJson(bean)
        // Only show types 0 and 1 are stored; for any other value, such as 2, the JSON is built
        // and then dropped.
        when(showType){
            0 -> ActivityStackHolder.cache.saveExpertCache(json)
            1 -> ActivityStackHolder.cache.saveSearchCache(json)
        }
    }

    @SuppressLint("CheckResult")
    fun searchExperts(allFilter: AllFilter,
                      page: Int) {
        // showType is fixed at 0, so results from this method are only ever cached under the
        // expert cache.
        val showType = 0

        val query: StringBuffer = StringBuffer()
        query.append("searchWord=")
                .append(if (TextUtils.isEmpty(allFilter.searchWord)) "" else allFilter.searchWord)

        // A category list whose ids join to exactly "0" still adds the key with an empty value,
        // e.g. "&categories=". Ids 3 and 5 give "&categories=3,5".
        if(allFilter.categories.isNotEmpty()){
            query.append("&categories=")
            val cats = allFilter.categories.map{ it.cateId }.joinToString(",")
            query.append(if ("0" == cats) "" else cats)
        }


        // City, province and reorder are added only when their key is non-null; city and province
        // keys are converted with toInt first.
        allFilter.sub.key?.let {
            query.append("&city=")
            query.append(it.toInt())
        }

        allFilter.region.key?.let {
            query.append("&province=")
            query.append(it.toInt())
        }
        allFilter.reorder.key?.let {
            query.append("&reorder=")
            query.append(it)
        }
        if(allFilter.enquiries.isNotEmpty()){
            query.append("&enquirys=")
            query.append(allFilter.enquiries.map { it.key }.joinToString(","))
        }
        if(allFilter.ages.isNotEmpty()){
            query.append("&ages=")
            query.append(allFilter.ages.map { it.key }.joinToString(","))
        }
        if(allFilter.others.isNotEmpty()){
            query.append("&others=")
            query.append(allFilter.others.map { it.key }.joinToString(","))
        }

        if(allFilter.title.isNotEmpty()){
            query.append("&title=")
            query.append(allFilter.title.map { it.key }.joinToString(","))
        }

        // Both price bounds are added together, with an empty value for a missing bound, e.g. min
        // 100 and no max give "&minPrice=100&maxPrice=".
        if (allFilter.priceRanges != null) {
            query.append("&minPrice=").append(allFilter.priceRanges?.minPrice ?: "").append("&maxPrice=").append(allFilter.priceRanges?.maxPrice ?: "")
        }


        // The page number goes last, so an AllFilter with only reorder 2 on page 1 gives
        // "searchWord=&reorder=2&page=1".
        ConsultantApi.http
                .search("${query.append("&page=").append(page)}")
                .compose(RxUtils.bindToLifecycle(view!!))
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ExpertSearchResult> {
                    override fun accept(bean: ExpertSearchResult) {
                        if(bean.list != null && bean.list!!.isNotEmpty()){
                            view.appendExperts(bean.list!!, page, bean.pages)

                            // Only page 1 is cached, so loadCachedExperts later shows the first
                            // page of the last search.
                            if(page == 1){
                                cacheExpertSearch(showType, bean)
                            }

                        }else{
                            // A null list and an empty list are handled the same way: neither is
                            // appended, and the empty hint is shown.
                            view.showEmptyHint("没有搜到相关信息，换个关键词看看吧")

                        }
                    }

                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        view.showError(msg)
                    }

                })
    }



    /** Loads the filter options again (the screens call it when they find them missing, and at start). */
    @SuppressLint("CheckResult")
    fun loadSearchConditions() {
        SearchApi
                .searchApi.searchConditions()
                .compose(RxUtils.bindToLifecycle(view!!))
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<SearchResult> {
                            override fun accept(bean: SearchResult) {
                                view.showSearchConditions(bean)
                            }

                        },
                        object : Consumer<Throwable> {
                            override fun accept(t: Throwable) {
                                // The global error handler sees the throwable first, then the view
                                // shows its message as a toast.
                                ToastUtils.ErrorHandler.listener.handleError(BaseApp.instance, t)
                                view.showErrorToast(t.message)
                            }

                        })

    }

    /**
     * Loads the filter options in the expert list tab's shape and hands them to
     * onSearchDataLoaded.
     */
    @SuppressLint("CheckResult")
    fun loadSearchData() {
        SearchApi.searchApi.searchData()
                .compose(RxUtils.bindToLifecycle(view!!))
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onSearchDataLoaded(it) }, { t ->
                    view.onRequestError(t.message)
                })
    }

    /** Loads the first page of experts shown by the given show type (all, online...). */
    fun loadDoctors(showType: Int) {
        // Every other condition field keeps the default from FilterCondition, and the request
        // always starts at page 1.
        val condition = FilterCondition()
        condition.showType.key = showType
        loadDoctors(condition, 1)
    }

    /**
     * Loads one page of experts matching the expert list tab's conditions; the result goes to
     * onDoctorListFetched, a failure to onRequestError.
     */
    @SuppressLint("CheckResult")
    fun loadDoctors(condition: FilterCondition, page: Int) {
        val query = StringBuilder("searchWord=").append(condition.searchWord ?: "")
        // This builder differs from searchExperts: category id 0 is dropped, and the key is left
        // out when no ids remain, e.g. ids 0 and 4 give "&categories=4".
        val cats = condition.categories.map { it.cateId }.filter { it != 0 }
        if (cats.isNotEmpty()) query.append("&categories=").append(cats.joinToString(","))
        // Province and city come from the region codes and are skipped when a code is null or
        // empty.
        condition.region.code?.takeIf { it.isNotEmpty() }?.let { query.append("&province=").append(it) }
        condition.sub.code?.takeIf { it.isNotEmpty() }?.let { query.append("&city=").append(it) }
        // Reorder is gated on the option's value being non-null but sends its key, and showType is
        // always sent.
        if (condition.reorder.value != null) query.append("&reorder=").append(condition.reorder.key)
        query.append("&showType=").append(condition.showType.key)
        if (condition.enquiries.isNotEmpty()) query.append("&enquirys=").append(condition.enquiries.joinToString(",") { it.key.toString() })
        if (condition.ages.isNotEmpty()) query.append("&ages=").append(condition.ages.joinToString(",") { it.key.toString() })
        if (condition.others.isNotEmpty()) query.append("&others=").append(condition.others.joinToString(",") { it.key.toString() })
        if (condition.title.isNotEmpty()) query.append("&title=").append(condition.title.joinToString(",") { it.key.toString() })
        condition.priceRanges?.let {
            query.append("&minPrice=").append(it.minPrice ?: "").append("&maxPrice=").append(it.maxPrice ?: "")
        }
        query.append("&page=").append(page)
        // onLoadStart runs before the request, and onLoadEnd runs on both success and failure, so
        // the view can pair them.
        view.onLoadStart()
        ConsultantApi.http
                .search(query.toString())
                .compose(RxUtils.bindToLifecycle(view!!))
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    view.onLoadEnd()
                    // A null list is passed on as an empty list rather than as an empty hint; each
                    // Expert is copied into an ExpertItem, and pages comes straight from the
                    // response.
                    view.onDoctorListFetched((bean.list ?: arrayListOf()).map { it.toItem() }, page, bean.pages)
                }, { t ->
                    view.onLoadEnd()
                    view.onRequestError(t.message)
                })
    }

    /**
     * Copies ten fields; any other ExpertItem field keeps the value a new ExpertItem starts with.
     */
    private fun Expert.toItem(): ExpertItem {
        val item = ExpertItem()
        item.doctorId = doctorId
        item.name = name
        item.head = head
        item.province = province
        item.city = city
        item.tags = tags
        item.teamCertifications = teamCertifications
        item.linkUrl = linkUrl
        item.minBookingPrice = minBookingPrice
        item.allSaleDuration = allSaleDuration
        return item
    }
}
