package com.veltatix.video.draft.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.veltatix.video.base.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The drafts' database as DraftDbManager opens it: drafts, the links of a project to its
 * resources, compile jobs and files are stored, found, changed and removed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DraftDbManagerTest {

    @Test
    public void storesDraftsTheirResourcesAndJobs() {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Utils.init(RuntimeEnvironment.getApplication());
        DraftDbManager manager = DraftDbManager.get();

        LocalDraftEntity draft = new LocalDraftEntity("draft1");
        draft.setName("Holiday");
        draft.setDirPath("/drafts/1");
        manager.getLocalDraftDao().insertDraft(draft);
        draft.setName("Holiday 2");
        manager.getLocalDraftDao().updateDraft(draft);
        assertEquals("Holiday 2", manager.getLocalDraftDao().getDraft("draft1").getName());

        ProjectEntity link = new ProjectEntity();
        link.setProjectResourceId("draft1res1");
        link.setProjectId("draft1");
        link.setResourceId("res1");
        manager.getProjectDao().insert(link);
        assertEquals("res1", manager.getProjectDao().getProject("draft1", "res1").getResourceId());
        manager.getProjectDao().delete("draft1");
        assertNull(manager.getProjectDao().getProject("draft1", "res1"));

        JobInfoEntity job = new JobInfoEntity();
        job.setId("j1");
        job.setProjectUuid("draft1");
        job.setJobId("job7");
        manager.getJobInfoDao().insert(job);
        assertEquals("draft1", manager.getJobInfoDao().getJobInfo("job7").getProjectUuid());
        manager.getJobInfoDao().deleteJob("draft1");
        assertEquals(0, manager.getJobInfoDao().getJob().size());

        FileInfoEntity file = new FileInfoEntity();
        file.setId("f1");
        file.setUrl("http://files/a.mp4");
        file.setLocalPath("/sdcard/a.mp4");
        manager.getFileInfoDao().insertDraft(file);
        assertEquals("f1", manager.getFileInfoDao().getFileByUrl("http://files/a.mp4").getId());
        manager.getFileInfoDao().deleteDraft(file);
        assertEquals(0, manager.getFileInfoDao().getFile().size());

        manager.getLocalDraftDao().deleteDraft(draft);
        assertNull(manager.getLocalDraftDao().getDraft("draft1"));
    }
}
