/*
 * Creates one event bus, one Retrofit built with that bus, and an ApiAdapter combining both, each
 * a singleton within the graph that holds this module.
 */
package tr.welvonor.di.module;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

import tr.welvonor.exchange.ApiAdapter;
import tr.welvonor.exchange.Exchange;

@Module(
        complete = false,
        library = true,
        injects = {}
)
public class UtilityModule {

    @Provides
    @Singleton
    public Bus provideBus(){
        // ThreadEnforcer.MAIN makes Otto throw when the bus is used off the main thread.
        return new Bus(ThreadEnforcer.MAIN);
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Bus bus){
        // The bus is handed to Exchange.createRetrofit as well, tying network setup to the same
        // bus.
        return Exchange.createRetrofit(bus);
    }


    @Provides
    @Singleton
    public ApiAdapter provideApiAdapter(Bus bus, Retrofit retrofit){
        return new ApiAdapter(bus, retrofit);
    }


}
