/*
 * Keeps a process-wide list of URL patterns and resolves a URL to the Activity or Fragment class
 * registered for it. register parses a route into a lowercase scheme and path segments, and
 * replaces any entry with the same pattern. find scores every pattern against the URL, keeps the
 * highest, and gathers its parameters into a Bundle. getFragment builds on find to instantiate
 * fragment routes. PATTERNS is shared static state, so register and find are synchronized on the
 * class.
 */
package com.qualeno.global.router;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's routes: URL patterns, each mapped to the Activity or Fragment class that shows it.
 * <p>
 * A route is written "scheme://host/path", "host/path" or as a bare name ("opinionSearch"). A
 * route without a scheme matches its URL under any scheme; one with a scheme matches only under
 * that scheme, and wins over the former. A segment "{name}" matches any one segment, which is
 * handed on as the parameter "name"; literal segments win over placeholders. "scheme://" alone
 * matches any URL of that scheme that no other route matches. The query and #fragment of a URL
 * are not part of the match; the query's parameters are handed on too.
 */
public final class RouteRegistry {

    /** A URL matched to its route: the class to show and the parameters to give it. */
    public static final class Route {
        public final Class<?> target;
        /** "url" (the URL itself), the query's parameters and the placeholders' values, as strings. */
        public final Bundle params;

        Route(Class<?> target, Bundle params) {
            this.target = target;
            this.params = params;
        }

        /**
         * True for Fragment and its subclasses; getFragment returns null for any other target.
         */
        public boolean isFragment() {
            return Fragment.class.isAssignableFrom(target);
        }
    }

    /**
     * A registered route, split once at register time so find only compares strings. scheme is
     * null when the route names none.
     */
    private static final class Pattern {
        final String scheme;
        final String[] segments;
        final Class<?> target;

        Pattern(String route, Class<?> target) {
            this.scheme = schemeOf(route);
            this.segments = segmentsOf(route);
            this.target = target;
        }
    }

    /**
     * Every access goes through the synchronized register and find. The list's order matters only
     * for ties, because find keeps the first pattern with the highest score.
     */
    private static final List<Pattern> PATTERNS = new ArrayList<>();

    private RouteRegistry() {
    }

    /**
     * Maps the route to an Activity or Fragment class; registering a route again replaces its
     * class.
     */
    public static synchronized void register(String route, Class<?> target) {
        Pattern pattern = new Pattern(route, target);
        for (int i = 0; i < PATTERNS.size(); i++) {
            Pattern old = PATTERNS.get(i);
            // Two patterns are the same when their schemes are equal (both null counts as equal)
            // and their segments are identical. So "{id}" and "{key}" in the same place are
            // different patterns. A replacement keeps the old entry's position.
            if (equal(old.scheme, pattern.scheme) && Arrays.equals(old.segments, pattern.segments)) {
                PATTERNS.set(i, pattern);
                return;
            }
        }
        PATTERNS.add(pattern);
    }

    /**
     * The route that the URL matches, or null when none does.
     */
    public static synchronized Route find(String url) {
        // A null, empty or blank URL resolves to nothing instead of being scored against an empty
        // segment list.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String scheme = schemeOf(url);
        String[] segments = segmentsOf(url);
        Pattern best = null;
        // The comparison is strictly greater, so a pattern scoring MIN_VALUE is never picked and
        // best stays null when every pattern fails. On a tie, the earlier pattern wins.
        int bestScore = Integer.MIN_VALUE;
        for (Pattern pattern : PATTERNS) {
            int score = score(pattern, scheme, segments);
            if (score > bestScore) {
                best = pattern;
                bestScore = score;
            }
        }
        // Scores below -1 mean no match. -1 is the scheme-only catch-all, which is accepted only
        // when nothing scored higher.
        if (best == null || bestScore < -1) {
            return null;
        }
        Bundle params = new Bundle();
        // The full URL is always put under "url", but a query parameter or placeholder with that
        // name overwrites it because those are put later.
        params.putString("url", url);
        try {
            Uri uri = Uri.parse(url);
            // Only the first value of a repeated query key is kept, since getQueryParameter
            // returns the first. A placeholder of the same name, put afterwards, overrides it.
            for (String name : uri.getQueryParameterNames()) {
                params.putString(name, uri.getQueryParameter(name));
            }
        } catch (UnsupportedOperationException ignored) {
            // An opaque URI ("mailto:...") has no query parameters.
        }
        for (int i = 0; i < best.segments.length; i++) {
            String name = placeholder(best.segments[i]);
            if (name != null) {
                params.putString(name, Uri.decode(segments[i]));
            }
        }
        return new Route(best.target, params);
    }

    /**
     * A new instance of the fragment that the URL's route maps to, with the route's parameters as
     * its arguments; null when the URL has no route or its route is not a fragment.
     */
    public static Fragment getFragment(String url) {
        Route route = find(url);
        if (route == null || !route.isFragment()) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. Each call creates a new instance, with
            // the route's parameters as its arguments.
            Fragment fragment = (Fragment) route.target.getDeclaredConstructor().newInstance();
            fragment.setArguments(route.params);
            return fragment;
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an unchecked exception naming the class rather than
            // as null, so a broken target is not mistaken for an unmatched URL.
            throw new IllegalStateException("Cannot create " + route.target.getName(), e);
        }
    }

    /**
     * How well the pattern matches: below -1 for no match, -1 for a scheme-only route, else the
     * number of literal segments, plus 1000 when the pattern names the scheme.
     */
    private static int score(Pattern pattern, String scheme, String[] segments) {
        // A pattern with a scheme matches only URLs of that scheme. schemeOf lowercases both
        // sides, so the comparison ignores case.
        if (pattern.scheme != null && !pattern.scheme.equals(scheme)) {
            return Integer.MIN_VALUE;
        }
        if (pattern.segments.length == 0) {
            return pattern.scheme != null ? -1 : Integer.MIN_VALUE;
        }
        // Segment counts must agree, so a placeholder always stands for exactly one segment.
        if (pattern.segments.length != segments.length) {
            return Integer.MIN_VALUE;
        }
        int literals = 0;
        for (int i = 0; i < segments.length; i++) {
            if (placeholder(pattern.segments[i]) != null) {
                continue;
            }
            if (!pattern.segments[i].equals(segments[i])) {
                return Integer.MIN_VALUE;
            }
            literals++;
        }
        return literals + (pattern.scheme != null ? 1000 : 0);
    }

    private static String placeholder(String segment) {
        // Needs at least one character between the braces, so "{}" is treated as a literal
        // segment.
        if (segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}")) {
            return segment.substring(1, segment.length() - 1);
        }
        return null;
    }

    private static String schemeOf(String url) {
        // Only an index above 0 counts, so a string starting with "://" has no scheme. Locale.ROOT
        // keeps the lowercasing independent of the device language.
        int index = url.indexOf("://");
        return index > 0 ? url.substring(0, index).toLowerCase(Locale.ROOT) : null;
    }

    private static String[] segmentsOf(String url) {
        int index = url.indexOf("://");
        // Skips past "://" when present; a bare route such as "opinionSearch" becomes a single
        // segment.
        String rest = index > 0 ? url.substring(index + 3) : url;
        int end = rest.length();
        // Cuts at whichever of '?' and '#' comes first, so neither the query nor the fragment
        // takes part in matching.
        for (char c : new char[]{'?', '#'}) {
            int at = rest.indexOf(c);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        List<String> segments = new ArrayList<>();
        for (String segment : rest.substring(0, end).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
