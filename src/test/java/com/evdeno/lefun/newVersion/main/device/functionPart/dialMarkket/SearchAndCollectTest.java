/*
 * Covers the search screen and collecting dials. A search types a name, taps the search button and
 * waits for an exact result count. "sport" finds two dials with Sport Blue first; a name with no
 * match empties the list and then shows the empty view. The collect test signs in and marks the
 * second Sport dial on the series screen. It finds that dial in the collection list, then removes
 * it there through the confirm dialog.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.collect.NewMyCollectDialActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket.search.NewSearchDialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SearchAndCollectTest extends MarketRig {

    @Test
    public void searchByNameAndTheEmptyState() throws Exception {
        NewSearchDialActivity search = open(NewSearchDialActivity.class);
        EditText name = search.findViewById(R.id.et_dial_name);
        name.setText("sport");
        // The field is read when search is tapped, so the text must be set before the tap.
        tap(search.findViewById(R.id.tv_search));
        RecyclerView found = list(search, R.id.rv_dial_recyclerView, 2);
        assertEquals("Sport Blue", text(row(found, 0), R.id.tv_dial_name));

        name.setText("no such dial");
        tap(search.findViewById(R.id.tv_search));
        list(search, R.id.rv_dial_recyclerView, 0); // emptied as the search starts; the empty view comes with the answer
        waitFor(() -> search.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        // The empty tip is looked up in the whole window, since it is not inside the result list.
        assertEquals(string(R.string.not_data), text(search.getWindow().getDecorView(), R.id.tv_empty_tip));
    }

    @Test
    public void collectUncollectAndTheCollectionList() throws Exception {
        signIn("13800000011");
        Intent sport = new Intent(RuntimeEnvironment.getApplication(), NewMoreDialActivity.class)
                .putExtra("dialDisplayCode", "sport").putExtra("dialSeriesId", 2).putExtra("dialDisplayName", "Sport");
        NewMoreDialActivity more = open(NewMoreDialActivity.class, sport);
        // The Sport series holds two dials; the second one is collected here.
        RecyclerView dials = list(more, R.id.rv_more_dial_recyclerView, 2);
        tap(row(dials, 1).findViewById(R.id.iv_cancel_collect));
        // The icon changes only after the answer comes back, so the test waits until the rebound
        // row carries the collected icon.
        waitFor(() -> icon(row(dials, 1)) == R.mipmap.ico_dial_collect_yes);

        NewMyCollectDialActivity collected = open(NewMyCollectDialActivity.class);
        // The collection screen uses the same list id as the series screen and holds only the dial
        // just collected.
        RecyclerView mine = list(collected, R.id.rv_more_dial_recyclerView, 1);
        assertEquals("Sport Red", text(row(mine, 0), R.id.tv_dial_name));
        tap(row(mine, 0).findViewById(R.id.iv_cancel_collect));
        // Removing a dial from the collection asks for confirmation; the list empties only after
        // confirming.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        list(collected, R.id.rv_more_dial_recyclerView, 0);
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow records the resource id a drawable came from, so the icon
        // can be compared by id instead of by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_cancel_collect)).getDrawable()).getCreatedFromResId();
    }
}
