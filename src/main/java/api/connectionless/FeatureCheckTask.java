/*
 * Abstract ApiConnectionTask, built with an integer type, whose subclasses report for a given
 * connection whether the task is supported and which Features it requires.
 */
package api.connectionless;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiConnectionTask;

import com.google.android.gms.common.api.internal.ApiConnection;

public abstract class FeatureCheckTask extends ApiConnectionTask {
   public FeatureCheckTask(int type) {
      super(type);
   }

   public abstract boolean isSupported(ApiConnection connection);

   public abstract Feature[] getRequiredFeatures(ApiConnection connection);
}
