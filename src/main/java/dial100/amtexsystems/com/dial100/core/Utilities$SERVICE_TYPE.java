package dial100.amtexsystems.com.dial100.core;

  /**
   * LAB_ORDER is 1 and HOME_ORDER is 2, the same order as LAB and HOME in MlabServiceType.
   */
  public interface Utilities$SERVICE_TYPE {
        int LAB_ORDER = 1;
        int HOME_ORDER = 2;
}
