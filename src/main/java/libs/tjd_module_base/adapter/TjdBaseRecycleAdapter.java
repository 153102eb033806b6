/*
 * The list is kept by reference, not copied. Changes made through getDataList or through the
 * caller's list show up once the adapter is notified.
 */
package libs.tjd_module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One item per entry of dataList: the item view is inflated from loadItemView, wrapped by
 * instanceTag and filled by handDataAndView.
 */
public abstract class TjdBaseRecycleAdapter<T, VH extends TjdBaseRecycleTag> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    protected List<T> dataList;

    public TjdBaseRecycleAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public abstract VH instanceTag(View convertView);

    public abstract void handDataAndView(VH holder, T data, int position);

    public abstract int loadItemView();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        return instanceTag(LayoutInflater.from(context).inflate(loadItemView(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // position comes from RecyclerView and must lie within dataList, so the list should change
        // only together with a notify call.
        handDataAndView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
