package com.alranix.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.alranix.UnitySide;
import com.alranix.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsFromTheManifestAndHidesTheLogo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppActivity activity = UnitySide.launch();
        assertTrue(UnitySide.heard().contains("SDKService.appActivityOnCreate()"));
        JniService.hideLogo();
        UnitySide.idle();
        // todo: logo view gone
    }
}
