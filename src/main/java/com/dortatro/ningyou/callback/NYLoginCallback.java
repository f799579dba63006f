/*
 * Answers sign-in, logout and unregister: success with the user id and the user's JSON, or fail
 * with a code and a message.
 */
package com.dortatro.ningyou.callback;

public interface NYLoginCallback {
    void success(String userId, String userJson);

    void fail(int code, String msg);
}
