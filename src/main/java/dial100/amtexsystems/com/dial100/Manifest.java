package dial100.amtexsystems.com.dial100;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission string declared by the app's manifest; the value must stay identical to the
     * manifest entry.
     */
    public final static String C2D_MESSAGE="com.amtexsystems.dial100.permission.C2D_MESSAGE";
  }
}
