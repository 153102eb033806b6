/*
 * Lets the user choose which of five card types are shown and in what order, using two lists: a
 * draggable list of shown cards and a plain list of hidden cards. In initView, each list is built
 * from a stored code string, where codes 1 to 5 are joined by "#". Every user action rewrites
 * those strings. Tapping the add icon on a hidden row moves that card to the end of the shown
 * list, and tapping the remove icon on a shown row moves it to the end of the hidden list. A
 * long-press drag reorders the shown list. The in-memory label lists and the two stored strings
 * stay in step because the whole list is re-encoded after each change.
 */
package com.evdeno.lefun.newVersion.main.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.MainAdapter;
import com.evdeno.lefun.newVersion.utils.MainAdapterAdd;
import com.evdeno.lefun.utils.SharedPreferenceUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements both adapters' child-click interfaces, so one onChildItemClick handles the add icon
 * from the hidden list and the remove icon from the shown list; the two are told apart by view id.
 */
public class EditCardActivity extends NewTitleActivity implements MainAdapter.OnChildItemClickListener , MainAdapterAdd.OnChildItemClickListener
{

    /**
     * Shown cards, held in a SwipeRecyclerView so that long-press dragging can reorder them; the
     * generated view binding assigns this field by id.
     */
    @BindView(R.id.show_recycler_view)
    SwipeRecyclerView show_recycler_view;

    /**
     * mAdapter renders mDataList (shown) and mAdapter2 renders mDataList2 (hidden).
     */
    protected MainAdapter mAdapter;
    protected MainAdapterAdd mAdapter2;

    /**
     * Hidden cards, held in a plain RecyclerView; no move listener or drag is set up for it.
     */
    @BindView(R.id.hide_recycler_view)
    RecyclerView hide_recycler_view;

    /**
     * Each recycler view gets its own LayoutManager, because one LayoutManager instance can be
     * attached to only one RecyclerView at a time.
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.LayoutManager mLayoutManager2;
    protected RecyclerView.ItemDecoration mItemDecoration;
    protected RecyclerView.ItemDecoration mItemDecoration2;
    /**
     * Display labels of the shown cards, in display order; the stored card index is always
     * re-encoded from this list, so its order is the saved order.
     */
    protected List<String> mDataList;
    /**
     * Display labels of the hidden cards, in the order they were hidden, because each removal from
     * the shown list appends here.
     */
    protected List<String> mDataList2;
    /**
     * Created in initView before either list is built, since both builders read the stored strings
     * through it.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;

    /**
     * Reused buffers for the encoded strings; each one is emptied with delete(0, length) before
     * every re-encode, so old codes never carry into the new value.
     */
    private StringBuffer showIndexData = new StringBuffer();
    private StringBuffer hideIndexData = new StringBuffer();

