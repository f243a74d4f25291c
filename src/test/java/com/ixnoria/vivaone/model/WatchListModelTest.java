/*
 * Checks WatchListModel.isAddToMyList, which decides from the list entries and a content type
 * whether an id is already on My List.
 */
package com.ixnoria.vivaone.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.bean.ContentBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WatchListModelTest {

    private static ContentBean item(String contentId, String seriesTitle, String bundleId) {
        ContentBean bean = new ContentBean();
        bean.setContentId(contentId);
        bean.setSeriesTitle(seriesTitle);
        bean.setBundleId(bundleId);
        return bean;
    }

    @Test
    public void moviesMatchByContentIdSeriesBySeriesTitleBundlesByBundleId() {
        WatchListModel model = new WatchListModel();
        // By these cases, an entry with a bundle id matches a Movie lookup by that bundle id, not
        // by its content id (M1002 gives false, B1 gives true). A TVSeries lookup matches the
        // series title, so M1001 fails there.
        List<ContentBean> list = Arrays.asList(item("M1001", null, null),
                item("E2001", "Harbour Lights", null), item("M1002", null, "B1"));
        assertTrue(model.isAddToMyList(list, "Movie", "M1001"));
        assertFalse(model.isAddToMyList(list, "TVSeries", "M1001"));
        assertTrue(model.isAddToMyList(list, "TVSeries", "Harbour Lights"));
        assertTrue(model.isAddToMyList(list, "Movie", "B1"));
        assertFalse(model.isAddToMyList(list, "Movie", "M1002"));
        assertFalse(model.isAddToMyList(Collections.emptyList(), "Movie", "M1001"));
    }
}
