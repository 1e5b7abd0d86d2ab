package com.ys7.sdk.devops.log.display.detail.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The log detail page's lines: a JSON line shows indented and folds to one line; the keyword
 * search finds lines forward and backward and marks the hits.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDetailDataSourceTest {

    private static LogDetailDataSource loaded(String text) {
        LogDetailDataSource source = LogDetailDataSourceFactory.fromText(text);
        source.loadData(v -> {
        });
        return source;
    }

    @Test
    public void jsonLinesFoldAndUnfold() {
        LogDetailDataSource source = loaded("GET /api\n{\"a\":1,\"b\":[1,2]}");
        assertTrue(source.hasLeftOptionIcon());
        assertTrue(source.size() > 2);
        assertFalse(source.collapseAble(0));
        assertTrue(source.collapseAble(1));

        source.transformLine(1);
        assertEquals(2, source.size());
        assertTrue(source.extendAble(1));
        assertEquals("{\"a\":1,\"b\":[1,2]}", source.getRawLine(1));

        source.reset();
        assertTrue(source.size() > 2);
        assertFalse(loaded("plain\ntext").hasLeftOptionIcon());
    }

    @Test
    public void keywordSearchFindsAndMarksLines() {
        LogDetailDataSource source = loaded("one\nTwo\nthree two");
        List<Integer> found = new ArrayList<>();
        source.findNextLineWithKeyword(found::add, -1);
        assertEquals(-2, (int) found.get(0));

        source.setSearchParams(false, "two");
        source.findNextLineWithKeyword(found::add, -1);
        source.findNextLineWithKeyword(found::add, 1);
        source.findNextLineWithKeyword(found::add, 2);
        source.findPreLineWithKeyword(found::add, 2);
        assertEquals(List.of(-2, 1, 2, -1, 1), found);
        assertTrue(source.getLine(2) instanceof Spanned);

        source.setSearchParams(true, "two");
        found.clear();
        source.findNextLineWithKeyword(found::add, -1);
        assertEquals(List.of(2), found);
    }
}
