/*
 * RelativeLayout that rewrites its own layout params once and applies per-child adjustments as
 * children are added. Params info built by the constructors that take attributes is used on the
 * first setLayoutParams call and then discarded. Children inflated from attributes get the nested
 * LayoutParams, and addView applies its stored info to the child before the normal add. Each
 * measure pass first hands the measure specs to AutoLayoutConfig.
 */
package aldevel.appbase.autolayout.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import aldevel.appbase.autolayout.core.AutoLayoutConfig;
import aldevel.appbase.autolayout.core.AutoLayoutHelper;
import aldevel.appbase.autolayout.core.AutoLayoutInfo;
import aldevel.appbase.autolayout.core.IAutoAdjustInterface;
import aldevel.appbase.autolayout.core.LayoutParamsAttrs;

public class AutoRelativeLayout extends RelativeLayout {
	
	private LayoutParamsAttrs mLayoutParamsAttrs;
	
    /**
     * Without attributes nothing is injected, so setLayoutParams passes params through unchanged.
     */
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutParamsAttrs = AutoLayoutHelper.injectLayoutParams(this,context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutParamsAttrs = AutoLayoutHelper.injectLayoutParams(this,context, attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mLayoutParamsAttrs = AutoLayoutHelper.injectLayoutParams(this,context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning the nested type is what lets addView see IAutoAdjustInterface on children
        // inflated from XML.
        return new LayoutParams(getContext(), attrs);
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if(mLayoutParamsAttrs!=null){
    		mLayoutParamsAttrs.adjustLayoutParams(params, getLayoutParams());
    		// Nulling the field limits adjustment to the first call, and later params are set as
    		// given.
    		mLayoutParamsAttrs = null;
    	}
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	AutoLayoutConfig.adjustScreenHeight(this, widthMeasureSpec, heightMeasureSpec);
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
    	// Params of other types, or a null child, are added without adjustment.
    	if(child!=null&&params instanceof IAutoAdjustInterface){
    		((IAutoAdjustInterface)params).adjustView(child);
    	}
    	super.addView(child,index,params);
    }
    
    public static class LayoutParams extends RelativeLayout.LayoutParams implements IAutoAdjustInterface{

    	private AutoLayoutInfo mAutoLayoutInfo;
    	
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			mAutoLayoutInfo = AutoLayoutHelper.makeAutoLayoutInfo(context, attrs, this);
		}

		@Override
		public void adjustView(View view) {
			if(mAutoLayoutInfo!=null){
				mAutoLayoutInfo.applyAttrs(view);
				// Dropping the info makes a second adjustView call, such as re-adding the child
				// with the same params, do nothing.
				mAutoLayoutInfo = null;
			}
		}
		
    }
}
