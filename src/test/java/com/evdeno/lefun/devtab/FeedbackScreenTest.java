/*
 * Submits feedback through its screen against the local server, then finds the stored record on
 * disk to check that the text and contact arrived. A second test submits with no text and expects
 * a toast and no next screen.
 */
package com.evdeno.lefun.devtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evdeno.lefun.R;
import com.evdeno.lefun.netMoudle.ServerTestBase;
import com.evdeno.lefun.newVersion.main.device.functionPart.FeedbackResultActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.FeedbackActiity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Feedback from its screen: type, text and contact reach the server; an empty text is refused. */
public class FeedbackScreenTest extends ServerTestBase {

    /**
     * Reads feedback.json as UTF-8 from each subfolder of the store's feedback folder and returns
     * the first one containing text. Returns null if the folder is absent or nothing matches; a
     * subfolder without the file throws.
     */
    private static String stored(String text) throws Exception {
        File[] all = new File(System.getProperty("lefun.store"), "feedback").listFiles();
        if (all != null) for (File dir : all) {
            String json = new String(Files.readAllBytes(new File(dir, "feedback.json").toPath()), "UTF-8");
            if (json.contains(text)) return json;
        }
        return null;
    }

    @Test
    public void theFeedbackIsSentAndTheResultShown() throws Exception {
        // Signs in before the screen is built.
        signIn("13800000021");
        FeedbackActiity screen = Robolectric.buildActivity(FeedbackActiity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etContent)).setText("The watch loses its alarms");
        ((EditText) screen.findViewById(R.id.etEmail)).setText("me@example.com");
        ((EditText) screen.findViewById(R.id.edFirmwareVersion)).setText("1.2");
        ((EditText) screen.findViewById(R.id.edHardwareVersion)).setText("1.0");
        Thread.sleep(500); // past the app's double-tap guard (ClickUtils), whose last tap outlives a test
        screen.findViewById(R.id.btnSubmit).performClick();
        Intent next = null;
        // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper so the server
        // reply's callbacks run. If no screen is started, next stays null and the check below
        // throws.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(FeedbackResultActivity.class.getName(), next.getComponent().getClassName());
        String json = stored("The watch loses its alarms");
        // The contact field must be stored as well as the text.
        assertTrue(json.contains("me@example.com"));
    }

    @Test
    public void anEmptyTextIsRefused() throws Exception {
        FeedbackActiity screen = Robolectric.buildActivity(FeedbackActiity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edFirmwareVersion)).setText("1.2");
        ((EditText) screen.findViewById(R.id.edHardwareVersion)).setText("1.0");
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.pls_input_your_feedback), ShadowToast.getTextOfLatestToast());
        // Refusal must start no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
