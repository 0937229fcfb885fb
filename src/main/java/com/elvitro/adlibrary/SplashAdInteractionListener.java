package com.elvitro.adlibrary;

/**
 * Events of a splash ad request.
 */
public interface SplashAdInteractionListener {

    /**
     * The splash is over (closed, failed or not shown): leave the splash screen.
     */
    void onStart();

    /**
     * false: the ad is showing, so the caller's fallback timer may be cancelled.
     */
    void onDownloadStart(boolean isDownload);
}
