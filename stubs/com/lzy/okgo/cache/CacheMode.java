// Stand-in for OkGo's cache mode enum (com.lzy.okgo.cache), which is not served here: only the constant the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
