package com.jalvitra.welreno_atk4.common.utils;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Joins the items with the separator: [1, 2, 3] and "," give "1,2,3"; null or empty gives "".
     */
    public static String listToString(List<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
