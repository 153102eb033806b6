package libs.tjd_module_base.util.base;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts seconds down on a view ("59s", ...), which is not clickable meanwhile; at the end it
 * shows tipText and is clickable again.
 */
public class CounterUtils extends CountDownTimer {
    private final TextView view;
    private final String tipText;

    public CounterUtils(int seconds, TextView view, String tipText) {
        super(seconds * 1000L, 1000);
        this.view = view;
        this.tipText = tipText;
    }

    public void startCounter() {
        view.setClickable(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setText(tipText);
        view.setClickable(true);
    }
}
