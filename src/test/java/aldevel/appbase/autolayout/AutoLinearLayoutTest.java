package aldevel.appbase.autolayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.autolayout.layout.AutoLinearLayout;

/**
 * Screen is 360dp wide at xxhdpi (density 3), so 1080 px. This fixes the numbers below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AutoLinearLayoutTest {

    /**
     * Both asserts halve 540px to screenWidth / 2, so px sizes scale against a 1080 px design
     * width. dp sizes only use the density.
     */
    @Test
    public void pxSizesScaleByTheDesignWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        AutoLinearLayout layout = new AutoLinearLayout(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "540px")
                .addAttribute(android.R.attr.layout_height, "20dp")
                .addAttribute(android.R.attr.paddingLeft, "108px")
                .build();

        View child = new View(activity);
        layout.addView(child, layout.generateLayoutParams(attrs));

        ViewGroup.LayoutParams lp = child.getLayoutParams();
        assertEquals(screenWidth / 2, lp.width);
        // 20dp at density 3 is 60 px. The design width does not change it.
        assertEquals(60, lp.height);
        // 108px is a tenth of the 1080 design width, so screenWidth / 10.
        assertEquals(screenWidth / 10, child.getPaddingLeft());
    }
}
