package com.welreno.user.http.response

/** Reply of user/country-list: the countries a phone can be registered in. */
class CountryItem {
    var list: List<Country>? = null

    class Country {
        var name: String? = null
        /** Dialing code as the server sends it, e.g. "0086". */
        var code: String? = null
    }
}
