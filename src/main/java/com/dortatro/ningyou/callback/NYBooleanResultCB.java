/*
 * Answers a call that succeeds or fails, such as the SDK start.
 */
package com.dortatro.ningyou.callback;

public interface NYBooleanResultCB {
    void OnResult(boolean result);
}
