/*
 * Butter Knife binding for NewHisSportActivity: the constructors find the six annotated views in
 * the source view and assign them onto the activity's fields after the base class has bound its
 * own views. findRequiredViewAsType fails when a view is missing or of the wrong type. unbind
 * nulls those fields again and then lets the base class clear its bindings.
 */
package com.evdeno.lefun.newVersion.main.sport.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;

public class NewHisSportActivity_ViewBinding extends NewTitleActivity_ViewBinding {
    private NewHisSportActivity target;

    public NewHisSportActivity_ViewBinding(NewHisSportActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public NewHisSportActivity_ViewBinding(NewHisSportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_sport_alltime = Utils.findRequiredViewAsType(source, R.id.tv_sport_alltime, "field 'tv_sport_alltime'", TextView.class);
        target.tv_sport_num = Utils.findRequiredViewAsType(source, R.id.tv_sport_num, "field 'tv_sport_num'", TextView.class);
        target.tv_sport_allenergy = Utils.findRequiredViewAsType(source, R.id.tv_sport_allenergy, "field 'tv_sport_allenergy'", TextView.class);
        target.tv_sport_alldis = Utils.findRequiredViewAsType(source, R.id.tv_sport_alldis, "field 'tv_sport_alldis'", TextView.class);
        target.ll_not_data_sport = Utils.findRequiredViewAsType(source, R.id.ll_not_data_sport, "field 'll_not_data_sport'", LinearLayout.class);
        target.tv_alldis_unit = Utils.findRequiredViewAsType(source, R.id.tv_alldis_unit, "field 'tv_alldis_unit'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHisSportActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sport_alltime = null;
        target.tv_sport_num = null;
        target.tv_sport_allenergy = null;
        target.tv_sport_alldis = null;
        target.ll_not_data_sport = null;
        target.tv_alldis_unit = null;

        super.unbind();
    }
}
