// Stand-in for the time the phone takes to run the app's code: each message that the main thread
// handles takes 1 ms of the phone's clock, as on a phone, where a timer's tick lands a little after
// its time. Registered for every test and for stubs/run-app in src/test/resources/robolectric.properties.
package standin.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Handler.class)
public class PhoneHandler {
    @RealObject
    private Handler handler;

    @Implementation
    public void dispatchMessage(Message message) {
        reflector(HandlerReflector.class, handler).dispatchMessage(message);
        if (handler.getLooper() == Looper.getMainLooper()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    @ForType(Handler.class)
    interface HandlerReflector {
        @Direct
        void dispatchMessage(Message message);
    }
}
