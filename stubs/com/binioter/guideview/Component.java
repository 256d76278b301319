// Stand-in for the GuideView library (com.binioter, not served by any registry): only the members this app calls.
// A piece of a guide mask: its view, and where it sits against the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
