/*
 * Answers the game's callback with the NR logout result: success with the user id that was signed
 * in, or the failure.
 */
package com.dortatro.ningyou.manager;

import com.nr.datalog.callback.NRCallback;
import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;

public class LogoutResultCallback implements NRCallback {
  public final NYLoginCallback callback;

  public LogoutResultCallback(NYLoginCallback callback) {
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
