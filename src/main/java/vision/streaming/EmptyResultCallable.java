/*
 * Stateless callable, shared through INSTANCE, whose call returns null, giving callers a
 * ready-made task with an empty result.
 */
package vision.streaming;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class EmptyResultCallable implements Callable {
   public static final EmptyResultCallable INSTANCE = new EmptyResultCallable();

   @Override
   public final Object call() {
      GmsLogger logger = MobileVisionBase.e;
      return null;
   }
}
