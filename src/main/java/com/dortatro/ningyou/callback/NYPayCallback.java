/*
 * Answers a purchase: success with the item's key and the order, or fail with a code and a
 * message.
 */
package com.dortatro.ningyou.callback;

public interface NYPayCallback {
    void success(String payKey, String order);

    void fail(int code, String msg);
}
