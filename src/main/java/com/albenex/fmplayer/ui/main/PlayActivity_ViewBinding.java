/*
 * Binds PlayActivity to its inflated layout the same way: the constructor resolves required ids
 * into the activity's fields and routes taps through debouncing listeners to its handler methods.
 * unbind nulls those fields, detaches every listener and clears target. Unlike the other player
 * screens, this one also binds textViewArtist and btnMore, and it casts btnSupport and btnDownLoad
 * to LinearLayout. unbind must follow construction and may run only once.
 */
package com.albenex.fmplayer.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.widget.DiscViewPage;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Private references to the clickable views, kept only so unbind can remove their listeners.
   * Click-only buttons such as btnMore have no activity field.
   */
  private View btnPlayView;

  private View btnSupportView;

  private View btnDownLoadView;

  private View btnPrevious15View;

  private View btnPlayNext15View;

  private View btnPlayPreviousView;

  private View btnPlayNextView;

  private View btnPlayListView;

  private View btnAudioContentView;

  private View btnBackView;

  private View btnMoreView;

  /**
   * Must run on the UI thread with the layout already inflated into source. Any missing id or
   * mismatched class throws partway through, leaving earlier fields assigned.
   */
  @UiThread
  public PlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpDisc = Utils.findRequiredViewAsType(source, R.id.vpDisc, "field 'vpDisc'", DiscViewPage.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    // Required like the other text fields, so the layout behind this activity must contain
    // text_view_artist.
    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);
    target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'textViewDuration'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
    // Looked up once and then cast, so the field, the private reference and the listener all share
    // one view instance.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'btnPlay_onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable runs, so
    // rapid repeated taps invoke the handler once.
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
    // The class here is LinearLayout, so the layout's btnSupport and btnDownLoad must be
    // LinearLayout or a subclass, or castView throws.
    target.btnSupport = Utils.castView(view, R.id.btnSupport, "field 'btnSupport'", LinearLayout.class);
    btnSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSupport_onClick(p0);
      }
    });
    target.bgWait = Utils.findRequiredViewAsType(source, R.id.bgWait, "field 'bgWait'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.btnDownLoad, "field 'btnDownLoad' and method 'btnDownLoad_onClick'");
    target.btnDownLoad = Utils.castView(view, R.id.btnDownLoad, "field 'btnDownLoad'", LinearLayout.class);
    btnDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDownLoad_onClick(p0);
      }
    });
    // Click-only bindings start here. The lookup text names only the handler, and the activity
    // keeps no field for the view.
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
    // btnMore is the last binding, so a layout without it fails only after every earlier field and
    // listener has been set.
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'btnMore_onClick'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMore_onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: guard against a repeat call, null the activity's fields, detach and
   * drop every listener, then clear target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard is needed because a second call would otherwise reach btnPlayView, which the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpDisc = null;
    target.textViewName = null;
    target.textViewArtist = null;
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

    // The listeners capture target, so they are removed before the references are dropped. This
    // keeps views that outlive the screen from holding the activity.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnSupportView.setOnClickListener(null);
    btnSupportView = null;
    btnDownLoadView.setOnClickListener(null);
    btnDownLoadView = null;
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
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;

    // Nulled last, which makes any later unbind call throw at the guard.
    this.target = null;
  }
}
