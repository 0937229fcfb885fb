// Stand-in for the app lock's fingerprint helper (top-level package fingerprint, not served here).
// A fingerprint reader is a device, and this build has none: checkSupport reports
// DEVICE_UNSUPPORTED, there is no fingerprint data to refresh, and a request to listen reports
// failure at once.
package fingerprint;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class FingerprintUtil {

    public enum Support {
        SUPPORT, SUPPORT_WITHOUT_DATA, DEVICE_UNSUPPORTED
    }

    public static void refresh(Context context) {
    }

    public static void updateFingerprintData(Context context) {
    }

    public static Support checkSupport(Context context) {
        return Support.DEVICE_UNSUPPORTED;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private listener.FingerprintListener resultListener;
        private fingercallback.FingerprintListener resultCallback;

        public Builder setApplication(Application application) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            return this;
        }

        public Builder setCallback(listener.FingerprintListener callback) {
            resultListener = callback;
            return this;
        }

        public Builder setCallback(fingercallback.FingerprintListener callback) {
            resultCallback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }

        public Builder create() {
            return this;
        }

        public void startListening(Activity activity) {
            if (resultListener != null) {
                resultListener.onFailed();
            }
        }

        public void startListener(Activity activity) {
            if (resultCallback != null) {
                resultCallback.onFailed();
            }
        }
    }
}
