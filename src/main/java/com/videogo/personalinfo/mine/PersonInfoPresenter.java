/*
 * Drives the personal-info screen. It sends gender and birth edits to the server and then saves
 * them in the cached UserInfo, uploads the stored head picture as the avatar, and fetches scene
 * tags. It also mirrors edits announced over EventBus. Network work runs on the long thread pool
 * through subscribeAsync, and results return through View callbacks. The constructor registers
 * with EventBus and release unregisters, so release must be called or the presenter stays
 * subscribed.
 */
package com.videogo.personalinfo.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.mixedevent.UserInfoModifyEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.http.bean.UserTagInfo;
import com.videogo.personalinfo.http.data.PersonalRepository;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.ui.BasePresenter;
import com.videogo.util.ImageUtil;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.net.util.Base64;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoPresenter extends BasePresenter implements PersonInfoContract.Presenter {

    /**
     * Sent as the file name together with the encoded image when the avatar is uploaded.
     */
    public final String avatarFileName = "avater.jpg";

    public PersonInfoContract.View view;

    /**
     * Filled by getSceneData; scene events in onUserInfoChanged are ignored until it is set.
     */
    public UserTagInfo userTagInfo;
    public PersonInfoPresenter(PersonInfoContract.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateGender(final int gender) {
        final UserInfo userInfo = UserRepository.getUserInfo().local();
        // With no cached user the call ends silently: no dialog is shown and the view gets no
        // callback.
        if(userInfo == null)
            return;

        Observable observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                userInfo.setGender(gender);
                try {
                    // The local save only runs after the server accepts the change, so a server
                    // failure leaves the stored record unchanged.
                    PersonalRepository.updateUserGender(userInfo.getGender()).remote();
                    UserRepository.saveUserInfo(userInfo).local();
                    return Observable.just(true);
                } catch (VideoGoNetSDKException e) {
                    // Wrapping the failure in Observable.error routes it to the observer's onError
                    // rather than throwing on the pool thread.
                    return Observable.error(e);
                }
            }
        });

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.dismissWaitingDialog();
                if(aBoolean) {
                    view.updateSex(userInfo.getGender());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissWaitingDialog();
                // Only SDK failures trigger updateFail; any other error just closes the dialog.
                if(e instanceof VideoGoNetSDKException){
                    view.updateFail();
                }
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        };

        // Shown before subscribing; onNext, onError and onComplete each dismiss it.
        view.showWaitingDialog("");
        subscribeAsync(observable, observer, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void updateBirth(final String birth) {
        final UserInfo userInfo = UserRepository.getUserInfo().local();
        if (userInfo == null)
            return;

        // Same flow as updateGender, with the birth string in place of the gender.
        Observable observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                userInfo.setBirth(birth);
                try {
                    PersonalRepository.updateUserBirth(userInfo.getBirth()).remote();
                    UserRepository.saveUserInfo(userInfo).local();
                    return Observable.just(true);
                } catch (VideoGoNetSDKException e) {
                    return Observable.error(e);
                }
            }
        });

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.dismissWaitingDialog();
                if (aBoolean) {
                    view.updateBirthday(userInfo.getBirth());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissWaitingDialog();
                if(e instanceof VideoGoNetSDKException){
                    view.updateFail();
                }
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        };

        view.showWaitingDialog("");
        subscribeAsync(observable, observer, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void getAvater() {

        // decodeFile returns null when the file is missing or can't be decoded; the view then gets
        // a null URL, an empty description and code 0.
        Bitmap avatar = BitmapFactory.decodeFile(ImageUtil.newPicturePath("headPath"));
        // One-element arrays let the mapping function, which runs on a pool thread, record values
        // that the observer reads afterwards.
        final int[] errorCode = {0};
        final String[] errorDesc = {""};
        final String[] avaterUrl = {null};
        if (avatar == null) {
            view.updateAvatar(null, errorDesc[0], errorCode[0]);
            return;
        }
        subscribeAsync(Observable.just(avatar).map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        if(bitmap == null){
                            return null;
                        }

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // JPEG at quality 85, then Base64, then URL-encoded as UTF-8 before
                        // upload.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                        byte[] buffer = bos.toByteArray();
                        String encodeText = Base64.encodeBase64String(buffer);
                        String encodeResult = null;
                        try {
                            encodeResult = URLEncoder.encode(encodeText, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            VideoGoNetSDK.getInstance().updateAvatar(avatarFileName, encodeResult);
                            // The user info is fetched again from the server to learn the new
                            // avatar path; a null result leaves the URL null.
                            UserInfo userInfo = UserRepository.getUserInfo().remote();
                            if (userInfo != null) {
                                avaterUrl[0] = userInfo.getAvatarPath();
                            }
                        } catch (VideoGoNetSDKException e) {
                            // The SDK error is recorded rather than rethrown, so the observer
                            // still reports the code and description.
                            errorCode[0] = e.getErrorCode();
                            errorDesc[0] = e.getResultDes();
                        }
                        // RxJava 2 does not accept null from map, so a null URL ends in onError.
                        // That path reports the same null URL with the recorded error fields.
                        return avaterUrl[0];
                    }
                }), new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        view.updateAvatar(s, errorDesc[0], errorCode[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.updateAvatar(null, errorDesc[0], errorCode[0]);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void openBirthModify() {

    }

    @Override
    public void openGenderModify() {

    }

    @Override
    public void openSceneModify() {

    }

    @Override
    public void updateHeadImage(Bitmap headImage) {

    }

    @Override
    public void getSceneData() {
        // Errors are ignored here, so a failed fetch leaves the scene display and userTagInfo
        // unchanged.
        subscribeAsync(PersonalRepository.getUserTagInfo().rxRemote(), new Observer<UserTagInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserTagInfo userTagInfo) {
                PersonInfoPresenter.this.userTagInfo = userTagInfo;
                view.updateScene(userTagInfo.getUserScene());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the main thread. Only the first non-empty field is applied, in this order: birthday,
     * then a sex other than 0, then scene. For example, an event that carries both a birthday and
     * a sex of 1 updates only the birthday.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoModifyEvent event){
        if(!TextUtils.isEmpty(event.getBirthday())){
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if(userInfo != null) {
                userInfo.setBirth(event.getBirthday());
                UserRepository.saveUserInfo(userInfo).local();
            }
            view.updateBirthday(event.getBirthday());
        }else if(event.getSex() != 0){
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if(userInfo != null) {
                userInfo.setGender(event.getSex());
                UserRepository.saveUserInfo(userInfo).local();
            }
            view.updateSex(event.getSex());
        }else if(!TextUtils.isEmpty(event.getScene())){
            if(userTagInfo != null){
                List<UserTagInfo.CompletedUserTagIdBean> completedUserTagId =
                        new Gson().fromJson(event.getScene(), new TypeToken<List<UserTagInfo.CompletedUserTagIdBean>>() {}.getType());
                userTagInfo.setCompletedUserTagId(completedUserTagId);
                view.updateScene(userTagInfo.getUserScene());
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Balances the register call in the constructor so EventBus stops delivering events to
        // this presenter.
        EventBus.getDefault().unregister(this);
    }
}
