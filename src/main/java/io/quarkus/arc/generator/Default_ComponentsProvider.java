/*
 * Builds the Components value handed to ArC. Every list, set and map argument is empty except two:
 * the qualifier names and the map from scope annotation to instance-store supplier.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.impl.ContextInstances;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.RequestScoped;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Qualifiers are held as fully qualified annotation names, as strings, not as classes.
        Set<String> qualifiers = new HashSet<>();
        qualifiers.add("jakarta.enterprise.inject.Any");
        qualifiers.add("jakarta.enterprise.inject.Default");
        qualifiers.add("jakarta.enterprise.context.Initialized");
        qualifiers.add("jakarta.enterprise.context.BeforeDestroyed");
        qualifiers.add("jakarta.enterprise.context.Destroyed");
        // Each value is a constructor reference, so each call of a supplier yields a new, empty
        // ContextInstances store for that scope.
        Map<Class<? extends Annotation>, Supplier<ContextInstances>> contextInstances = new HashMap<>();
        contextInstances.put(ApplicationScoped.class, Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances::new);
        contextInstances.put(RequestScoped.class, Default_jakarta_enterprise_context_RequestScoped_ContextInstances::new);
        return new Components(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptySet(), Collections.emptyMap(), Collections::emptyList, Collections.emptyMap(),
                qualifiers, contextInstances);
    }
}
