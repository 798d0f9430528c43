// Stub of executor wrapping: hands out a plain Executor view of a registered executor.
package dispatch

import java.util.concurrent.Executor

object ExecutorWrappers {
    @JvmStatic
    fun wrap(executor: Executor): Executor = Executor { executor.execute(it) }
}
