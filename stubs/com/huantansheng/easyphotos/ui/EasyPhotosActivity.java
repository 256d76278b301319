// Stand-in for the EasyPhotos library (com.huantansheng, not served by any registry): only the members this app calls.
// Opens the system picker and returns the picked items as Photos under "keyOfEasyPhotosResult". Each item is
// copied into the cache directory, so that Photo.path is a readable file. Needs an <activity> in the manifest.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The real library shows its own album grid; here the system picker does the choosing, and
 * EXTRA_COUNT only decides whether several items may be picked and how many of them are kept.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_GIF = "gif";
    private static final String KEY_RESULT = "keyOfEasyPhotosResult";
    private static final int REQUEST_PICK = 1;
    private static final String[] STILL_IMAGES = {"image/jpeg", "image/png", "image/webp", "image/bmp", "image/heic"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent source = getIntent();
        ArrayList<String> types = new ArrayList<>();
        if (source.getBooleanExtra(EXTRA_GIF, false)) {
            types.add("image/*");
        } else {
            for (String type : STILL_IMAGES) {
                types.add(type);
            }
        }
        if (source.getBooleanExtra(EXTRA_VIDEO, false)) {
            types.add("video/*");
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, source.getIntExtra(EXTRA_COUNT, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        ArrayList<Photo> photos = new ArrayList<>();
        try {
            // The system picker cannot cap the selection, so picks past EXTRA_COUNT are silently
            // dropped, e.g. 5 picked with count 3 returns the first 3.
            for (int i = 0; i < uris.size() && i < count; i++) {
                photos.add(toPhoto(uris.get(i), i));
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_RESULT, photos));
        finish();
    }

    private Photo toPhoto(Uri uri, int index) throws IOException {
        String type = getContentResolver().getType(uri);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(getCacheDir(), "easyphotos_" + System.currentTimeMillis() + "_" + index
                + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new Photo(file.getPath(), Math.max(options.outWidth, 0), Math.max(options.outHeight, 0), type);
    }
}
