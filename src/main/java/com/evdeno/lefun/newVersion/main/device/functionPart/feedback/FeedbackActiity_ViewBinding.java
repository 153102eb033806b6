/*
 * Stores fifteen views of FeedbackActiity's form in its fields: edit texts, counters, the time
 * row, the image grid, the submit button, the question type views and the log checkbox. Binding
 * runs after the parent's own binding. unbind nulls every one of these fields, then lets the
 * parent binding release its views.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity_ViewBinding;
import com.evdeno.lefun.views.MyGridView;

public class FeedbackActiity_ViewBinding extends NewTitleActivity_ViewBinding {

    private FeedbackActiity target;

    public FeedbackActiity_ViewBinding(FeedbackActiity target) {
        // The window's decor view is the lookup root, so the activity's layout must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActiity_ViewBinding(FeedbackActiity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another class, so a changed
        // layout fails at bind time.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvNumContent = Utils.findRequiredViewAsType(source, R.id.tvNumContent, "field 'tvNumContent'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.etWx = Utils.findRequiredViewAsType(source, R.id.etWx, "field 'etWx'", EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
        // The typed lookup requires MyGridView here; a plain GridView in the layout would fail it.
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gvImg, "field 'gvImg'", MyGridView.class);
        target.tvNumImg = Utils.findRequiredViewAsType(source, R.id.tvNumImg, "field 'tvNumImg'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        // tvQuestionType is a TextView, while tvQustionType, one letter shorter, is a
        // LinearLayout. They use separate ids, so keep them apart when editing.
        target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tvQuestionType, "field 'tvQuestionType'", TextView.class);
        target.tvQustionType = Utils.findRequiredViewAsType(source, R.id.tvQustionType, "field 'tvQustionType'", LinearLayout.class);
        target.ckbLog = Utils.findRequiredViewAsType(source, R.id.ckbLog, "field 'ckbLog'", CheckBox.class);
        target.edFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.edFirmwareVersion, "field 'edFirmwareVersion'", EditText.class);
        target.edHardwareVersion = Utils.findRequiredViewAsType(source, R.id.edHardwareVersion, "field 'edHardwareVersion'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackActiity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second unbind throw.
        this.target = null;

        target.etContent = null;
        target.tvNumContent = null;
        target.etPhone = null;
        target.etEmail = null;
        target.etWx = null;
        target.tvTime = null;
        target.llTime = null;
        target.gvImg = null;
        target.tvNumImg = null;
        target.btnSubmit = null;
        target.tvQuestionType = null;
        target.tvQustionType = null;
        target.ckbLog = null;
        target.edFirmwareVersion = null;
        target.edHardwareVersion = null;

        // Runs after this class's fields are cleared, reversing the order of binding.
        super.unbind();
    }
}
