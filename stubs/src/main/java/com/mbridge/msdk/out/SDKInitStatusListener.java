/*
 * Stand-in for Mintegral: told how SDK initialization ended.
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String message);

    void onInitSuccess();
}
