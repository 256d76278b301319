// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
