/*
 * Reports the result of Mintegral SDK initialization. Only success changes state, by setting
 * manager.enabled to true; a failure is only logged and leaves the flag as it was.
 */
package com.dortatro.ningyou.ads;

import com.mbridge.msdk.out.SDKInitStatusListener;
import com.dortatro.ningyou.uitls.NYLogHelper;

public final class MintegralInitListener implements SDKInitStatusListener {
    public final NYMintegralManager manager;

    public MintegralInitListener(NYMintegralManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitFail(String error) {
        NYLogHelper.printE("mintegral SDKInitStatusFail " + error);
    }

    @Override
    public void onInitSuccess() {
        NYLogHelper.printI("mintegral onInitSuccess");
        manager.enabled = true;
    }
}
