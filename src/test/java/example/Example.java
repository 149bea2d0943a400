/*
 * Command-line demo that first prints the config value for each name given in args. It then starts
 * ArC and checks that the application context returns the same instance for a bean across two
 * gets. Last, it runs one request-scoped bean through a single request. Both beans are
 * RecordingBean subclasses whose destroy also prints, so the console shows when each scope ends
 * its instances.
 */
package example;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.ManagedContext;
import io.quarkus.arc.generator.RecordingBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;

import java.lang.annotation.Annotation;
import java.util.Optional;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Runs the generated classes in their host: prints the config values named as arguments, then starts ArC
 * and uses one application-scoped and one request-scoped bean.
 */
public class Example {

    public static void main(String[] args) {
        Config config = ConfigProvider.getConfig();
        for (String name : args) {
            // getOptionalValue returns an empty Optional instead of throwing for an absent name,
            // so missing names print as not set.
            Optional<String> value = config.getOptionalValue(name, String.class);
            System.out.println(value.isPresent() ? name + " = " + value.get() : name + " is not set");
        }

        ArcContainer container = Arc.initialize();
        // The identifier must be one the scope's store knows; an unknown identifier makes get
        // throw IllegalArgumentException, as the tests show.
        RecordingBean application = bean("wWBl918VgGsM__l-N85rcVwN2YI", ApplicationScoped.class);
        InjectableContext applicationContext = container.getActiveContext(ApplicationScoped.class);
        Object first = get(applicationContext, application);
        // Prints true when the context returned its stored instance rather than creating a second
        // one.
        System.out.println("application-scoped bean, same instance on a second get: "
                + (first == get(applicationContext, application)));

        ManagedContext requestContext = container.requestContext();
        // The request context must be active before get. terminate then destroys the request
        // instance and prints its message, and shutdown later destroys the application-scoped one.
        requestContext.activate();
        get(requestContext, bean("XhIShbe7wunX9wMztTpKrgDxTbE", RequestScoped.class));
        requestContext.terminate();
        Arc.shutdown();
    }

    private static RecordingBean bean(String identifier, Class<? extends Annotation> scope) {
        // The anonymous subclass calls super first so the destroyed list is still filled, then
        // adds a console line naming the scope.
        return new RecordingBean(identifier, scope) {
            @Override
            public void destroy(Object instance, CreationalContext<Object> creationalContext) {
                super.destroy(instance, creationalContext);
                System.out.println("destroyed " + scope.getSimpleName() + " instance " + instance);
            }
        };
    }

    private static Object get(InjectableContext context, RecordingBean bean) {
        // Passing a creational context lets the context create the instance when none is stored;
        // the one-argument get only looks up and returns null on a miss.
        return context.get(bean, new CreationalContextImpl<>(bean));
    }
}
