// Stand-in for the fingerprint result listener that PasswordSettingActivity passes to
// FingerprintUtil (top-level package fingercallback, not served here).
package fingercallback;

public interface FingerprintListener {

    void onAuthenticated();

    void onOpenSettings();

    void onFailed();
}
