package dial100.amtexsystems.com.dial100.core;

 /**
  * Dashboard types are held as strings, not ints, so compare them with equals.
  */
 public interface Utilities$MPHARMACYDASHBOARDTYPE {
        String NEW_ORDERS = "1";
        String IN_PROGRESS = "2";

}
