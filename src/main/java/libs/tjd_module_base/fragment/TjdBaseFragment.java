/*
 * The layout is inflated and bound in onCreateView, and the subclass setup runs later from
 * onViewCreated. Each fragment has its own PermissionService, which receives this fragment's
 * permission answers.
 */
package libs.tjd_module_base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import libs.tjd_module_base.permission.tjdImpl.permission.PermissionService;

/**
 * Inflates loadLayout, binds the ButterKnife views, then calls initView once the view is created.
 */
public abstract class TjdBaseFragment extends Fragment {

    /**
     * FragmentPermissionManager asks through this fragment, so the answer arrives in this
     * fragment's onRequestPermissionsResult.
     */
    protected PermissionService basePermissionService = new PermissionService();

    protected abstract int loadLayout();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already returned, so the bound views exist here.
        initView();
    }

    public void startActivity(Class<?> cls) {
        // getActivity is null when the fragment is detached, so call this only while it is
        // attached.
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The service ignores request codes other than its own.
        basePermissionService.onRequestPermissionsResult(requestCode, grantResults);
    }
}
