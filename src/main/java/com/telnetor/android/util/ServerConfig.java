package com.telnetor.android.util;

import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

/**
 * Process-wide singleton, created on first getInstance by the holder class; the environment starts
 * as PRODUCTION.
 */
public final class ServerConfig {

    public enum Environment2 {
        PRODUCTION,
        STAGING,
        QA,
        CUSTOM
    }

    private EnumMap<Environment2, String> urls;

    private ServerConfig()
    {
        this.environment = Environment2.PRODUCTION;
        this.urls = Maps.newEnumMap(Environment2.class);
        this.urls.put(Environment2.PRODUCTION, "http://api.example");
        this.urls.put(Environment2.STAGING, "http://203.0.113.10:8080");
        this.urls.put(Environment2.QA, "http://192.168.1.100:8080");

        this.urls.put(Environment2.CUSTOM, "http://192.168.1.136:8080");
    }

    private static class InstanceHolder
    {
        private static ServerConfig instance = new ServerConfig();
    }

    public static ServerConfig getInstance()
    {
        return InstanceHolder.instance;
    }

    private Environment2 environment;









    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
    }








    /**
     * Returns the live map, so a caller's put changes what getBaseUrl resolves, e.g. repointing
     * CUSTOM.
     */
    public Map<Environment2, String> getUrls() {
        return urls;
    }

    public String getBaseUrl() {
        // null if the current environment has no entry in urls.
        return urls.get(environment);
    }

    public Environment2 getEnvironment() {
        return environment;
    }
}
