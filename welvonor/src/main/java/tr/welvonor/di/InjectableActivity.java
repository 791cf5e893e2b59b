package tr.welvonor.di;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dagger.ObjectGraph;

import tr.welvonor.ATVApp;
import tr.welvonor.di.module.ActivityModule;
import tr.welvonor.di.module.UtilityModule;

/**
 * A base activity that wraps {@link AppCompatActivity} by offering Dependency Injection via {@link
 * #inject}.
 * <p>
 * Activities that require injection of fields or methods should extend this class.
 */
public class InjectableActivity extends AppCompatActivity {

    // Managed object graph.
    private ObjectGraph activityGraph;

    /**
     * The graph is built after super.onCreate and before subclasses use injected fields.
     * getActivityGraph() is null until then.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each activity gets a new UtilityModule in its extended graph, so its @Singleton Bus,
        // Retrofit and ApiAdapter are one per activity, not one per app.
        activityGraph =
                ((ATVApp) getApplication()).getApplicationGraph().plus(new ActivityModule(this),new UtilityModule());
        inject(this);
    }

    /** Inject the supplied {@code object} using the activity-specific {@link #activityGraph}. */
    public void inject(Object object) {
        activityGraph.inject(object);
    }

    public ObjectGraph getActivityGraph() {
        return activityGraph;
    }
}
