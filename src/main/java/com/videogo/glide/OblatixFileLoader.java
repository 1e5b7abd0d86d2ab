package com.videogo.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.videogo.security.SecuritySpace;
import com.videogo.util.IOUtil;
import com.videogo.util.LocalInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Loads files that the app stored encrypted (with the key of its {@link SecuritySpace}): Glide tries this
 * path when a file does not decode as it stands.
 */
public class OblatixFileLoader implements ModelLoader<File, CipherInputStream> {

    @Override
    public LoadData<CipherInputStream> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(file), new CipherFetcher(file));
    }

    @Override
    public boolean handles(@NonNull File file) {
        return true;
    }

    public static class CipherStreamFactory implements ModelLoaderFactory<File, CipherInputStream> {
        @NonNull
        @Override
        public ModelLoader<File, CipherInputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OblatixFileLoader();
        }

        @Override
        public void teardown() {
        }
    }

    static class CipherFetcher implements DataFetcher<CipherInputStream> {
        private final File file;
        private CipherInputStream stream;

        CipherFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super CipherInputStream> callback) {
            Cipher cipher = SecuritySpace.getInstance(LocalInfo.getInstance().getContext()).createCipher(false);
            if (cipher == null) {
                callback.onLoadFailed(new IOException("no cipher"));
                return;
            }
            try {
                stream = new CipherInputStream(new FileInputStream(file), cipher);
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            IOUtil.closeQuietly(stream);
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<CipherInputStream> getDataClass() {
            return CipherInputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
