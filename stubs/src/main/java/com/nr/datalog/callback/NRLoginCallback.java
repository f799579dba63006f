// Stand-in for the NR data SDK: login callback carrying the user map ("user_json", "type").
package com.nr.datalog.callback;

import java.util.Map;

public interface NRLoginCallback {
    void onSuccess(Map<String, Object> userInfo);
    void onFail(int code, String msg);
}
