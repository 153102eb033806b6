/*
 * Runs BindTestActivity under Robolectric to check that TjdBaseActivity binds views before
 * initView, and to follow a permission request made through ActivityPermissionManager. Unless the
 * whole group is already granted, the dialog built from TJDPermissionInfo comes first. Disagree
 * ends with onDisagree and sends no request to Android. Agree asks Android for the group, and the
 * callback then waits for onRequestPermissionsResult.
 */
package libs.tjd_module_base.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TjdBaseActivityTest {
    private static final String[] GROUP = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private BindTestActivity activity;
    /**
     * Callback answers as text in the order they arrive, so a test can check both what came and
     * that nothing came too early.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BindTestActivity.class).setup().get();
    }

    @Test
    public void viewsAreBoundBeforeInitView() {
        // initView copies text into textAtInitView, so a value there shows that binding ran first.
        assertNotNull(activity.textAtInitView);
        assertEquals(activity.findViewById(android.R.id.text1), activity.textAtInitView);
    }

    @Test
    public void grantedGroupAnswersAtOnceWithoutDialog() {
        // With all of the group granted, the answer comes at once and no dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GROUP);
        request();
        assertEquals(List.of("granted true"), answers);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreeingAsksAndReportsWhatAndroidAnswers() {
        // Only one of the two permissions is granted, so the dialog still comes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Why", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Agree asks for the whole group, including the camera permission that was already
        // granted.
        assertArrayEquals(GROUP, asked.requestedPermissions);
        assertEquals(List.of(), answers);

        int g = PackageManager.PERMISSION_GRANTED;
        // Returns the result as the framework would, with the request code the activity used.
        activity.onRequestPermissionsResult(asked.requestCode, GROUP, new int[]{g, g});
        assertEquals(List.of("granted true"), answers);
    }

    @Test
    public void aDenialByAndroidAnswersNotGranted() {
        request();
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One denial in the group makes the answer false.
        activity.onRequestPermissionsResult(asked.requestCode, GROUP,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted false"), answers);
    }

    @Test
    public void disagreeingInTheDialogAsksAndroidNothing() {
        request();
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("disagree"), answers);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    private void request() {
        TJDPermissionInfo info = new TJDPermissionInfo();
        info.setTitle("Permission");
        info.setMessage("Why");
        info.setAgreeText("Agree");
        info.setDisAgreeText("Disagree");
        info.setPermissionGroup(GROUP);
        // The dialog's texts come from this info, so it is set before the request.
        activity.basePermissionService.setTjdPermissionInfo(info);
        ActivityPermissionManager.requestPermission(activity.basePermissionService, activity, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean granted) {
                answers.add("granted " + granted);
            }

            @Override
            public void onDisagree() {
                answers.add("disagree");
            }
        });
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted to the main looper, so its effect is done before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
