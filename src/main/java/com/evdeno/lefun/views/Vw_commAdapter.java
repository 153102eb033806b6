/*
 * Lists phone contacts, each with a name, a number and a checkbox, reading each PhoneDto from the
 * caller's list. The checkbox writes its state straight into the PhoneDto through setIscheck, so
 * the selection lives on the contacts themselves. A static isSelected map is shared by all
 * instances through static accessors; each new adapter recreates it and fills it with false for
 * every index. getCount shows at most 30 rows.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.contactsutil.PhoneDto;

import java.util.HashMap;
import java.util.List;

public class Vw_commAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneDto> phoneDtoList;
    /**
     * Static, so every adapter instance shares one map, and constructing a new adapter replaces
     * it.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public Vw_commAdapter(Context context, List<PhoneDto> phoneDtoList) {
        this.context = context;
        this.phoneDtoList = phoneDtoList;
        isSelected=new HashMap<Integer, Boolean>();
        initData();
    }
    /**
     * Marks every index of the current list as unselected; the map covers the whole list even when
     * getCount shows only 30 rows.
     */
    private void initData(){
        for (int i=0;i<phoneDtoList.size();i++){
            getIsSelected().put(i,false);
        }
    }

    @Override
    public int getCount() {
        // At most 30 contacts are listed
        if (phoneDtoList.size()>0&&phoneDtoList.size()<30)
            return phoneDtoList.size();
        // For example, 12 contacts give 12 rows, 45 give 30, and an empty list gives 0.
        if (phoneDtoList.size()>=30)
            return 30;
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return phoneDtoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.vw_communication_item,null);
            holder = new ViewHolder();
            holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            holder.tv_phone=(TextView)view.findViewById(R.id.tv_phone);
            holder.cb_comm=(CheckBox)view.findViewById(R.id.cb_comm);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PhoneDto phoneDto=phoneDtoList.get(i);
        holder.tv_name.setText(phoneDto.getName());
        holder.tv_phone.setText(phoneDto.getTelPhone());

        // The listener is set before setChecked. Restoring the state on a recycled checkbox can
        // fire the listener, so setting it first makes any such call update position i, not a
        // position from the view's earlier use; it writes back the same value.
        holder.cb_comm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                phoneDtoList.get(i).setIscheck(b);
            }
        });
        holder.cb_comm.setChecked(phoneDtoList.get(i).isIscheck());
        return view;
    }
    public static class ViewHolder {
        TextView tv_name,tv_phone;
        public CheckBox cb_comm;
    }

    /**
     * Returns the shared map itself rather than a copy.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Vw_commAdapter.isSelected = isSelected;
    }
}
