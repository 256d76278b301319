/*
 * Runs the voice-room search screen. Text changes show or hide the clear icon. The keyboard's
 * search action hides the keyboard and, for a non-empty query, calls searchRoom. searchRoom checks
 * the network, may show a loading state, and passes the query to API.searchRoom. Its callback
 * either fills the adapter or shows a no-data or failed state over the list, using the shared
 * mPlaceHolderView.
 */
package com.telbevio.drivecar.ui.activity.voice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.VoiceAdapter;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_search_voice)
public class SearchVoiceRoomActivity extends BaseActivity implements TextWatcher , View.OnClickListener {

    private static final String TAG = "SearchVoiceRoomActivity";
    @BindView(R.id.input_edittext)
    EditText minputEdit;
    @BindView(R.id.btn_search)
    TextView mSearch;

    @BindView(R.id.result_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.clear_image)
    View mClearView;
    @BindView(R.id.no_data_text)
    TextView mNoDataText;
    @BindView(R.id.empty_image)
    View mNoDataView;

    private VoiceAdapter mAdapter;
    @Override
    protected void initView() {
        // The activity itself is the text watcher and the click listener, so onTextChanged and
        // onClick below receive these events.
        minputEdit.addTextChangedListener(this);
        mSearch.setOnClickListener(this);
        mClearView.setOnClickListener(this);

        minputEdit.findFocus();
        minputEdit.requestFocus();
        mNoDataText.setText("暂无搜索记录");

        // Returning true consumes the search action, and any other action returns false for
        // default handling. An empty query only hides the keyboard.
        minputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                if (minputEdit.length() > 0) {
                    searchRoom();
                }
                return true;
            }
            return false;
        });

        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoiceAdapter(mContext);
        // The RecyclerView shows an RCWrapperAdapter around mAdapter, but searchRoom sends new
        // rooms to mAdapter directly.
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    private void searchRoom() {
        // The placeholder is made visible before the network check, so the no-network state also
        // appears over the list.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if(!NetStatusUtils.isConnected(mContext)){
            showNoNet();
            return;
        }
        // Loading shows only while nothing is listed yet. A later search leaves the earlier rooms
        // in place until the callback answers.
        if (mAdapter.getItemCount() == 0) {
            showLoading();
        }
        API.searchRoom(minputEdit.getText().toString(), data -> {
            if(data.check()){
                // A null body, a null list and an empty list all count as no results. mAdapter is
                // not updated here, so any earlier rooms stay behind the placeholder.
                if(data.data == null || data.data.roomList == null || data.data.roomList.size() == 0){
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                }else {
                    mAdapter.updateList(data.data.roomList);
                    // The placeholder is hidden only on this path, where there is at least one
                    // room to show.
                    mPlaceHolderView.setVisibility(View.GONE);
                    showNormal();
                }
            }else{
                // Failure keeps the placeholder visible and leaves the adapter as it was.
                showFailed();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon follows whether the field holds any text. Emptying it through the clear button
        // also runs this method and hides the icon.
        if(minputEdit.length() > 0){
            mClearView.setVisibility(View.VISIBLE);
        }else{
            mClearView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isDoubleClick reports as repeats are dropped before any action.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // The search button closes the screen, so queries run only through the keyboard's search
        // action.
        if(v == mSearch){
            finish();
        }else if(v == mClearView){
            minputEdit.setText("");
        }
    }
}
