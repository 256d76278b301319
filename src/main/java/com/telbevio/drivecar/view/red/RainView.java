/*
 * Animates a burst of falling red packets drawn straight onto the canvas. start() places COUNT
 * packets above the top edge, each with its own speed. onDraw moves every packet by its speed once
 * per frame and keeps redrawing through postInvalidateOnAnimation. When every packet has fallen
 * past the bottom, stop() clears both lists and drawing ends. mPackets and mSpeeds are parallel
 * lists that share indices.
 */
package com.telbevio.drivecar.view.red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：start() 后红包从顶部随机位置落下，stop() 清空。不拦截触摸，下面的视图照常可点
 */
public class RainView extends View {

    private static final int COUNT = 20;

    /**
     * Entries here and in mSpeeds are paired by index; start() fills both lists together and
     * stop() clears both together.
     */
    private final List<RectF> mPackets = new ArrayList<>();
    private final List<Float> mSpeeds = new ArrayList<>();
    private final Random mRandom = new Random();
    private final Paint mPacketPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isRaining;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPacketPaint.setColor(Color.parseColor("#E8402F"));
        mCoinPaint.setColor(Color.parseColor("#FFD24A"));
    }

    public void start() {
        // Drops packets from any earlier run so a restart does not add a second set on top.
        stop();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < COUNT; i++) {
            // Width is 30 to 44 dp and height is 1.3 times the width. Example: density 2 and
            // nextInt 10 give 80 px wide by 104 px tall.
            float width = (30 + mRandom.nextInt(15)) * density;
            float left = mRandom.nextFloat() * Math.max(1, getWidth() - width);
            // The top lands between one view height plus one packet height above the view and
            // exactly one packet height above it. Every packet therefore starts fully hidden, and
            // they enter at staggered times.
            float top = -mRandom.nextFloat() * getHeight() - width * 1.3f;
            mPackets.add(new RectF(left, top, left + width, top + width * 1.3f));
            // Speed is 4 to 10 dp per frame, because onDraw moves each packet once per frame.
            mSpeeds.add((4 + mRandom.nextFloat() * 6) * density);
        }
        isRaining = true;
        invalidate();
    }

    public void stop() {
        isRaining = false;
        mPackets.clear();
        mSpeeds.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isRaining) return;
        boolean falling = false;
        for (int i = 0; i < mPackets.size(); i++) {
            RectF packet = mPackets.get(i);
            packet.offset(0, mSpeeds.get(i));
            // A packet whose top has passed the bottom edge is not drawn and no longer counts as
            // falling.
            if (packet.top < getHeight()) {
                falling = true;
                float radius = packet.width() / 6;
                canvas.drawRoundRect(packet, radius, radius, mPacketPaint);
                canvas.drawCircle(packet.centerX(), packet.top + packet.height() * 0.6f, radius * 1.3f, mCoinPaint);
            }
        }
        if (falling) {
            postInvalidateOnAnimation();
        } else {
            // Once no packet is visible the redraw loop ends and both lists are emptied.
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the packets and ends the redraw loop when the view leaves the window.
        stop();
    }
}
