package com.alranix.words;

import android.app.Application;

import com.alranix.common.Common;
import com.alranix.service.AdjustManager;
import com.alranix.service.ChannelService;
import com.alranix.service.UMService;

/**
 * Process start: the services that must be ready before any activity exists.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UMService.getInstance().initConfig(this);
        AdjustManager.getInstance().initWithApplication(this);
        ChannelService.getInstance().initWithOnApplication(this);
        Common.setMyApplicationInfo(this);
    }
}
