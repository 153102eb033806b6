/*
 * Opens screens of the mine tab one at a time and checks what they show or start. It covers the
 * about screen's version text, which changes after ten taps on the icon, and the web page each
 * screen loads for English and for Chinese. It also covers the per-maker guide text and the
 * battery exemption request of the permission screen. Finally it covers the debug screens, whose
 * log viewer shows and clears a log file. The screen to open and an optional User extra go through
 * open, and NewPrivacyActivity uses that extra to choose which page to load.
 */
package com.evdeno.lefun.newVersion.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.DebugInfoActivity;
import com.evdeno.lefun.newVersion.debug.NewDebugADActivity;
import com.evdeno.lefun.newVersion.debug.NewDebugActivity;
import com.evdeno.lefun.newVersion.debug.NewDebugPaypalActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.HelpCenterActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewAboutActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity;
import com.evdeno.lefun.newVersion.main.mine.activity.PermissionSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The mine tab's page screens, the permission guide and the debug screens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Builds the activity through create, start and resume with this intent, then drains the
     * looper so loads the screen posts have run before the caller reads it.
     */
    static <T extends Activity> T open(Class<T> screen, String user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The User extra is added only when user is non-null.
        if (user != null) intent.putExtra("User", user);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the URL last passed to the WebView with the given id, as recorded by its shadow.
     * That view must be a WebView.
     */
    static String page(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersionAndThePagesOpenForTheLanguage() {
        NewAboutActivity about = open(NewAboutActivity.class, null);
        assertEquals("V2.106(224)", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        // Ten taps on the icon make the version gain a bracketed suffix, and the test checks only
        // the unchanged start.
        for (int i = 0; i < 10; i++) about.findViewById(R.id.app_img).performClick();
        assertTrue(((TextView) about.findViewById(R.id.text_version)).getText().toString().startsWith("V2.106(224)["));

        // The User extra picks the page: Priva gives the privacy page and Agree gives the
        // agreement page. The default locale gives the English (_en) pages.
        assertEquals("https://app.vendor.example/tfit_privacy_now_en.html", page(open(NewPrivacyActivity.class, "Priva"), R.id.webview_help));
        assertEquals("https://app.vendor.example/Tfit_UserAgreement_now_en.html", page(open(NewPrivacyActivity.class, "Agree"), R.id.webview_help));
        assertEquals("http://app.vendor.example/Help/Help_en.html", page(open(HelpCenterActivity.class, null), R.id.webview_help));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChineseThePagesAreTheChineseOnes() {
        assertEquals("https://app.vendor.example/tfit_privacy_now.html", page(open(NewPrivacyActivity.class, "Priva"), R.id.webview_help));
        assertEquals("http://app.vendor.example/Help/Help_zh.html", page(open(HelpCenterActivity.class, null), R.id.webview_help));
    }

    @Test
    public void permissionSettingsShowTheMakersGuideAndAskForTheExemption() {
        PermissionSettingsActivity screen = open(PermissionSettingsActivity.class, null);
        tap(screen, R.id.btnHuawei);
        ViewGroup guide = screen.findViewById(R.id.layoutDescription);
        // Each maker button leaves exactly one text view in the guide, so after the second tap
        // child 0 holds the new maker's text.
        assertEquals(1, guide.getChildCount());
        assertTrue(((TextView) guide.getChildAt(0)).getText().toString().contains("Huawei"));
        tap(screen, R.id.btnMi);
        assertTrue(((TextView) guide.getChildAt(0)).getText().toString().contains("Xiaomi"));

        tap(screen, R.id.btnBatterySet);
        // getNextStartedActivity removes the intent it returns, so the later call sees only
        // activities started after this one.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        // The request carries the app's own package as a package: data URI.
        assertEquals("package:" + screen.getPackageName(), asked.getDataString());
        // once exempt, it is not asked again
        PowerManager pm = (PowerManager) screen.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
        screen.findViewById(R.id.btnBatterySet).performClick();
        // Once the shadow PowerManager reports the exemption, the same button starts nothing and
        // the queue stays empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void debugScreensOpenAndDoWhatTheirButtonsDo() throws Exception {
        // A two-line log is written to the debugLog external files directory before the info
        // screen opens, since that screen reads the file when it opens.
        File log = new File(Applct.getInstance().getExternalFilesDir("debugLog"), "log.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "line one\nline two\n".getBytes());
        DebugInfoActivity info = open(DebugInfoActivity.class, null);
        TextView text = info.findViewById(R.id.tvInfo);
        assertEquals("line one\nline two\n", text.getText().toString());
        info.findViewById(R.id.btnClear).performClick();
        assertEquals("", text.getText().toString());
        // Clearing empties the text view and deletes the file.
        assertTrue(!log.exists());

        // The remaining debug screens are only opened and their buttons tapped. These steps pass
        // as long as nothing throws.
        open(NewDebugActivity.class, null);
        NewDebugADActivity ads = open(NewDebugADActivity.class, null);
        tap(ads, R.id.btn_banner);
        tap(ads, R.id.btn_info);
        tap(open(NewDebugPaypalActivity.class, null), R.id.btn_pay);
    }
}
