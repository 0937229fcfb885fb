// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here: ads are not rebuilt;
// the load type the app passes.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
