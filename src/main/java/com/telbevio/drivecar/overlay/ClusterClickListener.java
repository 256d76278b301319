/*
 * Callback for a tapped map marker, receiving the marker and the cluster items it groups.
 */
package com.telbevio.drivecar.overlay;

import com.amap.api.maps.model.Marker;
import com.telbevio.drivecar.data.ClusterItem;

import java.util.List;

public interface ClusterClickListener {
	public void onClick(Marker marker, List<ClusterItem> clusterItems);
}
