/*
 * Lets one RecyclerView adapter show items with different holder classes, numbering each class by
 * the decimal digits that end its simple name. getItemViewType asks the subclass for an item's
 * holder class via getItemHolderClz, reads its number once, and caches both the class and the
 * number. onCreateViewHolder then looks the class up by that number to build the holder. Binding
 * and clicks are routed by the same number to the onBindViewN and onClickViewN hooks, N from 1 to
 * 32, which subclasses override as needed. onCreateViewHolder only finds classes already seen by
 * getItemViewType, so RecyclerView's order of querying the type before creating a holder is relied
 * on.
 */
package com.telbevio.drivecar.ui.base.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapUtil;

public abstract class BaseMultiRCAdapter extends BaseRCAdapter<BaseRCViewHolder> {

    /**
     * Indexed by type minus one, so it holds types 1 to 32; filled in getItemViewType and read in
     * onCreateViewHolder.
     */
    private Class[] mClazzList = new Class[32];

    /**
     * Classes already numbered, in first-seen order, paired index by index with
     * mUsedClazzTypeList; only the first mUsedClazzCount entries are valid.
     */
    private Class[] mUsedClazzList = new Class[32];

    private int[] mUsedClazzTypeList = new int[32];

    /**
     * Number of filled entries in the two cache arrays; it grows once for each new class that
     * yields a non-zero type.
     */
    private int mUsedClazzCount = 0;

    public BaseMultiRCAdapter(Context context) {
        super(context);
    }

    public BaseMultiRCAdapter(Context context, List datas) {
        super(context, datas);
    }


    @Override
    public int getItemViewType(int position) {
        // The subclass picks the holder class from the item and its position; a null class gives
        // type 0.
        Class clazz = getItemHolderClz(getItem(position), position);
        if (clazz == null) {
            return 0;
        }
        // Linear search by class identity over the cache, which has at most one entry per holder
        // class seen so far.
        for (int i = 0; i < mUsedClazzCount; i++) {
            if (mUsedClazzList[i] == clazz) {
                return mUsedClazzTypeList[i];
            }
        }

        //没有找到 新增

        String name = clazz.getSimpleName();
        // For a class not yet cached, the number comes from its simple name, e.g. a class named
        // ItemHolder3 gives type 3.
        int type = getItemTypeByViewHolderName(name);

        // Type 0, from a name with no trailing digits, is returned but never cached, so such a
        // class is parsed again on each call and has no class registered for onCreateViewHolder.
        if (type != 0) {
            mClazzList[type - 1] = clazz;
            mUsedClazzList[mUsedClazzCount] = clazz;
            mUsedClazzTypeList[mUsedClazzCount] = type;
            mUsedClazzCount++;
        }
        return type;
    }

    // 取 ViewHolder 类名末尾的数字作为 viewType
    private int getItemTypeByViewHolderName(String viewHolderName){
        int type = 0;
        // An empty name, which getSimpleName gives for anonymous classes, yields 0.
        if(TextUtils.isEmpty(viewHolderName)){
            return 0;
        }
        int begin = 0;
        int end = viewHolderName.length() - 1;

        int multiple = 1;
        // Reads digits from the end leftward, weighting each by a growing power of ten, and stops
        // at the first non-digit; e.g. Holder12: '2' gives 2, '1' adds 10 for 12, 'r' stops,
        // result 12.
        for(int i = end;i >= begin;i--){
            char ch = viewHolderName.charAt(i);
            if(ch >= '0' && ch <= '9'){
                int digit = ch - '0';
                type += digit * multiple;
                multiple *= 10;
            }else {
                break;
            }
        }
        return type;
    }

    /**
     * Subclasses return the holder class for an item; its trailing number becomes the view type
     * and selects which onBindViewN and onClickViewN receive that item's calls.
     */
    abstract protected Class getItemHolderClz(Object obj, int position);

    @Override
    protected Class<BaseRCViewHolder> getHolderClz() {
        return null;
    }

