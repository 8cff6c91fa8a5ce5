/*
 * Reads key/value settings from app assets in the java.util.Properties format. init loads the
 * asset property.tex once into the shared singleton, and getPropertie answers lookups from that
 * copy. getPropertiesToLoadDex instead opens property.properties on every call and needs no init.
 */
package com.alranix.service;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertyService {

    public static PropertyService instance;
    public Properties properties;
    public Context context;

    public static PropertyService getInstance()
    {
        if(instance == null)
        {
            instance = new PropertyService();
        }
        return instance;
    }

    public void init(Context context){
        this.context = context;
        // Created before loading, so a missing or unreadable asset leaves an empty set and lookups
        // return null rather than failing.
        this.properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(this.context.getAssets().open("property.tex"),
                "UTF-8")) {
            this.properties.load(reader);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public String getPropertie(String key)
    {
        String propertyValue = null;
        try {
            // Before init, properties is null; the NullPointerException is caught and null is
            // returned, the same as for an unknown key.
            propertyValue = properties.getProperty(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return propertyValue;

    }

    public static String getPropertiesToLoadDex(String key, Activity activity)
    {
        String propertyValue = null;
        Properties mProperties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(
                activity.getAssets().open("property.properties"), "UTF-8")) {
            mProperties.load(reader);
            propertyValue = mProperties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propertyValue;
    }

}
