// Stand-in for the GDT ad SDK (com.qq.e), which is not served here: ads are not rebuilt; every load answers onNoAD.
// No feed ad is ever delivered, so this view only declares what the app calls on one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {

    /** What getBoundData() describes; the app reads only the pattern type. */
    public interface AdData {
        int getAdPatternType();
    }

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void render();
}
