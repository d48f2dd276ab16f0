/*
 * Holds a base URL for each backend environment and the selected environment in one process-wide
 * instance. The lazily loaded holder builds the map with PRODUCTION selected. setEnvironment
 * changes the choice, and getBaseUrl looks the current choice up in the map on every call.
 */
package com.telnetor.android.util;

import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

public final class ServerConfig {

    public enum Environment {
        PRODUCTION,
        STAGING,
        QA,
        CUSTOM
    }

    private EnumMap<Environment, String> urls;

    private ServerConfig()
    {
        this.environment = Environment.PRODUCTION;
        this.urls = Maps.newEnumMap(Environment.class);
        this.urls.put(Environment.PRODUCTION, "http://api.example");
        this.urls.put(Environment.STAGING, "http://203.0.113.10:8080");
        this.urls.put(Environment.QA, "http://192.168.1.100:8080");

        this.urls.put(Environment.CUSTOM, "http://192.168.1.136:8080");
    }

    private static class InstanceHolder
    {
        private static ServerConfig instance = new ServerConfig();
    }

    public static ServerConfig getInstance()
    {
        return InstanceHolder.instance;
    }

    private Environment environment;









    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * Selects the environment by its enum name, as AppPreferences stores it.
     */
    public void setEnvironment(String name) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null, so the environment stays unchanged in those cases.
        this.environment = Environment.valueOf(name);
    }







    public Map<Environment, String> getUrls() {
        // Returns the live map, so changes made by callers alter what getBaseUrl returns.
        return urls;
    }

    public String getBaseUrl() {
        return urls.get(environment);
    }

    public Environment getEnvironment() {
        return environment;
    }
}
