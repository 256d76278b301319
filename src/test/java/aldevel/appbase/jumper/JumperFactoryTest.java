package aldevel.appbase.jumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import aldevel.appbase.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JumperFactoryTest {

    /**
     * The test only checks the component class name. This activity is never launched.
     */
    public static class DetailActivity extends Activity {
    }

    /**
     * A parameter type that is not primitive and not a String travels as a Serializable extra. The
     * test reads it back through getSerializableExtra.
     */
    static class Car implements Serializable {
        String plate = "京A12345";
    }

    interface TestJumper {
        @ActivityInfo(clz = DetailActivity.class)
        BaseIntent detail(@IntentParam("id") long id, @IntentParam("title") String title,
                          @IntentParam("type") int type, @IntentParam("lat") double lat,
                          @IntentParam("car") Car car, @IntentParam("list") ArrayList<String> list);
    }

    @Test
    public void startsTheNamedActivityWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestJumper jumper = JumperFactory.create(TestJumper.class);

        // Request code 600 must reach the started intent unchanged.
        jumper.detail(7L, "标题", 3, 39.9, new Car(), new ArrayList<>(Arrays.asList("a", "b")))
                .startActivityForResult(activity, 600);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(600, started.requestCode);
        Intent intent = started.intent;
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7L, intent.getLongExtra("id", 0));
        assertEquals("标题", intent.getStringExtra("title"));
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(39.9, intent.getDoubleExtra("lat", 0), 0);
        assertEquals("京A12345", ((Car) intent.getSerializableExtra("car")).plate);
        assertEquals("[a, b]", intent.getSerializableExtra("list").toString());
    }

    @Test
    public void startFromApplicationContextOpensANewTask() {
        Application application = RuntimeEnvironment.getApplication();
        // From a non-Activity Context, Android needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        // The null title must add no extra at all.
        JumperFactory.create(TestJumper.class).detail(1L, null, 0, 0, null, null).startActivity(application);

        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(intent.hasExtra("title"));
    }
}
