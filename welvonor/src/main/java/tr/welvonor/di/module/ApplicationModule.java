package tr.welvonor.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import tr.welvonor.ATVApp;

/**
 * A module that will be scoped per-application being injected.
 */
@Module(injects = {
    ATVApp.class
}, complete = false)
public class ApplicationModule {

    private final ATVApp application;

    public ApplicationModule(ATVApp application) {
        this.application = application;
    }

    /** Allow the application to be injected. */
    @Provides @Singleton public ATVApp provideApplication() {
        return application;
    }
}
