/*
 * Exercises ImageLoader's three sources for a picture: a download saved at getDiskPath(url), an
 * in-memory cache held by each instance, and a disk copy decoded at the target view's size. Native
 * graphics mode gives real bitmaps, so widths, heights and object identity can be asserted.
 * loadImage must run on the main thread, and the test checks that a call from another thread
 * throws.
 */
package com.baidu.mobads.c

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Observer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val server = TestEnv.server()
    /**
     * The ImageViews need an Activity context, so AppActivity is launched once for each test
     * instance.
     */
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val loader = ImageLoader.getInstance()

    private fun view(w: Int, h: Int) = ImageView(activity).apply { layoutParams = LayoutParams(w, h) }

    /**
     * Returns null while the view has no drawable yet.
     */
    private fun ImageView.bitmap() = (drawable as BitmapDrawable?)?.bitmap

    @Test
    fun loaderDownloadsThenTakesThePictureFromMemoryThenFromDisk() {
        val url = "http://files.adnet.example/icon.png?j12"
        // isMissing is true before any load and false once the download has finished.
        assertTrue(loader.isMissing(url))
        val first = view(WRAP_CONTENT, WRAP_CONTENT)
        loader.loadImage(first, url)
        assertTrue(TestEnv.pumpUntil({ first.bitmap() != null }, 10000))
        assertEquals(16, first.bitmap()!!.width)
        assertFalse(loader.isMissing(url))
        val second = view(WRAP_CONTENT, WRAP_CONTENT)
        loader.loadImage(second, url)
        // The second load is answered at once from memory, so both views hold the very same
        // Bitmap.
        assertSame(first.bitmap(), second.bitmap())
        // A new instance made through the private constructor starts with an empty memory cache.
        // It decodes the disk copy synchronously into a new Bitmap, and the server still sees just
        // one request for the URL.
        val fresh = ImageLoader::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val third = view(WRAP_CONTENT, WRAP_CONTENT)
        fresh.loadImage(third, url)
        assertEquals(16, third.bitmap()!!.height)
        assertNotSame(first.bitmap(), third.bitmap())
        assertEquals(1, server.received().count { it.contains("icon.png?j12") })
        var error: Throwable? = null
        // The thread is joined before the check, so error holds whatever loadImage threw off the
        // main thread.
        Thread { error = runCatching { loader.loadImage(first, url) }.exceptionOrNull() }.apply { start(); join() }
        assertTrue(error is IllegalThreadStateException)
    }

    @Test
    fun diskCopyIsDecodedAtViewSizeAndKeptInMemory() {
        val url = "http://files.adnet.example/disk.png"
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        // The 200x100 PNG is written straight to the disk path, so no download happens.
        File(ImageLoader.getDiskPath(url)).apply { parentFile!!.mkdirs() }.writeBytes(png.toByteArray())
        // a 50x50 view takes sample size max(200/50, 100/50) = 4
        val small = view(50, 50)
        loader.loadImage(small, url)
        // Sample size 4 gives 200/4 = 50 by 100/4 = 25.
        assertEquals(listOf(50, 25), small.bitmap()!!.let { listOf(it.width, it.height) })
        val big = view(WRAP_CONTENT, WRAP_CONTENT)
        loader.loadImage(big, url)
        // The scaled copy is kept in memory, so a wrap-content view gets that same 50x25 bitmap
        // rather than a full-size decode.
        assertSame(small.bitmap(), big.bitmap())
        assertTrue(server.received().none { it.contains("disk.png") })
        // download(url, observer) downloads and notifies its observer when done
        val done = ArrayBlockingQueue<Any>(1)
        loader.download("http://files.adnet.example/cover.png?obs", Observer { _, arg -> done.add(arg) })
        // The observer's argument is true once the file has been written.
        assertEquals(true, done.poll(10, TimeUnit.SECONDS))
        assertTrue(File(ImageLoader.getDiskPath("http://files.adnet.example/cover.png?obs")).length() > 0)
    }
}
