/*
 * Stand-in for QuickSDK's AppConfig: reads the channel settings file, channel.properties in the
 * app's assets. Sdk.onCreate hands it the app's context.
 */
package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private Context context;
    private Properties values;

    public static AppConfig getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        values = null;
    }

    public String getConfigValue(String key) {
        if (values == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open("channel.properties")) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("channel.properties is missing from the assets", e);
            }
            values = loaded;
        }
        return values.getProperty(key);
    }
}