    /**
     * 创建一个LayoutManager。
     */
    protected RecyclerView.LayoutManager createLayoutManager()
    {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建一个分割线。
     */
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        // The divider uses R.color.bg_color; the method is called once per list, so each list gets
        // its own decoration instance.
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.bg_color));
    }


    /**
     * 创建显示列表的数据源。
     */
    protected List<String> createDataList()
    {
        // Decodes the stored shown index into labels, in one of four cases. If both stored strings
        // are empty, it returns the five defaults in fixed order. If the shown string is empty but
        // the hidden one is not, it returns an empty list. A string containing '#' is split and
        // each part mapped; otherwise the whole string is one code. Example: "3#1#5" yields the
        // strId_sleep, card_des_step and strid_bld_oxygen labels, in that order.
        List<String> dataList = new ArrayList<>();

        // TextUtils.isEmpty is true for null as well as "", so a preference that was never saved
        // falls into this default branch.
        if(TextUtils.isEmpty(sharedPreferenceUtil.getCardIndex())&&TextUtils.isEmpty(sharedPreferenceUtil.getHideCardIndex()))
        {
            dataList.add(getString(R.string.card_des_step));
            dataList.add(getString(R.string.strId_hear_rate));
            dataList.add(getString(R.string.strId_sleep));
            dataList.add(getString(R.string.strId_bloodpress));
            dataList.add(getString(R.string.strid_bld_oxygen));
            return dataList;
        }



        // Returning here keeps the shown list empty when every card has been moved to the hidden
        // list, instead of bringing back the defaults.
        if(TextUtils.isEmpty(sharedPreferenceUtil.getCardIndex())&&(!TextUtils.isEmpty(sharedPreferenceUtil.getHideCardIndex())))
        {
            return dataList;
        }


        String cardIndex = sharedPreferenceUtil.getCardIndex();
        if(cardIndex.contains("#"))
        {
            // split drops trailing empty strings, and an empty part from a leading or doubled '#'
            // matches no code, so it is skipped.
            String[] results = cardIndex.split("#");
            for(int i = 0;i<results.length;i++)
            {
                // These codes match the encoder in onChildItemClick and onItemMove: 1
                // card_des_step, 2 strId_hear_rate, 3 strId_sleep, 4 strId_bloodpress, 5
                // strid_bld_oxygen; any other part adds nothing.
                if (results[i].equalsIgnoreCase("1")){
                    dataList.add(getString(R.string.card_des_step));
                }
                else if (results[i].equalsIgnoreCase("2")){
                    dataList.add(getString(R.string.strId_hear_rate));
                }
                else if (results[i].equalsIgnoreCase("3")){
                    dataList.add(getString(R.string.strId_sleep));
                }
                else if (results[i].equalsIgnoreCase("4")){
                    dataList.add(getString(R.string.strId_bloodpress));
                }
                else if (results[i].equalsIgnoreCase("5")){
                    dataList.add(getString(R.string.strid_bld_oxygen));
                }
            }

            return dataList;
        }
        // A single card is stored with no separator, so the whole string is compared; a value such
        // as "7" leaves the list empty.
        if (cardIndex.equalsIgnoreCase("1")){
            dataList.add(getString(R.string.card_des_step));
        }
        else if (cardIndex.equalsIgnoreCase("2")){
            dataList.add(getString(R.string.strId_hear_rate));
        }
        else if (cardIndex.equalsIgnoreCase("3")){
            dataList.add(getString(R.string.strId_sleep));
        }
        else if (cardIndex.equalsIgnoreCase("4")){
            dataList.add(getString(R.string.strId_bloodpress));
        }
        else if (cardIndex.equalsIgnoreCase("5")){
            dataList.add(getString(R.string.strid_bld_oxygen));
        }

        return  dataList;
    }

    /**
     * 创建第二个RecyclerView（隐藏列表）的数据源。
     */
    protected List<String> createDataList2()
    {
        // Same decoding as createDataList, but for the hidden index; here an empty or null string
        // always means no hidden cards, and there is no default set.
        List<String> dataList = new ArrayList<>();
        if(TextUtils.isEmpty(sharedPreferenceUtil.getHideCardIndex()))
        {
            return dataList;
        }
        String hideCardIndex = sharedPreferenceUtil.getHideCardIndex();

        if(hideCardIndex.contains("#"))
        {
            // Parts keep their stored order, which is the order in which the cards were hidden.
            String[] results = hideCardIndex.split("#");
            for(int i = 0;i<results.length;i++)
            {
                if (results[i].equalsIgnoreCase("1")){
                    dataList.add(getString(R.string.card_des_step));
                }
                else if (results[i].equalsIgnoreCase("2")){
                    dataList.add(getString(R.string.strId_hear_rate));
                }
                else if (results[i].equalsIgnoreCase("3")){
                    dataList.add(getString(R.string.strId_sleep));
                }
                else if (results[i].equalsIgnoreCase("4")){
                    dataList.add(getString(R.string.strId_bloodpress));
                }
                else if (results[i].equalsIgnoreCase("5")){
                    dataList.add(getString(R.string.strid_bld_oxygen));
                }
            }

            return dataList;
        }

        // One hidden card is stored as a bare code with no '#'.
        if (hideCardIndex.equalsIgnoreCase("1")){
            dataList.add(getString(R.string.card_des_step));
        }
        else if (hideCardIndex.equalsIgnoreCase("2")){
            dataList.add(getString(R.string.strId_hear_rate));
        }
        else if (hideCardIndex.equalsIgnoreCase("3")){
            dataList.add(getString(R.string.strId_sleep));
        }
        else if (hideCardIndex.equalsIgnoreCase("4")){
            dataList.add(getString(R.string.strId_bloodpress));
        }
        else if (hideCardIndex.equalsIgnoreCase("5")){
            dataList.add(getString(R.string.strid_bld_oxygen));
        }

        return  dataList;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_edit_data);

        // Must run before createDataList and createDataList2, which both read the stored indexes
        // through this object.
        sharedPreferenceUtil = new SharedPreferenceUtil(this);

        mLayoutManager = createLayoutManager();
        mLayoutManager2 = createLayoutManager();

        mItemDecoration = createItemDecoration();
        mItemDecoration2 = createItemDecoration();

        // Both lists are decoded from storage once here; after that, in-memory edits followed by
        // re-encoding keep the lists and storage in step.
        mDataList = createDataList();
        mDataList2 = createDataList2();

        // The adapters receive these list references; the handlers below edit mDataList and
        // mDataList2 and then notify the matching adapter.
        mAdapter = new MainAdapter(this, mDataList);
        mAdapter2 = new MainAdapterAdd(this, mDataList2);

        show_recycler_view.setLayoutManager(mLayoutManager);
        show_recycler_view.addItemDecoration(mItemDecoration);
        show_recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged(mDataList);
        // Drag reorders go to onItemMoveListener, which swaps entries and saves the new order;
        // long-press drag is enabled only on the shown list.
        show_recycler_view.setOnItemMoveListener(getItemMoveListener());
        show_recycler_view.setLongPressDragEnabled(true);//开启移动
        // This activity receives child clicks from both adapters; the clicked view's id selects
        // the branch.
        mAdapter.setOnChildItemClickListener(this);

        // Whole-row clicks on either list only log the type and change no state.
        mAdapter.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String curType) {
                Log.e("EditCard","当前点击的type为---"+ curType);
            }
        });

        hide_recycler_view.setLayoutManager(mLayoutManager2);
        hide_recycler_view.addItemDecoration(mItemDecoration2);
        hide_recycler_view.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged(mDataList2);
        mAdapter2.setOnChildItemClickListener(this);

        mAdapter2.setOnItemClickListener(new MainAdapterAdd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String curType) {

                Log.e("EditCard","当前点击的type为---"+ curType);
            }
        });

    }

    /**
     * Handles the add and remove icons. position indexes the list the icon belongs to: mDataList2
     * for iv_card_add, mDataList for iv_card_jian. In both branches the card is appended to the
     * end of the other list, which is re-encoded and saved. The card is then removed at position
     * from its own list, which is re-encoded and saved too, so both stored strings change on every
     * tap.
     */
    @Override
    public void onChildItemClick(View view, List<String> mList, int position, boolean isChecked)
    {
            switch (view.getId())
        {
            case R.id.iv_card_add:

                Log.e("EditCardClick","当前点击------iv_card_add---222------添加的item为---"+ mDataList2.get(position));


                if (mDataList!=null){
                    // The label is copied across before mDataList2.remove(position) below; in the
                    // other order, get(position) would read a different item or run past the end.
                    mDataList.add(mDataList2.get(position));
                    // Encoding writes codes in list order, the first bare and the rest prefixed
                    // with '#'. Example: the shown list [card_des_step, strId_sleep] plus an added
                    // strid_bld_oxygen gives "1#3#5". A label matching none of the five strings
                    // adds nothing, and an empty list gives "".
                    showIndexData.delete(0,showIndexData.length());
                    for(int i = 0;i<mDataList.size();i++)
                    {
                        Log.e("EditCardClick","iv_card_add--当前要显示item的顺序为---i---"+ i+"------"+mDataList.get(i));
                        // i == 0 decides whether a separator is written, so the string never
                        // starts with '#'.
                        if (i==0){
                            // Labels are compared to freshly loaded resource strings with
                            // equalsIgnoreCase, the same strings the decoders put into the lists.
                            if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                                showIndexData.append("1");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                                showIndexData.append("2");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                                showIndexData.append("3");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                                showIndexData.append("4");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                                showIndexData.append("5");
                            }
                        }
                        else {
                            if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                                showIndexData.append("#1");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                                showIndexData.append("#2");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                                showIndexData.append("#3");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                                showIndexData.append("#4");
                            }
                            else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                                showIndexData.append("#5");
                            }
                        }

                    }
                    // Saved right away, so the new order is already stored before the hidden list
                    // is changed below.
                    sharedPreferenceUtil.setCardIndex(showIndexData.toString());
                    Log.e("EditCardClick","iv_card_add--保存的CardIndex------"+ showIndexData.toString());
                    mAdapter.notifyDataSetChanged(mDataList);
                }

                // The hidden row is removed only after its label has been appended to the shown
                // list.
                mDataList2.remove(position);
                mAdapter2.notifyItemRemoved(position);
                // Rebinds the rows from position onward so that rows below the removed one refresh
                // with their new positions; the count comes from mList, the list the adapter
                // passed in.
                mAdapter2.notifyItemRangeChanged(position,mList.size()-position);

                // Re-encodes what is left in the hidden list; if it is now empty, "" is saved, and
                // createDataList then decodes the shown string alone.
                hideIndexData.delete(0,hideIndexData.length());
                for(int i = 0;i<mDataList2.size();i++)
                {
                    Log.e("EditCardClick","iv_card_add--当前要隐藏item的顺序为---i---"+ i+"------"+mDataList2.get(i));
                    if (i==0){
                        if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                            hideIndexData.append("1");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                            hideIndexData.append("2");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                            hideIndexData.append("3");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                            hideIndexData.append("4");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                            hideIndexData.append("5");
                        }
                    }
                    else {
                        if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                            hideIndexData.append("#1");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                            hideIndexData.append("#2");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                            hideIndexData.append("#3");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                            hideIndexData.append("#4");
                        }
                        else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                            hideIndexData.append("#5");
                        }
                    }

                }

                sharedPreferenceUtil.setHideCardIndex(hideIndexData.toString());
                Log.e("EditCardClick","iv_card_add--保存的HideCardIndex------"+ hideIndexData.toString());

                break;
            // Mirror of the add branch: position indexes mDataList, and the card goes to the end
            // of the hidden list before leaving the shown list.
            case R.id.iv_card_jian:
                Log.e("EditCardClick","当前点击------iv_card_jian---222-----删除的item为---"+ mDataList.get(position));
                if (mDataList2!=null){
                    // Copied before mDataList.remove(position) below, for the same reason as in
                    // the add branch.
                    mDataList2.add(mDataList.get(position));
                    hideIndexData.delete(0,hideIndexData.length());
                    for(int i = 0;i<mDataList2.size();i++)
                    {
                        Log.e("EditCardClick","iv_card_jian--当前要隐藏item的顺序为---i---"+ i+"------"+mDataList2.get(i));
                        if (i==0){
                            if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                                hideIndexData.append("1");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                                hideIndexData.append("2");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                                hideIndexData.append("3");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                                hideIndexData.append("4");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                                hideIndexData.append("5");
                            }
                        }
                        else {
                            if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                                hideIndexData.append("#1");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                                hideIndexData.append("#2");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                                hideIndexData.append("#3");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                                hideIndexData.append("#4");
                            }
                            else if (mDataList2.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                                hideIndexData.append("#5");
                            }
                        }

                    }

                    sharedPreferenceUtil.setHideCardIndex(hideIndexData.toString());
                    Log.e("EditCardClick","iv_card_jian--保存的HideCardIndex------"+ hideIndexData.toString());
                    mAdapter2.notifyDataSetChanged(mDataList2);
                }

                // If this leaves the shown list empty, "" is saved for it; the hidden string is
                // then non-empty, so createDataList returns an empty shown list, not the defaults.
                mDataList.remove(position);
                mAdapter.notifyItemRemoved(position);
                // Same range refresh as in the add branch, here for the shown list.
                mAdapter.notifyItemRangeChanged(position,mList.size()-position);

                showIndexData.delete(0,showIndexData.length());
                for(int i = 0;i<mDataList.size();i++)
                {
                    Log.e("EditCardClick","iv_card_jian--当前要显示item的顺序为---i---"+ i+"------"+mDataList.get(i));
                    if (i==0){
                        if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                            showIndexData.append("1");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                            showIndexData.append("2");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                            showIndexData.append("3");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                            showIndexData.append("4");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                            showIndexData.append("5");
                        }
                    }
                    else {
                        if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                            showIndexData.append("#1");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                            showIndexData.append("#2");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                            showIndexData.append("#3");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                            showIndexData.append("#4");
                        }
                        else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                            showIndexData.append("#5");
                        }
                    }

                }
                sharedPreferenceUtil.setCardIndex(showIndexData.toString());
                Log.e("EditCardClick","iv_card_jian--保存的CardIndex------"+ showIndexData.toString());

                break;
        }
    }



    /**
     * Item Move Listener.
     */
    protected OnItemMoveListener getItemMoveListener()
    {
        // Returns the single listener field; that field is initialized at construction, before
        // initView calls this.
        return onItemMoveListener;
    }

    /**
     * Item Move Listener.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener()
    {
        // Called by the drag helper as the dragged row passes other rows; returning true accepts
        // the move, and rows of different view types refuse to swap. Example: a move from 0 to 1
        // on [card_des_step, strId_hear_rate, strId_sleep] gives [strId_hear_rate, card_des_step,
        // strId_sleep], which is saved as "2#1#3".
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder)
        {
            // srcHolder 手指正在移动的item
            // targetHolder 拖拽到的目标item
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;

            // Item被拖拽时，交换数据，并更新adapter。
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // The data is swapped before notifyItemMoved, so the list already matches when the
            // adapter reacts to the move.
            Collections.swap(mDataList, fromPosition, toPosition);
            Log.e("EditCard","当前 fromPosition ---"+ fromPosition+"---toPosition---"+ toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);

            // The full shown order is re-encoded and saved on every move step, so storage follows
            // each intermediate swap, not only the final drop.
            showIndexData.delete(0,showIndexData.length());
            for(int i = 0;i<mDataList.size();i++)
            {
                Log.e("EditCardClick","onItemMove---当前要显示item的顺序为---i---"+ i+"------"+mDataList.get(i));
                if (i==0){
                    if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                        showIndexData.append("1");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                        showIndexData.append("2");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                        showIndexData.append("3");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                        showIndexData.append("4");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                        showIndexData.append("5");
                    }
                }
                else {
                    if (mDataList.get(i).equalsIgnoreCase(getString(R.string.card_des_step))){
                        showIndexData.append("#1");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_hear_rate))){
                        showIndexData.append("#2");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_sleep))){
                        showIndexData.append("#3");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strId_bloodpress))){
                        showIndexData.append("#4");
                    }
                    else if (mDataList.get(i).equalsIgnoreCase(getString(R.string.strid_bld_oxygen))){
                        showIndexData.append("#5");
                    }
                }

            }
            sharedPreferenceUtil.setCardIndex(showIndexData.toString());
            Log.e("EditCardClick","onItemMove--保存的CardIndex------"+ showIndexData.toString());


            return true;
        }

        // Runs when a shown row is swiped away: it removes the entry from mDataList and the
        // adapter and shows the row's position in a Toast. Only the in-memory list changes here;
        // the stored card index keeps its earlier value until the next add, remove or move
        // re-encodes mDataList.
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder)
        {
            // 当某个Item被滑动删除的时候。
            int position = srcHolder.getAdapterPosition();
            mDataList.remove(position);
            mAdapter.notifyItemRemoved(position);

            Toast.makeText(EditCardActivity.this, "现在的第" + position + "条被删除。", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Supplies the layout that holds show_recycler_view and hide_recycler_view, which the view
     * binding looks up by id.
     */
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_edit_card;
    }
}
