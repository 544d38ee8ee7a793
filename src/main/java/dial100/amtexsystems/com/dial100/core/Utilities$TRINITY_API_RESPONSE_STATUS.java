package dial100.amtexsystems.com.dial100.core;

/**
 * These are literal response texts, so comparisons must match case and spacing exactly.
 */
public interface Utilities$TRINITY_API_RESPONSE_STATUS {
        String SUCCESS = "Success";
        String FAILURE = "Failed";
        String UPDATE = "Record Updated";

}
