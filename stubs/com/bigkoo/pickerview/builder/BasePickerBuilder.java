// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
// Setters common to both builders. The wheels are framework NumberPickers, whose divider is not drawn
// by type or colour, so the divider setters have nothing to set.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    final PickerOptions mOptions = new PickerOptions();

    public B setTitleBgColor(int color) {
        mOptions.titleBgColor = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        mOptions.submitColor = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        mOptions.cancelColor = color;
        return (B) this;
    }

    /** 确定和取消按钮文字大小 (sp) */
    public B setSubCalSize(int size) {
        mOptions.subCalSize = size;
        return (B) this;
    }

    public B setTitleSize(int size) {
        mOptions.titleSize = size;
        return (B) this;
    }

    public B setDividerType(WheelView.DividerType type) {
        return (B) this;
    }
}
