package com.veltatix.video.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.JobInfoEntity;
import com.veltatix.video.engine.EngineNetApi;
import com.veltatix.video.logic.bean.SettingParameter;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;
import com.veltatix.video.user.UserPlugin;

import java.util.Map;
import java.util.UUID;

/**
 * Export in the cloud (the drafts list's manage menu, DraftFragment, starts it by name for request
 * code 1000): the cloud makes the video of DraftManager's current draft, the draft's project in
 * the cloud. "Export" asks the cloud for a compile job of that project at the resolution of the
 * settings (as the project's upload gives it); the job is kept in the jobs table (JobInfoDao) and
 * the screen closes with RESULT_OK and the job's id under {@link #EXTRA_JOB_ID}. When the cloud
 * refuses, a toast says so and the screen stays.
 */
public class CloudCompileActivity extends BaseActivity {
    public static final String EXTRA_JOB_ID = "jobId";
    private DraftData mDraftData;

    @Override
    public int bindLayout() {
        return R.layout.activity_cloud_compile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDraftData = DraftManager.getInstance().getCurrentDraft();
    }

    @Override
    public void initView() {
        if (mDraftData == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_cloud_compile_name)).setText(mDraftData.getFileName());
        findViewById(R.id.tv_cloud_compile_start).setOnClickListener(v -> createCompileJob());
    }

    private void createCompileJob() {
        EngineNetApi.CompileJobParam param = new EngineNetApi.CompileJobParam();
        param.projectId = mDraftData.getCloudInfo().uuid;
        param.title = mDraftData.getFileName();
        SettingParameter setting = GsonUtils.fromJson(PreferencesManager.get().getSettingParams(), SettingParameter.class);
        param.sizeLevel = setting != null && setting.getCompileResolution() != 2 ? 1080 : 720;
        EngineNetApi.createCompileJob(UserPlugin.getToken(), param, new RequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> response) {
                Map<String, Object> job = response.getData();
                JobInfoEntity entity = new JobInfoEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setProjectUuid(param.projectId);
                entity.setJobId(String.valueOf(job.get("id")));
                entity.setTitle(param.title);
                entity.setCoverUrl(mDraftData.getCoverPath());
                entity.setDuration(mDraftData.getDuration());
                entity.setFileSize(mDraftData.getFileSize());
                entity.setCreateAt(String.valueOf(job.get("createAt")));
                DraftDbManager.get().getJobInfoDao().insert(entity);
                ToastUtils.showShort(R.string.cloud_compile_started);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_JOB_ID, entity.getJobId()));
                finish();
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> response) {
                ToastUtils.showShort(R.string.cloud_compile_failed);
            }
        });
    }
}
