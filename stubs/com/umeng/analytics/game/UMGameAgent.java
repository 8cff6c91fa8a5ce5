/*
 * Stand-in for Umeng's game statistics agent (com.umeng.analytics.game.UMGameAgent), which no registry
 * serves. Each call is logged under the tag "UMGameAgent" (as "bonus 5.0 100") and handed on to the real
 * MobclickAgent of com.umeng.umsdk:common.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs each game call and passes it on as a MobclickAgent event; init must come first, since
 * setPlayerLevel, bonus and buy send under the application context it stores.
 */
public class UMGameAgent {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    public static void onEvent(Context ctx, String eventId, Map<String, String> map) {
        Log.i("UMGameAgent", "event " + eventId + " " + map);
        MobclickAgent.onEvent(ctx, eventId, map);
    }

    public static void setPlayerLevel(int level) {
        Log.i("UMGameAgent", "level " + level);
        MobclickAgent.onEvent(context, "level", String.valueOf(level));
    }

    public static void bonus(double coin, int trigger) {
        Log.i("UMGameAgent", "bonus " + coin + " " + trigger);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("coin", coin);
        map.put("trigger", trigger);
        MobclickAgent.onEventObject(context, "bonus", map);
    }

    public static void buy(String item, int number, double price) {
        Log.i("UMGameAgent", "buy " + item + " " + number + " " + price);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("item", item);
        map.put("number", number);
        map.put("price", price);
        MobclickAgent.onEventObject(context, "buy", map);
    }
}
