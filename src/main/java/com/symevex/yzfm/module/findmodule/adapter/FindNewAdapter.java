/*
 * Shows a mixed list of FindNewModel items, using each item's relationType as the RecyclerView
 * view type to choose a row layout. onCreateViewHolder maps type 2 to FindListenViewHolder, types
 * 3, 5 and 300 to ItemBigMasterHolder, and types 4, 30 and 40 to ItemListenfindViewHolder; any
 * other type gets an empty View. onBindViewHolder dispatches on the holder's class to the matching
 * bind method. Two bind methods load covers through Universal Image Loader and tag the view with
 * the URL, so a late callback can tell whether the view still shows that image. The third bind
 * method uses Picasso.
 */
package com.symevex.yzfm.module.findmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.FindNewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.albenex.fmplayer.utils.ImageUtils;

import org.xutils.common.util.DensityUtil;

public class FindNewAdapter extends BaseRecyclerViewAdapter<FindNewModel> {
    private Context mContext;
    private Target mTarget;
    float mMaxWidth, mMaxHeight;


    /**
     * The bounds set here are the largest size a banner bitmap is scaled to when it loads. They
     * match the size ItemListenfindViewHolder gives its image view.
     */
    public FindNewAdapter(Context context) {
        mContext = context;
        // Width is the screen width minus 32 dp, and height keeps a 330:144 ratio. Example: a 1080
        // px screen at density 3 gives 1080 - 96 = 984 px wide and 984 / 330 * 144 ≈ 429.4 px
        // high.
        mMaxWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(32);
        mMaxHeight = (mMaxWidth / 330f) * 144f;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case 2: {
                View view_listen = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_find_listen_book, parent, false);
                holder = new FindListenViewHolder(view_listen);
                break;
            }
            case 3:
            case 5:
            case 300: {

                View view_big = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_find_course, parent, false);
                holder = new ItemBigMasterHolder(view_big);
                break;
            }
            case 4:
            case 30:
            case 40: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_new, parent, false);
                holder = new ItemListenfindViewHolder(view);
                break;
            }
            // Unknown types get a bare View inside a plain ViewHolder. onBindViewHolder matches
            // none of its three holder classes for it, so such items render as empty rows.
            default: {
                View view = new View(parent.getContext());
                holder = new ViewHolder(view);
                break;
            }
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // The item's relationType becomes the view type, so onCreateViewHolder's switch depends on
        // the values this model produces.
        return getItem(position).getRelationType();
    }


    class ItemListenfindViewHolder extends ViewHolder {
        public RoundedImageView item_img;
        public TextView item_name, item_summary;
        public View item_divideline;

        public ItemListenfindViewHolder(View itemView) {
            super(itemView);
            item_img = (RoundedImageView) itemView.findViewById(R.id.item_img);
            // The image view is resized to the same width and 330:144 ratio as
            // mMaxWidth/mMaxHeight, with the height truncated to whole pixels. If the view has no
            // layout params yet, the size from the XML layout stays.
            ViewGroup.LayoutParams param = item_img.getLayoutParams();
            if (param != null) {
                param.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(32);
                float maxHeight = (float) param.width / 330f * 144;
                param.height = (int) maxHeight;
                item_img.setLayoutParams(param);
            }
            item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item_img.setCornerRadius(DensityUtil.dip2px(3));
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_summary = (TextView) itemView.findViewById(R.id.item_summary);
            item_divideline = (View) itemView.findViewById(R.id.item_divideline);
        }
    }

    private void onBindItemViewHolder(final ItemListenfindViewHolder holder, final FindNewModel viewModel, final int position) {
        // The divider is hidden only on the last item. Example: with 5 items, position 4 gives 4 +
        // 1 >= 5, so that row has no divider.
        if (position + 1 >= getItemCount()) {
            holder.item_divideline.setVisibility(View.GONE);
        } else {
            holder.item_divideline.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(viewModel.getName())) {
            holder.item_name.setText(viewModel.getName());
        } else {
            // Empty text is set explicitly so a recycled row does not keep the previous item's
            // name.
            holder.item_name.setText("");
        }

        if (!TextUtils.isEmpty(viewModel.getRelationTypeStr())) {
            holder.item_summary.setVisibility(View.VISIBLE);
            holder.item_summary.setText(viewModel.getRelationTypeStr());
        } else {
            holder.item_summary.setVisibility(View.GONE);
        }

        // A type-dependent default image is set before any load, so a recycled row never shows the
        // previous item's bitmap while the new one downloads, or when the item has no image list.
        if (getItemViewType(position) == 2) {
            holder.item_img.setImageResource(R.mipmap.placeholder_default4);
        } else {
            holder.item_img.setImageResource(R.mipmap.discover_shudan);
        }

        if (Util.isNotEmpty(viewModel.getImg())) {
            String thumb = viewModel.getImg().get(0);
            // The tag records the URL this view now expects. A callback from an older request for
            // the same view compares against it and drops its result.
            holder.item_img.setTag(thumb);

            if (Util.isNotEmpty(thumb)) {
                ImageLoader.getInstance().displayImage(thumb, holder.item_img, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // This callback reads the type through the captured position, whereas the
                        // other callbacks read viewModel.getRelationType() directly.
                        if (getItemViewType(position) == 2) {
                            holder.item_img.setImageResource(R.mipmap.placeholder_default4);
                        } else {
                            holder.item_img.setImageResource(R.mipmap.discover_shudan);
                        }

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if (viewModel.getRelationType() == 2) {
                            holder.item_img.setImageResource(R.mipmap.placeholder_default4);
                        } else {
                            holder.item_img.setImageResource(R.mipmap.discover_shudan);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The callback re-reads the item bound with this request. If that
                        // item now has no images, the placeholder is shown.
                        if (Util.isEmpty(viewModel.getImg())) {
                            if (viewModel.getRelationType() == 2) {
                                holder.item_img.setImageResource(R.mipmap.placeholder_default4);
                            } else {
                                holder.item_img.setImageResource(R.mipmap.discover_shudan);
                            }
                        } else {
                            String remoteUrl = (String) holder.item_img.getTag();
                            // The scaled bitmap is applied only while the tag still equals this
                            // item's first image URL. A view rebound to another item keeps its
                            // newer image.
                            if (remoteUrl.equals(viewModel.getImg().get(0))) {
                                // The downloaded bitmap is scaled to fit mMaxWidth by mMaxHeight.
                                // If scaling returns null, the view keeps whatever it already
                                // shows.
                                Bitmap minBitmap = ImageUtils.scaleBitmap(bitmap, mMaxWidth, mMaxHeight);
                                if (minBitmap != null) {
                                    holder.item_img.setImageBitmap(minBitmap);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        if (viewModel.getRelationType() == 2) {
                            holder.item_img.setImageResource(R.mipmap.placeholder_default4);
                        } else {
                            holder.item_img.setImageResource(R.mipmap.discover_shudan);
                        }
                    }
                });
            } else {
                if (getItemViewType(position) == 2) {
                    holder.item_img.setImageResource(R.mipmap.placeholder_default4);
                } else {
                    holder.item_img.setImageResource(R.mipmap.discover_shudan);
                }
            }
        }
    }


    private void onBindFindListenBookHolder(final FindListenViewHolder vh, final FindNewModel viewModel, final int pos) {
        // As in onBindItemViewHolder, only the last position hides its divider.
        if (pos + 1 >= getItemCount()) {
            vh.item_divideline.setVisibility(View.GONE);
        } else {
            vh.item_divideline.setVisibility(View.VISIBLE);
        }
        // Empty fields fall back to a single space rather than an empty string. The duration gets
        // a fixed prefix only when it is present.
        vh.tv_name.setText(TextUtils.isEmpty(viewModel.getName()) ? " " : viewModel.getName());
        vh.tv_desc.setText(TextUtils.isEmpty(viewModel.getSummary()) ? " " : viewModel.getSummary());
        vh.tv_time.setText(TextUtils.isEmpty(viewModel.getAudioLong()) ? " " : "时长:" + viewModel.getAudioLong());

        if (Util.isNotEmpty(viewModel.getImg())) {
            String thumb = viewModel.getImg().get(0);
            // The first image URL goes into the tag so that onLoadingComplete can skip bitmaps
            // meant for an item this view no longer shows.
            vh.iv_book_cover.setTag(thumb);

            if (Util.isNotEmpty(thumb)) {
                ImageLoader.getInstance().displayImage(thumb, vh.iv_book_cover, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (Util.isEmpty(viewModel.getImg())) {
                            vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
                        } else {
                            String remoteUrl = (String) vh.iv_book_cover.getTag();
                            if (remoteUrl.equals(viewModel.getImg().get(0))) {
                                // The cover is scaled to fit 68 by 97 dp, converted to pixels for
                                // the current density.
                                Bitmap minBitmap = ImageUtils.scaleBitmap(bitmap, DensityUtil.dip2px(68), DensityUtil.dip2px(97));
                                if (minBitmap != null) {
                                    vh.iv_book_cover.setImageBitmap(minBitmap);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
                    }
                });
            } else {
                vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
            }
        } else {
            vh.iv_book_cover.setImageResource(R.mipmap.placeholder_default4);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder vh, FindNewModel viewModel, int position) {
        // Dispatch goes by holder class rather than by view type, so the bind method always
        // matches the holder that onCreateViewHolder built.
        if (ItemListenfindViewHolder.class.isInstance(vh)) {
            ItemListenfindViewHolder holder = (ItemListenfindViewHolder) vh;
            onBindItemViewHolder(holder, viewModel, position);
        } else if (FindListenViewHolder.class.isInstance(vh)) {
            FindListenViewHolder viewHolder = (FindListenViewHolder) vh;
            onBindFindListenBookHolder(viewHolder, viewModel, position);
        } else if (ItemBigMasterHolder.class.isInstance(vh)) {
            ItemBigMasterHolder holder = (ItemBigMasterHolder) vh;
            onBindBigMasterHolder(holder, viewModel, position);
        }

    }

    /**
     * Loads the first image through Picasso, with default_icon shown while loading, on error, or
     * when the item has no images. The source label appears only for relation type 300; types 3
     * and 5 share this layout without it. The count text is getBookListCount() with a fixed suffix
     * appended.
     */
    public void onBindBigMasterHolder(ItemBigMasterHolder viewHolder, FindNewModel find, int i) {
        if (Util.isNotEmpty(find.getImg())) {
            Picasso.with(mContext)
                    .load(find.getImg().get(0))
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(viewHolder.iv_head);
        } else {
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }

        if (find.getRelationType() == 300) {
            viewHolder.tv_source.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_source.setVisibility(View.GONE);
        }

        viewHolder.tv_title.setText(find.getName());
        viewHolder.tv_summary.setText(find.getSummary());
        viewHolder.iv_new.setVisibility(find.isNew() ? View.VISIBLE : View.GONE);
        viewHolder.tv_count.setText(find.getBookListCount() + "集");

    }

    /**
     * Holds the source label, head image, new and limit icons, and title, summary and count texts
     * of the large row layout. onBindBigMasterHolder fills every field except iv_limit.
     */
    public class ItemBigMasterHolder extends ViewHolder {
        public TextView tv_source;
        public ImageView iv_head, iv_new, iv_limit;
        public TextView tv_title, tv_summary, tv_count;


        public ItemBigMasterHolder(View itemView) {
            super(itemView);
            tv_source = getView(R.id.tv_source);
            iv_head = getView(R.id.iv_head);
            iv_new = getView(R.id.iv_new);
            iv_limit = getView(R.id.iv_limit);
            tv_title = getView(R.id.tv_title);
            tv_summary = getView(R.id.tv_summary);
            tv_count = getView(R.id.tv_count);
        }
    }

    /**
     * Holds the head image, new and limit icons, title, summary, money, course-state and count
     * views. All of them are looked up by id through getView.
     */
    public class ItemListenHomeViewHolder extends ViewHolder {
        public ImageView iv_head, iv_new, iv_limit;
        public TextView tv_title, tv_summary, tv_money, tv_course_state, tv_count;


        public ItemListenHomeViewHolder(View itemView) {
            super(itemView);

            iv_head = getView(R.id.iv_head);
            iv_new = getView(R.id.iv_new);
            iv_limit = getView(R.id.iv_limit);
            tv_title = getView(R.id.tv_title);
            tv_summary = getView(R.id.tv_summary);
            tv_money = getView(R.id.tv_money);
            tv_course_state = getView(R.id.tv_course_state);
            tv_count = getView(R.id.tv_count);
        }
    }

}
