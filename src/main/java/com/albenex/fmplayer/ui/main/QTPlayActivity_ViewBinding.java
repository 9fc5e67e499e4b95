/*
 * Binds QTPlayActivity to its inflated layout: the constructor resolves required ids into the
 * activity's fields and connects debouncing click listeners to its handler methods. unbind nulls
 * those fields, detaches every listener and clears target. This screen binds the speed, timer and
 * share controls. It has no support, download, like or audio-content views. unbind must follow
 * construction and can run only once.
 */
package com.albenex.fmplayer.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.widget.DiscViewPage;

public class QTPlayActivity_ViewBinding<T extends QTPlayActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. While it is null, unbind throws.
   */
  protected T target;

  /**
   * Kept so unbind can detach each view's listener. For click-only buttons such as btnPrevious15,
   * this is the only reference.
   */
  private View btnPlayView;

  private View tvSpeedView;

  private View tvTimerView;

  private View ivShareView;

  private View btnPlayListView;

  private View btnPrevious15View;

  private View btnPlayNext15View;

  private View btnPlayPreviousView;

  private View btnPlayNextView;

  private View btnBackView;

  /**
   * UI thread only, with source holding the inflated layout. A missing id or wrong class throws
   * and leaves target partly bound.
   */
  @UiThread
  public QTPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpDisc = Utils.findRequiredViewAsType(source, R.id.vpDisc, "field 'vpDisc'", DiscViewPage.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);
    target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'textViewDuration'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'btnPlay_onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlay_onClick(p0);
      }
    });
    target.bgWait = Utils.findRequiredViewAsType(source, R.id.bgWait, "field 'bgWait'", RoundedImageView.class);
    // Looked up untyped and then cast, so the tv_speed field and its listener share one view.
    // onClickSpeed takes no argument, so the clicked view is discarded.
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
    // tevPlayStatus is bound after the share control here. In unbind it is likewise nulled last
    // among the fields.
    target.tevPlayStatus = Utils.findRequiredViewAsType(source, R.id.tevPlayStatus, "field 'tevPlayStatus'", TextView.class);
    // From here on, the views are click-only. The activity receives no field for them, and failure
    // messages name only the handler.
    view = Utils.findRequiredView(source, R.id.btnPlayList, "method 'btnPlayList_onClick'");
    btnPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayList_onClick(p0);
      }
    });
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
   * Clears bindings in order: guard against a repeat call, null the activity's fields, detach
   * every listener, then null target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second call before it reaches btnPlayView, which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpDisc = null;
    target.textViewName = null;
    target.textViewProgress = null;
    target.textViewDuration = null;
    target.seekBarProgress = null;
    target.btnPlay = null;
    target.bgWait = null;
    target.tv_speed = null;
    target.tv_timer = null;
    target.iv_share = null;
    target.tevPlayStatus = null;

    // Listeners close over target, so each one is detached before its view reference is dropped. A
    // view that outlives the screen then cannot keep the activity alive.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnPlayListView.setOnClickListener(null);
    btnPlayListView = null;
    btnPrevious15View.setOnClickListener(null);
    btnPrevious15View = null;
    btnPlayNext15View.setOnClickListener(null);
    btnPlayNext15View = null;
    btnPlayPreviousView.setOnClickListener(null);
    btnPlayPreviousView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // Cleared last, so any later unbind throws at the guard.
    this.target = null;
  }
}
