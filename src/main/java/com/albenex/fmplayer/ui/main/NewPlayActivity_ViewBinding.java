/*
 * Binds NewPlayActivity to its inflated layout: the constructor looks up each required id in
 * source, stores the typed views into the activity's fields, and attaches click listeners that
 * forward taps to the activity's handler methods. unbind undoes that work in reverse. It nulls the
 * activity's view fields, detaches each listener and clears target. It must follow a successful
 * construction and may run only once, because a second call throws. The constructor throws before
 * finishing if source lacks any requested id or holds a view of the wrong class.
 */
package com.albenex.fmplayer.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.widget.DiscViewPage;

public class NewPlayActivity_ViewBinding<T extends NewPlayActivity> implements Unbinder {
  /**
   * Activity that receives the views and the click callbacks. It is set from construction until
   * unbind, and unbind's null check uses it to detect a repeat call.
   */
  protected T target;

  /**
   * Each view that carries a listener is also kept in a private field so unbind can detach the
   * listener later. For the click-only buttons such as btnPrevious15, this private field is the
   * only reference held.
   */
  private View btnPlayView;

  private View btnSupportView;

  private View btnDownLoadView;

  private View tvSpeedView;

  private View tvTimerView;

  private View ivShareView;

  private View btnPrevious15View;

  private View btnPlayNext15View;

  private View btnPlayPreviousView;

  private View btnPlayNextView;

  private View btnPlayListView;

  private View btnAudioContentView;

  private View btnBackView;

  /**
   * Runs on the UI thread, and source must already contain the inflated layout. A missing id
   * throws IllegalStateException quoting the field or method text. A view of the wrong class fails
   * in the cast. Either way, fields assigned before the failure stay set on target.
   */
  @UiThread
  public NewPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpDisc = Utils.findRequiredViewAsType(source, R.id.vpDisc, "field 'vpDisc'", DiscViewPage.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);
    target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'textViewDuration'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
    // A view that is both a field and a click target is looked up once untyped and then cast. The
    // same instance therefore feeds the activity field, the private reference and the listener.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'btnPlay_onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // The debouncing listener drops any debounced click that arrives before its posted re-enable
    // runs on the main thread. A fast double tap on play therefore reaches btnPlay_onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlay_onClick(p0);
      }
    });
    target.tevPlayStatus = Utils.findRequiredViewAsType(source, R.id.tevPlayStatus, "field 'tevPlayStatus'", TextView.class);
    target.tevPraseNum = Utils.findRequiredViewAsType(source, R.id.tevPraseNum, "field 'tevPraseNum'", TextView.class);
    target.imvLikeIcon = Utils.findRequiredViewAsType(source, R.id.imvLikeIcon, "field 'imvLikeIcon'", ImageView.class);
    target.imvDownload = Utils.findRequiredViewAsType(source, R.id.imvDownload, "field 'imvDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSupport, "field 'btnSupport' and method 'btnSupport_onClick'");
    // btnSupport here and btnDownLoad below are cast to RelativeLayout. The layout must declare
    // them with that class or a subclass, or castView throws.
    target.btnSupport = Utils.castView(view, R.id.btnSupport, "field 'btnSupport'", RelativeLayout.class);
    btnSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSupport_onClick(p0);
      }
    });
    target.bgWait = Utils.findRequiredViewAsType(source, R.id.bgWait, "field 'bgWait'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.btnDownLoad, "field 'btnDownLoad' and method 'btnDownLoad_onClick'");
    target.btnDownLoad = Utils.castView(view, R.id.btnDownLoad, "field 'btnDownLoad'", RelativeLayout.class);
    btnDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDownLoad_onClick(p0);
      }
    });
    // The speed, timer and share handlers take no argument, so the clicked view p0 is dropped for
    // these three.
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tv_speed' and method 'onClickSpeed'");
    target.tv_speed = Utils.castView(view, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    tvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tv_timer' and method 'onClickTimer'");
    target.tv_timer = Utils.castView(view, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    tvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClickShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // From here on, the buttons only forward clicks. The activity gets no field for them, and the
    // lookup message names just the handler method.
    view = Utils.findRequiredView(source, R.id.btnPrevious15, "method 'btnPrevious15_onClick'");
    btnPrevious15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrevious15_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayNext15, "method 'btnPlayNext15_onClick'");
    btnPlayNext15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayNext15_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayPrevious, "method 'btnPlayPrevious_onClick'");
    btnPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayPrevious_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayNext, "method 'btnPlayNext_onClick'");
    btnPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayNext_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayList, "method 'btnPlayList_onClick'");
    btnPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayList_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudioContent, "method 'btnAudioContent_onClick'");
    btnAudioContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAudioContent_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack_onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack_onClick(p0);
      }
    });
  }

  /**
   * Clears in a fixed order. It first guards against a repeat call, then drops the activity's view
   * fields, then detaches and forgets each listener, and finally nulls target so the guard trips
   * next time.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would dereference btnPlayView, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding views of a layout that has been
    // released. Handler code that runs afterwards must expect null here.
    target.vpDisc = null;
    target.textViewName = null;
    target.textViewProgress = null;
    target.textViewDuration = null;
    target.seekBarProgress = null;
    target.btnPlay = null;
    target.tevPlayStatus = null;
    target.tevPraseNum = null;
    target.imvLikeIcon = null;
    target.imvDownload = null;
    target.btnSupport = null;
    target.bgWait = null;
    target.btnDownLoad = null;
    target.tv_speed = null;
    target.tv_timer = null;
    target.iv_share = null;

    // Each listener closes over target, so a listener left attached would keep the activity
    // reachable from any view that outlives it. Passing null detaches the listener before the
    // reference is dropped.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnSupportView.setOnClickListener(null);
    btnSupportView = null;
    btnDownLoadView.setOnClickListener(null);
    btnDownLoadView = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnPrevious15View.setOnClickListener(null);
    btnPrevious15View = null;
    btnPlayNext15View.setOnClickListener(null);
    btnPlayNext15View = null;
    btnPlayPreviousView.setOnClickListener(null);
    btnPlayPreviousView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;
    btnPlayListView.setOnClickListener(null);
    btnPlayListView = null;
    btnAudioContentView.setOnClickListener(null);
    btnAudioContentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // Cleared last, after every other reference is gone. Any further unbind call now throws at the
    // guard above.
    this.target = null;
  }
}
