/*
 * Each subclass supplies its layout id and its setup step. The base also owns one
 * PermissionService per activity and forwards Android's permission answers to it, so requests made
 * through ActivityPermissionManager with that service reach their callback.
 */
package libs.tjd_module_base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import libs.tjd_module_base.permission.tjdImpl.permission.PermissionService;

/**
 * Sets the layout of loadLayoutId (none for 0), binds the ButterKnife views, then calls initView.
 */
public abstract class TjdBaseActivity extends FragmentActivity {

    /**
     * The service keeps at most one pending callback, so a second agreed request before the answer
     * replaces the first.
     */
    protected PermissionService basePermissionService = new PermissionService();

    protected abstract int loadLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = loadLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        // Runs last, so initView can use the bound views.
        initView(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The service ignores request codes other than its own.
        basePermissionService.onRequestPermissionsResult(requestCode, grantResults);
    }
}
