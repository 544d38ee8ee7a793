package dial100.amtexsystems.com.dial100.core;

 /**
  * Codes 1 to 6 follow order progress; CANCELED is 7 and COMPLETED is 8.
  */
 public interface Utilities$MPHARMACY_STATUS {
        int PENDING = 1;
        int ACCEPTED = 2;
        int PAID = 3;
        int PACKED = 4;
        int DISPATCHED = 5;
        int DELIVERED = 6;
        int CANCELED = 7;
        int COMPLETED = 8;
}
