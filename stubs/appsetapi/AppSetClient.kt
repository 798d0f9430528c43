// Stub of the app set ID client: an ID made once for this app and kept in its preferences.
package appsetapi

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class AppSetClient(context: Context) {
    private val prefs = context.getSharedPreferences("appset", Context.MODE_PRIVATE)

    @Synchronized
    fun getAppSetIdInfo(): Task<String> {
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
        return Tasks.forResult(id)
    }
}
