package dial100.amtexsystems.com.dial100.core;

 /**
  * Permission scope is held as a string code, so compare it with equals.
  */
 public interface Utilities$PERMISSION_TYPE {
        String GROUP = "1";
        String INDIVIDUAL = "2";
}
