/*
 * Fills a fixed row of three book slots inside a given root view from a list of up to three listen
 * models. The constructor resolves every child view once. setListData then makes all slots
 * visible, fills the slots in list order through setData, and hides the unused trailing slots, or
 * hides the whole root for an empty list. setData writes one model into one slot's views: the
 * title, the new badge, a price line chosen by free status and promotion type, the thumbnail, and
 * a click listener that records a hit and opens the detail page.
 */
package com.symevex.yzfm.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

/**
 * 主页面的听书  横向展示3个item
 */
public class MainListenBookLayout {
    /**
     * Every view lookup, the Picasso context and the navigation context come from this view, so it
     * must already contain all the ids looked up in initView.
     */
    View rootView;

    //3本书的数据
    List<ListenVoiceModel> listenModels;

    /**标题*/
    TextView item_title1, item_title2, item_title3;

    /**新的标签*/
    ImageView item_update1, item_update2, item_update3;

    /**价格*/
    TextView item_price1, item_price2, item_price3;

    /**价格图标*/
    ImageView item_price_img1, item_price_img2, item_price_img3;

    /**优惠标签*/
    ImageView item_img_favorable1, item_img_favorable2, item_img_favorable3;

    /**缩略图*/
    ImageView item_thumb1, item_thumb2, item_thumb3;

    /**原价和免费的显示控制*/
    View item_layout_price1, item_layout_price2, item_layout_price3;

    /**第一条数据控件布局*/
    View itemView1;
    /**第二条数据控件布局*/
    View itemView2;
    /**第三条数据控件布局*/
    View itemView3;

    /**
     * Views are resolved once here, so the root must be inflated before construction. setListData
     * can then be called any number of times on the same instance.
     */
    public MainListenBookLayout(View rootView) {
        this.rootView = rootView;

        initView();
    }


    /**
     * A cast throws ClassCastException if an id belongs to a widget of another type. A missing id
     * leaves its field null, which fails later when setListData or setData touches it.
     */
    private void initView() {
        item_layout_price1 = rootView.findViewById(R.id.item_layout_price1);
        item_layout_price2 = rootView.findViewById(R.id.item_layout_price2);
        item_layout_price3 = rootView.findViewById(R.id.item_layout_price3);
        itemView1 = rootView.findViewById(R.id.item1);
        itemView2 = rootView.findViewById(R.id.item2);
        itemView3 = rootView.findViewById(R.id.item3);
        item_title1 = (TextView) rootView.findViewById(R.id.item_title1);
        item_title2 = (TextView) rootView.findViewById(R.id.item_title2);
        item_title3 = (TextView) rootView.findViewById(R.id.item_title3);
        item_update1 = (ImageView) rootView.findViewById(R.id.item_update1);
        item_update2 = (ImageView) rootView.findViewById(R.id.item_update2);
        item_update3 = (ImageView) rootView.findViewById(R.id.item_update3);
        item_price1 = (TextView) rootView.findViewById(R.id.item_price1);
        item_price2 = (TextView) rootView.findViewById(R.id.item_price2);
        item_price3 = (TextView) rootView.findViewById(R.id.item_price3);
        item_price_img1 = (ImageView) rootView.findViewById(R.id.item_price_img1);
        item_price_img2 = (ImageView) rootView.findViewById(R.id.item_price_img2);
        item_price_img3 = (ImageView) rootView.findViewById(R.id.item_price_img3);
        item_img_favorable1 = (ImageView) rootView.findViewById(R.id.item_img_favorable1);
        item_img_favorable2 = (ImageView) rootView.findViewById(R.id.item_img_favorable2);
        item_img_favorable3 = (ImageView) rootView.findViewById(R.id.item_img_favorable3);
        item_thumb1 = (ImageView) rootView.findViewById(R.id.item_thumb1);
        item_thumb2 = (ImageView) rootView.findViewById(R.id.item_thumb2);
        item_thumb3 = (ImageView) rootView.findViewById(R.id.item_thumb3);
    }


    /**
     * INVISIBLE, unlike GONE, keeps the slot's space, so the filled slots stay in their positions
     * in the row. The new badge, price text and thumbnail of a hidden slot are not reset here.
     */
    private void setViewInVisible(View itemView, View item_title, View item_layout_price) {
        itemView.setVisibility(View.INVISIBLE);
        item_title.setVisibility(View.INVISIBLE);
        item_layout_price.setVisibility(View.INVISIBLE);
    }

    /**
     * A previous call may have hidden slots 2 and 3. Without this reset, going from one book to
     * three would leave those slots invisible, because setData never touches visibility of the
     * slot container, the title or the price layout.
     */
    private void setViewVisible() {
        itemView1.setVisibility(View.VISIBLE);
        item_title1.setVisibility(View.VISIBLE);
        item_layout_price1.setVisibility(View.VISIBLE);
        itemView2.setVisibility(View.VISIBLE);
        item_title2.setVisibility(View.VISIBLE);
        item_layout_price2.setVisibility(View.VISIBLE);
        itemView3.setVisibility(View.VISIBLE);
        item_title3.setVisibility(View.VISIBLE);
        item_layout_price3.setVisibility(View.VISIBLE);
    }

