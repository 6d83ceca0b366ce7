/*
 * Checks how RouteRegistry picks among overlapping routes. A route with the URL's scheme beats one
 * without a scheme, and a literal segment beats a placeholder. Placeholder values and query
 * parameters reach the fragment's arguments. The two empty fragment classes only show which route
 * matched.
 */
package com.qualeno.global.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteRegistryTest {

    public static class ListPage extends Fragment {
    }

    public static class HomePage extends Fragment {
    }

    @Test
    public void theMostSpecificRouteGivesTheFragmentWithTheUrlParameters() {
        RouteRegistry.register("qualeno.com/registry-test", ListPage.class);
        RouteRegistry.register("wscn://qualeno.com/registry-test", HomePage.class);
        RouteRegistry.register("qualeno.com/registry-test/{id}", ListPage.class);
        RouteRegistry.register("qualeno.com/registry-test/hot", HomePage.class);

        // a route with the URL's scheme wins over one without, which serves the other schemes
        assertTrue(RouteRegistry.getFragment("wscn://qualeno.com/registry-test") instanceof HomePage);
        // The route without a scheme also serves https and ignores the trailing slash.
        assertTrue(RouteRegistry.getFragment("https://qualeno.com/registry-test/") instanceof ListPage);
        // a literal segment wins over a placeholder, which hands its value on
        assertTrue(RouteRegistry.getFragment("wscn://qualeno.com/registry-test/hot") instanceof HomePage);
        Fragment topic = RouteRegistry.getFragment("wscn://qualeno.com/registry-test/7?tab=2");
        assertTrue(topic instanceof ListPage);
        assertEquals("7", topic.getArguments().getString("id"));
        // Query parameters land in the same arguments as the path values.
        assertEquals("2", topic.getArguments().getString("tab"));

        // An extra path segment matches no route, so null is returned.
        assertNull(RouteRegistry.getFragment("wscn://qualeno.com/registry-test/7/8"));
    }
}
