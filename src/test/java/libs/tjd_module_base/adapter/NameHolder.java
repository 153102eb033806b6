package libs.tjd_module_base.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The adapter test's holder; its view is bound by the hand-written NameHolder_ViewBinding.
 */
class NameHolder extends TjdBaseRecycleTag {
    TextView name;

    NameHolder(View itemView) {
        super(itemView);
    }
}
