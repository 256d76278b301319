package com.telbevio.drivecar.ui.share.manager;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微博分享页（ShareDialogFragment 以 share_bean 打开）。所用微博 SDK 没有分享接口，直接关闭
 */
public class SinaEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes at once, so opening it shows nothing.
        finish();
    }
}
