package com.smart.core.cmsdata.api.v1_1.service;

/**
 * RetrofitHelper hands this service out, but no code in the tree calls a method on it.
 */
public interface ConsultApIService {
}
