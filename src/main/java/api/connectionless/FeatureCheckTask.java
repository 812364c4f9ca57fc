package api.connectionless;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.d1_2;

import com.google.android.gms.common.api.internal.n0_2;

public abstract class FeatureCheckTask extends d1_2 {
   public FeatureCheckTask(int type) {
      super(type);
   }

   /**
    * Both checks take the same connection, so subclasses answer per connection.
    */
   public abstract boolean isSupported(n0_2 connection);

   public abstract Feature[] getRequiredFeatures(n0_2 connection);
}
