/*
 * Answers an ad show with its result code ("0" done, "1" not ready, "2" display failed, "3" not
 * configured, "4" closed without reward) and details such as ecpm and click_count.
 */
package com.dortatro.ningyou.callback;

import java.util.Map;

public interface NYADCallback {
    void OnResult(String code, Map<String, Object> opt);
}
