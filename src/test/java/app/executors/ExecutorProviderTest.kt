/*
 * Checks that each of ExecutorProvider's four providers, given an Fd built from four
 * qualifier-keyed Executor components, returns the executor registered under its own qualifier.
 * Every registered executor logs its qualifier's simple name before running the task, so the log
 * must list the qualifiers in the order the providers are called.
 */
package app.executors

import com.google.android.gms.internal.ads.Fd
import components.Component
import components.ComponentFactory
import components.QualifiedKey
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.LightweightExecutor
import qualifiers.UiExecutor

class ExecutorProviderTest {
    @Test fun eachProviderResolvesItsQualifiedExecutor() {
        val ran = ArrayList<String>()
        val qualifiers = listOf(BackgroundExecutor::class.java, LightweightExecutor::class.java, BlockingExecutor::class.java, UiExecutor::class.java)
        val fd = Fd(*qualifiers.map { q ->
            Component(QualifiedKey(q, Executor::class.java), ComponentFactory { Executor { ran.add(q.simpleName); it.run() } })
        }.toTypedArray())
        with(ExecutorProvider) { listOf(backgroundLiteProvider, lightweightProvider, blockingProvider, uiProvider) }
            .forEach { (it.create(fd) as Executor).execute {} }
        assertEquals(qualifiers.map { it.simpleName }, ran)
    }
}
