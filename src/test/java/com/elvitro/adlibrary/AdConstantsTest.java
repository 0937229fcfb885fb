package com.elvitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AdConstants.isOpen: whether any ad may load, from the flags the splash sets and the stored local switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConstantsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetFlags() {
        AdConstants.isGoogle = false;
        AdConstants.noAd = false;
        AdConstants.serverShowAd = false;
        AdConstants.useLocalAd = true;
    }

    @Test
    public void noAdWinsOverTheServerSwitchAndTheServerSwitchOverTheLocalOne() {
        SPUtils.putBoolean(context, AdConstants.OPEN_AD_API, true);

        AdConstants.noAd = true;
        AdConstants.serverShowAd = true;
        assertFalse(AdConstants.isOpen(context));

        AdConstants.noAd = false;
        AdConstants.useLocalAd = false;
        assertTrue(AdConstants.isOpen(context));

        AdConstants.serverShowAd = false;
        assertFalse(AdConstants.isOpen(context));
    }

    @Test
    public void theLocalSwitchOpensAtOnceOrADayAfterTheFirstRun() {
        assertFalse(AdConstants.isOpen(context));
        String firstRun = SPUtils.getString(context, AdConstants.SHOW_TIME, null);
        assertNotNull(firstRun);
        assertFalse(AdConstants.isOpen(context));
        assertEquals(firstRun, SPUtils.getString(context, AdConstants.SHOW_TIME, null));

        SPUtils.putString(context, AdConstants.SHOW_TIME, "2020-01-01 00:00:00");
        assertTrue(AdConstants.isOpen(context));

        SPUtils.putString(context, AdConstants.SHOW_TIME, DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        SPUtils.putBoolean(context, AdConstants.OPEN_AD_API, true);
        assertTrue(AdConstants.isOpen(context));
    }
}
