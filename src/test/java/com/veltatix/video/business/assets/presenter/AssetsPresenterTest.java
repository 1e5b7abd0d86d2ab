package com.veltatix.video.business.assets.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.base.model.NvsError;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.business.assets.AssetServerSupport;
import com.veltatix.video.business.assets.iview.AssetsView;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.myvideo.fragment.presenter.AnimationPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An effect menu's asset list (AnimationPresenter over AssetsPresenter) on a server of 25 assets:
 * the pages come in turn, the first with the menu's "none" entry, and a picked asset is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AssetsPresenterTest {
    private AssetServerSupport server;

    @Before
    public void setUp() throws Exception {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Utils.init(RuntimeEnvironment.getApplication());
        server = AssetServerSupport.start(5, "fx");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }

    @Test
    public void loadsThePagesInTurnAndDownloadsTheAssetPicked() throws Exception {
        ListView view = new ListView();
        AnimationPresenter presenter = new AnimationPresenter();
        presenter.attachView(view);

        presenter.loadData(5, 0, 0, -1, true);
        waitFor(() -> view.assets.size() == 21);
        assertEquals("fx0", view.assets.get(1).getName());
        assertTrue(view.assets.get(0).isHadDownloaded());

        assertTrue(presenter.loadMoreData(5, 0, 0, -1, false));
        waitFor(() -> view.assets.size() == 26);
        assertFalse(presenter.loadMoreData(5, 0, 0, -1, false));

        AssetInfo picked = view.assets.get(3);
        assertFalse(picked.isHadDownloaded());
        presenter.downloadAsset(picked, 3);
        waitFor(() -> view.finished == 3);
        assertTrue(picked.isHadDownloaded());
        assertTrue(new File(picked.getAssetPath()).isFile());
        assertEquals("P2.zip", new File(picked.getAssetPath()).getName());
    }

    private static class ListView implements AssetsView {
        final List<AssetInfo> assets = new ArrayList<>();
        int finished = -1;

        @Override
        public int getItemCount() {
            return assets.size();
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onNewDataBack(List<AssetInfo> datas, int errorCode, boolean showTips) {
            assets.clear();
            assets.addAll(datas);
        }

        @Override
        public void onMoreDataBack(List<AssetInfo> datas, int errorCode, boolean showTips) {
            assets.addAll(datas);
        }

        @Override
        public void onDataError(int errorCode, boolean showTips) {
        }

        @Override
        public void onDownloadProgress(int position) {
        }

        @Override
        public void onDownloadFinish(int position, AssetInfo assetInfo) {
            finished = position;
        }

        @Override
        public void onDownloadError(int position) {
        }

        @Override
        public void onError(NvsError<?> e) {
        }

        @Override
        public void onShowDialog() {
        }

        @Override
        public void onDismissDialog() {
        }
    }
}
