// Stand-in for the Flutter embedding's FlutterActivity: the Flutter engine cannot render here, so
// it only takes its engine from FlutterEngineCache by the id that its Intent carries.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

open class FlutterActivity : Activity() {
    companion object {
        private const val EXTRA_CACHED_ENGINE_ID = "cached_engine_id"

        @JvmStatic
        fun withCachedEngine(cachedEngineId: String) = CachedEngineIntentBuilder(cachedEngineId)
    }

    class CachedEngineIntentBuilder(private val cachedEngineId: String) {
        fun build(context: Context): Intent =
            Intent(context, FlutterActivity::class.java).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
    }

    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engineId = intent.getStringExtra(EXTRA_CACHED_ENGINE_ID)
        flutterEngine = engineId?.let { FlutterEngineCache.getInstance().get(it) }
            ?: throw IllegalStateException("The engine '$engineId' is not in FlutterEngineCache")
    }
}
