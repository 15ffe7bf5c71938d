/*
 * Carries a sticker message's catalog and chartlet through the custom attachment's JSON body:
 * packData writes both under "catalog" and "chartlet", and parseData reads them back under the
 * same keys, so the two must stay in step.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker message (type 3): the sticker's catalog and its name (chartlet) in that catalog.
 */
public class StickerAttachment extends CustomAttachment {
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(AttachmentTypes.ATTACHMENT_TYPE_3);
    }

    public StickerAttachment(String catalog, String chartlet) {
        // Runs the no-argument constructor first, so the attachment type is set before the fields.
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so an absent key leaves the field
        // null.
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }
}
