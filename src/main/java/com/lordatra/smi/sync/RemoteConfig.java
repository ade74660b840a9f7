package com.lordatra.smi.sync;

import org.json.JSONObject;

/**
 * The management section of a discovery answer: {"url": discovery server to use, "test": whether
 * it is a test server}. An empty one keeps the default server.
 */
public final class RemoteConfig {

    private final JSONObject config;

    public RemoteConfig() {
        this(new JSONObject());
    }

    public RemoteConfig(JSONObject config) {
        this.config = config;
    }

    public String getUrl(String defaultUrl) {
        String url = config.optString("url", "");
        // A missing "url" and an empty one both fall back to defaultUrl.
        return url.length() == 0 ? defaultUrl : url;
    }

    public boolean isEnabled() {
        // A missing "test" counts as false.
        return config.optBoolean("test", false);
    }

    @Override
    public String toString() {
        return config.toString();
    }
}
