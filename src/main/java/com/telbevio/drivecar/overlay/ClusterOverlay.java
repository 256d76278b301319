/*
 * Groups map points by on-screen distance and draws one marker per cluster, showing its point
 * count, and it rebuilds the clusters after every camera move. The constructor registers itself as
 * the map's camera and marker-click listener and clusters at once. The renderer and click listener
 * are set afterwards, so the first build draws the default circle. Each rebuild removes the old
 * markers first, so mAddMarkers holds only the markers of the latest build.
 */
package com.telbevio.drivecar.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telbevio.drivecar.data.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图点聚合：屏幕上相距不到 clusterSize 像素的点合成一个带数量的标记，地图移动结束后重新聚合。
 * 同时接管地图的标记点击与移动回调，转给 ClusterClickListener / ClusterRender。
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private AMap mAMap;
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so items added to it appear at the next rebuild.
     */
    private List<ClusterItem> mClusterItems;
    private List<Marker> mAddMarkers = new ArrayList<>();
    private int mClusterSize;
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;

    /**
     * @param clusterItems 聚合的点，可以为 null
     * @param clusterSize  聚合范围，像素
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mClusterItems = clusterItems != null ? clusterItems : new ArrayList<>();
        mClusterSize = clusterSize;
        mContext = context;
        // These setters replace any camera-change or marker-click listener that was already set on
        // the map.
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * Removes the drawn markers and drops both callbacks. The map listeners set in the constructor
     * stay registered.
     */
    public void onDestroy() {
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mClusterRender = null;
        mClusterClickListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        assignClusters();
        if (mClusterRender != null) {
            mClusterRender.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * 地图上所有标记的点击都转给 ClusterClickListener，不是聚合标记时 clusterItems 为 null
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        if (mClusterClickListener == null) return false;
        Object object = marker.getObject();
        // Markers not built by this overlay still reach the listener, with null as the item list.
        mClusterClickListener.onClick(marker, object instanceof Cluster ? ((Cluster) object).mItems : null);
        return true;
    }

    private void assignClusters() {
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        if (mClusterItems.isEmpty()) return;

        // Turns the pixel radius into meters at the current zoom; for example, 2 m per pixel times
        // a clusterSize of 100 gives 200 m.
        double distance = mAMap.getScalePerPixel() * mClusterSize;
        LatLngBounds bounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        List<Cluster> clusters = new ArrayList<>();
        for (ClusterItem item : mClusterItems) {
            LatLng latLng = item.getPosition();
            // Points outside the visible region get no marker until a camera move brings them into
            // view.
            if (!bounds.contains(latLng)) continue;
            Cluster near = null;
            // Greedy first match: a point joins the first cluster whose center is close enough, so
            // the result depends on item order, and the cost grows with points times clusters.
            for (Cluster cluster : clusters) {
                if (AMapUtils.calculateLineDistance(latLng, cluster.mCenter) < distance) {
                    near = cluster;
                    break;
                }
            }
            if (near == null) {
                near = new Cluster(latLng);
                clusters.add(near);
            }
            near.mItems.add(item);
        }
        for (Cluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(cluster.mCenter)
                    .icon(BitmapDescriptorFactory.fromView(createClusterView(cluster.mItems.size())));
            Marker marker = mAMap.addMarker(options);
            marker.setObject(cluster);
            mAddMarkers.add(marker);
        }
    }

    private TextView createClusterView(int num) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // A lone point shows no number, only the background.
        textView.setText(num > 1 ? String.valueOf(num) : "");
        // The renderer's drawable is chosen by count. Without a renderer, or when it returns null,
        // a translucent blue circle is used.
        Drawable background = mClusterRender != null ? mClusterRender.getDrawAble(num) : null;
        if (background == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#CC3F8EF0"));
            background = circle;
        }
        textView.setBackground(background);
        // The marker is half the cluster radius across; for example, a clusterSize of 100 gives a
        // 50 px square.
        int size = mClusterSize / 2;
        textView.setWidth(size);
        textView.setHeight(size);
        return textView;
    }

    /** 一个聚合点：中心为第一个点的位置 */
    private static class Cluster {
        final LatLng mCenter;
        final List<ClusterItem> mItems = new ArrayList<>();

        Cluster(LatLng center) {
            mCenter = center;
        }
    }
}
