/*
 * Holds constant endpoint strings and the client identifier. RetrofitHelper reads CMS_BASE_URL and
 * CMS_UPLOAD_URL as base URLs, and COMMON_UA_STR as the User-Agent its interceptor puts on every
 * request.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    public static final String COMMON_UA_STR = "SMT Android Client/1.0";
    /**
     * Ends with a slash because Retrofit rejects a base URL whose path does not, and relative
     * endpoint paths resolve beneath it.
     */
    public static final String CMS_BASE_URL = "http://api.newsportal.example:8201/v1_2/";
    public static final String CMS_UPLOAD_URL = "http://upload.newsportal.example:8205";
    public static final String CMS_WAP_URL = "http://www.newsportal.example";
    public static final String MMP_UPLOAD_URL = "http://mmpupload.newsportal.example:9091";
    public static final String MMP_BAOLIAOLIST_URL = "http://mmp.newsportal.example:9090";
    public static final String XWM_SHARE_URL = "http://www.newsportal.example/EraShow/news?infoid=";
    public static final String XWM_WAPSHARE_URL = "http://www.newsportal.example/EraShow/get_link?infoid=";
    public static final String XWM_BASE_URL = "http://api.newsportal.example:8201/v1_2/";
}
