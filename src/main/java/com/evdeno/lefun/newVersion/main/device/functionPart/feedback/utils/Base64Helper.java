/*
 * Reads a whole file into memory and returns its bytes as Base64 text.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Helper {

    /** The file's bytes in Base64, on one line; "" when the file can't be read. */
    public static String encodeBase64File(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or the stream ends.
            while (off < buffer.length) {
                int n = in.read(buffer, off, buffer.length - off);
                if (n < 0) break;
                off += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
