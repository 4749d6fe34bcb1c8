/*
 * Base class for the app's tests. Subclasses run under Robolectric's runner, and after every test
 * the shared ImageLoader is destroyed so that the next launch sets it up again.
 */
package com.elberia.predalpha.elberia;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts the app anew; the image loader is a process-wide singleton that would keep the
 * previous test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void endProcess() {
        ImageLoader.getInstance().destroy();
    }
}
