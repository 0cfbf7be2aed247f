package com.smart.core.xwmcenter.xwmcreditshop;

/**
 * RetrofitHelper hands this service out, but no code in the tree calls a method on it.
 */
public interface XWMCreditAPI {
}
