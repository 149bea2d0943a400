/*
 * Test bean whose identifier and scope are chosen by the caller, so a test decides which entry of
 * a scope's store it uses. create returns a new plain Object on each call, and destroy appends the
 * instance to a public list that tests read.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.InjectableBean;

import jakarta.enterprise.context.spi.CreationalContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bean of the caller's: its identifier and scope are given, create makes a new object and destroy records it.
 */
public class RecordingBean implements InjectableBean<Object> {

    /**
     * A copy-on-write list allows reading while destroy appends from any thread. Entries stay in
     * destroy order, and an instance appears once per destroy call.
     */
    public final List<Object> destroyed = new CopyOnWriteArrayList<>();

    private final String identifier;

    private final Class<? extends Annotation> scope;

    public RecordingBean(String identifier, Class<? extends Annotation> scope) {
        this.identifier = identifier;
        this.scope = scope;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Type> getTypes() {
        return Set.of(Object.class);
    }

    @Override
    public Class<?> getBeanClass() {
        return Object.class;
    }

    @Override
    public Object create(CreationalContext<Object> creationalContext) {
        return new Object();
    }

    @Override
    public Object get(CreationalContext<Object> creationalContext) {
        // get skips any caching and builds a new Object, so sameness across calls can come only
        // from the context's store.
        return create(creationalContext);
    }

    @Override
    public void destroy(Object instance, CreationalContext<Object> creationalContext) {
        destroyed.add(instance);
    }
}
