/*
 * The example game: at its start it calls the SDK's stages in order (initApplication, the Activity
 * hook, initSDK, then login) and prints what each callback answers.
 */
package com.dortatro.ningyou.example;

import android.app.Activity;
import android.os.Bundle;

import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.callback.NYLoginCallback;

public class ExampleGameActivity extends Activity implements NYLoginCallback {
    public boolean initResult;
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NYDataAPI.getInstance().initApplication(getApplication());
        NYDataAPI.onActivityCreate(this);
        NYDataAPI.getInstance().initSDK(getApplication(), this, result -> {
            initResult = result;
            System.out.println("example: init " + result);
            if (result) NYDataAPI.getInstance().login(this, 0, this);
        });
    }

    @Override
    public void success(String userId, String userJson) {
        System.out.println("example: signed in " + userId + " " + userJson);
        this.userId = userId;
    }

    @Override
    public void fail(int code, String msg) {
        System.out.println("example: sign-in failed " + code + " " + msg);
    }
}
