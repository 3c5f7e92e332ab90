package com.ixdevia.happy;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the app runs against the backend replacement; each test starts like a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        AppTestSupport.backend();
    }

    @Before
    public void processStart() throws Exception {
        AppTestSupport.processStart();
    }

    @After
    public void resetStatics() throws Exception {
        AppTestSupport.resetStatics();
    }
}
