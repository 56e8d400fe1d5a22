/*
 * Checked exception signalling that a badge count could not be set.
 */
package app.badge;

public class BadgeException extends Exception {
   public BadgeException(String message) {
      super(message);
   }

   public BadgeException(String message, Exception e) {
      super(message, e);
   }
}
