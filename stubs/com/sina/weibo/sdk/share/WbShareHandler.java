// Stand-in for the Weibo SDK's share handler (the only served Weibo core has none): the app uses it as a type only.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }
}
