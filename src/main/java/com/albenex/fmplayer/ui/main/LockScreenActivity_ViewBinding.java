/*
 * Wires LockScreenActivity to its layout: the constructor looks up each required view, stores it
 * in the activity's fields and attaches click listeners that forward to the activity's handlers.
 * unbind reverses this by nulling those fields and removing the listeners, and it may run only
 * once.
 */
package com.albenex.fmplayer.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenex.fmplayer.R;

/**
 * The play button serves as both a field and a click target, while previous and next are click
 * targets only, kept here just so their listeners can be removed.
 */
public class LockScreenActivity_ViewBinding<T extends LockScreenActivity> implements Unbinder {
  protected T target;

  private View btnPlayView;

  private View btnPlayPreviousView;

  private View btnPlayNextView;

  @UiThread
  public LockScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the layout lacks the id or the view has another type, so a
    // layout change breaks here before any handler runs.
    target.imvAlbum = Utils.findRequiredViewAsType(source, R.id.imvAlbum, "field 'imvAlbum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'btnPlay_onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // The debouncing listener filters rapid repeat taps, so one tap toggles play/pause once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlay_onClick(p0);
      }
    });
    target.tevAudioName = Utils.findRequiredViewAsType(source, R.id.tevAudioName, "field 'tevAudioName'", TextView.class);
    target.tevTime = Utils.findRequiredViewAsType(source, R.id.tevTime, "field 'tevTime'", TextView.class);
    target.tevDate = Utils.findRequiredViewAsType(source, R.id.tevDate, "field 'tevDate'", TextView.class);
    target.ivLockScreen = Utils.findRequiredViewAsType(source, R.id.ivLockScreen, "field 'ivLockScreen'", ImageView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, so the owner must keep the returned Unbinder and call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's handler sees null views and skips its redraw.
    target.imvAlbum = null;
    target.btnPlay = null;
    target.tevAudioName = null;
    target.tevTime = null;
    target.tevDate = null;
    target.ivLockScreen = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlayPreviousView.setOnClickListener(null);
    btnPlayPreviousView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;

    this.target = null;
  }
}
