/*
 * Collects AutoAttr entries for one view and applies them to that view in one pass, then empties
 * itself. Entries arrive through addAttr from within the same package. Before applying, applyAttrs
 * drops the per-side padding entries whenever any entry is a PaddingAttr, then calls apply on the
 * rest in insertion order.
 */
package aldevel.appbase.autolayout.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.attr.AutoAttr;
import aldevel.appbase.autolayout.attr.PaddingAttr;
import aldevel.appbase.autolayout.attr.PaddingBottomAttr;
import aldevel.appbase.autolayout.attr.PaddingLeftAttr;
import aldevel.appbase.autolayout.attr.PaddingRightAttr;
import aldevel.appbase.autolayout.attr.PaddingTopAttr;

public class AutoLayoutInfo {

	private List<AutoAttr> mAutoAttrs = new ArrayList<AutoAttr>();
	
	void addAttr(AutoAttr attr){
		mAutoAttrs.add(attr);
	}
	
	public void applyAttrs(View view){
		if(mAutoAttrs.size()>0){
			if(hasPaddingAttr()){
				// Only the four per-side padding types are removed, so the PaddingAttr entry
				// itself still gets applied.
				removePaddingAttrs();
			}
			for(AutoAttr attr : mAutoAttrs){
				attr.apply(view);
			}
			// Clearing makes any later call apply nothing until new entries are added.
			mAutoAttrs.clear();
		}
	}
	
	private boolean hasPaddingAttr(){
		for(AutoAttr attr : mAutoAttrs){
			if(attr instanceof PaddingAttr)
				return true;
		}
		return false;
	}
	
	private void removePaddingAttrs(){
		// Walking backwards keeps the indices of unvisited entries valid after each removal.
		for(int i = mAutoAttrs.size()-1;i>=0;i--){
			AutoAttr attr = mAutoAttrs.get(i);
			if(attr instanceof PaddingLeftAttr 
			|| attr instanceof PaddingRightAttr 
			|| attr instanceof PaddingTopAttr 
			|| attr instanceof PaddingBottomAttr){
				mAutoAttrs.remove(i);
			}
		}
	}
}
