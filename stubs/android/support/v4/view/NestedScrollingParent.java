// Stand-in for the Android Support Library's android.support.v4.view.NestedScrollingParent, which the served
// SmartRefreshLayout kernel names (its AndroidX form is androidx.core.view.NestedScrollingParent).
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
