/*
 * A fragment that shows a circular album image and spins it like a record while playback runs.
 * onCreateView inflates the view, builds an endless linear rotation animator, and subscribes to
 * the event bus. On that bus a StartEvent starts or resumes the spin and a PauseEvent pauses it,
 * handled on the main thread. Below KITKAT a view Animation from a resource is used instead of the
 * ObjectAnimator. onViewCreated loads the bitmap named by the "url" argument in the background,
 * falling back to the default icon. onDestroyView cancels the animator and releases the
 * subscriptions.
 */
package com.albenex.fmplayer.ui.main;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.StartEvent;
import com.albenex.fmplayer.data.PauseEvent;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.resultmodel.GetViewAudioResultModel;
import com.albenex.fmplayer.utils.AlbumUtils;

import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AlbumFramgent extends Fragment {
    RoundedImageView roundedImageView;
    private CompositeSubscription mSubscriptions;
    /**
     * Created in onCreateView and driven by startAnimator and pauseAnimator; cancelled in
     * onDestroyView.
     */
    public ObjectAnimator mObjectAnimator;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView=LayoutInflater.from(inflater.getContext()).inflate(R.layout.fragment_disc,null);
        roundedImageView=(RoundedImageView) rootView.findViewById(R.id.imvAlbum);
        //唱片旋转动画
        mObjectAnimator=getImageViewAlbumAnimator(roundedImageView,0L);
        // Registered after the animator exists, so start and pause events always have an animator
        // to drive.
        addSubscription(subscribeEvents());
        return rootView;
    }
    /**
     * Sends the ids as string query parameters, e.g. audioId 7 becomes "7", in a GET to the
     * viewAudio endpoint; the circular image from the response replaces the current one.
     */
    private void viewAudio(long audioId,int relationType,String relationId){
        Map<String,String> params=new ArrayMap<>();
        params.put("audioId",String.valueOf(audioId));
        params.put("relationType",String.valueOf(relationType));
        params.put("relationId",relationId);
        new GetApiUtil().get(getContext(), Http.HTTP_URL +"v3/viewAudio",params,new DefaultHttpCallback<GetViewAudioResultModel>(){
            @Override
            public void onSuccess(String content, GetViewAudioResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                Audio audioModel = model.getResult();
                // The callback can arrive after the activity has finished, so the view is updated
                // only while the activity is alive.
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    //取到节目新数据，更新界面
                    LogUtil.i("getAudio 1111111"+audioModel);
                    if(audioModel!=null){
                        // An empty circular-image URL shows the default icon with no background
                        // load.
                        if(Util.isEmpty(audioModel.getImgCircle())){
                            roundedImageView.setImageResource((R.mipmap.default_icon));
                        }else {
                            new AsyncTask<String,Integer,Bitmap>(){
                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    String imageUrl=params[0];
                                    FragmentActivity activity=getActivity();
                                    // The activity may have finished before the background work
                                    // starts; then null is returned and the default icon follows.
                                    if(activity!=null&&!activity.isFinishing()){
                                    return new AlbumUtils().getBitmap(imageUrl,activity.getBaseContext());
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Bitmap result) {
                                    super.onPostExecute(result);
                                    // Rechecked on the main thread because the activity can finish
                                    // during the download.
                                    if(getActivity()!=null&&!getActivity().isFinishing()){
                                        if(result!=null){
                                            roundedImageView.setImageBitmap(result);
                                        }else {
                                            roundedImageView.setImageResource(R.mipmap.default_icon);
                                        }
                                    }
                                }
                            }.execute(audioModel.getImgCircle());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String content, String url) {
                // A failure only runs the base handling; the image is left as it is.
                super.onFailure(t, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A network error is reported to the user as a toast.
                ToastUtils.getInstance().showToast("网络异常，请检查后重试");
            }
        });
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires an arguments Bundle; if none was set, getArguments() returns null and this call
        // throws.
        String value=getArguments().getString("url");
        // Unlike the placeholder the sibling album fragments use, an empty URL here shows
        // default_icon.
        if(Util.isEmpty(value)){
            roundedImageView.setImageResource((R.mipmap.default_icon));
        }else {
            new AsyncTask<String,Integer,Bitmap>(){
                @Override
                protected Bitmap doInBackground(String... params) {
                    String imageUrl=params[0];
                    FragmentActivity activity=getActivity();
                    if(activity!=null&&!activity.isFinishing()){
                    return new AlbumUtils().getBitmap(imageUrl,activity.getBaseContext());
                    }
                    return null;
                }


                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    // The activity is checked before touching the view, since the fragment may be
                    // gone by the time the decode finishes.
                    if(getActivity()!=null&&!getActivity().isFinishing()){
                        if(result!=null){
                            roundedImageView.setImageBitmap(result);
                        }else {
                            roundedImageView.setImageResource(R.mipmap.default_icon);
                        }
                    }
                }
            }.execute(value);
        }
    }
    /**
     * Rotates the given view from 0 to 360 degrees at constant speed and repeats forever. A
     * duration of 0 means 18000 ms; any other value is used as it is. The animator is returned
     * without being started.
     */
    public ObjectAnimator getImageViewAlbumAnimator(ImageView imageViewAlbum, long duration){
        if (duration == 0) {
            duration = 18000;
        }
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(imageViewAlbum, "rotation",0f, 360.0f);
        rotateAnimator.setDuration(duration);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        return rotateAnimator;
    }
    /**
     * Starting again after a pause continues from the current angle instead of snapping back to 0.
     */
    private void startAnimator() {

        // ObjectAnimator.pause and resume exist only from API 19 (KITKAT), so older devices use a
        // view Animation loaded from a resource instead.
        if (elevationSupported()) {
            Animation anim = AnimationUtils
                    .loadAnimation(getContext(), R.anim.anim_round_rotate);

            LinearInterpolator interpolator = new LinearInterpolator();
            anim.setInterpolator(interpolator);

            roundedImageView.startAnimation(anim);
        } else {
            if (mObjectAnimator != null) {
                // Resuming a paused animator keeps its current angle; start() would restart the
                // turn from 0 degrees.
                if (mObjectAnimator.isPaused()) {
                    mObjectAnimator.resume();
                } else {
                    mObjectAnimator.start();
                }
            }
        }
    }
    /**
     * True only when the API level is below KITKAT; it selects the view-Animation path in both
     * startAnimator and pauseAnimator.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
    /**
     * On the old path clearAnimation drops the rotation, so the next start begins again from 0. On
     * newer devices pause() holds the angle for resume.
     */
    private void pauseAnimator() {
        if (elevationSupported()) {
            roundedImageView.clearAnimation();
        } else {
            if (mObjectAnimator != null) {
                mObjectAnimator.pause();
            }
        }
    }
    /**
     * Null is ignored; the composite is created on first add.
     */
    protected void addSubscription(Subscription s) {
        if (s != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }

            mSubscriptions.add(s);
        }
    }
    /**
     * Observed on the main thread because the animators and the view must be driven from it.
     */
    private Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if(event instanceof StartEvent){
                            //如果是开始播放的话
                            startAnimator();
                        }else if(event instanceof PauseEvent){
                            pauseAnimator();
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled first so the endless rotation stops holding the destroyed view.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
        if (mSubscriptions != null) {
            // An unsubscribed composite rejects further use, so it is nulled and rebuilt on the
            // next view creation.
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions=null;
        }
    }
}
