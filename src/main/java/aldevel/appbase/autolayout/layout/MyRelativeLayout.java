/*
 * Plain RelativeLayout that adds only a call to AutoLayoutConfig.adjustScreenHeight with the
 * incoming measure specs before each standard measure pass. Unlike the auto-adjusting layout, it
 * makes no changes to its own layout params or to those of its children.
 */
package aldevel.appbase.autolayout.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import aldevel.appbase.autolayout.core.AutoLayoutConfig;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(@NonNull Context context) {
		super(context);
	}

	public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	// The same spec values are then passed unchanged to super.onMeasure, whatever this call
    	// does with them.
    	AutoLayoutConfig.adjustScreenHeight(this, widthMeasureSpec, heightMeasureSpec);
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    
 
}
