/*
 * Lays out adapter-supplied tag views around the centre of this view group and keeps them turning.
 * A Handler posts this view as a Runnable about sixty times a second; each tick asks the tags
 * manager to rotate, then requests a layout so onLayout places each view at its tag's 2D
 * coordinates and getChildDrawingOrder orders them by the tag's position. Touch events drive the
 * same manager: a drag rotates it by finger distance, and a release rescales the stored angular
 * velocity to the default magnitude. mTouching is shared by the touch path and the timer, and
 * mHandlerRunning keeps the loop from being posted twice.
 */
package com.telbevio.tagcloud;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.telbevio.app_widget.R;

import java.lang.reflect.Field;

public class TagCloudView extends ViewGroup implements Runnable {

  private static final float DEFAULT_ANGLE_X = 0.2f;//x方向默认角速度
  private static final float DEFAULT_ANGLE_Y = -0.2f;//y方向默认角速度
  /**
   * Length of the default velocity vector, sqrt(0.2² + 0.2²) ≈ 0.283; every release rescales the
   * velocity to this length.
   */
  private static final float DEFAULT_ANGLE = (float) Math.sqrt(DEFAULT_ANGLE_X * DEFAULT_ANGLE_X + DEFAULT_ANGLE_Y * DEFAULT_ANGLE_Y);//默认角速度大小

  private Handler mHandler = new Handler();
  private float mLastX;//上一手指触摸x坐标
  private float mLastY;//上一手指触摸y坐标

  private boolean mTouching = false;//手指触摸标记
  /**
   * Set whenever run is posted and cleared by stopAnimation and detach; a second post would run
   * two loops at once.
   */
  private boolean mHandlerRunning = false;//线程执行标记
  private TagsManager mTagsManager;

  public TagCloudView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    //初始化转动管理类，并设置默认角速度
    mTagsManager = new TagsManager();
    mTagsManager.setAngle(DEFAULT_ANGLE_X, DEFAULT_ANGLE_Y);

