/*
 * For eight default message instances, checks what m(int) returns for codes 1 and 3 to 7. It also
 * checks that code 5 yields the builder class each message is expected to use.
 */
package adconfig

import h1.f0_2
import h1.x_2
import h1.y_2
import org.junit.Assert.*
import org.junit.Test

class MessageTableTest {
    @Test fun eachMessageAnswersItsMethodTable() {
        // Four of the messages share MessageBuilder, and the other four each have their own
        // builder type.
        val builders = mapOf(
            AdFormatRequest.DEFAULT_INSTANCE to MessageBuilder::class.java, AdSize.DEFAULT_INSTANCE to AdSizeBuilder::class.java,
            BundleManifest.DEFAULT_INSTANCE to MessageBuilder::class.java, FeatureFlags.DEFAULT_INSTANCE to MessageBuilder::class.java,
            IdfaInfo.DEFAULT_INSTANCE to IdfaInfoBuilder::class.java, SharedDataEnvelope.DEFAULT_INSTANCE to SharedDataEnvelopeBuilder::class.java,
            TimeoutConfig.DEFAULT_INSTANCE to TimeoutConfigBuilder::class.java, ValueWrapper.DEFAULT_INSTANCE to MessageBuilder::class.java)
        for ((message, builderType) in builders) {
            assertEquals(1.toByte(), message.m(1))
            assertSame(message, (message.m(3) as f0_2).a)
            // m(4) must return a new object of the same class, not the default instance itself.
            val fresh = message.m(4)!!
            assertNotSame(message, fresh)
            assertEquals(message.javaClass, fresh.javaClass)
            val builder = message.m(5) as x_2
            assertEquals(builderType, builder.javaClass)
            assertSame(message, builder.a)
            assertSame(message, message.m(6))
            assertTrue(message.m(7) is y_2)
            // m(7) must also be stable, so repeated calls return one shared y_2 object.
            assertSame(message.m(7), message.m(7))
        }
    }
}
