/*
 * Receives the NR data SDK's start result: success marks NYNRDataManager initialized, and either
 * way the game's init callback gets the outcome.
 */
package com.dortatro.ningyou.manager;

import android.content.Context;

import com.nr.datalog.callback.NRCallback;
import com.nr.datalog.global.NRConfig;
import com.dortatro.ningyou.callback.NYBooleanResultCB;
import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class DataSdkStartCallback implements NRCallback {
  public final Context context;
  public final NRConfig config;
  public final NYLoginCallback loginCallback;
  public final NYBooleanResultCB initCallback;

  /**
   * The four references are held as given, and initCallback may be null.
   */
  public DataSdkStartCallback(Context context, NRConfig config, NYLoginCallback loginCallback, NYBooleanResultCB initCallback) {
    this.context = context;
    this.config = config;
    this.loginCallback = loginCallback;
    this.initCallback = initCallback;
  }

  @Override
  public final void onSuccess() {
    NYLogHelper.printI("NRDataApi 初始化完成");
    // The flag is set before initCallback runs, so any code the game starts from that callback
    // already sees NYNRDataManager as initialized.
    NYNRDataManager.initialized = true;
    // With a null initCallback the outcome reaches only the log.
    if (initCallback != null) initCallback.OnResult(true);
  }

  @Override
  public final void onFail(int code, String msg) {
    // A failure leaves NYNRDataManager.initialized untouched; the code and message go only to the
    // log, while the game's callback receives just false.
    NYLogHelper.printE("NRDataApi 初始化失败 " + code + " " + msg);
    if (initCallback != null) initCallback.OnResult(false);
  }
}
