// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
// The pickers here turn framework NumberPickers, so only the divider type constants are kept.
package com.contrarywind.view;

public final class WheelView {

    public enum DividerType {
        FILL, WRAP
    }

    private WheelView() {
    }
}
