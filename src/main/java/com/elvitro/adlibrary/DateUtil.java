package com.elvitro.adlibrary;

/**
 * The ad module's name for com.elvitro.common.util.DateUtil; same formats, same methods.
 */
public class DateUtil extends com.elvitro.common.util.DateUtil {
}
