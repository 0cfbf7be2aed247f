package com.smart.z.http;

/**
 * Receives the outcome of a call made through RestHelp, by the tag the call was given: its
 * result, a failure, or its completion.
 */
public interface HttpNetHelpInterface {
    void success(String methodName, Object o);

    void fail(String methodName);

    void timeOut(String methodName);
}
