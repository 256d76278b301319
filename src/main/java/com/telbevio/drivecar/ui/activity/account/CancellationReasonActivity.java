/*
 * Lets the user pick one of four cancellation reasons and optionally type feedback, then passes
 * both to the phone validation screen. Four row views forward their taps to changeView with the
 * matching image, which keeps a single image selected. The fifth row is shown only while the
 * fourth reason is chosen. getNote maps the selected image's position in mViews to the same
 * position in contents, so the two lists must keep the same order and length.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_cancellation_reason)
public class CancellationReasonActivity extends BaseActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "CancellationReasonActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.fun_1)
    View mFun1;
    @BindView(R.id.fun_2)
    View mFun2;
    @BindView(R.id.fun_3)
    View mFun3;
    @BindView(R.id.fun_4)
    View mFun4;
    @BindView(R.id.fun_5)
    View mFun5;

    @BindView(R.id.feedback_edit)
    EditText mFeedBackEdit;
    @BindView(R.id.next_text)
    View mNextText;

    @BindView(R.id.fun_1_image)
    ImageView mFun1Image;
    @BindView(R.id.fun_2_image)
    ImageView mFun2Image;
    @BindView(R.id.fun_3_image)
    ImageView mFun3Image;
    @BindView(R.id.fun_4_image)
    ImageView mFun4Image;

    /**
     * Holds the four reason images in the order that getNote uses to index contents.
     */
    private ArrayList<ImageView> mViews;

    /**
     * Reason texts, one for each entry of mViews at the same index.
     */
    private String contents[];

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initList();
        // Filled after initList; getNote reads it only on a next tap, after initView has finished.
        contents = new String[]{"本机号码不再使用", "使用其他账号登录", "对产品体验及服务不满意", "其他"};
    }

    private void initList() {
        // Preselects the first reason, so getNote has a selection even if the user never taps a
        // row.
        mFun1Image.setSelected(true);
        mViews = new ArrayList<>();
        mViews.add(mFun1Image);
        mViews.add(mFun2Image);
        mViews.add(mFun3Image);
        mViews.add(mFun4Image);
    }

    private void initTitle() {
        mTitleView.setText("注销原因");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mFun1.setOnClickListener(this);
        mFun2.setOnClickListener(this);
        mFun3.setOnClickListener(this);
        mFun4.setOnClickListener(this);
        mNextText.setOnClickListener(this);
    }

    private void changeView(ImageView view) {
        // Visibility is updated before the early return, so tapping the already selected fourth
        // row again still shows the fifth row.
        if (view == mFun4Image) {
            mFun5.setVisibility(View.VISIBLE);
        } else {
            mFun5.setVisibility(View.GONE);
        }
        // Tapping the selected reason again changes nothing; a reason can be switched but never
        // unticked.
        if(view.isSelected()){
            return;
        }
        // Selects the tapped image and clears the other three. For example, tapping the third row
        // while the first is selected leaves only mFun3Image selected.
        for (ImageView v : mViews
        ) {
            if (view == v) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    private String getNote() {
        // Returns the text at the first selected index; for example, mFun2Image selected gives
        // contents[1].
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).isSelected()) {
                return contents[i];
            }
        }
        // Reached only if no image is selected, which initList and changeView never produce.
        return "";
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mFun1) {
            changeView(mFun1Image);
            return;
        }
        if (v == mFun2) {
            changeView(mFun2Image);
            return;
        }
        if (v == mFun3) {
            changeView(mFun3Image);
            return;
        }
        if (v == mFun4) {
            changeView(mFun4Image);
            return;
        }
        if (v == mNextText) {
            // The feedback text is passed as typed and may be empty, whichever reason is chosen.
            JUMPER.validationPhone(getNote(), mFeedBackEdit.getText().toString()).startActivity(mContext);
            return;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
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
    protected void clear() {

    }
}
