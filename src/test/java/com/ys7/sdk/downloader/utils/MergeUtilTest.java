package com.ys7.sdk.downloader.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The incremental resource update's merge: each listed file is the base patched (bsdiff), a whole
 * new file, or the base kept; a path that leaves its folder fails the merge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergeUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void mergesPatchedNewAndKeptFiles() throws Exception {
        File base = folder.newFolder("base");
        File patch = folder.newFolder("patch");
        File target = new File(folder.getRoot(), "target");
        File oldPage = write(base, "index.html", "<html>version one of the page</html>");
        write(base, "keep.js", "kept");
        File newPage = write(folder.getRoot(), "new.html", "<html>version two of the page, longer</html>");
        MergeUtil.diff(oldPage, newPage, new File(patch, "index.html"));
        write(patch, "added.css", "body{}");

        assertTrue(MergeUtil.isPatchFile(new File(patch, "index.html")));
        assertTrue(MergeUtil.merge(Arrays.asList("/index.html", "/keep.js", "/added.css"), base, patch, target));
        assertArrayEquals(Files.readAllBytes(newPage.toPath()), Files.readAllBytes(new File(target, "index.html").toPath()));
        assertArrayEquals("kept".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(target, "keep.js").toPath()));
        assertArrayEquals("body{}".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(target, "added.css").toPath()));
    }

    @Test
    public void pathOutsideItsFolderFailsTheMerge() throws Exception {
        File base = folder.newFolder("base");
        File patch = folder.newFolder("patch");
        write(folder.getRoot(), "secret.txt", "outside");
        assertFalse(MergeUtil.merge(Arrays.asList("/../secret.txt"), base, patch, new File(folder.getRoot(), "target")));
        assertFalse(new File(folder.getRoot(), "target/secret.txt").exists());
    }
}
