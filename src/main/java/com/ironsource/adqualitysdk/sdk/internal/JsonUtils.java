/*
 * Converts JSON arrays to Java string lists.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class JsonUtils {

    private JsonUtils() {
    }

    // The array's values as strings; null for no array.
    static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString gives a non-string entry as its text form, so the list keeps
            // array.length() items in order.
            list.add(array.optString(i));
        }
        return list;
    }
}
