/*
 * Builds lookup tables of configuration property names at runtime, grouped by mapping class and by
 * prefix. Each mapping method returns a fresh map from a mapping class name to a map from prefix
 * to the set of full property names under that prefix. keys() returns the union of every property
 * name those methods list, as one flat set. No state is shared, and every call allocates new
 * collections, so a caller may change a result without affecting later calls.
 */
package io.quarkus.runtime.generated;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is what holds the information about what are all the available
 * mappings in the application being compiled which can change from build to build
 */
public final class RunTimeMappingsInfo {

    @SuppressWarnings("deprecation")
    public static Map<String, Map<String, Set<String>>> io_quarkus_runtime_init_InitRuntimeConfig_651395796() {
        // The initial capacity of 1 fits the single mapping class stored here; for HashMap it is
        // only a sizing hint, not a limit.
        Map<String, Map<String, Set<String>>> mappings = new HashMap<>(1);

        Map<String, Set<String>> prefix0Names0 = new HashMap<>(1);
        Set<String> properties1 = new HashSet<>(1);
        properties1.add("quarkus.init-and-exit");
        prefix0Names0.put("quarkus", properties1);

        mappings.put("io.quarkus.runtime.init.InitRuntimeConfig", prefix0Names0);

        return mappings;
    }

    @SuppressWarnings("deprecation")
    public static Map<String, Map<String, Set<String>>> io_quarkus_runtime_ConfigConfig_651395796() {
        Map<String, Map<String, Set<String>>> mappings = new HashMap<>(1);

        Map<String, Set<String>> prefix0Names0 = new HashMap<>(1);
        Set<String> properties1 = new HashSet<>(7);
        properties1.add("quarkus.uuid");
        properties1.add("quarkus.config.locations");
        properties1.add("quarkus.config.profile.parent");
        // The plain key and its "[*]" form are stored as two separate strings, so a lookup of one
        // never matches the other.
        properties1.add("quarkus.config.locations[*]");
        properties1.add("quarkus.profile");
        properties1.add("quarkus.config.mapping.validate-unknown");
        properties1.add("quarkus.config.log.values");
        prefix0Names0.put("quarkus", properties1);

        mappings.put("io.quarkus.runtime.ConfigConfig", prefix0Names0);

        return mappings;
    }

    @SuppressWarnings("deprecation")
    public static Map<String, Map<String, Set<String>>> io_quarkus_runtime_LaunchConfig__1270403059() {
        Map<String, Map<String, Set<String>>> mappings = new HashMap<>(1);

        Map<String, Set<String>> prefix0Names0 = new HashMap<>(1);
        Set<String> properties1 = new HashSet<>(1);
        properties1.add("quarkus.launch.rebuild");
        // The prefix here is "quarkus.launch", narrower than the "quarkus" used above; each
        // property in the set still begins with its prefix.
        prefix0Names0.put("quarkus.launch", properties1);

        mappings.put("io.quarkus.runtime.LaunchConfig", prefix0Names0);

        return mappings;
    }

    @SuppressWarnings("deprecation")
    public static Map<String, Map<String, Set<String>>> io_quarkus_runtime_BuilderConfig__451449215() {
        Map<String, Map<String, Set<String>>> mappings = new HashMap<>(1);

        Map<String, Set<String>> prefix0Names0 = new HashMap<>(1);
        Set<String> properties1 = new HashSet<>(2);
        properties1.add("quarkus.builder.log-conflict-cause");
        properties1.add("quarkus.builder.graph-output");
        prefix0Names0.put("quarkus.builder", properties1);

        mappings.put("io.quarkus.runtime.BuilderConfig", prefix0Names0);

        return mappings;
    }

    @SuppressWarnings("deprecation")
    public static Map<String, Map<String, Set<String>>> io_quarkus_security_runtime_SecurityConfig_1269749018() {
        // Capacity 2 fits the two classes put into this map, the outer SecurityConfig and its
        // nested SecurityEventsConfig.
        Map<String, Map<String, Set<String>>> mappings = new HashMap<>(2);

        Map<String, Set<String>> prefix0Names0 = new HashMap<>(1);
        Set<String> properties1 = new HashSet<>(1);
        properties1.add("quarkus.security.events.enabled");
        prefix0Names0.put("quarkus.security", properties1);

        mappings.put("io.quarkus.security.runtime.SecurityConfig", prefix0Names0);

        Map<String, Set<String>> prefix2Names1 = new HashMap<>(1);
        Set<String> properties3 = new HashSet<>(1);
        // The same property is listed under both classes with different prefixes, in two separate
        // sets, so changing one set leaves the other unchanged.
        properties3.add("quarkus.security.events.enabled");
        prefix2Names1.put("quarkus.security.events", properties3);

        mappings.put("io.quarkus.security.runtime.SecurityConfig$SecurityEventsConfig", prefix2Names1);

        return mappings;
    }

    @SuppressWarnings("deprecation")
    public static Set<String> keys() {
        // Names listed by more than one mapping, such as the security events flag, collapse to a
        // single entry, so the result holds 12 distinct names.
        Set<String> keys = new HashSet<>();

        keys.add("quarkus.init-and-exit");
        keys.add("quarkus.uuid");
        keys.add("quarkus.config.locations");
        keys.add("quarkus.config.profile.parent");
        keys.add("quarkus.config.locations[*]");
        keys.add("quarkus.profile");
        keys.add("quarkus.config.mapping.validate-unknown");
        keys.add("quarkus.config.log.values");
        keys.add("quarkus.launch.rebuild");
        keys.add("quarkus.builder.log-conflict-cause");
        keys.add("quarkus.builder.graph-output");
        keys.add("quarkus.security.events.enabled");

        return keys;
    }

}
