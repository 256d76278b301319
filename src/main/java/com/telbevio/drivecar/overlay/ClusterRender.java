/*
 * Supplies a cluster icon for a given item count and receives the camera position once movement
 * ends.
 */
package com.telbevio.drivecar.overlay;

import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.CameraPosition;

public interface ClusterRender {
	public Drawable getDrawAble(int clusterNum);
	public void onCameraChangeFinish(CameraPosition cameraPosition);
}
