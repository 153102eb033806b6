// Stand-in for the watch that the vendor SDKs (JieLi, Realtek, PHY, Alibaba IoT agent) talk to:
// a small in-memory state shared by their stand-ins, joined to the stand-in BLE watch for its firmware.
package vendorwatch;

import com.evdeno.standin.StandInWatch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VendorWatch {
    /** True while a vendor link (JieLi RCSP) to the watch is up. */
    public static boolean online;
    /** Name of the last firmware image the watch took, and the vendor SDK type it reports. */
    public static String firmware;
    public static int sdkType;
    /** The stand-in BLE watch in reach (the last one made): it reports the firmware it takes. */
    public static StandInWatch watch;
    /** Whether the watch holds its Alibaba IoT credentials. */
    public static boolean aliCredentials;
    /** The watch's file store, by absolute path ("/WATCH1", "/DOWNLOAD/song.mp3"). */
    public static final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The current dial and custom background paths. */
    public static String currentDial, customBg;
    /** Contacts as {name, number}. */
    public static final List<String[]> contacts = new ArrayList<>();

    private VendorWatch() {
    }

    /** The watch takes the firmware image named so: it keeps the name and now runs the image's version. */
    public static void flash(String name) {
        firmware = name;
        if (watch != null) watch.flash(name);
    }

    /** Reads a phone file, or null when it can't be read. */
    public static byte[] read(String path) {
        try {
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Names directly under a folder path ("/" or "/DOWNLOAD"); folders end with '/'. */
    public static List<String> list(String folder) {
        String pre = folder.endsWith("/") ? folder : folder + "/";
        List<String> out = new ArrayList<>();
        for (String p : files.keySet()) {
            if (!p.startsWith(pre)) continue;
            String rest = p.substring(pre.length());
            int slash = rest.indexOf('/');
            String name = slash < 0 ? rest : rest.substring(0, slash + 1);
            if (!out.contains(name)) out.add(name);
        }
        return out;
    }
}
