/*
 * Answers a call that gives back text, such as a server reply or a JSON result.
 */
package com.dortatro.ningyou.callback;

public interface NYStringResultCB {
    void OnResult(String result);
}
