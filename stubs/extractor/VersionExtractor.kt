// Stub of a library-version extractor: reads a version string off the app's context.
package extractor

import android.content.Context

fun interface VersionExtractor {
    fun extract(context: Context): String
}
