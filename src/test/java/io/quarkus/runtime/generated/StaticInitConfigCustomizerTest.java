/*
 * Builds a SmallRye config through ConfigUtils and checks what it supplies beyond the given
 * properties. That covers default values, converters for Duration, MemorySize and
 * InetSocketAddress, and reading a MicroProfile REST client URL under the Quarkus key. A value
 * that cannot be converted fails when it is read, not when the config is built.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.MemorySize;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StaticInitConfigCustomizerTest {

    private static SmallRyeConfig config(Map<String, String> properties) {
        // Ordinal 500 ranks the test source above default values, so a given key such as
        // read-timeout=5000 overrides them.
        return ConfigUtils.configBuilder(false, LaunchMode.NORMAL)
                .withSources(new PropertiesConfigSource(properties, "test", 500))
                .build();
    }

    @Test
    void hostConfigCarriesDefaultsConvertersAndRestClientFallback() {
        SmallRyeConfig config = config(Map.of(
                "quarkus.rest-client.read-timeout", "5000",
                "org.acme.Client/mp-rest/url", "http://localhost:8080"));

        assertEquals("WARN", config.getValue("quarkus.log.level", String.class));
        // connect-timeout is not in the properties, so 15000 must come from a default.
        assertEquals(15000, config.getValue("quarkus.rest-client.connect-timeout", Integer.class));
        assertEquals(5000, config.getValue("quarkus.rest-client.read-timeout", Integer.class));
        assertEquals(Duration.ofMinutes(1), config.getValue("quarkus.thread-pool.shutdown-timeout", Duration.class));
        // asLongValue gives the size in bytes; 10485760 is 10 × 1024 × 1024.
        assertEquals(10485760L,
                config.getValue("quarkus.log.file.rotation.max-file-size", MemorySize.class).asLongValue());
        // Only the port is checked, so the host part of the default address does not matter here.
        assertEquals(514, config.getValue("quarkus.log.syslog.endpoint", InetSocketAddress.class).getPort());
        // The quoted segment holds the client class name. The value comes from the mp-rest key,
        // since no quarkus.rest-client key is set for that client.
        assertEquals("http://localhost:8080",
                config.getValue("quarkus.rest-client.\"org.acme.Client\".url", String.class));
    }

    @Test
    void valueItsConverterCannotReadIsRefused() {
        SmallRyeConfig config = config(Map.of("quarkus.thread-pool.shutdown-timeout", "soon"));

        assertThrows(IllegalArgumentException.class,
                () -> config.getValue("quarkus.thread-pool.shutdown-timeout", Duration.class));
    }
}
