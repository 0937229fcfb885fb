/*
 * Holds the URL of one request. The Builder collects settings and build() copies them into a new
 * instance, so later Builder changes leave configs already built unchanged.
 */
package com.elvitro.adlibrary.http;

/**
 * Settings of one request; built with HttpConfig.Builder.
 */
public class HttpConfig {

    private final String url;

    private HttpConfig(Builder builder) {
        this.url = builder.url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {

        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
