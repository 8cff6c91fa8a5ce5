/*
 * Sets up Umeng analytics for the game in two calls on a lazily created singleton. initConfig
 * takes the Application, initialises the Umeng SDK for a phone device and switches analytics to
 * the game scenario. init takes the activity, starts the game agent with it and turns on SDK
 * logging.
 */
package com.alranix.service;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.alranix.words.AppActivity;
import com.alranix.words.MyApplication;

public class UMService {
    private AppActivity appActivity;
    private static UMService instance;

    public static UMService getInstance() {
        if (instance == null)
            instance = new UMService();
        return instance;
    }

    public void init(AppActivity activity) {
        appActivity = activity;
        UMGameAgent.init(appActivity);
        UMConfigure.setLogEnabled(true);
    }

    public void initConfig(MyApplication application) {
        // 此处放需要在第一时间初始化的sdk
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);

        // 设置为游戏统计场景
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_GAME);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
