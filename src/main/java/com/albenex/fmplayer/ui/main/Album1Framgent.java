/*
 * A fragment that shows one circular album image. onCreateView inflates the layout, keeps the
 * image view and registers an event-bus subscription. onViewCreated then loads the bitmap named by
 * the "url" argument on a background thread, so it relies on that field already being set. An
 * empty argument or a failed load falls back to a placeholder. A private helper can also request
 * audio details and swap in that audio's circular image. Subscriptions live in a composite that
 * onDestroyView unsubscribes and discards.
 */
package com.albenex.fmplayer.ui.main;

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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class Album1Framgent extends Fragment {
    /**
     * Assigned in onCreateView and written later by the async loaders and the request callback;
     * null until the view has been inflated.
     */
    RoundedImageView roundedImageView;
    /**
     * Created lazily by addSubscription; onDestroyView sets it back to null so a recreated view
     * builds a fresh composite.
     */
    private CompositeSubscription mSubscriptions;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches whatever view onCreateView
        // returns.
        View rootView=LayoutInflater.from(inflater.getContext()).inflate(R.layout.fragment_disc1,null);
        roundedImageView=(RoundedImageView) rootView.findViewById(R.id.imvAlbum);
        // One bus subscription per view creation, balanced by the teardown in onDestroyView.
        addSubscription(subscribeEvents());
        return rootView;
    }
    /**
     * Sends all three values as string query parameters, e.g. audioId 42 and relationType 1 become
     * "42" and "1", in a GET to the viewAudio endpoint; the result arrives later in the callback.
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
                // The response can arrive after the activity has finished, so the screen is
                // updated only while it is still alive.
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    //取到节目新数据，更新界面
                    if(audioModel!=null){
                        // A missing circular-image URL shows the default icon straight away,
                        // without starting a background load.
                        if(Util.isEmpty(audioModel.getImgCircle())){
                            roundedImageView.setImageResource((R.mipmap.default_icon));
                        }else {
                            // The bitmap is fetched through AlbumUtils in doInBackground, off the
                            // main thread; onPostExecute then runs on the main thread, where the
                            // view may be touched.
                            new AsyncTask<String,Integer,Bitmap>(){
                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    String imageUrl=params[0];
                                    FragmentActivity activity=getActivity();
                                    // The activity may finish between scheduling and running the
                                    // task; then no download is attempted and null is returned.
                                    if(activity!=null&&!activity.isFinishing()){
                                        return new AlbumUtils().getBitmap(imageUrl,activity.getBaseContext());
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Bitmap result) {
                                    super.onPostExecute(result);
                                    // Checked again because the activity can finish while the
                                    // download is running.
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

            // A failure defers to the base callback and leaves the current image unchanged.
            @Override
            public void onFailure(Throwable t, String content, String url) {
                super.onFailure(t, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Only a network error is reported to the user, as a toast.
                ToastUtils.getInstance().showToast("网络异常，请检查后重试");
            }
        });
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was created with an arguments Bundle; without one, getArguments()
        // returns null and this line throws.
        String value=getArguments().getString("url");
        // A missing or empty URL shows the album placeholder without starting a load.
        if(Util.isEmpty(value)){
            roundedImageView.setImageResource((R.mipmap.ic_defalut_album));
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
                    // Only the view is null-checked here; unlike the request path, the activity
                    // state is not rechecked.
                    if(result!=null){
                        if(roundedImageView!=null){
                            roundedImageView.setImageBitmap(result);
                        }
                    }else {
                        if(roundedImageView!=null){
                            roundedImageView.setImageResource(R.mipmap.ic_defalut_album);}
                    }

                }
            }.execute(value);
        }
    }
    /**
     * True only when the device's API level is below KITKAT.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
    /**
     * A null subscription is ignored; the composite is created on the first add.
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
     * Events are delivered on the main thread, and RxBus.defaultSubscriber handles the stream's
     * terminal events; the subscription is returned so the caller can register it for teardown.
     */
    private Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if(event instanceof StartEvent){
                        }else if(event instanceof PauseEvent){}

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it
        // later, so it is nulled here and the next addSubscription builds a new one.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions=null;
        }
    }
}
