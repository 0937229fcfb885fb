package com.elvitro.userlibrary;

import com.elvitro.common.activity.ArticleBrowserActivity;

/**
 * The user module's name for the in-app browser. Its callers use the inherited static
 * openBrowserActicity, which opens ArticleBrowserActivity.
 */
public class ArticleBrowserActivitys extends ArticleBrowserActivity {
}
