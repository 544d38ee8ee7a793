package dial100.amtexsystems.com.dial100.core;

/**
 * Fixed texts and addresses read by CommonMethods.
 */
public class UtilitiesConstants {

    /**
     * The demo server's base URL; the drawer says "Demo Server" when DataSystem's base URL equals
     * it. Its host is not one of the live servers' hosts.
     */
    public static final String DEMO_URL = "http://demo.dispatch-demo.example/controller/pushnotification.php?";

    // Put before the cached share content, which is the app's download link.
    public static final String APP_SHARE_LINK = "Get the Dial 100 app to reach the police in an emergency: ";
}
