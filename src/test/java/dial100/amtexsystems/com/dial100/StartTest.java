package dial100.amtexsystems.com.dial100;

import android.content.Intent;

import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void newUserLandsOnRegisterAfterSettings() throws Exception {
        ActivityController<Spalsh> splash = Robolectric.buildActivity(Spalsh.class).setup();
        waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(RegisterScreen.class.getName(), next.getComponent().getClassName());
    }
}
