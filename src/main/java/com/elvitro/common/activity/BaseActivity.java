package com.elvitro.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the common module. ArticleBrowserActivity and AboutActivity extend it.
 */
public class BaseActivity extends AppCompatActivity {
}
