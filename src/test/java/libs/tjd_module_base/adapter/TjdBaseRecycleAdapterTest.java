/*
 * Checks that TjdBaseRecycleAdapter inflates the layout from loadItemView for each item and wraps
 * it in the holder from instanceTag with its views bound. It also checks that the adapter fills
 * each holder through handDataAndView with the item and its position.
 */
package libs.tjd_module_base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TjdBaseRecycleAdapterTest {

    /**
     * A minimal subclass whose rows show position:data in one TextView.
     */
    static class NameAdapter extends TjdBaseRecycleAdapter<String, NameHolder> {
        NameAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        public NameHolder instanceTag(View convertView) {
            return new NameHolder(convertView);
        }

        @Override
        public void handDataAndView(NameHolder holder, String data, int position) {
            holder.name.setText(position + ":" + data);
        }

        @Override
        public int loadItemView() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void eachItemIsInflatedBoundAndFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NameAdapter(activity, List.of("walk", "sleep")));
        activity.setContentView(list);
        // Runs the pending layout pass so the rows exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        // Reading through the holder's field shows the holder was bound to the row's TextView.
        assertEquals("0:walk", ((NameHolder) list.getChildViewHolder(list.getChildAt(0))).name.getText().toString());
        // Reading from the row itself shows the text landed in the view, with the position first.
        assertEquals("1:sleep", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
