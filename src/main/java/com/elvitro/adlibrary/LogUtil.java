package com.elvitro.adlibrary;

/**
 * The ad module's name for com.elvitro.common.util.LogUtil.
 */
public class LogUtil extends com.elvitro.common.util.LogUtil {
}
