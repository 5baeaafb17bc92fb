package com.branovia.m.toefl;

import com.branovia.m.toefl.global.TOEFLApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's application as the tests run it: when a test ends, its requests are cancelled and its
 * request queue stops, so an answer still on the way can't reach the next test while it starts.
 */
public class TestApplication extends TOEFLApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        mRequestQueue.cancelAll(request -> true);
        mRequestQueue.stop();
    }
}
