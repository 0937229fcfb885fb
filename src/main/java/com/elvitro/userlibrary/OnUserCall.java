package com.elvitro.userlibrary;

/**
 * Account events UserManager passes to the screens registered in getOnUserCalls().
 */
public interface OnUserCall {

    /**
     * The account was deleted.
     */
    void signOut();

    void logOut(boolean isForce);

    /**
     * Logged in; type is the login method (e.g. LoginActivity.PHONE_SMS).
     */
    void login(String type);

    void saveDataSuccess();
}
