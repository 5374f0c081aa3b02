/*
 * Checks, without the shared test base, that Robolectric starts the application as App with
 * App.getContext() returning that same application. It also checks that WelcomeActivity, taken
 * through create, start and resume by setup(), inflates its layout container and keeps its title
 * bar hidden.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bj.ruiqi.icpos.activity.WelcomeActivity;
import com.bj.ruiqi.icpos.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndWelcomeShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(App.getContext(), RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(welcome.findViewById(R.id.hf_base_lin_sub));
        assertEquals(View.GONE, welcome.getTitleLin().getVisibility());
    }
}
