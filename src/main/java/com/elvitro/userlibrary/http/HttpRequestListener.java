package com.elvitro.userlibrary.http;

/**
 * The user module's name for com.elvitro.adlibrary.http.HttpRequestListener.
 */
public interface HttpRequestListener extends com.elvitro.adlibrary.http.HttpRequestListener {
}
