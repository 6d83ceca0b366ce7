/*
 * Checks the router's three outcomes on the Robolectric application. A registered pattern starts
 * its activity with the path placeholder, query parameters, caller bundle and full URL as string
 * extras. An unrouted https link becomes an ACTION_VIEW intent, and unmatched links or a null URI
 * start nothing. Each open is read back from the shadow application's queue of started activities,
 * so the order of open calls and getNextStartedActivity reads matters.
 */
package com.qualeno.helper.utils.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.qualeno.global.router.RouteRegistry;
import com.qualeno.news.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilsTest {

    @Test
    public void opensAnActivityRouteWithItsParametersAWebLinkInTheBrowserAndIgnoresAnUnknownOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering at run time lets {id} match 42 from the path; one extra segment, as in
        // .../42/more further down, no longer matches this pattern.
        RouteRegistry.register("wscn://qualeno.com/router-test/{id}", MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "标题");

        RouterUtils.open("wscn://qualeno.com/router-test/42?from=push", app, bundle);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));
        assertEquals("push", started.getStringExtra("from"));
        assertEquals("标题", started.getStringExtra("title"));
        assertEquals("wscn://qualeno.com/router-test/42?from=push", started.getStringExtra("url"));
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the router has to add it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A web link without a route goes to the browser; another scheme without a route opens nothing.
        RouterUtils.open("https://news.example/feedback?from=setting", app);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://news.example/feedback?from=setting", web.getDataString());

        RouterUtils.open("wscn://qualeno.com/router-test/42/more", app);
        RouterUtils.open("app://router.example/unknown", app);
        RouterUtils.openUri(null);
        // Each getNextStartedActivity call removes the intent it returns, so null here means none
        // of the three calls above started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
