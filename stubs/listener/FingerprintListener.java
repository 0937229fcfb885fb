// Stand-in for the fingerprint result listener that PasswordActivity passes to FingerprintUtil
// (top-level package listener, not served here).
package listener;

public interface FingerprintListener {

    void onSuccess();

    void onCancel();

    void onFailed();
}
