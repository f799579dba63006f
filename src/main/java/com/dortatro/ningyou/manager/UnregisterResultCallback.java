/*
 * Answers the game's callback with the NR unregister result, the same way as a logout: success
 * with the user id that was removed, or the failure.
 */
package com.dortatro.ningyou.manager;

import com.dortatro.ningyou.callback.NYLoginCallback;

public final class UnregisterResultCallback extends LogoutResultCallback {

  public UnregisterResultCallback(NYLoginCallback callback) {
    super(callback);
  }
}
