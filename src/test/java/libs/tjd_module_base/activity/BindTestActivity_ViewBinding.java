/*
 * Sets the activity's text field to the required android.R.id.text1 TextView found in the source
 * view, as a ButterKnife binder would; unbind releases nothing.
 */
package libs.tjd_module_base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BindTestActivity_ViewBinding implements Unbinder {

    public BindTestActivity_ViewBinding(BindTestActivity target, View source) {
        target.text = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
