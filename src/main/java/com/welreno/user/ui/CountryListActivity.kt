/*
 * Keeps the shown rows and the country objects in step. show() replaces both the countries list
 * and the adapter's strings from one list, so a clicked row position indexes the matching country.
 * The built-in list from resources is shown first. load() then fetches the server list and
 * replaces the rows only when that list is non-empty; failures are ignored, and the built-in list
 * stays.
 */
package com.welreno.user.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.http.UserHttpClient
import com.welreno.user.http.response.CountryItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Picks the country (dialing code) of a phone number. The list comes from the server; until it
 * arrives, or when it can't be had, the common countries are offered. The pick is returned with
 * result code 45 and the extras "code" (e.g. 0086) and "name".
 */
class CountryListActivity : BaseActivity() {

    private val countries = ArrayList<CountryItem.Country>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun layoutResId(): Int = R.layout.user_activity_country_list

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_country_back).setOnClickListener { finish() }
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val list = findViewById<ListView>(R.id.user_country_list)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val country = countries[position]
            // position indexes countries correctly only because show() fills countries and the
            // adapter from the same list in the same order.
            setResult(RESULT_CODE, Intent().putExtra("code", country.code).putExtra("name", country.name))
            finish()
        }
        show(defaultCountries())
        load()
    }

    @SuppressLint("CheckResult")
    private fun load() {
        UserHttpClient.instance.getCountryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val list = response.data?.list
                    // A null data, a null list or an empty list keeps the rows already shown.
                    if (!list.isNullOrEmpty()) {
                        show(list)
                    }
                }, { })
    }

    private fun show(list: List<CountryItem.Country>) {
        countries.clear()
        countries.addAll(list)
        adapter.clear()
        // The 00 prefix becomes a plus: code 0086 with name China shows "China  +86"; a code
        // without a leading 00 is shown unchanged after the plus.
        adapter.addAll(list.map { "${it.name}  +${it.code?.removePrefix("00")}" })
        adapter.notifyDataSetChanged()
    }

    private fun defaultCountries(): List<CountryItem.Country> {
        val names = resources.getStringArray(R.array.user_country_names)
        val codes = resources.getStringArray(R.array.user_country_codes)
        // Pairs the two arrays by index, so user_country_codes must have at least as many entries
        // as user_country_names, in the same order.
        return names.indices.map { i ->
            CountryItem.Country().apply {
                name = names[i]
                code = codes[i]
            }
        }
    }

    companion object {
        /**
         * InputPhoneActivity checks this value as the literal 45, so the two must stay equal.
         */
        private const val RESULT_CODE = 45
    }
}
