/*
 * Serves a generated 120 by 40 PNG from a local MockWebServer and loads it with ImageLoader.load
 * into a WscnImageView. It then checks that the size reached the ControllerListener, that the
 * bitmap reached the view, and that the URL is now cached. Of the listener's callbacks only
 * onFinalImageSet records anything, and the test waits until it has fired.
 */
package com.qualeno.imageloader

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    /**
     * A new server per test instance; stopServer shuts it after each test so its port is released.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() {
        server.shutdown()
    }

    @Test
    fun imageIsDownloadedToTheCacheAndShownWithItsSize() {
        val png = ByteArrayOutputStream()
        // A blank RGB image is enough, because only its dimensions are checked later.
        ImageIO.write(BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB), "png", png)
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        val url = server.url("/icon.png").toString()
        val view = WscnImageView(RuntimeEnvironment.getApplication())
        var size: ImageInfo? = null
        // Checking before loading proves that the later isCached result comes from this download.
        assertFalse(ImageLoader.isCached(url))

        ImageLoader.load(url, view, 0, object : ControllerListener<ImageInfo> {
            override fun onSubmit(id: String?, callerContext: Any?) {}
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                size = imageInfo
            }
            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {}
            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {}
            override fun onFailure(id: String?, throwable: Throwable?) {}
            override fun onRelease(id: String?) {}
        })
        // The load completes asynchronously, so the assertions wait until onFinalImageSet has
        // stored the image info.
        waitOnMain { size != null }

        assertEquals(120, size!!.width)
        assertEquals(40, size!!.height)
        // The view's own bitmap width is checked as well, so the image was set on the view and not
        // only reported to the listener.
        assertEquals(120, (view.drawable as BitmapDrawable).bitmap.width)
        assertTrue(ImageLoader.isCached(url))
    }
}
