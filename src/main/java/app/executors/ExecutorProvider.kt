/*
 * Supplies executors to a component container, one provider per fixed kind number. The create
 * method turns its kind into a qualified Executor key and passes that key to the container's b
 * method. It casts the result to Executor and wraps it with ExecutorWrappers.
 */
package app.executors

import components.ComponentFactory
import components.QualifiedKey

import dispatch.ExecutorWrappers

import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.LightweightExecutor
import qualifiers.UiExecutor

import com.google.android.gms.internal.ads.Fd

import java.util.concurrent.Executor

class ExecutorProvider(val kind: Int) : ComponentFactory<Any> {

    // Each kind looks up the executor registered under a different qualifier.
    override fun create(container: Fd): Any {
        // Kinds 0, 1 and 2 pick the background, lightweight and blocking qualifiers. Kind 3 and
        // any other value, including negatives, fall to UiExecutor.
        return when (kind) {
            // The cast throws ClassCastException if the returned value is not an Executor.
            0 -> ExecutorWrappers.wrap(container.b(QualifiedKey(BackgroundExecutor::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorWrappers.wrap(container.b(QualifiedKey(LightweightExecutor::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorWrappers.wrap(container.b(QualifiedKey(BlockingExecutor::class.java, Executor::class.java)) as Executor)
            else -> ExecutorWrappers.wrap(container.b(QualifiedKey(UiExecutor::class.java, Executor::class.java)) as Executor)
        }
    }

    companion object {
        @JvmField
        val backgroundLiteProvider = ExecutorProvider(0)
        @JvmField
        val lightweightProvider = ExecutorProvider(1)
        @JvmField
        val blockingProvider = ExecutorProvider(2)
        @JvmField
        val uiProvider = ExecutorProvider(3)
    }
}
