/*
 * Receives the NR sign-in result: the user map goes to NYNRDataManager.handleUserInfo with the
 * game's callback, and a failure goes straight to its fail.
 */
package com.dortatro.ningyou.manager;

import com.nr.datalog.callback.NRLoginCallback;
import com.dortatro.ningyou.callback.NYLoginCallback;

import java.util.Map;

public final class LoginResultCallback implements NRLoginCallback {
  public final NYLoginCallback callback;

  public LoginResultCallback(NYLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Map<String, Object> userInfo) {
    NYNRDataManager.handleUserInfo(userInfo, callback);
  }

  @Override
  public final void onFail(int code, String msg) {
    callback.fail(code, msg);
  }
}
