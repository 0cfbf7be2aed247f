package com.smart.core.interactive;

/**
 * RetrofitHelper hands this service out, but no code in the tree calls a method on it.
 */
public interface InteractiveService {
}
