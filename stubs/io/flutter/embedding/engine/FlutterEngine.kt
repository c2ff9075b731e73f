// Stand-in for the Flutter engine, which cannot run here: it holds the DartExecutor whose
// messenger carries the app's platform channels.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
}