    //按照属性配置参数
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView);
      float tagCloudRatio = a.getFloat(R.styleable.TagCloudView_tagCloudRatio, mTagsManager.getTagCloudRatio());
      float shadowRatio = a.getFloat(R.styleable.TagCloudView_tagCloudShadowRatio, mTagsManager.getShadowRatio());
      // Falls back to 0 px when the attribute is absent; the radius feeds the measured size and
      // divides drag distances.
      int radius = a.getDimensionPixelSize(R.styleable.TagCloudView_tagCloudRadius, 0);
      a.recycle();
      mTagsManager.setTagCloudRatio(tagCloudRatio);
      mTagsManager.setShadowRatio(shadowRatio);
      mTagsManager.setRadius(radius);
    }

    // Without this flag the framework ignores getChildDrawingOrder and draws children in insertion
    // order.
    setChildrenDrawingOrderEnabled(true);
  }

  /**
   * 设置标签适配器，若适配器的view个数大于0，同时view已经添加到窗口，开始转动线程
   * @param adapter 标签适配器
   */
  public final void setAdapter(TagCloudAdapter adapter) {
    //根据传入适配器初始化标签转动管理类
    mTagsManager.setAdapter(adapter, getContext());
    //重置角速度
    mTagsManager.setAngle(DEFAULT_ANGLE_X, DEFAULT_ANGLE_Y);

    //清除原有标签，添加新的标签视图
    removeAllViews();
    // Children are added in tag order, so child index i matches tag i, which onLayout and
    // getChildDrawingOrder rely on.
    int size = mTagsManager.getCount();
    for (int i = 0; i < size; i++) {
      addView(mTagsManager.getTag(i).getView());
    }

    //开始转动线程
    if (!mHandlerRunning && size > 0 && isAttachedToWindowPrivate()) {
      mHandler.post(this);
      mHandlerRunning = true;
    }
  }

  /**
   * 开启转动线程
   */
  public void startAnimation() {
    // Does nothing with no children, so an empty cloud never ticks.
    if (!mHandlerRunning && getChildCount() > 0) {
      mHandler.post(this);
      mHandlerRunning = true;
    }
  }

  /**
   * 停止转动线程
   */
  public void stopAnimation() {
    mHandlerRunning = false;
    // A null token removes every pending callback, including the queued run.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //调用测量子视图函数
    measureChildren(0, 0);

    //得到子视图最大宽度和高度
    int childWidth = 0;
    int childHeight = 0;
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child != null) {
        int cw = child.getMeasuredWidth();
        if (cw > childWidth) {
          childWidth = cw;
        }
        int ch = child.getMeasuredHeight();
        if (ch > childHeight) {
          childHeight = ch;
        }
      }
    }

    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    int diameter = mTagsManager.getRadius() * 2;

    //如果是EXACTLY模式，使用给定大小
    //其他模式下，大小为直径加最大子视图尺寸，AT_MOST模式下不超过给定大小
    int width = (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : (modeWidth == MeasureSpec.UNSPECIFIED ? childWidth + diameter : Math.min(childWidth + diameter, sizeWidth));
    int height = (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : (modeHeight == MeasureSpec.UNSPECIFIED ? childHeight + diameter : Math.min(childHeight + diameter, sizeHeight));
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    float halfWidth = width / 2.0f;
    float halfHeight = height / 2.0f;

    int count = mTagsManager.getCount();
    for (int i = 0; i < count; i++) {
      Tag tag = mTagsManager.getTag(i);
      View tagView = tag.getView();
      if (tagView == null || tagView.getVisibility() == GONE) {
        continue;
      }

      //根据计算出的值，设置view位置
      //摄像机镜头中心为原点，view的位置即为二维坐标加上view中间距离
      int left = Math.round(tag.getLoc2DX() + halfWidth - tagView.getMeasuredWidth() / 2.0f);
      int top = Math.round(tag.getLoc2DY() + halfHeight - tagView.getMeasuredHeight() / 2.0f);
      tagView.layout(left, top, left + tagView.getMeasuredWidth(), top + tagView.getMeasuredHeight());
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  protected int getChildDrawingOrder(int childCount, int i) {
    //设置子视图z轴上的绘制顺序
    return mTagsManager.getTag(i).getPosition();
  }

  /**
   * 判断ViewGroup是否已经添加到窗口，兼容低版本
   * @return true：是 false：否
   */
  private boolean isAttachedToWindowPrivate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return isAttachedToWindow();
    }

    try {
      //mAttachInfo 声明在 View 中
      Field attachField = View.class.getDeclaredField("mAttachInfo");
      if (attachField != null) {
        attachField.setAccessible(true);
        Object object = attachField.get(this);
        return (object != null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mHandlerRunning = false;
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void run() {
    //标签转动管理类不为空，同时不在触摸状态时，旋转标签
    if (mTagsManager != null && !mTouching) {
      mTagsManager.rotate();
      // The layout pass calls onLayout, which moves every view to its tag's new coordinates.
      requestLayout();//调用layout使view按照新的状态重新排序，可以达到旋转的效果
      mTagsManager.notifyRotate();
    }

    //实现大约60帧/s的刷新频率旋转速度
    mHandler.postDelayed(this, 1000 / 60);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Tracks the gesture while children still get events, because the result of super is returned
    // instead of this method's result.
    handleTouchEvent(event);
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true after ACTION_DOWN keeps the later move and up events coming to this view.
    return handleTouchEvent(event);
  }

  /**
   * 触摸转动过程：
   * 手指第一次按下时，确定触摸开始状态，同时确定初始化触摸坐标
   * 手指移动时，更新角速度（只跟手指移动位置有关，x轴动则绕y轴旋转，y轴动则绕x轴旋转）
   * 手指抬起时，角速度单位化，重置角速度大小为默认值，方向根据手指移动位置而定
   * @param event 触摸事件
   */
  private boolean handleTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastX = event.getX();
        mLastY = event.getY();
        mTouching = true;
        break;

      case MotionEvent.ACTION_MOVE:
        float currX = event.getX();
        float currY = event.getY();
        float distX = currX - mLastX;
        float distY = currY - mLastY;
        // A move under the slop leaves mLastX and mLastY unchanged, so small moves add up until
        // they pass it.
        if (isValidMove(distX, distY)) {
          mLastX = event.getX();
          mLastY = event.getY();
          float r = mTagsManager.getRadius();
          // Vertical motion goes in the first argument and horizontal motion in the second; with r
          // = 100 and distY = 20 the first argument is 6.
          mTagsManager.rotate(30.0f * distY / r, 30.0f * distX / r);
          requestLayout();//调用layout使view按照新的状态重新排序，可以达到旋转的效果
          mTagsManager.notifyRotate();
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        float angleX = mTagsManager.getAngleX();
        float angleY = mTagsManager.getAngleY();
        // Keeps the direction and resets the length: velocity (3, 4) has length 5, so k = 0.283 /
        // 5 and the result is about (0.17, 0.23).
        float k = (float) (DEFAULT_ANGLE / Math.sqrt(angleX * angleX + angleY * angleY));
        mTagsManager.setAngle(k * angleX, k * angleY);
        mTouching = false;
        break;

      default:break;
    }

    return mTouching;
  }

  /**
   * 检测是否是有效移动，保证移动距离超过touchSlop像素
   * @param distX 水平移动距离
   * @param distY 垂直移动距离
   * @return true：是 false：否
   */
  private boolean isValidMove(float distX, float distY) {
    // Read on each move event; the scaled touch slop depends on screen density.
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    return Math.abs(distX) > touchSlop || Math.abs(distY) > touchSlop;
  }

}
