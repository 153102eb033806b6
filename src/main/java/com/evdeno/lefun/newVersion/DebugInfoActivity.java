/*
 * Shows the contents of the app's debugLog/log.txt file in a text view, and offers a button that
 * clears the log through JLBLePushHelper and empties the view.
 */
package com.evdeno.lefun.newVersion;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.jieli.JLBLePushHelper;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DebugInfoActivity extends NewTitleActivity {

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle("Debug 信息");
        File file = Applct.getInstance().getExternalFilesDir("debugLog");
        // mkdir creates the folder when it is missing; if log.txt itself does not exist, opening
        // it below throws, and the catch leaves the view unchanged.
        if (!file.exists()){
            file.mkdir();
        }
        File fileTX = new File(file,"log.txt");
        StringBuilder stringBuilder;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(fileTX));
            stringBuilder = new StringBuilder();
            while (true){
                String line = bufferedReader.readLine();
                if (line != null){
                    // readLine strips line endings, so "\n" is added back after each line, which
                    // also leaves the text ending with a newline.
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }else {
                    break;
                }
            }
           tvInfo.setText(stringBuilder.toString());
        } catch (Exception e) {
            // Any read failure only prints a stack trace; the view keeps whatever text it had
            // before.
            e.printStackTrace();
        }

        findViewById(R.id.btnClear).setOnClickListener(v -> {
            // Clears the log through the helper first, then blanks the view so it matches the
            // emptied log.
            JLBLePushHelper.getInstance().clear();
            tvInfo.setText("");
        });
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_debug_info;
    }
}
