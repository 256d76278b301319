/*
 * Runs a prize wheel. The prize list is fetched on start and drawn by the inner WheelView as equal
 * slices, and tapping start asks the server for a result and spins the wheel so the won slice
 * stops under the top pointer. The start view stays disabled from the request until the spin ends
 * or the request fails, so only one draw runs at a time. After the spin a toast names the prize,
 * and some prizes open a details screen.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.LuckData;
import com.telbevio.drivecar.data.RotaryData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.List;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 幸运转盘
 */
@ViewMapping(R.layout.activity_rotary_table)
public class RotaryTableActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RotaryTableActivity";

    private View mBackView;
    private View mRuleView;
    private View mStartView;
    private View mMyPrizeView;
    private WheelView mWheelView;

    /**
     * Shared with WheelView. The slice order here must match the drawing order, because rotate
     * finds the slice by list index.
     */
    private List<RotaryData.LotteryList> mList;
    /**
     * Kept so that clear can detach its listeners and cancel a running spin.
     */
    private ObjectAnimator mAnimator;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mRuleView = findViewById(R.id.rule_text);
        mStartView = findViewById(R.id.start_text);
        mMyPrizeView = findViewById(R.id.my_prize_text);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("幸运转盘");
        // Added at index 0 so that it sits beneath the other children of wheel_layout.
        mWheelView = new WheelView(mContext);
        ((FrameLayout) findViewById(R.id.wheel_layout)).addView(mWheelView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBackView.setOnClickListener(this);
        mRuleView.setOnClickListener(this);
        mStartView.setOnClickListener(this);
        mMyPrizeView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryPrizeList();
    }

    private void queryPrizeList() {
        API.queryPrizeList(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mList = data.data.lotteryList;
                mWheelView.setData(mList);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void playGame() {
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        // No spin happens before the prize list has loaded.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Disabled before the request is sent. It is re-enabled on any failed response below, or
        // at the end of the animation.
        mStartView.setEnabled(false);
        API.playGame(data -> {
            if (data.check()) {
                // Returns early so the button stays disabled for the whole spin.
                rotate(data.data);
                return;
            }
            mStartView.setEnabled(true);
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 转动到抽中的奖品（指针在正上方）
     */
    private void rotate(LuckData luck) {
        // Finds the slice whose id matches the drawn prize. With duplicate ids the last match
        // wins, and with no match the wheel stops on slice 0.
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).id == luck.lottery.id) {
                index = i;
            }
        }
        float sweep = 360f / mList.size();
        // Starts from the current angle reduced modulo 360 and ends six turns on, minus the
        // slice's offset, so that slice lands at the top. With 8 prizes and index 3, sweep is 45
        // and the end is 2160 − 135 = 2025, which is 225° or −135°; this turns slice 3 back from
        // 135° clockwise to the top, and the next spin starts from 225.
        mAnimator = ObjectAnimator.ofFloat(mWheelView, "rotation",
                mWheelView.getRotation() % 360, 360 * 6 - index * sweep);
        mAnimator.setDuration(4000);
        // Decelerates over 4000 ms so the wheel slows into the result.
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables the start view before showing the prize, so a further draw is
                // possible.
                mStartView.setEnabled(true);
                showPrize(luck);
            }
        });
        mAnimator.start();
    }

    private void showPrize(LuckData luck) {
        ToastUtil.showMessage(luck.lottery.prizeName);
        // 实物奖品需填写收货地址
        if (luck.lottery.prizeType != 1 && luck.prizeLogId > 0) {
            // Opens the details screen only when prizeType is not 1 and a positive prize log id
            // came back.
            JUMPER.prizeDetails(luck.prizeLogId).startActivity(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mRuleView) {
            JUMPER.levelNote(1).startActivity(mContext);
        } else if (v == mStartView) {
            playGame();
        } else if (v == mMyPrizeView) {
            JUMPER.myPrize().startActivity(mContext);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {
        // Listeners are removed first because cancel also calls onAnimationEnd, which would
        // otherwise re-enable the button and show the prize after teardown.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    /**
     * 转盘：每个奖品一格，第 0 格在正上方，顺时针排列
     */
    static class WheelView extends View {
        /**
         * Anti-aliased, with centred text alignment so that the x passed to drawText is the centre
         * of the text.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private List<RotaryData.LotteryList> mList;

        WheelView(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setData(List<RotaryData.LotteryList> list) {
            mList = list;
            // Triggers a redraw with the new list.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws nothing until data arrives.
            if (mList == null || mList.size() == 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The wheel is the largest circle that fits centred in the view.
            float radius = Math.min(cx, cy);
            float sweep = 360f / mList.size();
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The text size is one ninth of the radius.
            mPaint.setTextSize(radius / 9);
            for (int i = 0; i < mList.size(); i++) {
                // Adjacent slices alternate between two fill colours. With an odd number of
                // prizes, the last slice and the first slice share a colour.
                mPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFB667") : Color.parseColor("#FFF3E0"));
                // Slice i spans sweep degrees centred at −90 + i·sweep, which is i·sweep clockwise
                // from the top. With 4 prizes, slice 1 runs from −45 to 45 and is centred on the
                // right.
                canvas.drawArc(mRect, -90 + i * sweep - sweep / 2, sweep, true, mPaint);
                canvas.save();
                // Rotating the canvas about the centre by the slice's angle lets each label be
                // drawn at the top position and still end up centred in its slice. Save and
                // restore undo the rotation for each slice.
                canvas.rotate(i * sweep, cx, cy);
                mPaint.setColor(Color.parseColor("#263250"));
                // The label's baseline sits at 70% of the radius above the centre.
                canvas.drawText(mList.get(i).prizeName, cx, cy - radius * 0.7f, mPaint);
                canvas.restore();
            }
        }
    }
}
