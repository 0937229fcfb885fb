package com.elvitro.adlibrary;

/**
 * The ad module's name for com.elvitro.common.util.DisplayUtils.
 */
public class DisplayUtils extends com.elvitro.common.util.DisplayUtils {
}
