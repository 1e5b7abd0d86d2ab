/*
 * Lists the user's drafts and drives every action on them. DraftPresenter loads the list, and
 * onEditingDataBack shows either the list or an empty hint, formatting each file size first.
 * Tapping a draft rebuilds its timeline, makes it current in EditorEngine and opens the editor.
 * The per-row manage popup offers copy, delete, rename, upload and cloud compile; the last two go
 * through the user plugin and may ask for login first. A separate manage state, tracked by
 * isEditState, shows a bottom delete fragment in a host-activity container for deleting several
 * drafts at once.
 */
package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.NetUtils;
import com.veltatix.video.base.utils.PermissionUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.draft.DraftTimelineHelper;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.draft.observer.DraftObserver;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamAudioTrack;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.libplugin.PluginManager;
import com.veltatix.video.libplugin.user.IUserPlugin;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.veltatix.video.myvideo.activity.MaterialSelectActivity;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.fragment.adapter.EditingDraftAdapter;
import com.veltatix.video.myvideo.fragment.iview.DraftView;
import com.veltatix.video.myvideo.fragment.presenter.DraftPresenter;
import com.veltatix.video.myvideo.view.pop.DeleteDraftPop;
import com.veltatix.video.myvideo.view.pop.ManageDraftPop;
import com.veltatix.video.myvideo.view.pop.RenameDraftPop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 草稿列表
 */
public class DraftFragment extends BaseMvpFragment<DraftPresenter> implements DraftView {
    private View mNoDraftHint;
    private RecyclerView mDraftListView;
    private EditingDraftAdapter mEditingDraftAdapter;
    /**
     * 管理弹窗
     */
    private ManageDraftPop mManageDraftPop;
    /**
     * 重命名窗口
     */
    private RenameDraftPop renameDraftPop;
    /**
     * Set on each child click of a row and read later by every popup callback, so those actions
     * apply to the row last clicked.
     */
    private int mCurrentClickedPosition;
    /**
     * Keeps goManagerState and exitManagerState from running twice in a row.
     */
    private boolean isEditState = false;
    private BottomDeleteFragment mBottomDeleteView;
    /**
     * Registered in initListener and unregistered in onDestroyView, so draft changes reload the
     * list only while the view exists.
     */
    private DraftObserver mDraftObserver;

    public static Fragment create() {
        return new DraftFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_draft_layout;
    }

    @Override
    public void initData() {
        // Does nothing if the presenter is not yet attached.
        refreshData();
    }

    @Override
    public void initView(View view) {
        mDraftListView = view.findViewById(R.id.rv_draft_list);
        mNoDraftHint = view.findViewById(R.id.ll_no_draft_hint);

        mEditingDraftAdapter = new EditingDraftAdapter();
        mDraftListView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        mDraftListView.setAdapter(mEditingDraftAdapter);

        initListener();
    }

