/*
 * Wraps an optional Photo with a boolean flag. The one-argument constructor leaves mPhoto null, so
 * code reading it must handle a missing photo.
 */
package com.telbevio.drivecar.data;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class ReleaseDynamicData {

    //是否显示删除按钮
    public boolean isRelease;
    public Photo mPhoto;

    public ReleaseDynamicData(boolean isRelease) {
        this.isRelease = isRelease;
    }

    public ReleaseDynamicData(boolean isRelease, Photo mPhoto) {
        this.isRelease = isRelease;
        this.mPhoto = mPhoto;
    }
}
