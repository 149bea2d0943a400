/*
 * Checks the per-scope instance stores through ArC's contexts. The application context keeps one
 * instance per bean identifier until it is destroyed or ArC shuts down. The request context keeps
 * instances only between activate and terminate. Both reject identifiers they do not know. Each
 * test starts ArC itself, and the AfterEach shutdown stops it even when a test fails, so the next
 * initialize starts clean.
 */
package io.quarkus.arc.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.ManagedContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.RequestScoped;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContextInstancesTest {

    private static Object get(InjectableContext context, RecordingBean bean) {
        return context.get(bean, new CreationalContextImpl<>(bean));
    }

    @AfterEach
    void shutdown() {
        Arc.shutdown();
    }

    @Test
    void applicationContextKeepsOneInstancePerBean() {
        InjectableContext context = Arc.initialize().getActiveContext(ApplicationScoped.class);
        RecordingBean first = new RecordingBean("wWBl918VgGsM__l-N85rcVwN2YI", ApplicationScoped.class);
        RecordingBean second = new RecordingBean("r_KSpg8ubODj35-LExTieWXbxwo", ApplicationScoped.class);

        // The one-argument get only looks up, so null proves nothing was stored before the first
        // creating get.
        assertNull(context.get(first));
        Object a = get(context, first);
        Object b = get(context, second);
        assertSame(a, get(context, first));
        assertSame(b, get(context, second));
        assertNotSame(a, b);
        // The context state holds exactly the two created instances and nothing else.
        assertEquals(Set.of(a, b), Set.copyOf(context.getState().getContextualInstances().values()));

        // Destroying one bean removes only its instance, so the next get for it creates a new one.
        context.destroy(first);
        assertEquals(List.of(a), first.destroyed);
        assertNotSame(a, get(context, first));

        Arc.shutdown();
        // first was destroyed twice: once for a by the explicit destroy, and once for its
        // replacement at shutdown. second's b is destroyed once, at shutdown.
        assertEquals(2, first.destroyed.size());
        assertEquals(List.of(b), second.destroyed);
    }

    @Test
    void requestContextKeepsInstancesWithinOneRequest() {
        ManagedContext context = Arc.initialize().requestContext();
        RecordingBean first = new RecordingBean("XhIShbe7wunX9wMztTpKrgDxTbE", RequestScoped.class);
        RecordingBean second = new RecordingBean("wZmMvDNp9vnHCVrJyoFLskLkz8A", RequestScoped.class);

        context.activate();
        Object a = get(context, first);
        Object b = get(context, second);
        assertSame(a, get(context, first));
        assertSame(b, get(context, second));
        assertNotSame(a, b);
        // terminate destroys each instance created in the request exactly once.
        context.terminate();
        assertEquals(List.of(a), first.destroyed);
        assertEquals(List.of(b), second.destroyed);

        context.activate();
        // A new activation starts with an empty store, so the same bean gets a fresh instance.
        assertNotSame(a, get(context, first));
        context.terminate();
    }

    @Test
    void unknownBeanIdentifierIsRefusedInEachScope() {
        Arc.initialize();
        InjectableContext application = Arc.container().getActiveContext(ApplicationScoped.class);
        ManagedContext request = Arc.container().requestContext();
        request.activate();

        // Only identifiers the scope's store was built for are accepted; any other fails with this
        // exact message in both scopes.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> get(application, new RecordingBean("unknown", ApplicationScoped.class)));
        assertEquals("Unknown bean identifier", refused.getMessage());
        refused = assertThrows(IllegalArgumentException.class,
                () -> get(request, new RecordingBean("unknown", RequestScoped.class)));
        assertEquals("Unknown bean identifier", refused.getMessage());
        request.terminate();
    }
}