    private void initListener() {
        mDraftObserver = new DraftObserver() {
            @Override
            public void onDraftChanged() {
                // Any draft change reloads the whole list through the presenter.
                mPresenter.getDraftList();
            }
        };
        DraftManager.getInstance().registerDraftObserver(mDraftObserver);

        mEditingDraftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps are dropped so one draft is not opened twice.
            if (Utils.isFastClick()) {
                return;
            }
            // In edit mode, tapping a row does nothing; rows are selected through the select icon
            // instead.
            if (!mEditingDraftAdapter.editEnable()) {
                List<DraftData> draftDatas = mEditingDraftAdapter.getData();
                DraftData draftData = draftDatas.get(position);
                DraftTimelineHelper.recoverTimelineFromDraft(draftData, timeline -> {
                    // A null timeline means the draft could not be rebuilt, and the user sees a
                    // data-error toast.
                    if (timeline == null) {
                        LogUtils.e("timeline is null !!!");
                        ToastUtils.showShort(R.string.error_draft_data_is_error);
                        return;
                    }

                    // The cover config path and draft directory both come from the draft's
                    // directory and are set before the timeline becomes current.
                    timeline.setCoverDataConfigPath(DraftManager.getCoverConfigPath(draftData.getDirPath()));
                    timeline.setDraftDir(draftData.getDirPath());
                    // When offline, a draft opens only if checkRemoteClip finds no m3u8 clip; with
                    // a network connection every draft opens.
                    if (!NetUtils.isNetworkAvailable(getContext()) && !checkRemoteClip(timeline)) {
                        ToastUtils.showShort(R.string.tv_tip_no_net);
                        return;
                    }

                    // The timeline is made current before the jump so the editor starts from this
                    // draft.
                    EditorEngine.getInstance().setCurrentTimeline(timeline);

                    Bundle bundle = new Bundle();
                    bundle.putInt("from_page", 0);
                    AppManager.getInstance().jumpActivity(getActivity(), DraftEditActivity.class, bundle);
                });
            }
        });
        mEditingDraftAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Recorded before branching so later popup callbacks can look up this row.
            mCurrentClickedPosition = position;
            if (view.getId() == R.id.iv_draft_manager) {
                if (!mEditingDraftAdapter.editEnable()) {
                    showManageDraftDialog();
                }
            } else if (view.getId() == R.id.iv_select_state) {
                mEditingDraftAdapter.dealSelected(position);
            } else if (view.getId() == R.id.tv_upload) {
                mEditingDraftAdapter.editEnable();
            }
        });

        mNoDraftHint.setOnClickListener(v -> {
            // Only the storage group is checked, but storage and location are both requested.
            // onGranted checks storage again, because the location grant alone is not enough.
            if (!PermissionUtils.isGroupGranted("STORAGE")) {
                requestPermission(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        if (PermissionUtils.isGroupGranted("STORAGE")) {
                            // Posts the integer 1109 on the default EventBus before opening
                            // material selection.
                            EventBus.getDefault().post(1109);
                            Bundle bundle = new Bundle();
                            bundle.putInt("from_page", 0);
                            AppManager.getInstance().jumpActivity(getContext(), MaterialSelectActivity.class, bundle);
                        } else {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_storage);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever) {
                        // The toast appears only when at least one permission was refused.
                        if (permissionsDenied.size() > 0) {
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false).show(R.string.lack_of_storage);
                        }
                    }
                }, "STORAGE", "LOCATION");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("from_page", 0);
                AppManager.getInstance().jumpActivity(getContext(), MaterialSelectActivity.class, bundle);
            }
        });
    }

    private void requestPermission(PermissionUtils.FullCallback callback, String... permissions) {
        // If every listed group is already granted, only 1109 is posted and the callback never
        // runs, so no navigation happens on this path.
        if (PermissionUtils.isGroupGranted(permissions)) {
            EventBus.getDefault().post(1109);
        } else {
            PermissionUtils.permission(permissions).callback(callback).request();
        }
    }

    /**
     * Returns true when no clip path ends in m3u8, and false for a null timeline. Audio clip paths
     * are checked, then each video clip's file path and its reverse path; null tracks and clips
     * are skipped. For example, a single video clip at "x/y.m3u8" returns false. The suffix match
     * is case-sensitive.
     */
    private boolean checkRemoteClip(MeicamTimeline timeline) {
        if (timeline == null) {
            return false;
        }
        int audioTrackCount = timeline.getAudioTrackCount();
        for (int i = 0; i < audioTrackCount; i++) {
            MeicamAudioTrack audioTrack = timeline.getAudioTrack(i);
            if (audioTrack == null) {
                continue;
            }
            int audioClipCount = audioTrack.getClipCount();
            for (int j = 0; j < audioClipCount; j++) {
                MeicamAudioClip audioClip = audioTrack.getAudioClip(j);
                if (audioClip == null) {
                    continue;
                }
                String filePath = audioClip.getFilePath();
                if (filePath != null && filePath.endsWith("m3u8")) {
                    return false;
                }
            }
        }

        int videoTrackCount = timeline.videoTrackCount();
        for (int i = 0; i < videoTrackCount; i++) {
            MeicamVideoTrack videoTrack = timeline.getVideoTrack(i);
            if (videoTrack == null) {
                continue;
            }
            int videoClipCount = videoTrack.getClipCount();
            for (int j = 0; j < videoClipCount; j++) {
                MeicamVideoClip videoClip = videoTrack.getVideoClip(j);
                if (videoClip == null) {
                    continue;
                }
                String filePath = videoClip.getFilePath();
                if (filePath != null && filePath.endsWith("m3u8")) {
                    return false;
                }

                // A reversed copy is checked separately, since a clip can point to a local file
                // while its reverse points to a stream.
                filePath = videoClip.getReverseFilePath();
                if (filePath != null && filePath.endsWith("m3u8")) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    private void showRenameDialog() {
        if (getContext() == null) {
            return;
        }
        // Leaves without acting when the recorded position no longer fits the current list.
        if (mCurrentClickedPosition< 0 || mCurrentClickedPosition >= mEditingDraftAdapter.getData().size()) {
            return;
        }
        if (renameDraftPop == null) {
            // Created once and reused. The confirm callback reads mCurrentClickedPosition when it
            // fires, so it renames the row clicked most recently.
            renameDraftPop = RenameDraftPop.create(getContext(), new RenameDraftPop.EventListener() {
                @Override
                public void onConfirm(String newName) {
                    DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
                    // Renames only to a non-empty name that differs from the current one; the
                    // popup closes either way.
                    if (draftData != null && !TextUtils.isEmpty(newName) && !newName.equals(draftData.getFileName())) {
                        mPresenter.renameDraft(draftData, newName);
                    }
                    renameDraftPop.dismiss();
                }
            });
        }
        DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
        if (draftData != null) {
            renameDraftPop.show(draftData.getFileName());
        }
    }

    private void showManageDraftDialog() {
        if (getContext() == null) {
            return;
        }
        if (mManageDraftPop == null) {
            // Created once and reused; each callback resolves the draft from
            // mCurrentClickedPosition when it fires.
            mManageDraftPop = ManageDraftPop.create(getContext(), new ManageDraftPop.ManageListener() {
                @Override
                public void onUpload() {
                    IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
                    // Without a user plugin, upload does nothing.
                    if (userPlugin != null) {
                        if (!userPlugin.isLogin()) {
                            showLoginDialog(new IUserPlugin.ILoginCallBack() {
                                @Override
                                public void onLoginSuccess(String response) {
                                    // After login the list is reloaded, and the draft at the
                                    // recorded position is uploaded keeping any old cloud copy;
                                    // then the host activity is told the result.
                                    mPresenter.getDraftList();
                                    DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
                                    if (draftData != null) {
                                        upload(userPlugin, draftData, false);
                                    }
                                    onLoginBackInActivity(true);
                                }

                                @Override
                                public void onLoginFailed(int errCode) {
                                    onLoginBackInActivity(false);
                                }
                            });
                        } else {
                            DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
                            if (draftData != null) {
                                // For a cloud draft, confirming uploads with deleteOld true and
                                // cancelling uploads with it false. A draft not in the cloud
                                // always uploads with true.
                                if (draftData.isCloud()) {
                                    userPlugin.showCloudUploadConfirmPop(getActivity(), new IUserPlugin.OnEventListener() {
                                        @Override
                                        public void onConfirm(Object data) {
                                            upload(userPlugin, draftData, true);
                                        }

                                        @Override
                                        public void onCancel() {
                                            upload(userPlugin, draftData, false);
                                        }
                                    });
                                } else {
                                    upload(userPlugin, draftData, true);
                                }
                            }
                        }
                    }
                }

                private void upload(IUserPlugin userPlugin, DraftData draftData, boolean deleteOld) {
                    DraftData.CloudInfo cloudInfo = draftData.getCloudInfo();
                    // A missing cloud id is filled with an upper-case random UUID on the draft's
                    // own CloudInfo before upload, so later uploads reuse it.
                    if (TextUtils.isEmpty(cloudInfo.uuid)) {
                        cloudInfo.uuid = UUID.randomUUID().toString().toUpperCase();
                    }
                    userPlugin.upload(draftData, deleteOld);
                }

                @Override
                public void onCompile() {
                    IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
                    if (userPlugin != null) {
                        if (userPlugin.isLogin()) {
                            // Compiling needs a logged-in user; after a successful login it goes
                            // ahead directly.
                            goToCloudCompileActivity();
                        } else {
                            showLoginDialog(new IUserPlugin.ILoginCallBack() {
                                @Override
                                public void onLoginSuccess(String response) {
                                    goToCloudCompileActivity();
                                    onLoginBackInActivity(true);
                                }

                                @Override
                                public void onLoginFailed(int errCode) {
                                    onLoginBackInActivity(false);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCopy() {
                    // Copy checks the bounds itself; delete only null-checks getItem's result.
                    if (mCurrentClickedPosition >= 0 && mCurrentClickedPosition < mEditingDraftAdapter.getData().size()) {
                        mPresenter.copyDraft(mEditingDraftAdapter.getItem(mCurrentClickedPosition));
                    }
                    mManageDraftPop.dismiss();
                }

                @Override
                public void onDelete() {
                    DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
                    if (draftData != null) {
                        mPresenter.deleteDraft(draftData);
                    }

                    mManageDraftPop.dismiss();
                }

                @Override
                public void onRename() {
                    // The manage popup closes before the rename popup opens.
                    mManageDraftPop.dismiss();
                    showRenameDialog();
                }
            });
        }
        mManageDraftPop.show();
    }

    private void showLoginDialog(IUserPlugin.ILoginCallBack callBack) {
        if (getContext() == null) {
            return;
        }
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin != null) {
            userPlugin.showLoginPop(getContext(), callBack);
        }
    }

    /**
     * Calls a public onLoginBack(boolean) on the host activity by reflection, so any activity may
     * take part without a shared type. getMethod finds only public methods; a missing method or an
     * exception is logged, not thrown.
     */
    private void onLoginBackInActivity(boolean loginSuccess) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            Method method = activity.getClass().getMethod("onLoginBack", boolean.class);
            method.invoke(activity, loginSuccess);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LogUtils.e(e);
        }
    }

    private void goToCloudCompileActivity() {
        DraftData draftData = mEditingDraftAdapter.getItem(mCurrentClickedPosition);
        // The draft is stored in DraftManager first, then the activity is loaded by class name and
        // started with request code 1000. A missing class is only logged.
        DraftManager.getInstance().setCurrentDraft(draftData);
        try {
            Class cls = Class.forName("com.veltatix.video.user.activity.CloudCompileActivity");
            AppManager.getInstance().jumpActivityForResult(getActivity(), cls,
                    null, 1000);
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Truncates at each 1024 step and returns "" for negative sizes. For example, 1536 gives
     * "1KB", and 5,242,880 gives "5.0M" because megabytes are already whole numbers when scaled by
     * 100. Gigabytes keep two decimals: 1075 MB gives 107500/1024 = 104, shown as "1.04G" with
     * zero-padding.
     */
    private String getPrintSize(long size) {
        if (size < 0) {
            return "";
        }
        if (size < 1024) {
            return size + "B";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return size + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            size = size * 100;
            return size / 100 + "." + size % 100 + "M";
        } else {
            size = size * 100 / 1024;
            return size / 100 + "." + (size % 100 < 10 ? "0" : "") + size % 100 + "G";
        }
    }

    @Override
    public void onEditingDataBack(List<DraftData> draftDataList) {
        // A null or empty list shows the empty-state hint and hides the list.
        if (CommonUtils.isEmpty(draftDataList)) {
            mNoDraftHint.setVisibility(View.VISIBLE);
            mDraftListView.setVisibility(View.GONE);
        } else {
            mNoDraftHint.setVisibility(View.GONE);
            mDraftListView.setVisibility(View.VISIBLE);

            // The formatted size is stored on each item before the adapter receives the list.
            for (DraftData draftData : draftDataList) {
                draftData.setFileSize(getPrintSize(draftData.getFileSizeLong()));
            }

            mEditingDraftAdapter.setNewData(draftDataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always leaves manage state.
        exitManagerState();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (mPresenter != null) {
            mPresenter.getDraftList();
        }
    }

    /**
     * resId names a container view in the host activity where the bottom delete fragment is
     * placed.
     */
    public void goManagerState(int resId) {
        if (isEditState) {
            return;
        }

        isEditState = true;
        showDeleteView(resId);
        mEditingDraftAdapter.setEditEnable(true);
    }

    public void showDeleteView(int resId) {
        if (getContext() == null) {
            return;
        }
        if (mBottomDeleteView == null) {
            // Created once. Delete with nothing selected returns at once. Otherwise a confirmation
            // popup, also built once, deletes every selected draft through the presenter and then
            // leaves manage state.
            mBottomDeleteView = BottomDeleteFragment.create(new BottomDeleteFragment.OnEventListener() {
                public DeleteDraftPop deleteDraftPop;

                @Override
                public void onDelete() {
                    if (CommonUtils.isEmpty(mEditingDraftAdapter.getSelectedList())) {
                        return;
                    }
                    if (deleteDraftPop == null) {
                        if (getContext() == null) {
                            return;
                        }
                        deleteDraftPop = DeleteDraftPop.create(getContext(), new DeleteDraftPop.EventListener() {
                            @Override
                            public void onDelete() {
                                List<DraftData> draftDataList = mEditingDraftAdapter.getSelectedList();
                                for (DraftData draft : draftDataList) {
                                    mPresenter.deleteDraft(draft);
                                }
                                exitManagerState();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    deleteDraftPop.show();
                }
            });
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The container is made visible before the fragment is placed in it.
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state, at the risk of losing it.
        View llBottomContainer = activity.findViewById(resId);
        if (llBottomContainer.getVisibility() == View.GONE) {
            llBottomContainer.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(resId, mBottomDeleteView);
        fragmentTransaction.commitAllowingStateLoss();
    }


    public void exitManagerState() {
        if (!isEditState) {
            return;
        }
        isEditState = false;
        closeDeleteView();
        mEditingDraftAdapter.setEditEnable(false);
    }

    private void closeDeleteView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Sends a MessageEvent with 0 before the bottom view is hidden.
        MessageEvent.sendEvent(0);

        // Always works on R.id.fl_bottom_container, whatever resId showDeleteView received.
        View llBottomContainer = activity.findViewById(R.id.fl_bottom_container);

        if (llBottomContainer.getVisibility() == View.VISIBLE) {
            llBottomContainer.setVisibility(View.GONE);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(mBottomDeleteView);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy. The empty
        // onMessageEvent method gives EventBus a @Subscribe method to register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initListener, which runs from initView.
        DraftManager.getInstance().unregisterDraftObserver(mDraftObserver);
    }

    @Override
    public void onLoginBack(boolean loginSuccess) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
    }
}
