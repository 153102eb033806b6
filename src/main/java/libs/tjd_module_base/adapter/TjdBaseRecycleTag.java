package libs.tjd_module_base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * ViewHolder whose ButterKnife views are bound from the item view.
 */
public class TjdBaseRecycleTag extends RecyclerView.ViewHolder {

    public TjdBaseRecycleTag(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
