package auth.ipc;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Session ids for the options a client sends with its connection.
 */
public final class ClientOptions {
   private static final SecureRandom RANDOM = new SecureRandom();

   private ClientOptions() {
   }

   /** A fresh random id on every call: 16 random bytes, URL-safe Base64. */
   public static String generate() {
      byte[] bytes = new byte[16];
      RANDOM.nextBytes(bytes);
      return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
   }
}
