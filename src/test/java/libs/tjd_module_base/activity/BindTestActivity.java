package libs.tjd_module_base.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * A screen of the base activity; its view is bound by the hand-written BindTestActivity_ViewBinding.
 */
public class BindTestActivity extends TjdBaseActivity {
    TextView text;
    TextView textAtInitView;

    @Override
    protected int loadLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textAtInitView = text;
    }
}
