/*
 * Wires MinPlayActivity to its layout: fourteen views go into fields and six get click listeners
 * forwarding to the activity's handlers. Three of those clickable views are also fields:
 * head_left, imvThumbnail and imvPlay. The other three, imvNext, imvAudioList and rltThumbnail,
 * are kept here only so unbind can remove their listeners. unbind nulls every field, clears every
 * listener and then nulls target, so a second call throws.
 */
package com.albenex.fmplayer.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;

/**
 * Each private View holds a clicked view so unbind can detach its listener.
 */
public class MinPlayActivity_ViewBinding<T extends MinPlayActivity> implements Unbinder {
  protected T target;

  private View headLeftView;

  private View imvThumbnailView;

  private View imvPlayView;

  private View imvNextView;

  private View imvAudioListView;

  private View rltThumbnailView;

  @UiThread
  public MinPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
    // The description string names both the field and the method, and it appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.head_left, "field 'head_left' and method 'headLeftClick'");
    // castView checks the found view against ImageView before it is stored.
    target.head_left = Utils.castView(view, R.id.head_left, "field 'head_left'", ImageView.class);
    headLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headLeftClick(p0);
      }
    });
    target.head_right = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'head_right'", ImageView.class);
    target.head_right_text = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'head_right_text'", TextView.class);
    target.head_right_share = Utils.findRequiredViewAsType(source, R.id.head_right_share, "field 'head_right_share'", ImageView.class);
    target.text_cartnum = Utils.findRequiredViewAsType(source, R.id.text_cartnum, "field 'text_cartnum'", TextView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // The thumbnail must be a RoundedImageView, and the cast fails on any other view type.
    view = Utils.findRequiredView(source, R.id.imvThumbnail, "field 'imvThumbnail' and method 'imvThumbnail_onClick'");
    target.imvThumbnail = Utils.castView(view, R.id.imvThumbnail, "field 'imvThumbnail'", RoundedImageView.class);
    imvThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imvThumbnail_onClick(p0);
      }
    });
    target.tevAudioName = Utils.findRequiredViewAsType(source, R.id.tevAudioName, "field 'tevAudioName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imvPlay, "field 'imvPlay' and method 'imvPlay_onClick'");
    target.imvPlay = Utils.castView(view, R.id.imvPlay, "field 'imvPlay'", ImageView.class);
    imvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imvPlay_onClick(p0);
      }
    });
    // The field names differ from the ids: seek_bar fills seekBarProgress and contentview fills
    // mContentview, so a renamed id must be changed here and not in the field.
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);
    target.lltAudioPanel = Utils.findRequiredViewAsType(source, R.id.lltAudioPanel, "field 'lltAudioPanel'", LinearLayout.class);
    target.mContentview = Utils.findRequiredViewAsType(source, R.id.contentview, "field 'mContentview'", FrameLayout.class);
    // The next button, the list button and the thumbnail container get click handlers only; the
    // activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.imvNext, "method 'imvNext_onClick'");
    imvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imvNext_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imvAudioList, "method 'imvAudioList_onClick'");
    imvAudioListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imvAudioList_onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rltThumbnail, "method 'rltThumbnail_onClick'");
    rltThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rltThumbnail_onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners so the activity keeps no view references once
    // unbinding is done.
    target.layout_head = null;
    target.head_left = null;
    target.head_right = null;
    target.head_right_text = null;
    target.head_right_share = null;
    target.text_cartnum = null;
    target.head_title = null;
    target.imvThumbnail = null;
    target.tevAudioName = null;
    target.imvPlay = null;
    target.seekBarProgress = null;
    target.textViewProgress = null;
    target.lltAudioPanel = null;
    target.mContentview = null;

    // Removing each listener drops its reference to target, so the views no longer reach the
    // activity after unbind.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
    imvThumbnailView.setOnClickListener(null);
    imvThumbnailView = null;
    imvPlayView.setOnClickListener(null);
    imvPlayView = null;
    imvNextView.setOnClickListener(null);
    imvNextView = null;
    imvAudioListView.setOnClickListener(null);
    imvAudioListView = null;
    rltThumbnailView.setOnClickListener(null);
    rltThumbnailView = null;

    this.target = null;
  }
}
