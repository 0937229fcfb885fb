package com.elvitro.adlibrary;

import android.content.Context;

/**
 * Kuaishou ad network. Its SDK is not part of this build, so init does nothing and no ad is ever
 * served.
 */
public class KSManager {

    public void init(Context context) {
    }
}
