package shared.outline.support.helper;

import app.util.AppUtils;

import java.util.HashMap;

/**
 * The request helpers under their shared-module names; they are AppUtils' own.
 */
public class OutlineSupport {

    public static StringBuilder newStringBuilder(String initial) {
        return AppUtils.newStringBuilder(initial);
    }

    public static String putRandomUuid(HashMap map, String paramName) {
        return AppUtils.putRandomUuid(map, paramName);
    }
}
