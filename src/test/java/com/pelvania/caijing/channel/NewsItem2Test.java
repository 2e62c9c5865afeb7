/*
 * Robolectric tests of NewsItem2: parsing a JSON list, and inserting, loading and deleting history
 * rows through the application context.
 */
package com.pelvania.caijing.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsItem2Test {

    @Test
    public void parsesListAndMarksSpecialShows() {
        // show is 6 as a number in the first item and "1" as a string in the second; thumbnails is
        // a comma-separated list.
        List list = NewsItem2.parseList("{\"list\":[{\"aid\":\"a1\",\"title\":\"T\",\"show\":6,"
                + "\"thumbnails\":\"x.png,y.png\"},{\"aid\":\"a2\",\"show\":\"1\"}]}");
        assertEquals(2, list.size());
        NewsItem2 first = (NewsItem2) list.get(0);
        assertEquals("a1", first.getAid());
        assertEquals("6", first.getShow());
        // show 6 makes parseList set the description to SpecialView.
        assertEquals("SpecialView", first.getDescription());
        assertEquals("x.png", NewsItem2.firstSegment(first.getThumbnails()));
        // A missing title reads as the empty string.
        assertEquals("", ((NewsItem2) list.get(1)).getTitle());
        // Text that is not JSON gives an empty list rather than an exception.
        assertTrue(NewsItem2.parseList("not json").isEmpty());
    }

    @Test
    public void historyRowsInsertOnceLoadNewestFirstAndDeleteChecked() {
        Context c = RuntimeEnvironment.getApplication();
        // a1 is inserted twice but keeps one row, and a3 with an empty from is not stored, so
        // exactly 2 rows load.
        NewsItem2.insertItem(c, "1", "First", "a1", "i1", "src", "u1", "t", "", "");
        NewsItem2.insertItem(c, "1", "First again", "a1", "i1", "src", "u1", "t", "", "");
        NewsItem2.insertItem(c, "2", "Second", "a2", "i2", "src", "u2", "t", "v", "h");
        NewsItem2.insertItem(c, "2", "No author", "a3", "i3", "", "u3", "t", "", "");
        List rows = NewsItem2.loadAll(c);
        assertEquals(2, rows.size());
        NewsItem2 newest = (NewsItem2) rows.get(0);
        // Newest first: a2 was inserted after a1.
        assertEquals("a2", newest.getAid());
        assertEquals("src", newest.getFrom());
        // The fourth insert argument comes back as thumbnails.
        assertEquals("i2", newest.getThumbnails());

        // Only a2 is checked, so deleteItems removes it and keeps a1, though both rows were
        // passed.
        newest.setChecked("true");
        assertTrue(NewsItem2.deleteItems(c, Arrays.asList(rows.get(0), rows.get(1))));
        assertFalse(NewsItem2.existsInDb("a2", c));
        assertTrue(NewsItem2.existsInDb("a1", c));
    }
}
