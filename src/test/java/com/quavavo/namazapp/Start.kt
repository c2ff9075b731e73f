package com.quavavo.namazapp

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this machine, where Robolectric is Android's host: the content host's
 * stand-in serves stubs/content, Robolectric creates NamazApp, MainActivity starts through its
 * launcher intent, and its window is written to target/start.png. Not part of the test run:
 * `mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val rule = AppRule()

    @Test
    fun start() {
        val decorView = rule.launch().get().window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The window of the started app is in target/start.png")
    }
}
