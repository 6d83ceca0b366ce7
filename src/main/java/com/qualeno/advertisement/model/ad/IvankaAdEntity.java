/*
 * Holds plain ad fields read from the ad server's answer. IvankaAdFetcher copies title,
 * landing_uri and the first image resource's uri into a premium ad, and getFirstImageResource
 * picks that image out of the mixed resource list.
 */
package com.qualeno.advertisement.model.ad;

import android.text.TextUtils;

import java.util.List;

/**
 * An ad served for one slot: its title, its resources (images and others), the page it leads to and the list
 * position it goes to.
 */
public class IvankaAdEntity {
    public int position;
    public String title;
    public String landing_uri;
    public List<Resource> resources;

    public static class Resource {
        public String type;
        public String uri;
    }

    /**
     * The first resource of type "image", or null when there is none.
     */
    public Resource getFirstImageResource() {
        // A null resource list is treated like an empty one.
        if (resources != null) {
            for (Resource resource : resources) {
                // TextUtils.equals tolerates a null type, which simply never matches; with two
                // image resources the earlier one wins.
                if (TextUtils.equals("image", resource.type)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * Reports that the ad was shown. Ad tracking is a service that is not served here, so nothing is sent.
     */
    public void onImpression() {
    }

    /**
     * Reports that the ad was clicked. Ad tracking is a service that is not served here, so nothing is sent.
     */
    public void onClick() {
    }
}
