/*
 * Holds one tag cloud entry: its original index, its 3D position with the sphere centre as origin,
 * its position after perspective projection in view coordinates, the projection scale, and the
 * view that shows it. The class computes nothing itself; other code rewrites the 3D position
 * through the setters and stores the projected position and scale back.
 */
package com.telbevio.tagcloud;

import android.view.View;

class Tag {

  private int mPosition;//原始位置索引

  /**
   * 当前坐标系下的标签位置，原点为圆心
   */
  private float mLocX;
  private float mLocY;
  private float mLocZ;

  /**
   * 经透视投影后的标签位置，原点为视图坐标原点
   */
  private float mLoc2DX;
  private float mLoc2DY;

  private float mScale;//透视投影因子

  private View mView;

  Tag(int position, float x, float y, float z, View view) {
    mPosition = position;
    mLocX = x;
    mLocY = y;
    mLocZ = z;
    // The projected position starts at 0,0 and the scale at 1, so until a projection is stored the
    // view sits at the view origin unscaled.
    mLoc2DX = 0;
    mLoc2DY = 0;
    mScale = 1;
    mView = view;
  }

  int getPosition() {
    return mPosition;
  }

  float getLocX() {
    return mLocX;
  }

  void setLocX(float locX) {
    this.mLocX = locX;
  }

  float getLocY() {
    return mLocY;
  }

  void setLocY(float locY) {
    this.mLocY = locY;
  }

  float getLocZ() {
    return mLocZ;
  }

  void setLocZ(float locZ) {
    this.mLocZ = locZ;
  }

  float getLoc2DX() {
    return mLoc2DX;
  }

  void setLoc2DX(float loc2DX) {
    this.mLoc2DX = loc2DX;
  }

  float getLoc2DY() {
    return mLoc2DY;
  }

  void setLoc2DY(float loc2DY) {
    this.mLoc2DY = loc2DY;
  }

  float getScale() {
    return mScale;
  }

  void setScale(float scale) {
    this.mScale = scale;
  }

  View getView() {
    return mView;
  }
}
