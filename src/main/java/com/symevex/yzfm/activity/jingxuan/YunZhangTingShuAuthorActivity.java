/*
 * Shows one anchor's profile and audio list, fetched by anchor id from the launch intent each time
 * the page resumes. initData loads the detail, fills the header and rebuilds the list adapter,
 * whose rows show bought, cart, promotion and free states. A row's buy button opens settlement, or
 * login when not logged in. Its cart icon posts a message to handler, which adds the item,
 * refreshes the cart badge and reloads the list. The share button opens ShareFragment, whose
 * choice calls share(); share() records the share and then starts a Umeng share, after a storage
 * permission check on Android M and above.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.activity.me.SettleMentActivity;
import com.symevex.yzfm.activity.me.ShoppingCartActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AddCartBean;
import com.symevex.yzfm.bean.AnchorDetailBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tingshu_author_layout)
public class YunZhangTingShuAuthorActivity extends BaseActivity {
    /**
     * Request code for PermissionsActivity; onActivityResult matches on it to close the page when
     * the permissions are denied.
     */
    private static final int REQUEST_PERMISSION = 4;
    @ViewInject(R.id.tingshu_author_icon)
    ImageView tingshu_author_icon;

    @ViewInject(R.id.tingshu_author_name)
    TextView tingshu_author_name;

    //音频数量
    @ViewInject(R.id.tingshu_author_audio_count)
    TextView tingshu_author_audio_count;
    @ViewInject(R.id.anchor_recycle_view)
    RecyclerView anchor_recycle_view;
    /**
     * Filled from the detail response; share() puts it into the share title.
     */
    String auhtorName;
    /**
     * Avatar URL from the response, loaded into the header and reused as the share thumbnail.
     */
    String iconUrl;
    /**
     * Read from the intent on every onResume; it keys both the detail request and the shared
     * anchor link.
     */
    String anchorId;
    /**
     * Also read from the intent; share() passes it to addShare as the share key.
     */
    String listenId;
    String summary;
    /**
     * Holds the price of whichever row was bound most recently, so it says nothing reliable about
     * any one row.
     */
    String price;
    /**
     * Summary text or its placeholder; share() strips HTML from it for the share description.
     */
    String desc;
    String relationId;

    @ViewInject(R.id.cart_count)
    TextView cart_count;

    @ViewInject(R.id.listen_shoppingcart_icon)
    ImageView listen_shoppingcart_icon;

    @ViewInject(R.id.expand_text_view)
    ExpandableTextView expand_text_view;
    /**
     * Snapshot taken in onResume; handler checks it before adding to the cart, so a login made
     * elsewhere counts only after the page resumes again.
     */
    boolean isLogin;
    /**
     * onResume runs on every return to the page and addItemDecoration appends, so this flag keeps
     * the list at a single divider.
     */
    boolean dividerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only status bar styling happens at creation; all loading is done in onResume, so it
        // repeats on each return.
        makeStatusBarTransparent();
    }

    /**
     * Backing list for the adapter, replaced in every onResume and refilled by initData on
     * success.
     */
    ArrayList<AnchorDetailBean.DataBean.ListenVoliceBean> dataBeanArrayList;

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read on each resume, so returning from settlement or the cart reloads the
        // same anchor with fresh bought and cart flags.
        listenId = getIntent().getStringExtra("listenId");
        anchorId = getIntent().getStringExtra("anchorId");
        SPUtils.getString("cartcount", "0");
        // Must exist before share() runs, because share() calls lacksPermissions on it for Android
        // M and above.
        mPermissionsChecker = new PermissionsChecker(this);
        isLogin = SPUtils.getBoolean("login", false);
        dataBeanArrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        anchor_recycle_view.setLayoutManager(layoutManager);
        if (!dividerAdded) {
            anchor_recycle_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
            dividerAdded = true;
        }
        // Two independent requests; the list and the cart badge update in whichever order their
        // responses arrive.
        initData();
        cartCount();
    }

    /**
     * Only page 1 of size 10 is requested; neither value changes anywhere in this class.
     */
    int page = 1;
    int pageSize = 10;

    /**
     * On success it clears and refills the list and then builds and sets a brand new adapter, so a
     * reload through handler message 2 replaces the rows instead of appending to them.
     */
    public void initData() {
        YzfmHttpNetWork.getViewAnchor(this, anchorId, pageSize, page, new MyBaseProgressCallbackImpl<AnchorDetailBean>(this, "") {
            @Override
            public void onSuccess(final AnchorDetailBean anchorDetailBean) {
                super.onSuccess(anchorDetailBean);
                if (anchorDetailBean != null) {
                    // Clearing first keeps a repeated load from showing each audio twice.
                    if (dataBeanArrayList != null) {
                        dataBeanArrayList.clear();
                    }
                    iconUrl = anchorDetailBean.getData().getFace();
                    // oval(true) draws the avatar as a circle, with the default icon shown while
                    // loading and on error.
                    Transformation transformation = new RoundedTransformationBuilder()
                            .cornerRadiusDp(30)
                            .oval(true)
                            .build();
                    Picasso.with(YunZhangTingShuAuthorActivity.this).load(iconUrl)
                            .fit()
                            .transform(transformation)
                            .error(R.mipmap.default_icon)
                            .placeholder(R.mipmap.default_icon)
                            .into(tingshu_author_icon);
                    auhtorName = anchorDetailBean.getData().getName();
                    tingshu_author_name.setText(auhtorName);
                    // The server can send the literal text "null" (in any case) for a missing
                    // summary; that is replaced by the placeholder "暂无内容描述".
                    if (anchorDetailBean.getData().getSummary().equalsIgnoreCase("null")) {
                        desc = "暂无内容描述";
                        expand_text_view.setText(desc);
                    } else {
                        desc = anchorDetailBean.getData().getSummary();
                        expand_text_view.setText(desc);
                    }
                    // The count label changes only when the list is non-empty; for example, 3
                    // items give "他的音频(3)", while an empty list leaves the label's previous text.
                    if (anchorDetailBean.getData().getListenVolice().size() > 0) {
                        dataBeanArrayList.addAll(anchorDetailBean.getData().getListenVolice());
                        tingshu_author_audio_count.setText("他的音频(" + (dataBeanArrayList.size()) + ")");
                    }
                    singleItemTypeAdapter = new SingleItemTypeAdapter<AnchorDetailBean.DataBean.ListenVoliceBean>(YunZhangTingShuAuthorActivity.this, R.layout.item_tingshu_list_view, dataBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder holder, final AnchorDetailBean.DataBean.ListenVoliceBean dataBean, int position) {
                            TextView tingshu_title = holder.getView(R.id.tingshu_title);
                            TextView tingshu_summary = holder.getView(R.id.tingshu_summary);
                            TextView tingshu_time = holder.getView(R.id.tingshu_time);
                            TextView tingshu_price = holder.getView(R.id.tingshu_price);
                            ImageView tingshu_icon = holder.getView(R.id.tingshu_icon);
                            ImageView add_cart_icon = holder.getView(R.id.add_cart_icon);
                            TextView buy_txt = holder.getView(R.id.buy_txt);
                            ImageView promotionType_txt = holder.getView(R.id.promotionType_txt);
                            // Both flags arrive as strings; only "true", ignoring case, counts as
                            // set.
                            if (dataBean.getIsbuy().equalsIgnoreCase("true")) {
                                buy_txt.setText("已购买");
                                add_cart_icon.setVisibility(View.GONE);
                            } else {
                                buy_txt.setText("购买");
                                add_cart_icon.setVisibility(View.VISIBLE);
                            }
                            if (dataBean.getIscart().equalsIgnoreCase("true")) {
                                add_cart_icon.setImageResource(R.mipmap.listen_added_icon);
                            } else {
                                add_cart_icon.setImageResource(R.mipmap.listen_shoppingcart);
                            }
                            DecimalFormat df = new DecimalFormat("0.00");
                            // Rows are recycled, so the first bind stores the view's original
                            // colors in its tag. Every bind then restores those colors, clears
                            // strike-through and resets visibility, so styling from an earlier
                            // promotion "2" row never leaks into this one.
                            if (tingshu_price.getTag() == null) {
                                tingshu_price.setTag(tingshu_price.getTextColors());
                            }
                            tingshu_price.setTextColor((ColorStateList) tingshu_price.getTag());
                            tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            tingshu_price.setVisibility(View.VISIBLE);
                            promotionType_txt.setVisibility(View.GONE);
                            // Promotion "2" hides cart and buy and shows the badge, with selfPrice
                            // in grey and struck through; for example, "12.5" is shown as
                            // "¥12.50".
                            if (dataBean.getPromotionType().equals("2")) {
                                add_cart_icon.setVisibility(View.GONE);
                                promotionType_txt.setVisibility(View.VISIBLE);
                                buy_txt.setVisibility(View.GONE);
                                tingshu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                //设置中划线
                                tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tingshu_price.setText("¥" + df.format(Float.parseFloat(dataBean.getSelfPrice())));
                            } else if (dataBean.getPromotionType().equals("1")) {
                                // The price field is written during binding; the buy click works
                                // out the amount sent to settlement from its own item.
                                price = dataBean.getSelfPrice();
                                promotionType_txt.setVisibility(View.VISIBLE);
                                promotionType_txt.setImageResource(R.mipmap.home_favorable);
                                tingshu_price.setText("¥" + df.format(Float.parseFloat(price)));
                                buy_txt.setVisibility(View.VISIBLE);
                            } else {
                                // With no promotion, the regular price is shown with two decimals,
                                // for example "9" becomes "¥9.00", and buy stays visible.
                                price = dataBean.getPrice();
                                tingshu_price.setText("¥" + df.format(Float.parseFloat(price)));
                                buy_txt.setVisibility(View.VISIBLE);
                            }
                            TextView promotionType_txt_txt = holder.getView(R.id.promotionType_txt_txt);
                            // This check runs after the promotion branches, so a free item ("1")
                            // always hides cart, buy and price and shows the free badge and label,
                            // whatever its promotion type.
                            if (dataBean.getIsFree().equalsIgnoreCase("1")) {
                                add_cart_icon.setVisibility(View.GONE);
                                promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                                buy_txt.setVisibility(View.GONE);
                                tingshu_price.setVisibility(View.GONE);
                                promotionType_txt_txt.setVisibility(View.VISIBLE);
                            } else {
                                promotionType_txt_txt.setVisibility(View.GONE);
                            }
                            // The tag carries the audio id to the item click listener, which reads
                            // it back from this view.
                            tingshu_title.setTag(dataBean.getListenId());
                            tingshu_title.setText(dataBean.getName());
                            tingshu_summary.setText(dataBean.getSummary());
                            // audioLong is a count of seconds; Integer.parseInt throws
                            // NumberFormatException if it is empty or not a number.
                            tingshu_time.setText("时长:  " + duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                            buy_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the flags captured when the row was bound, so a
                                    // purchase made since the last reload is only noticed after
                                    // the next load.
                                    if (dataBean.getIsbuy().equalsIgnoreCase("true")) {
                                        ToastUtil.makeText(YunZhangTingShuAuthorActivity.this, "您已购买过此商品");
                                    } else {
                                        if (SPUtils.getBoolean("login")) {
                                            // The shared list is cleared so settlement receives
                                            // exactly this one item.
                                            goodBeanArrayList.clear();
                                            GoodBean goodBean = new GoodBean();
                                            goodBean.setRelationType("2");
                                            goodBean.setRelationId(dataBean.getListenId()+"");
                                            goodBeanArrayList.add(goodBean);
                                            Intent intent = new Intent(YunZhangTingShuAuthorActivity.this, SettleMentActivity.class);
                                            // Promotion "1" pays selfPrice and every other type
                                            // pays price; for example, promotion "1" with
                                            // selfPrice "5.00" sends "5.00". Promotion "2" rows
                                            // never get here because their buy button is hidden.
                                            intent.putExtra("payMoney", "" + (dataBean.getPromotionType().equals("1") ? dataBean.getSelfPrice() : dataBean.getPrice()));
                                            intent.putExtra("relationId", dataBean.getListenId());
                                            intent.putExtra("actFrom", "1");
                                            intent.putExtra("catId", "2");
                                            // Passed as a Serializable ArrayList, so each GoodBean
                                            // must be serializable at runtime.
                                            intent.putExtra("goodBeanArrayList", goodBeanArrayList);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(YunZhangTingShuAuthorActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            add_cart_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts what=1 with the audio id instead of calling addCart
                                    // directly, so handler can first send users who are not logged
                                    // in to the login page.
                                    handler.sendMessage(handler.obtainMessage(1, dataBean.getListenId()));
                                }
                            });
                            // The thumbnail is loaded through xUtils using the options held by the
                            // view holder.
                            x.image().bind(tingshu_icon, dataBean.getThumb(), holder.imageOptions);
                        }
                    };
                    anchor_recycle_view.setAdapter(singleItemTypeAdapter);
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // The audio id is read from the title's tag in the clicked row and
                            // reported to hits with type "2" before the detail page opens.
                            TextView tingshu_title = (TextView) view.findViewById(R.id.tingshu_title);
                            String listenId = (tingshu_title.getTag()).toString();
                            hits("2", listenId);
                            Intent intent = new Intent(YunZhangTingShuAuthorActivity.this, YunZhangTingShuDetailActivity.class);
                            intent.putExtra("listenId", listenId);
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // Returning false leaves long presses unconsumed.
                            return false;
                        }
                    });
                }
            }
        });
    }

    SingleItemTypeAdapter<AnchorDetailBean.DataBean.ListenVoliceBean> singleItemTypeAdapter;
    /**
     * Reused for every buy click and cleared each time before use.
     */
    ArrayList<GoodBean> goodBeanArrayList = new ArrayList<>();
    /**
     * Created on the main thread, so messages run there. what=1 carries an audio id to add to the
     * cart, and what=2 reloads the list after an add succeeds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!isLogin) {
                    startActivity(new Intent(YunZhangTingShuAuthorActivity.this, LoginActivity.class));
                } else {
                    addCart(msg.obj.toString());
                }
            }
            if (msg.what == 2) {
                initData();
            }
        }
    };


    /**
     * 听课点击量
     *
     * @param type
     * @param id
     */
    public void hits(String type, String id) {
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean cartCountBean) {
                super.onSuccess(cartCountBean);
            }
        });
    }

    /**
     * Formats seconds as zero-padded minutes and seconds without an hours part; for example, 125
     * gives 2 min and 5 s, "02:05", and 3725 gives "62:05".
     */
    private String duration2Time(int duration) {
        int min = duration / 60;
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) +
                ":" +
                (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * 加入购物车
     *
     * @param id
     */
    public void addCart(String id) {
        // Relation type "2" matches the type that the buy click puts on its GoodBean.
        YzfmHttpNetWork.addCart(this, id, "2", new MyBaseProgressCallbackImpl<AddCartBean>() {
            @Override
            public void onSuccess(AddCartBean addCartBean) {
                super.onSuccess(addCartBean);
                if (addCartBean != null) {
                    // Code 100 is handled as success: the badge is refreshed and message 2 reloads
                    // the list so the row shows its added-to-cart icon; any other code shows the
                    // server's message.
                    if (addCartBean.getCode() == 100) {
                        cartCount();
                        Toast.makeText(YunZhangTingShuAuthorActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(2);
                    } else {
                        Toast.makeText(YunZhangTingShuAuthorActivity.this, addCartBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 购物车数量查询
     */
    public void cartCount() {
        YzfmHttpNetWork.cartCount(this, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean cartCountBean) {
                super.onSuccess(cartCountBean);
                // A count of "0" only hides the badge; the "cartcount" preference is written only
                // for non-zero counts.
                if (cartCountBean.getData().equalsIgnoreCase("0")) {
                    cart_count.setVisibility(View.GONE);
                } else {
                    SPUtils.put("cartcount", cartCountBean.getData());
                    cart_count.setText(cartCountBean.getData());
                    cart_count.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * xUtils routes clicks on these four views here, and the switch picks the action by view id.
     */
    @Event(value = {R.id.play_layout, R.id.listen_return, R.id.listenning_share_icon, R.id.listen_shoppingcart_icon}, type = View.OnClickListener.class)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.play_layout:
                Intent intent = new Intent(this, PlayDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.listen_return:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.listenning_share_icon:
                // A new dialog is built on each click; of its callbacks, only sendShare does
                // anything.
                final ShareFragment shareFragment = new ShareFragment();
                shareFragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {
                    }

                    @Override
                    public void sendShare(int position) {
                        // Positions 1 to 4 map to WeChat, WeChat Moments, QQ and Sina Weibo; any
                        // other position shares nothing.
                        switch ((position)) {
                            case 1:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case 2:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                });
                shareFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case R.id.listen_shoppingcart_icon:
                Intent cartIntent = new Intent(YunZhangTingShuAuthorActivity.this, ShoppingCartActivity.class);
                startActivity(cartIntent);
                break;
        }
    }

    /**
     * Maps what 1, 2 and 3 to success, failure and cancel toasts; obj is cast to SHARE_MEDIA
     * first, whatever what is.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA share_media = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                //分享成功
                ToastUtil.makeText(YunZhangTingShuAuthorActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                //分享失败
                ToastUtil.makeText(YunZhangTingShuAuthorActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                //分享取消
                ToastUtil.makeText(YunZhangTingShuAuthorActivity.this, "分享取消");
            }
        }
    };

    /**
     * Storage permissions that share() requires on Android M and above before it opens a share.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // 权限被拒绝时关闭页面
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }

    /**
     * Reports a share with the stored nickname; the response is not inspected.
     */
    public void addShare(String relationType, String relationId, String shareKey) {
        YzfmHttpNetWork.shareAdd(this, SPUtils.getString("nickname"), relationType, relationId, shareKey, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean cartCountBean) {
                super.onSuccess(cartCountBean);
            }
        });
    }


    public void share(SHARE_MEDIA share_media) {
        // The share is recorded before the permission check, so it is recorded even when the user
        // is sent to the permission screen instead.
        addShare("3", anchorId, listenId);

        // On M and above a missing permission sends the user to PermissionsActivity and this share
        // is dropped, so the user has to choose it again. Below M the share starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                UMWeb web = new UMWeb("http://share.example/shareAnchor/anchorId/" + anchorId);
                // Html.fromHtml drops markup from the summary; before any data has loaded desc is
                // null and the description is empty.
                web.setDescription(desc == null ? "" : Html.fromHtml(desc).toString());
                web.setThumb(new UMImage(this, iconUrl));
                web.setTitle("我在听" + auhtorName + "讲述的音频，推荐给你");
                new ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            UMWeb web = new UMWeb("http://share.example/shareAnchor/anchorId/" + anchorId);
            web.setDescription(desc == null ? "" : Html.fromHtml(desc).toString());
            web.setThumb(new UMImage(this, iconUrl));
            web.setTitle("我在听" + auhtorName + "讲述的音频，推荐给你");
            new ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * Reports the share outcome with toasts; on error the throwable's message is also logged under
     * the tag "cc".
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(YunZhangTingShuAuthorActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YunZhangTingShuAuthorActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YunZhangTingShuAuthorActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
