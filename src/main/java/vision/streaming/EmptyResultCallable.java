package vision.streaming;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

import v6.h_2;

/**
 * Shared stateless callable whose call always returns null.
 */
public final class EmptyResultCallable implements Callable {
   public static final EmptyResultCallable INSTANCE = new EmptyResultCallable();

   @Override
   public final Object call() {
      h_2 logger = MobileVisionBase.e;
      return null;
   }
}
