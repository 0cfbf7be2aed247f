/*
 * Fetches an API token with a parameterless GET, parsed into Token.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Token;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApitokenService {
    @GET("subsys/apitoken/getapitoken")
    Observable<Token> getapitoken();
}