    @Override
    public BaseRCViewHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        // Keeps the first parent passed in as the inherited mViewParent; later calls do not
        // replace it.
        if(mViewParent == null){
            mViewParent = viewParent;
        }
        // Type 0 has no registered class, so no holder is made and null is returned.
        if (viewType <= 0) {
            return null;
        }
        // The class stored under this number by getItemViewType is passed with mContext and
        // viewParent to ViewMapUtil.mapForRecyclerView, and the result is cast to
        // BaseRCViewHolder.
        Class clazz = mClazzList[viewType - 1];
        return (BaseRCViewHolder) ViewMapUtil.mapForRecyclerView(mContext,clazz,viewParent);
    }

    @Override
    protected void onBindView(BaseRCViewHolder h, int pos) {

        // Recomputes the type, hitting the cache for known classes, so the holder binds through
        // the hook matching its item's current class.
        int type = getItemViewType(pos);

        // Case N calls onBindViewN; type 0 or any value above 32 matches no case and binds
        // nothing.
        switch (type) {
            case 1: {
                onBindView1(h, pos);
                break;
            }
            case 2: {
                onBindView2(h, pos);
                break;
            }
            case 3: {
                onBindView3(h, pos);
                break;
            }
            case 4: {
                onBindView4(h, pos);
                break;
            }
            case 5: {
                onBindView5(h, pos);
                break;
            }
            case 6: {
                onBindView6(h, pos);
                break;
            }
            case 7: {
                onBindView7(h, pos);
                break;
            }
            case 8: {
                onBindView8(h, pos);
                break;
            }
            case 9: {
                onBindView9(h, pos);
                break;
            }
            case 10: {
                onBindView10(h, pos);
                break;
            }
            case 11: {
                onBindView11(h, pos);
                break;
            }
            case 12: {
                onBindView12(h, pos);
                break;
            }
            case 13: {
                onBindView13(h, pos);
                break;
            }
            case 14: {
                onBindView14(h, pos);
                break;
            }
            case 15: {
                onBindView15(h, pos);
                break;
            }
            case 16: {
                onBindView16(h, pos);
                break;
            }
            case 17: {
                onBindView17(h, pos);
                break;
            }
            case 18: {
                onBindView18(h, pos);
                break;
            }
            case 19: {
                onBindView19(h, pos);
                break;
            }
            case 20: {
                onBindView20(h, pos);
                break;
            }

            case 21: {
                onBindView21(h, pos);
                break;
            }
            case 22: {
                onBindView22(h, pos);
                break;
            }
            case 23: {
                onBindView23(h, pos);
                break;
            }
            case 24: {
                onBindView24(h, pos);
                break;
            }
            case 25: {
                onBindView25(h, pos);
                break;
            }
            case 26: {
                onBindView26(h, pos);
                break;
            }
            case 27: {
                onBindView27(h, pos);
                break;
            }
            case 28: {
                onBindView28(h, pos);
                break;
            }
            case 29: {
                onBindView29(h, pos);
                break;
            }
            case 30: {
                onBindView30(h, pos);
                break;
            }
            case 31: {
                onBindView31(h, pos);
                break;
            }
            // Case 32 is the highest, matching the 32 slots of mClazzList.
            case 32: {
                onBindView32(h, pos);
                break;
            }

        }

    }

    @Override
    protected void onClickView(BaseRCViewHolder h, int pos, View v) {
        // Routed the same way as onBindView, by the type of the item at pos at the time of the
        // click.
        int type = getItemViewType(pos);
        // Case N calls onClickViewN; any other type drops the click.
        switch (type) {
            case 1: {
                onClickView1(h, pos, v);
                break;
            }
            case 2: {
                onClickView2(h, pos, v);
                break;
            }
            case 3: {
                onClickView3(h, pos, v);
                break;
            }
            case 4: {
                onClickView4(h, pos, v);
                break;
            }
            case 5: {
                onClickView5(h, pos, v);
                break;
            }
            case 6: {
                onClickView6(h, pos, v);
                break;
            }
            case 7: {
                onClickView7(h, pos, v);
                break;
            }
            case 8: {
                onClickView8(h, pos, v);
                break;
            }
            case 9: {
                onClickView9(h, pos, v);
                break;
            }
            case 10: {
                onClickView10(h, pos, v);
                break;
            }
            case 11: {
                onClickView11(h, pos, v);
                break;
            }
            case 12: {
                onClickView12(h, pos, v);
                break;
            }
            case 13: {
                onClickView13(h, pos, v);
                break;
            }
            case 14: {
                onClickView14(h, pos, v);
                break;
            }
            case 15: {
                onClickView15(h, pos, v);
                break;
            }
            case 16: {
                onClickView16(h, pos, v);
                break;
            }
            case 17: {
                onClickView17(h, pos, v);
                break;
            }
            case 18: {
                onClickView18(h, pos, v);
                break;
            }
            case 19: {
                onClickView19(h, pos, v);
                break;
            }
            case 20: {
                onClickView20(h, pos, v);
                break;
            }

            case 21: {
                onClickView21(h, pos, v);
                break;
            }
            case 22: {
                onClickView22(h, pos, v);
                break;
            }
            case 23: {
                onClickView23(h, pos, v);
                break;
            }
            case 24: {
                onClickView24(h, pos, v);
                break;
            }
            case 25: {
                onClickView25(h, pos, v);
                break;
            }
            case 26: {
                onClickView26(h, pos, v);
                break;
            }
            case 27: {
                onClickView27(h, pos, v);
                break;
            }
            case 28: {
                onClickView28(h, pos, v);
                break;
            }
            case 29: {
                onClickView29(h, pos, v);
                break;
            }
            case 30: {
                onClickView30(h, pos, v);
                break;
            }
            case 31: {
                onClickView31(h, pos, v);
                break;
            }
            case 32: {
                onClickView32(h, pos, v);
                break;
            }
        }
    }

    /**
     * No-op default bind hooks, one per type from 1 to 32; a subclass overrides those whose
     * numbers match its holder classes' name suffixes, e.g. onBindView3 for a class named
     * ItemHolder3.
     */
    protected void onBindView1(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView2(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView3(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView4(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView5(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView6(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView7(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView8(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView9(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView10(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView11(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView12(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView13(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView14(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView15(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView16(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView17(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView18(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView19(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView20(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView21(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView22(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView23(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView24(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView25(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView26(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView27(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView28(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView29(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView30(BaseRCViewHolder h, int pos) {
    }

    protected void onBindView31(BaseRCViewHolder h, int pos) {
    }

    /**
     * Last bind hook; types beyond 32 have neither a hook nor a slot in mClazzList.
     */
    protected void onBindView32(BaseRCViewHolder h, int pos) {
    }

    /**
     * No-op default click hooks, called from onClickView with the holder, the adapter position and
     * the clicked view for items whose type equals the hook's number.
     */
    protected void onClickView1(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView2(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView3(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView4(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView5(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView6(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView7(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView8(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView9(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView10(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView11(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView12(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView13(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView14(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView15(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView16(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView17(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView18(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView19(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView20(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView21(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView22(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView23(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView24(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView25(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView26(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView27(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView28(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView29(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView30(BaseRCViewHolder holder, int pos, View v) {
    }

    protected void onClickView31(BaseRCViewHolder holder, int pos, View v) {
    }

    /**
     * Last click hook, reached only for type 32.
     */
    protected void onClickView32(BaseRCViewHolder holder, int pos, View v) {
    }
}
