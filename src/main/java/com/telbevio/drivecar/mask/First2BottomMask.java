/*
 * Supplies the view_first2_bottom_mask layout as a guideview Component, with anchor 4, fit
 * position 32, and offsets of 35 on x and 10 on y.
 */
package com.telbevio.drivecar.mask;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.telbevio.drivecar.R;

public class First2BottomMask   implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the inflater does not apply the root's layout parameters.
        return inflater.inflate(R.layout.view_first2_bottom_mask, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 35;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
