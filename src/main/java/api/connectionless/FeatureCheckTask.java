package api.connectionless;

import com.google.android.gms.common.api.internal.d1_2;

import com.google.android.gms.common.api.internal.n0_2;

import o4.d_2;

public abstract class FeatureCheckTask extends d1_2 {
   public FeatureCheckTask(int type) {
      super(type);
   }

   /**
    * Both checks take the same connection, so subclasses answer per connection.
    */
   public abstract boolean isSupported(n0_2 connection);

   public abstract d_2[] getRequiredFeatures(n0_2 connection);
}
