/*
 * A fragment that shows one circular album image from its "url" argument, using the disc2 layout.
 * onCreateView inflates the view, keeps the image view and registers an event-bus subscription.
 * onViewCreated then decodes the image on a background thread. An empty URL or a null bitmap falls
 * back to the album placeholder. onDestroyView unsubscribes the composite and drops it.
 */
package com.albenex.fmplayer.ui.main;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.utils.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.StartEvent;
import com.albenex.fmplayer.data.PauseEvent;
import com.albenex.fmplayer.utils.AlbumUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class Album2Framgent extends Fragment {
    /**
     * Null until onCreateView runs; onViewCreated and the task's onPostExecute depend on it.
     */
    RoundedImageView roundedImageView;
    private CompositeSubscription mSubscriptions;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView=LayoutInflater.from(inflater.getContext()).inflate(R.layout.fragment_disc2,null);
        roundedImageView=(RoundedImageView) rootView.findViewById(R.id.imvAlbum);
        // Registered for every view creation; balanced by onDestroyView.
        addSubscription(subscribeEvents());
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires an arguments Bundle; getArguments() returns null if none was set, and this line
        // would then throw.
        String value=getArguments().getString("url");
        if(Util.isEmpty(value)){
            roundedImageView.setImageResource((R.mipmap.ic_defalut_album));
        }else {
            new AsyncTask<String,Integer,Bitmap>(){
                @Override
                protected Bitmap doInBackground(String... params) {
                    String imageUrl=params[0];
                    FragmentActivity activity=getActivity();
                    // The download is skipped, returning null, when the activity is gone or
                    // finishing by the time the background work starts.
                    if(activity!=null&&!activity.isFinishing()){
                        return new AlbumUtils().getBitmap(imageUrl,activity.getBaseContext());
                    }
                    return null;
                }


                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    // A null result, from a failed load or a skipped download, shows the
                    // placeholder; the view is null-checked, but the activity is not.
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
     * True only below API level KITKAT.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
    /**
     * Null input is ignored; the composite is created on first use.
     */
    protected void addSubscription(Subscription s) {
        if (s != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }

            mSubscriptions.add(s);
        }
    }
    private Subscription subscribeEvents() {
        // Bus events are observed on the main thread, and RxBus.defaultSubscriber terminates the
        // chain.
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
        // A composite can't be reused once unsubscribed, so it is nulled here for a fresh one on
        // the next view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions=null;
        }
    }
}