    /**
     * 设置数据到界面上
     *
     * @param listenModels 显示的数据0-3本
     */
    public void setListData(List<ListenVoiceModel> listenModels) {
        // Null and empty are handled alike: the whole row becomes GONE and takes no space.
        if (listenModels != null && !listenModels.isEmpty()) {
            //否则显示
            rootView.setVisibility(View.VISIBLE);
            setViewVisible();

            // With two models, slots 1 and 2 get data and slot 3 is made INVISIBLE. With exactly
            // one, only slot 1 is filled.
            if (listenModels.size() == 1) {
                //设置第一本
                setData(listenModels.get(0), item_title1, item_update1, item_price1, item_price_img1, item_img_favorable1, item_thumb1, itemView1);
                //2,3本不可见
                setViewInVisible(itemView2, item_title2, item_layout_price2);
                setViewInVisible(itemView3, item_title3, item_layout_price3);
            } else if (listenModels.size() == 2) {
                //设置前俩本
                setData(listenModels.get(0), item_title1, item_update1, item_price1, item_price_img1, item_img_favorable1, item_thumb1, itemView1);
                setData(listenModels.get(1), item_title2, item_update2, item_price2, item_price_img2, item_img_favorable2, item_thumb2, itemView2);
                setViewInVisible(itemView3, item_title3, item_layout_price3);
            } else if (listenModels.size() >= 3) {
                //设置三本
                setData(listenModels.get(0), item_title1, item_update1, item_price1, item_price_img1, item_img_favorable1, item_thumb1, itemView1);
                setData(listenModels.get(1), item_title2, item_update2, item_price2, item_price_img2, item_img_favorable2, item_thumb2, itemView2);
                setData(listenModels.get(2), item_title3, item_update3, item_price3, item_price_img3, item_img_favorable3, item_thumb3, itemView3);
            }
        } else {
            //数据为空，就整个隐藏
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     *
     * @param viewModel        数据模型
     * @param item_title       标题
     * @param item_update      新标签
     * @param item_price       价格
     * @param item_price_img   价格图标
     * @param item_img_favorable 优惠标签
     * @param item_thumb       缩略图
     * @param itemView         点击区域
     */
    private void setData(final ListenVoiceModel viewModel, TextView item_title,  ImageView item_update, TextView item_price,  ImageView item_price_img, final ImageView item_img_favorable, ImageView item_thumb, View itemView) {

        //标题
        String title = viewModel.getShowTitle();
        // The text color is reset to the orange on every bind, because the promotion branches
        // below color parts of the text through spans.
        item_title.setText(title);

        //新标签
        item_update.setVisibility(viewModel.isNew() ? View.VISIBLE : View.GONE);

        //价格显示
        item_price.setVisibility(View.VISIBLE);
        //价格颜色
        item_price.setTextColor(Color.parseColor("#ffa000"));

        // There are four price states. Free shows a fixed label. Promotion none shows showPrice
        // alone. Charge shows showPrice, then the original price struck through in grey. Any other
        // promotion value shows a fixed prefix, then the original price struck through.
        // item_price_img is set GONE in every branch, and the favorable icon is visible only for
        // charge.
        if (viewModel.isFree()) {//免费
            item_price_img.setVisibility(View.GONE);
            item_price.setText("免费");

            item_img_favorable.setVisibility(View.GONE);
        } else {
            //不是免费
            //显示优惠图标
            if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {//无优惠
                item_price_img.setVisibility(View.GONE);
                item_price.setText(viewModel.getShowPrice());

                item_img_favorable.setVisibility(View.GONE);
            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {//普通优惠
                item_price_img.setVisibility(View.GONE);
                item_img_favorable.setVisibility(View.VISIBLE);

                //显示一个图标，然后 现价 原价（划线）
                String showPrice = viewModel.getShowPrice();
                String oriPrice = viewModel.getOriPrice();
                // showPrice must be non-null, because its length bounds the spans. For example,
                // showPrice "9.9" and oriPrice "19.9" give "9.9 19.9" (length 8): [0,3) is orange
                // and [4,8) is struck and grey. The separating space at index 3 has no span. A
                // null oriPrice becomes the text "null".
                String tempPrice = showPrice + " " + oriPrice;
                SpannableString ss = new SpannableString(tempPrice);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(), showPrice.length() + 1, tempPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);// 设置中间横线
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length() + 1, tempPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                item_price.setText(ss);

                item_title.setText(title);

            } else {//限免优惠
                item_price_img.setVisibility(View.GONE);
                item_img_favorable.setVisibility(View.GONE);

                //原价
                String showPrice = "限免 ";
                // The empty-string concatenation turns a null original price into "null" instead
                // of throwing. With a 3-character prefix and oriPrice "19.9", the text is 7
                // characters long: [0,3) is orange, including the space, and [3,7) is struck
                // through and grey.
                String tempPrice = ""+viewModel.getOriPrice();
                tempPrice = showPrice + tempPrice;

                SpannableString ss = new SpannableString(tempPrice);
                ss.setSpan(new StrikethroughSpan(), showPrice.length(), tempPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);// 设置中间横线
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), tempPrice.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                item_price.setText(ss);
            }
        }

        //处理缩略图
        String thumb = viewModel.getThumb();
        // A usable URL is loaded by Picasso, with the same default image shown while loading and
        // on error. Otherwise the default image is set directly, so a slot rebound with new data
        // never keeps the previous book's picture.
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(rootView.getContext()).load(thumb).placeholder(R.mipmap.placeholder_default3)
                    .error(R.mipmap.placeholder_default3).into(item_thumb);
        } else {
            item_thumb.setImageResource(R.mipmap.placeholder_default3);
        }

        // Each bind replaces the slot's previous listener, and the final viewModel is captured. A
        // click sends the hit call through GetApi with the literal "2" and the model's id, then
        // opens ListenDetailActivity with that same id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNotEmpty(viewModel)) {
                    //跳转到听书详情
                    new GetApi().addHits(rootView.getContext(), "2", viewModel.getListenOrAudioId());
                    ListenDetailActivity.goPage(rootView.getContext(), viewModel.getListenOrAudioId());
                }
            }
        });
    }

}
