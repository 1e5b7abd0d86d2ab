package com.veltatix.video.draft.observer;

/**
 * this is a observer,it will call when observable's data changed!
 * otherwise can pass one observer instance to parameter,
 * when called ,obtain all instance to notify expect param-observer
 */
public abstract class DraftObserver{


    /**
     * Empty by default; subclasses override it to react to draft changes.
     */
    public void onDraftChanged() {

    }

}
