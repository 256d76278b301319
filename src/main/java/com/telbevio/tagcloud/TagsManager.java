/*
 * Keeps the geometry of a rotating tag cloud. Tags built from the adapter sit on a unit sphere,
 * and rotate turns them by the stored angular speeds, projects them to 2D by perspective and sorts
 * them from far to near. notifyRotate then applies scale and alpha to the views and reports each
 * tag's 2D offset and angle to the adapter. setAdapter has to run before rotate or notifyRotate,
 * which use its tag list and adapter. Projected offsets are multiplied by mRadius, which is 0
 * until setRadius is called.
 */
package com.telbevio.tagcloud;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签球的转动管理：把标签均匀分布在单位球面上，按角速度旋转，再透视投影到平面。
 * 旋转后标签按远近排序，getTag(i) 即第 i 个绘制的标签（由远到近）。
 */
class TagsManager {

  private static final float DEFAULT_TAG_CLOUD_RATIO = 2.0f;//摄像机距离与半径之比
  private static final float DEFAULT_SHADOW_RATIO = 0.6f;//最远处标签的透明度降低比例

  private List<Tag> mTags = new ArrayList<>();
  private TagCloudAdapter mAdapter;
  private float mAngleX;//绕x轴的角速度，度/帧
  private float mAngleY;//绕y轴的角速度，度/帧
  private float mTagCloudRatio = DEFAULT_TAG_CLOUD_RATIO;
  private float mShadowRatio = DEFAULT_SHADOW_RATIO;
  private int mRadius;

  /**
   * 按适配器生成标签视图，并用斐波那契球面分布放置
   */
  void setAdapter(TagCloudAdapter adapter, Context context) {
    mAdapter = adapter;
    mTags.clear();
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      final int position = i;
      View view = adapter.getView(context, i);
      // The click reports the adapter position captured here, because sorting in rotate keeps
      // reordering mTags and changes what getTag(i) returns.
      view.setOnClickListener(v -> mAdapter.onItemClick(v, position));
      // z = cos(phi) steps evenly from -1 + 1/count to 1 - 1/count; for count 4 that gives -0.75,
      // -0.25, 0.25 and 0.75.
      double phi = Math.acos(-1.0 + (2.0 * i + 1) / count);
      // Scaling theta with phi winds the points in a spiral, so neighbouring tags differ in
      // longitude as well as height.
      double theta = Math.sqrt(count * Math.PI) * phi;
      mTags.add(new Tag(i, (float) (Math.cos(theta) * Math.sin(phi)),
          (float) (Math.sin(theta) * Math.sin(phi)), (float) Math.cos(phi), view));
    }
    project();
  }

  int getCount() {
    return mTags.size();
  }

  Tag getTag(int index) {
    return mTags.get(index);
  }

  void setAngle(float angleX, float angleY) {
    mAngleX = angleX;
    mAngleY = angleY;
  }

  float getAngleX() {
    return mAngleX;
  }

  float getAngleY() {
    return mAngleY;
  }

  /**
   * 按当前角速度转动一帧
   */
  void rotate() {
    double ax = Math.toRadians(mAngleX);
    double ay = Math.toRadians(mAngleY);
    float sinX = (float) Math.sin(ax);
    float cosX = (float) Math.cos(ax);
    float sinY = (float) Math.sin(ay);
    float cosY = (float) Math.cos(ay);
    for (Tag tag : mTags) {
      //绕x轴：前面的标签随手指向下移动
      float y = tag.getLocY() * cosX + tag.getLocZ() * sinX;
      float z = -tag.getLocY() * sinX + tag.getLocZ() * cosX;
      //绕y轴：前面的标签随手指向右移动
      float x = tag.getLocX() * cosY + z * sinY;
      z = -tag.getLocX() * sinY + z * cosY;
      tag.setLocX(x);
      tag.setLocY(y);
      tag.setLocZ(z);
    }
    project();
    //由远到近排序，供绘制顺序使用
    Collections.sort(mTags, (a, b) -> Float.compare(a.getLocZ(), b.getLocZ()));
  }

  /**
   * 以新的角速度转动一帧
   */
  void rotate(float angleX, float angleY) {
    setAngle(angleX, angleY);
    rotate();
  }

  /**
   * 透视投影：近处的标签放大、不透明，远处的缩小、变淡
   */
  private void project() {
    for (Tag tag : mTags) {
      // With the ratio at 2: z = 1 gives 2, z = 0 gives 1, and z = -1 gives 2/3. The ratio must
      // stay above 1 to keep the denominator positive for every point on the unit sphere.
      float scale = mTagCloudRatio / (mTagCloudRatio - tag.getLocZ());
      tag.setScale(scale);
      tag.setLoc2DX(tag.getLocX() * mRadius * scale);
      tag.setLoc2DY(tag.getLocY() * mRadius * scale);
    }
  }

  /**
   * 把转动后的大小、透明度应用到标签视图，并回调适配器
   */
  void notifyRotate() {
    for (Tag tag : mTags) {
      View view = tag.getView();
      view.setScaleX(tag.getScale());
      view.setScaleY(tag.getScale());
      // With mShadowRatio at 0.6: z = 1 gives alpha 1, z = 0 gives 0.7, and z = -1 gives 0.4.
      view.setAlpha(1 - mShadowRatio * (1 - tag.getLocZ()) / 2);
      //标签与正前方的夹角，度
      float angle = (float) Math.toDegrees(Math.acos(Math.max(-1f, Math.min(1f, tag.getLocZ()))));
      mAdapter.onRotate(view, tag.getPosition(), tag.getLoc2DX(), tag.getLoc2DY(), angle);
    }
  }

  float getTagCloudRatio() {
    return mTagCloudRatio;
  }

  void setTagCloudRatio(float tagCloudRatio) {
    mTagCloudRatio = tagCloudRatio;
  }

  float getShadowRatio() {
    return mShadowRatio;
  }

  void setShadowRatio(float shadowRatio) {
    mShadowRatio = shadowRatio;
  }

  int getRadius() {
    return mRadius;
  }

  void setRadius(int radius) {
    mRadius = radius;
  }
}
