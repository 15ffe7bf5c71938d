/*
 * Country list wrapper; the list starts empty, not null.
 */
package com.jalvitra.welreno_atk4.bean;

import java.util.ArrayList;
import java.util.List;

public class CountryResponseBean {

    public List<CountryBean> countryList = new ArrayList<>();

}
