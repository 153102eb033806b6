/*
 * Loads integer tables from two raw resources, one integer per line, after skipping a header line.
 * Each table goes into a fixed-size array, and slots past the last line read stay 0. Any I/O or
 * parse error propagates to the caller.
 */
package com.evdeno.lefun.utils;

import android.app.Activity;

import com.evdeno.lefun.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {
    /**
     * 读取raw资源datas中每行的整数，跳过第一行
     */
    public static int[] intFileTOData(Activity activity) throws Exception {
        InputStream is = activity.getResources().openRawResource(R.raw.datas);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String text = br.readLine();
        // The size is fixed: more data lines than 33754 throw ArrayIndexOutOfBoundsException, and
        // a non-numeric line throws NumberFormatException.
        int[] numbers = new int[33754];
        int count = 0;
        while (text != null) {
            text = br.readLine();
            if (text != null) {
                numbers[count] = Integer.valueOf(text.trim());
                count++;
            }
        }
        return numbers;

    }



    /**
     * 读取raw资源datasline中每行的整数，跳过第一行
     */
    public static int[] ontFileTOData(Activity activity) throws Exception {
        InputStream is = activity.getResources().openRawResource(R.raw.datasline);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String text = br.readLine();
        // Same scheme with a 20510-entry limit.
        int[] numbers = new int[20510];
        int count = 0;
        while (text != null) {
            text = br.readLine();
            if (text != null) {
                numbers[count] = Integer.valueOf(text.trim());
                count++;
            }
        }
        return numbers;

    }



}
