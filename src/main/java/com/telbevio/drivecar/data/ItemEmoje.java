/*
 * Holds a Bitmap with an integer position, an integer offset and a float scale.
 */
package com.telbevio.drivecar.data;

import android.graphics.Bitmap;

public class ItemEmoje {

    public int x;
    public int y;
    public int offsetX;
    public int offsetY;
    public float scale;
    public Bitmap bitmap;
}
