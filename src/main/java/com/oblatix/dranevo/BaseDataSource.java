package com.oblatix.dranevo;

/**
 * The base of a repository's data source (local or remote); it knows the repository it serves.
 */
public abstract class BaseDataSource {

    protected final BaseRepository mRepository;

    public BaseDataSource(BaseRepository repository) {
        mRepository = repository;
    }

    public BaseRepository getRepository() {
        return mRepository;
    }
}
