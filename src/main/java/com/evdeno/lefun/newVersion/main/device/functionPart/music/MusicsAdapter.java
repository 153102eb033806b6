/*
 * Lists MusicBean rows with a selection state per row, kept in a map from list position to bean.
 * Tapping a row toggles its entry; allSelect fills the map from dataList and unAllSelect empties
 * it; each change redraws all rows. Every bind reports through onStateChange whether the map holds
 * as many entries as dataList.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.music;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public abstract class MusicsAdapter extends TjdBaseRecycleAdapter<MusicBean, MusicsAdapter.ViewHolder> {
  /**
   * Reused buffer: getSelectList rebuilds it on each call, so the returned list changes when the
   * method is called again.
   */
  private List<MusicBean> selectList = new ArrayList<>();
  /**
   * The keys are row positions, so a position cannot be selected twice.
   */
  private HashMap<Integer, MusicBean> hashMap = new HashMap<>();

  public MusicsAdapter(Context context, List<MusicBean> dataList) {
    super(context, dataList);
  }

  @Override
  public ViewHolder instanceTag(View convertView) {
    return new ViewHolder(convertView);
  }

  public List<MusicBean> getSelectList() {
    selectList.clear();
    // The order comes from the HashMap's iteration, not from the order of dataList.
    selectList.addAll(hashMap.values());
    return selectList;
  }

  public void allSelect() {
    int count = dataList.size();
    for (int i = 0; i < count; i++) {
      hashMap.put(i, dataList.get(i));
    }
    notifyDataSetChanged();
  }

  public void unAllSelect() {
    hashMap.clear();
    notifyDataSetChanged();
  }

  @Override
  public void handDataAndView(ViewHolder viewHolder, MusicBean data, int position) {
    viewHolder.tv_music_name.setText(new File(data.getPath()).getName());
    // Bytes are converted to MiB, e.g. 3,145,728 / 1,048,576 gives "3.00MB".
    float size = data.size / (1024.0f * 1024);
    viewHolder.tv_music_size.setText(String.format(Locale.US, "%.2fMB", size));
    // A new listener is set on each bind, capturing this row's position and bean.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (hashMap.containsKey(position)) {
          hashMap.remove(position);
        } else {
          hashMap.put(position, data);
        }
        // A full refresh redraws every row, updating the icons and the all-selected report.
        MusicsAdapter.this.notifyDataSetChanged();
      }
    });
    if (hashMap.containsKey(position)) {
      viewHolder.iv_contact_select_state.setImageResource(R.mipmap.ico_selected);
    } else {
      viewHolder.iv_contact_select_state.setImageResource(R.mipmap.ico_unselected);
    }
    // This runs on every row bind, so onStateChange fires repeatedly; with an empty list 0 equals
    // 0 and reports true.
    if (hashMap.size()==dataList.size()){
      onStateChange(true);
    }else {
      onStateChange(false);
    }
  }

  /**
   * Subclasses receive true when every row is selected, for example to update a select-all
   * control.
   */
  protected abstract void onStateChange(boolean whetherAllSelect);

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

    public ViewHolder(View item) {
      super(item);
    }
  }
}
