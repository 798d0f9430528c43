// Stub of the app set ID call: the client it retries through.
package appset

import appsetapi.AppSetClient

class AppSetTask(@JvmField val client: AppSetClient)
