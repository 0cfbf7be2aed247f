/*
 * Relative API path constants for deleting a zone item and fetching column info lists; none
 * carries a host or leading slash.
 */
package com.smart.z.http;

public class ApiUrl {

    /**
     * 删除自媒体内容API
     */
    public static final String CIRCLE_DEL_ITEM_API  = "subsys/zone/delzone";

    /**
     * 栏目信息列表
     */
    public static final String NEWS_GET_LM_INFO_LIST = "news/getlminfolist";


    /**
     * 更多栏目信息列表
     */
    public static final String NEWS_GET_LM_INFO_LIST_MORE = "news/getlminfolistmore";

}
