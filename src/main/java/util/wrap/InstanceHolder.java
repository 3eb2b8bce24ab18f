/*
 * Wraps one object for InstanceProvider and ValueSource; get returns value for every kind.
 */
package util.wrap;

import providers.InstanceProvider;
import result.ResultCallback;
import values.ValueSource;

public final class InstanceHolder implements InstanceProvider, ValueSource {
   public final int kind;
   public Object value;

   public InstanceHolder(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Null is handed to ResultCallback.fail and, if that call returns, the method yields null; any
    * other value is wrapped with kind 2.
    */
   public static InstanceHolder of(Object value) {
      if (value != null) {
         return new InstanceHolder(2, value);
      } else {
         ResultCallback.fail("instance cannot be null");
         return null;
      }
   }

   @Override
   public Object get() {
      switch (this.kind) {
         case 2:
            return this.value;
         default:
            return this.value;
      }
   }
}
