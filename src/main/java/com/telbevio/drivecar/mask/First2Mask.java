/*
 * Supplies the view_first2_mask layout as a guideview Component, with anchor 5, fit position 48
 * and no x or y offset.
 */
package com.telbevio.drivecar.mask;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.telbevio.drivecar.R;

public class First2Mask  implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the inflater does not apply the root's layout parameters.
        return inflater.inflate(R.layout.view_first2_mask, null);
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
