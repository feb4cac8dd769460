/*
 * Opens the app. After 2000 ms it posts a login or logout event, depending on the stored login
 * flag, and leaves navigation to whoever subscribes to those events.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.os.Handler;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.event.LoginEvent;
import com.torvoza.btprinter.model.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        
        // When the app is already running and this activity is launched again on top of an
        // existing task, it closes at once. That way no second timer fires and no duplicate event
        // is posted.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // The no-argument Handler posts to the looper of the calling thread, here the main thread.
        // LogoutEvent is built with false in this path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(BaseConfig.getSpBoolean(BaseConfig.USER_IS_LOGIN)){
                    EventBus.getDefault().post(new LoginEvent());
                }else{
                    EventBus.getDefault().post(new LogoutEvent(false));
                }

            }
        },2000);


    }
}
