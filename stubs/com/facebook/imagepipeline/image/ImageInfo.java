// Stand-in for Fresco's image pipeline (not served here: Fresco needs native code): the size of a loaded image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
