package aldevel.appbase.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import aldevel.appbase.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EventBusTest {

    static class TextEvent extends BaseEvent {
        final String mText;

        TextEvent(String text) {
            mText = text;
        }
    }

    static class OtherEvent extends BaseEvent {
    }

    /**
     * onText is private, so the bus must reach private annotated methods. onAny takes BaseEvent
     * and so receives every event subclass.
     */
    static class Subscriber {
        final List<String> mMain = new ArrayList<>();
        Thread mMainThread;
        Thread mPostingThread;

        @Event(runOn = ThreadType.MAIN)
        private void onText(TextEvent event) {
            mMainThread = Thread.currentThread();
            mMain.add(event.mText);
        }

        @Event(runOn = ThreadType.POSTING)
        void onAny(BaseEvent event) {
            mPostingThread = Thread.currentThread();
        }
    }

    /**
     * join makes sure POSTING handlers have already run on this thread. The thread is returned so
     * it can be compared.
     */
    private static Thread postFromBackground(EventBus bus, Object event) throws InterruptedException {
        Thread thread = new Thread(() -> bus.post(event));
        thread.start();
        thread.join();
        return thread;
    }

    @Test
    public void deliversOnTheNamedThreadToMatchingTypes() throws Exception {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        // MAIN delivery is queued on the main looper. Until idle() runs, only the POSTING handler
        // has seen the event.
        Thread poster = postFromBackground(bus, new TextEvent("a"));
        assertEquals(poster, subscriber.mPostingThread);
        assertEquals(0, subscriber.mMain.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), subscriber.mMainThread);
        assertEquals("[a]", subscriber.mMain.toString());

        // OtherEvent matches onAny only, so mMain must stay unchanged.
        bus.post(new OtherEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a]", subscriber.mMain.toString());
    }

    @Test
    public void nothingArrivesAfterUnregister() throws Exception {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        // An event already queued for the main thread before unregister must not be delivered once
        // unregister has run.
        postFromBackground(bus, new TextEvent("queued"));
        bus.unregister(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        bus.post(new TextEvent("late"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, subscriber.mMain.size());
        // Clear the field so a POSTING call after unregister would show up as non-null.
        subscriber.mPostingThread = null;
        postFromBackground(bus, new TextEvent("late"));
        assertNull(subscriber.mPostingThread);
    }
}
