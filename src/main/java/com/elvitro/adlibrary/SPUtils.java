package com.elvitro.adlibrary;

/**
 * The ad module's name for com.elvitro.common.util.SPUtils; same preferences, same methods.
 */
public class SPUtils extends com.elvitro.common.util.SPUtils {
}
