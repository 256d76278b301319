// Stand-in for the EasyPhotos library (com.huantansheng, not served by any registry): only the members this app calls.
// The loader an app hands to the album. The stand-in album is the system picker, which draws its own thumbnails.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
