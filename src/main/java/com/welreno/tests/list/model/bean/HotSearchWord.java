package com.welreno.tests.list.model.bean;

import java.io.Serializable;

/**
 * A word people search tests for, offered under the search field.
 */
public class HotSearchWord implements Serializable {
    private String keyWord;

    public String getKeyWord() { return keyWord; }
}
