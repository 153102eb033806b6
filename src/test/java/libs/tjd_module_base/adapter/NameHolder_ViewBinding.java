/*
 * Sets the holder's name field to the required android.R.id.text1 TextView found in the item view,
 * as a ButterKnife binder would; unbind releases nothing.
 */
package libs.tjd_module_base.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NameHolder_ViewBinding implements Unbinder {

    public NameHolder_ViewBinding(NameHolder target, View source) {
        target.name = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
