package com.elvitro.adlibrary;

/**
 * Told when a network fails to deliver an ad, so the caller can try another one.
 */
public interface IGetAdState {
    void onError(String errorMsg);
}
