/*
 * Runs the dial catalogue and collection requests against the test server and checks its seeded
 * data through the parsed response entities. page builds the paging map that most requests here
 * send. The catalogue test reads groups, a later page of one group, series, top lists, a name
 * search and a publish state. The collection test signs in before adding, listing and cancelling a
 * collection. The last test shows that an unknown token is refused everywhere.
 */
package com.evdeno.lefun.netMoudle;

import static org.junit.Assert.assertEquals;

import com.evdeno.lefun.netMoudle.entity.dial.DialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.DialPublishState;
import com.evdeno.lefun.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lefun.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lefun.netMoudle.entity.dial.hotCakes.DialRankData;

import org.junit.Test;

import java.util.HashMap;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;

public class DialMarketTest extends ServerTestBase {

    /**
     * Starts from NetCfg.getMap(), so the request keeps whatever base fields that map carries,
     * then adds the page number, the page size and hideLoading.
     */
    private HashMap<String, Object> page(int pageNum, int pageSize) {
        HashMap<String, Object> map = NetCfg.getMap();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("hideLoading", true);
        return map;
    }

    @Test
    public void groupsSeriesTopListsSearchAndPublishState() throws Exception {
        L<TJDRespListData<DialHomePageData>> groups = new L<TJDRespListData<DialHomePageData>>() {};
        net.getDialListV_2(page(1, 15), groups);
        DialHomePageData classic = groups.await(200).data.getData().get(0);
        // There are two groups in total, and the first, the classic series, lists three dials.
        assertEquals(2, groups.data.getTotal());
        assertEquals(3, classic.getDialListTotal());

        // Page 2 with size 2 of a three-dial series holds only the third dial, so its first entry
        // is Classic Gold.
        HashMap<String, Object> more = page(2, 2);
        more.put("dialSeriesId", classic.getDialSeriesId());
        L<TJDRespListData<DialHomePageData>> group = new L<TJDRespListData<DialHomePageData>>() {};
        net.getDialListV_2(more, group);
        assertEquals("Classic Gold", group.await(200).data.getData().get(0).getDialList().get(0).getDialName());

        L<TJDRespListData<DialHomePageData>> series = new L<TJDRespListData<DialHomePageData>>() {};
        // Page 2 with size 1 skips the first series, so the one returned is the second, Sport.
        net.getDialSeriesList(page(2, 1), series);
        assertEquals("Sport", series.await(200).data.getData().get(0).getDialDisplayName());

        L<TJDRespData<DialRankData>> top = new L<TJDRespData<DialRankData>>() {};
        net.dialHotTop(page(1, 2), top);
        DialRankData rank = top.await(200).data.getData();
        assertEquals("Sport Blue", rank.getDialRankList().get(0).getDialName());
        // Page size 2 caps the hot list at 2 of its 5 entries, while the total still reports 5.
        assertEquals(2, rank.getDialHotTopList().size());
        assertEquals(5, rank.getDialHotTopListTotal());

        HashMap<String, Object> search = page(1, 15);
        // The lower-case name matches two dials named with a capital S.
        search.put("dialName", "sport");
        L<TJDRespListData<DialEntity>> found = new L<TJDRespListData<DialEntity>>() {};
        net.dialNameSearch(search, found);
        assertEquals(2, found.await(200).data.getTotal());

        L<TJDRespData<DialPublishState>> state = new L<TJDRespData<DialPublishState>>() {};
        net.getDialEnPublish("1", "4", state);
        assertEquals("1", state.await(200).data.getData().getEnPublish());
    }

    @Test
    public void collectionsAndLocalDialsNeedTheSignedInUser() throws Exception {
        HashMap<String, Object> dial = NetCfg.getMap();
        dial.put("devId", 1);
        dial.put("dialId", 2);
        // Adding a collection without a signed-in user is refused with 401.
        call(l -> net.addDialCollect(dial, l), new L<Object>() {}, 401);

        signIn("13800000001");
        call(l -> net.addDialCollect(dial, l), new L<Object>() {}, 200);
        L<TJDRespListData<DialEntity>> mine = new L<TJDRespListData<DialEntity>>() {};
        net.getCollectList(page(1, 15), mine);
        // The collected dial comes back as Classic White, marked with isCollect "1".
        assertEquals("Classic White", mine.await(200).data.getData().get(0).getDialName());
        assertEquals("1", mine.data.getData().get(0).getIsCollect());

        call(l -> net.cancelDialCollect(dial, l), new L<Object>() {}, 200);
        L<TJDRespListData<DialEntity>> none = new L<TJDRespListData<DialEntity>>() {};
        net.getCollectList(page(1, 15), none);
        // After the cancel the collection total is 0, and the local dial list of this new user is
        // empty too.
        assertEquals(0, none.await(200).data.getTotal());

        L<TJDRespListData<LocalDialEntity>> local = new L<TJDRespListData<LocalDialEntity>>() {};
        net.getLocalDialList(page(1, 15), local);
        assertEquals(0, local.await(200).data.getTotal());
    }

    @Test
    public void aWrongTokenAnswers401EvenForTheCatalogue() throws Exception {
        // An unknown token is refused even for the catalogue, which the first test reads without
        // signing in.
        keepToken("stale-token");
        call(l -> net.getDialListV_2(page(1, 15), l), new L<TJDRespListData<DialHomePageData>>() {}, 401);
    }
}
