package com.smart.core.numberingdirectory;

/**
 * RetrofitHelper hands this service out, but no code in the tree calls a method on it.
 */
public interface NumberingDirectoryAPI {
}
