package com.elvitro.works;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test starts it, with a new default EventBus: screens of an earlier test stay
 * registered on the old one and would answer this test's events.
 */
public class TestApp extends MyApp {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
