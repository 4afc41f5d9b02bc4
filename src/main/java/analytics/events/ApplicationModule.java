/*
 * Abstract base whose subclasses decide, from the Application, whether they should be initialised.
 */
package analytics.events;

import android.app.Application;

public abstract class ApplicationModule {
    public ApplicationModule() {
    }

    public abstract boolean shouldInit(Application application) ;
}
