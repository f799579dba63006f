/*
 * Answers the game's callback with the NR unregister result: success with the user id that was
 * removed, or the failure.
 */
package com.dortatro.ningyou.manager;

import com.nr.datalog.callback.NRCallback;
import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;

public final class UnregisterResultCallback implements NRCallback {
  public final NYLoginCallback callback;

  public UnregisterResultCallback(NYLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess() {
    callback.success(NYAppConfig.getUserId(), "");
  }

  @Override
  public final void onFail(int code, String msg) {
    callback.fail(code, msg);
  }
}
