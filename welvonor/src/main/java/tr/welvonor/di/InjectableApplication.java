package tr.welvonor.di;

import dagger.ObjectGraph;

import java.util.List;

/**
 * Contains methods related with Dependency Injection.
 */
public interface InjectableApplication {
    /**
     * Keeps the module graph.
     *
     * @return the module graph.
     */
    ObjectGraph getApplicationGraph();

    /**
     * Injects a object.
     *
     * @param object the object to inject.
     */
    void inject(Object object);

    /**
     * Retrieves all the modules.
     *
     * @return The application modules.
     */
    List<Object> getModules();
}
