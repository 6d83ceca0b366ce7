/*
 * Holds one image chosen for a discussion post as a bare URI string.
 */
package com.qualeno.global.model.comment;

/**
 * An image picked for a discussion post, by its URI.
 */
public class DiscussImageEntity {
    public String uri;
}
