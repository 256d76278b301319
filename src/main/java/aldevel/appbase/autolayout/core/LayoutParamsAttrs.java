/*
 * Stores pairs of a requested value and a replacement value for a view's own width, height and
 * margins, and rewrites incoming layout params only when every stored pair matches.
 * adjustLayoutParams checks each field of the new params against the stored requested value and
 * the same field of the current params against the stored replacement value, and unset fields
 * always match. When all of them match, each stored field of the new params receives its
 * replacement value.
 */
package aldevel.appbase.autolayout.core;

import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

public class LayoutParamsAttrs {
	private AttrValue width;
	private AttrValue height;
	private AttrValue marginLeft;
	private AttrValue marginTop;
	private AttrValue marginRight;
	private AttrValue marginBottom;
	
	void setWidth(int systemValue,int autoValue){
		width = new AttrValue(systemValue,autoValue);
	}
	void setHeight(int systemValue,int autoValue){
		height = new AttrValue(systemValue,autoValue);
	}
	
	/**
	 * Sets all four margins to the same pair, replacing any per-side values set earlier.
	 */
	void setMargin(int systemValue,int autoValue){
		setMarginLeft(systemValue, autoValue);
		setMarginTop(systemValue, autoValue);
		setMarginRight(systemValue, autoValue);
		setMarginBottom(systemValue, autoValue);
	}
	
	void setMarginLeft(int systemValue,int autoValue){
		marginLeft = new AttrValue(systemValue,autoValue);
	}
	
	void setMarginTop(int systemValue,int autoValue){
		marginTop = new AttrValue(systemValue,autoValue);
	}
	void setMarginRight(int systemValue,int autoValue){
		marginRight = new AttrValue(systemValue,autoValue);
	}
	void setMarginBottom(int systemValue,int autoValue){
		marginBottom = new AttrValue(systemValue,autoValue);
	}
	
	public void adjustLayoutParams(LayoutParams reqLp,LayoutParams defLp){
		if(equals(reqLp,defLp)){
			if(width!=null)
				reqLp.width = width.autoValue;
			if(height!=null)
				reqLp.height = height.autoValue;
			if(reqLp instanceof MarginLayoutParams){
				MarginLayoutParams margin = (MarginLayoutParams)reqLp;
				if(marginLeft!=null)
					margin.leftMargin = marginLeft.autoValue;
				if(marginTop!=null)
					margin.topMargin = marginTop.autoValue;
				if(marginRight!=null)
					margin.rightMargin = marginRight.autoValue;
				if(marginBottom!=null)
					margin.bottomMargin = marginBottom.autoValue;
			}
		}
	}
	
	private boolean equals(LayoutParams reqLp,LayoutParams defLp){
		boolean iseq = false;
		// A null request, or current params that are not MarginLayoutParams (including null),
		// yields false, so nothing is changed.
		if(reqLp!=null&&defLp instanceof MarginLayoutParams){
			if(reqLp instanceof MarginLayoutParams){
				MarginLayoutParams reqMargin = (MarginLayoutParams)reqLp;
				MarginLayoutParams defMargin = (MarginLayoutParams)defLp;
				iseq = equalAttr(width,reqMargin.width,defMargin.width)
						&&equalAttr(height,reqMargin.height,defMargin.height)
						&&equalAttr(marginLeft,reqMargin.leftMargin,defMargin.leftMargin)
						&&equalAttr(marginTop,reqMargin.topMargin,defMargin.topMargin)
						&&equalAttr(marginRight,reqMargin.rightMargin,defMargin.rightMargin)
						&&equalAttr(marginBottom,reqMargin.bottomMargin,defMargin.bottomMargin);
			}else{
				iseq = equalAttr(width,reqLp.width,defLp.width)
						&&equalAttr(height,reqLp.height,defLp.height);
			}
		}
		return iseq;
	}
	
	/**
	 * Example: with width stored as (100, 150), a new width of 100 and a current width of 150
	 * match, and adjustLayoutParams then sets the new width to 150. A new width of 120 would block
	 * every field.
	 */
	private boolean equalAttr(AttrValue attr,int reqv,int defv){
		return attr==null?true:
				(attr.systemValue==reqv&&attr.autoValue==defv);
	}

	private class AttrValue{
		int systemValue;
		int autoValue;
		private AttrValue(int systemValue, int autoValue){
			this.systemValue = systemValue;
			this.autoValue = autoValue;
		}
	}
}
