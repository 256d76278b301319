/*
 * Lets the user choose one of three skins, numbered 0 to 2 and stored through UserManager. The
 * screen marks the chosen card as selected and shows a matching preview image. initStatus reads
 * the stored skin once when the view is set up. Each card click writes the new index, selects that
 * card, deselects the other two, and swaps the preview, so one card stays marked.
 */
package com.telbevio.drivecar.ui.activity.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_skin)
public class SkinActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SkinActivity.class.getSimpleName();

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.preview_image)
    ImageView mPreView;
    @BindView(R.id.card_image1)
    View mCard1Image;
    @BindView(R.id.card_image2)
    View mCard2Image;
    @BindView(R.id.card_image3)
    View mCard3Image;
    @BindView(R.id.card1)
    View mCard1View;
    @BindView(R.id.card2)
    View mCard2View;
    @BindView(R.id.card3)
    View mCard3View;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initStatus();
    }

    private void initClick(){
        mBackView.setOnClickListener(this);
        mCard1View.setOnClickListener(this);
        mCard2View.setOnClickListener(this);
        mCard3View.setOnClickListener(this);
    }

    /**
     * Skin 0 sets no preview image here, so the preview the layout starts with stays in place. A
     * stored value outside 0 to 2 marks no card at all.
     */
    private void initStatus(){
        switch (UserManager.getSkin()){
            case 0:
                mCard1Image.setSelected(true);
                break;
            case 1:
                mCard2Image.setSelected(true);
                mPreView.setImageResource(R.mipmap.preview_icon2);
                break;
            case 2:
                mCard3Image.setSelected(true);
                mPreView.setImageResource(R.mipmap.preview_icon3);
                break;
        }
    }

    private void initTitle() {
        mTitleView.setText("设置");
    }

    @Override
    protected void clear() {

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
    public void onClick(View view) {
        // Repeated taps are dropped, so a fast double tap does not write the skin twice.
        if (ClickUtils.isDoubleClick(view)){
            return;
        }
        if (view==mBackView){
            finish();
            return;
        }
        // Card 1 maps to skin 0, card 2 to skin 1, and card 3 to skin 2. Tapping the card that is
        // already selected returns early, so setSkin is not called again for an unchanged choice.
        if (view==mCard1View){
            if (mCard1Image.isSelected())return;
            UserManager.setSkin(0);
            mCard1Image.setSelected(true);
            mCard2Image.setSelected(false);
            mCard3Image.setSelected(false);
            mPreView.setImageResource(R.mipmap.preview_icon1);
            return;
        }
        if (view==mCard2View){
            if (mCard2Image.isSelected())return;
            UserManager.setSkin(1);
            mCard1Image.setSelected(false);
            mCard2Image.setSelected(true);
            mCard3Image.setSelected(false);
            mPreView.setImageResource(R.mipmap.preview_icon2);
            return;
        }
        if (view==mCard3View){
            if (mCard3Image.isSelected())return;
            UserManager.setSkin(2);
            mCard1Image.setSelected(false);
            mCard2Image.setSelected(false);
            mCard3Image.setSelected(true);
            mPreView.setImageResource(R.mipmap.preview_icon3);
            return;
        }
    }
}
