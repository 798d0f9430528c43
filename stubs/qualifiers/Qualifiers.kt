// Stub of the executor qualifiers components are registered under.
package qualifiers

annotation class BackgroundExecutor
annotation class LightweightExecutor
annotation class BlockingExecutor
annotation class UiExecutor
