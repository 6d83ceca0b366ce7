/*
 * Checks that MediaTypeResolver.resolve maps a content type or a bare kind to AUDIO, VIDEO or
 * OTHER, ignoring case, leading spaces and parameters, and that it gives OTHER for an unknown type
 * or null.
 */
package com.qualeno.news.download;

import static org.junit.Assert.assertEquals;

import com.qualeno.news.download.model.MediaType;
import com.qualeno.news.download.util.MediaTypeResolver;

import org.junit.Test;

public class MediaTypeResolverTest {

    @Test
    public void contentTypeOrBareKindGivesAudioVideoOrOther() {
        // MediaType's toString gives the lower-case name, as audio shows.
        assertEquals("audio", MediaTypeResolver.resolve("audio/mpeg").toString());
        assertEquals(MediaType.VIDEO, MediaTypeResolver.resolve(" Video/MP4; codecs=avc1"));
        assertEquals(MediaType.AUDIO, MediaTypeResolver.resolve("audio"));
        assertEquals(MediaType.OTHER, MediaTypeResolver.resolve("application/pdf"));
        assertEquals(MediaType.OTHER, MediaTypeResolver.resolve(null));
    }
}
