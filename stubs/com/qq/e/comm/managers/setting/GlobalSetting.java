// Stand-in for the GDT ad SDK (com.qq.e), which is not served here: ads are not rebuilt; every load answers onNoAD.
// The privacy switches are accepted and not used.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {

    private GlobalSetting() {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }
}
