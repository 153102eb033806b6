/*
 * Shows music files as rows the user can check and keeps track of which rows are checked. The
 * selection lives in hashMap, keyed by list position. A row click, allSelect and unAllSelect each
 * change that map and then redraw every row with notifyDataSetChanged. Each bind sets the row's
 * check icon from the map and tells the subclass, through onStateChange, whether every row is
 * selected. getSelectList copies the map's values into a list.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.evdeno.lefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

abstract class WatchMusicsAdapter  extends TjdBaseRecycleAdapter<FileStruct, WatchMusicsAdapter.ViewHolder> {

    /**
     * A reused buffer returned by getSelectList; each call replaces its contents, so a list a
     * caller keeps will change on the next call.
     */
    private List<FileStruct> selectList=new ArrayList<>();
    /**
     * Keys are positions in dataList and values are the file at that position, with one entry for
     * each checked row.
     */
    public HashMap<Integer, FileStruct> hashMap = new HashMap<>();

    public WatchMusicsAdapter(Context mContext, List<FileStruct> dataList) {
        super(mContext, dataList);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    public  List<FileStruct> getSelectList(){
        selectList.clear();
        selectList.addAll(hashMap.values());
        return  selectList;
    }

    /**
     * Puts every position from 0 to size-1, replacing any existing entries, so the map size then
     * equals dataList.size().
     */
    public void allSelect(){
        for(int i=0;i<dataList.size();i++){
            hashMap.put(i,dataList.get(i));
        }
        notifyDataSetChanged();
    }

    public void unAllSelect(){
        hashMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public void handDataAndView(ViewHolder holder, FileStruct fileStruct, int position) {
        holder.tv_music_name.setText(fileStruct.getName());
        holder.tv_music_size.setText("");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click toggles the row: a checked position is removed, otherwise it is added.
                // The full redraw that follows also re-runs the all-selected check.
                if (hashMap.containsKey(position)) {
                    hashMap.remove(position);
                } else {
                    hashMap.put(position, fileStruct);
                }
                notifyDataSetChanged();
            }
        });

        if (hashMap.containsKey(position)) {
            holder.iv_contact_select_state.setImageResource(R.mipmap.ico_selected);
        } else {
            holder.iv_contact_select_state.setImageResource(R.mipmap.ico_unselected);
        }
        // For example, with 5 rows and 5 map entries this reports true; after one row is
        // unchecked, the next binds report false. It runs once for every row bound.
        if(hashMap.size()==dataList.size()){
            onStateChange(true);
        }else{
            onStateChange(false);
        }
    }

    protected abstract void onStateChange(boolean all);

    @Override
    public int loadItemView() {
        return R.layout.new_item_musics;
    }

    public static class ViewHolder extends TjdBaseRecycleTag {
        @BindView(R.id.tv_music_name)
        TextView tv_music_name;
        @BindView(R.id.tv_music_size)
        TextView tv_music_size;

        @BindView(R.id.iv_contact_select_state)
        ImageView iv_contact_select_state;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
