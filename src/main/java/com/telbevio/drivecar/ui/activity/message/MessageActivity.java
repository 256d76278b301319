package com.telbevio.drivecar.ui.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.MessageAdapter;
import com.telbevio.drivecar.data.MessageListData;
import com.telbevio.drivecar.manage.MessageManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;

import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_message)
public class MessageActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "MessageActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MessageAdapter mAdapter;
    private ArrayList<MessageListData.SocialMessageListBean> mMessages;
    private int mIndex = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitleView.setText("消息");
        mBackView.setOnClickListener(this);

        initRecycler();

        setData();

        queryUnreadList();
    }

    private void setData(){
        mMessages = new ArrayList<>();
        ArrayList<MessageListData.SocialMessageListBean> message = MessageManager.getMessage(UserManager.getUserId());
        if (message != null){
            mMessages.addAll(message);
        }
        mAdapter.updateList(mMessages);
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new MessageAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    private void queryUnreadList() {
        API.queryUnreadList((ResponseData<MessageListData> data) -> {
            if (data.check()) {
                if (data.data == null || data.data.socialMessageList == null || data.data.socialMessageList.size() == 0) return;

                UserManager.setMessageTime(data.data.socialMessageList.get(0).createTime);

                if (mMessages != null){
                    mMessages.addAll(0, data.data.socialMessageList);
                }else {
                    mMessages.addAll(data.data.socialMessageList);
                }

                mIndex = data.data.socialMessageList.size() - 1;

                mAdapter.updateList(mMessages);

                MessageManager.addMessage(UserManager.getUserId(), mMessages);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    protected void clear() {
        //对当前未读的数据集合进行更新，变为已经读取状态并存储在本地
        if (mMessages.size() > 0){
            for (int i = 0; i <= mIndex; i ++){
                mMessages.get(i).isRead = true;
            }

            MessageManager.addMessage(UserManager.getUserId(), mMessages);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }

    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
