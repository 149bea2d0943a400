/*
 * Checks that RunTimeMappingsInfo agrees with what SmallRye Config derives from five mapping
 * classes. Each per-class method must return the same names as ConfigMappings.getNames for that
 * class with its prefix. keys() must equal the union of all five classes' keys.
 */
package io.quarkus.runtime.generated;

import static io.smallrye.config.ConfigMappings.ConfigClassWithPrefix.configClassWithPrefix;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runtime.BuilderConfig;
import io.quarkus.runtime.ConfigConfig;
import io.quarkus.runtime.LaunchConfig;
import io.quarkus.runtime.init.InitRuntimeConfig;
import io.quarkus.security.runtime.SecurityConfig;
import io.smallrye.config.ConfigMappings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RunTimeMappingsInfoTest {

    @Test
    void namesAndKeysAgreeWithTheMappingClasses() {
        // Names are compared as whole values, so any added, removed or renamed property in a
        // mapping class fails here until the matching method changes.
        assertEquals(ConfigMappings.getNames(configClassWithPrefix(InitRuntimeConfig.class)),
                RunTimeMappingsInfo.io_quarkus_runtime_init_InitRuntimeConfig_651395796());
        assertEquals(ConfigMappings.getNames(configClassWithPrefix(ConfigConfig.class)),
                RunTimeMappingsInfo.io_quarkus_runtime_ConfigConfig_651395796());
        assertEquals(ConfigMappings.getNames(configClassWithPrefix(LaunchConfig.class)),
                RunTimeMappingsInfo.io_quarkus_runtime_LaunchConfig__1270403059());
        assertEquals(ConfigMappings.getNames(configClassWithPrefix(BuilderConfig.class)),
                RunTimeMappingsInfo.io_quarkus_runtime_BuilderConfig__451449215());
        assertEquals(ConfigMappings.getNames(configClassWithPrefix(SecurityConfig.class)),
                RunTimeMappingsInfo.io_quarkus_security_runtime_SecurityConfig_1269749018());

        // A set counts a key shared by two mappings once and ignores order; keys() must match it
        // exactly, with no extra or missing key.
        Set<String> keys = new HashSet<>();
        for (Class<?> type : List.of(InitRuntimeConfig.class, ConfigConfig.class, LaunchConfig.class,
                BuilderConfig.class, SecurityConfig.class)) {
            keys.addAll(ConfigMappings.getKeys(configClassWithPrefix(type)));
        }
        assertEquals(keys, RunTimeMappingsInfo.keys());
    }
}
