/*
 * Shows the phone's contacts as a selectable list and tracks which rows are ticked in a map keyed
 * by row position. handDataAndView draws each row with its name, number, a rotating avatar and the
 * tick icon. It also installs a click handler that toggles that position and redraws the whole
 * list. Each row draw compares the map size with the list size and reports the result through
 * onStateChange, which subclasses implement. getSelectList turns the map into a list for callers.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.contacts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.contactsutil.PhoneDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

public abstract class ContactsAdapter extends TjdBaseRecycleAdapter<PhoneDto, ContactsAdapter.ViewHolder> {

    private List<PhoneDto> selectList = new ArrayList<>();
    /**
     * A position is either present with its contact or absent, and the order of getSelectList
     * follows HashMap iteration rather than row order.
     */
    private HashMap<Integer, PhoneDto> hashMap = new HashMap<>();

    public static class ViewHolder extends TjdBaseRecycleTag {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.iv_contact_header)
        ImageView iv_contact_header;

        @BindView(R.id.tv_contact_name)
        TextView tv_contact_name;

        @BindView(R.id.tv_contact_number)
        TextView tv_contact_number;

        @BindView(R.id.iv_contact_select_state)
        ImageView iv_contact_select_state;
    }

    public ContactsAdapter(Context context, List<PhoneDto> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public int loadItemView() {
        return R.layout.new_item_contacts;
    }

    /**
     * Rebuilds the same list object on every call, so a list returned earlier changes when this is
     * called again.
     */
    public List<PhoneDto> getSelectList() {
        selectList.clear();
        selectList.addAll(hashMap.values());
        return selectList;
    }

    /**
     * Puts every position from 0 to size-1 into the map, overwriting existing entries, then
     * redraws so all rows show the selected icon.
     */
    public void allSelect() {
        int size = dataList.size();
        for (int i = 0; i < size; ++i) {
            hashMap.put(i, dataList.get(i));
        }
        notifyDataSetChanged();
    }

    public void unAllSelect() {
        hashMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public void handDataAndView(ViewHolder holder, PhoneDto data, final int position) {
        holder.tv_contact_name.setText(data.getName());
        holder.tv_contact_number.setText(data.getTelPhone());
        // Avatars cycle through three icons by position: row 4 gives 4 % 3 = 1, so it shows the
        // second icon.
        switch (position % 3) {
            case 0:
                holder.iv_contact_header.setImageResource(R.mipmap.ico_contacts_1);
                break;
            case 1:
                holder.iv_contact_header.setImageResource(R.mipmap.ico_contacts_2);
                break;
            case 2:
                holder.iv_contact_header.setImageResource(R.mipmap.ico_contacts_3);
                break;
            default:
                break;
        }
        // The listener captures the position from this bind, and the full redraw afterwards
        // rebinds every visible row so the tick icons and the all-selected state stay current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashMap.containsKey(position)) {
                    hashMap.remove(position);
                } else {
                    hashMap.put(position, data);
                }
                notifyDataSetChanged();
            }
        });
        if (hashMap.containsKey(position)) {
            holder.iv_contact_select_state.setImageResource(R.mipmap.ico_selected);
        } else {
            holder.iv_contact_select_state.setImageResource(R.mipmap.ico_unselected);
        }

        // Runs on every row bind, so the callback fires once per bound row on each redraw. For
        // example, 5 ticked out of 5 reports true.
        if (hashMap.size() == dataList.size()) {
            onStateChange(true);
        } else {
            onStateChange(false);
        }
    }


    protected abstract void onStateChange(boolean isAllSelect);
}
