// Stub of the Play services telemetry client and the binder service it logs to.
package telemetry

import android.os.IBinder

class TelemetryService(@JvmField val remote: IBinder) {
    @JvmField
    val descriptor = "telemetry.TelemetryService"
}

class TelemetryClient(@JvmField val service: TelemetryService)
