/*
 * Declares the sale endpoints as a Retrofit interface. Three GET reads take a query map, and one
 * form POST takes string fields and returns only the shared status and message.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.core.cmsdata.model.v1_2.SupplyConfig;
import com.smart.core.saleandsupply.SupplyList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SaleService {
    @GET("subsys/sale/getclassinfo")
    Observable<SaleClassInfo> getclassinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/sale/getconfig")
    Observable<SupplyConfig> getconfig(@QueryMap HashMap<String, Object> params);

    /**
     * FieldMap only works with FormUrlEncoded, so the map is sent as a form body; its values are
     * strings, unlike the Object query maps of the GET calls.
     */
    @FormUrlEncoded
    @POST("subsys/sale/publishsupply")
    Observable<BaseInfo> publishsupply(@FieldMap Map<String, String> params);

    // The supply list of SupplyActivity: the newest page, then the page after a given id.
    @GET("subsys/sale/getsupplylist")
    Observable<SupplyList> getsupplylist(@QueryMap HashMap<String, Object> params);

    @GET("subsys/sale/getsupplymore")
    Observable<SupplyList> getsupplymore(@QueryMap HashMap<String, Object> params);
}
