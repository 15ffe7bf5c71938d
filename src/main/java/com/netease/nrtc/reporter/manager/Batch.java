/*
 * Per-type buffer of pending report records that ReportManager fills, turns into a JSON array in
 * insertion order, and clears after each flush; subclasses only supply the key the array is
 * uploaded under.
 */
package com.netease.nrtc.reporter.manager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Batch {

    private ArrayList<JsonReport> records = new ArrayList<>();

    JSONArray toJsonArray() throws JSONException {
        JSONArray array = new JSONArray();
        for (JsonReport r : records) {
            array.put(r.toJson());
        }
        return array;
    }

    boolean hasItems() {
        return !records.isEmpty();
    }

    void addRecord(JsonReport record) {
        this.records.add(record);
    }

    void clear() {
        this.records.clear();
    }

    public abstract String getName();

}
