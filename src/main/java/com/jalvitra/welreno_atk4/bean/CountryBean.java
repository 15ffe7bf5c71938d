package com.jalvitra.welreno_atk4.bean;

/**
 * Dial-code entry; code is text, for example "86".
 */
public class CountryBean {

    /**
     * code : 86
     * name : 中国
     * en_name : China
     */


    public String code;
    public String name;
    public String en_name;
}
