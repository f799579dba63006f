// Stand-in for the NR data SDK: plain success/failure callback.
package com.nr.datalog.callback;

public interface NRCallback {
    void onSuccess();
    void onFail(int code, String msg);
}
