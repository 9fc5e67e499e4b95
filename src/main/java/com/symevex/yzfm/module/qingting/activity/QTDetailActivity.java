/*
 * Shows the detail screen of one paid or free album served by the Qingting SDK. onCreate reads the
 * album id (as an int, or as a string from a routed link) and calls refreshToken. refreshToken
 * fetches an SDK token in the background, looks up the Qingting channel id through GetApi when the
 * intent did not supply one, and then calls requestData. requestData checks purchase permission
 * and then loads the channel into the header and a two-page pager. The buy button, the RxBus
 * subscription and the retry button all feed back into the shared qtChannelId, mChannel and isBuy
 * fields, which decide whether the button plays every program or opens checkout.
 */
package com.symevex.yzfm.module.qingting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.MyFragmentStatePageAdapter;
import com.framework.base.YZMagicUtils;
import com.framework.event.PaySuccessEvent;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.qingting.fragment.QTAlbumDetailFragment;
import com.symevex.yzfm.module.qingting.fragment.QTAlbumListFragment;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.utils.QTLoginUtils;
import com.symevex.yzfm.view.ShareDialog1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.ImageUtils;
import com.torvavex.annoation.MLinkRouter;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.PurchaseItem;
import fm.qingting.qtsdk.entity.UserToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Registered under the routing key "album", so a routed link can open this screen with an "id"
 * extra that arrives as a string rather than an int.
 */
@MLinkRouter(keys = "album")
public class QTDetailActivity extends MinPlayActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    TextView tv_title;
    TextView tv_price;
    TextView detail_price;
    TextView appbar_text_title;
    TextView net_retry;
    ImageView img_totop;
    ImageView iv_small_logo;
    TextView text_program;
    TextView text_detail;
    LinearLayout detail_layout_price;
    TextView tv_coupon;
    LinearLayout layout_net_error;
    ViewPager show_viewpager;
    Toolbar toolbar;
    LinearLayout lltToolbar;
    ImageView img_share;
    ImageView img_back;

    LinearLayout detail_net_layout;
    ImageView img_back2;
    ImageView img_share2;
    LinearLayout layout_content;

    /**
     * Stays null until requestChannelOnDemand returns a channel. The share branches in onClick
     * test it before reading the title, description and thumbnail.
     */
    public Channel mChannel;
    /**
     * Read by the toolbar's right-share listener in initView, which shows a failure toast while
     * this is null.
     */
    public String voiceId = "";
    private String taste = "";

    private String userId = "";

    /**
     * Album id in this app's own catalogue. It is sent to GetApi to find the Qingting channel id
     * and is placed in the share URL and the checkout goods list.
     */
    public int zhuanjiId;
    /**
     * Qingting channel id used by every SDK call. A value of 0 means it is still unknown, and both
     * refreshToken and the retry button then resolve it through GetApi first.
     */
    int qtChannelId;

    /**
     * Whether the current Qingting user may play the channel. requestData, requestPermission and
     * the login-event handler each overwrite it from ChannelPrmission.getValid(), and a null
     * permission counts as not bought.
     */
    public boolean isBuy = false;

    private int programCount;

    private AppBarLayout appbar;
    RelativeLayout detail_set_layout;
    ImageView detail_img;

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true).setLoadingDrawableId(R.mipmap.placeholder_default5)
            .setFailureDrawableId(R.mipmap.placeholder_default5).build();

    public ListenVoiceModel voiceModel = null;
    public String sort = "jx";
    int resultStatus = 0;
    // 试听专辑的对象
    public ArrayList<Audio> auditionList = new ArrayList<>();

    //专辑列表
    QTAlbumListFragment listFragment;

    private String updateAudioid = "";
    private long updateAudioId = 0;
    private boolean fromUpdate = false;
    private boolean banner = false;

    /**
     * Dismisses the progress dialog on any message. requestData posts message 1 with a 500 ms
     * delay after a channel loads.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismiss();
        }
    };

    /**
     * Shared by every instance of this screen. The same placeholder is used while loading, for an
     * empty URI and on failure, and the image is cached in memory and on disk and scaled exactly
     * to the view with a zero-length fade-in.
     */
    public static DisplayImageOptions netWorkOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.placeholder_default5) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.placeholder_default5)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.placeholder_default5) //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)//是否緩存都內存中
            .cacheOnDisk(true)//是否緩存到sd卡上
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base activity
        // creates itself.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        // getIntExtra returns the default 0 when the extra is missing or was stored as a String,
        // so 0 triggers the string fallback below.
        zhuanjiId = getIntent().getIntExtra("id", 0);
        qtChannelId = getIntent().getIntExtra("qtId", 0);
        banner = getIntent().getBooleanExtra("banner", false);
        // A string id such as "123" parses to 123, and an empty or missing string leaves 0. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        if (zhuanjiId == 0) {
            String id = getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(id)) {
                zhuanjiId = 0;
            } else {
                zhuanjiId = Integer.parseInt(id);
            }
        }
        // initView must run before refreshToken, because the callbacks in the chain write to the
        // views that initView binds.
        initView();
        refreshToken();
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        Log.e("gacmy", "qtUserId:" + ServiceLogicUtils.getQtUserId());
        if (QTUserCenter.getUserToken() != null) {
            Log.e("gacmy", "expire:" + QTUserCenter.getUserToken().isExperied() + " qtUserId:" + QTUserCenter.getQTUserId());
        }
        // The blocking token request runs on a background thread. Any Exception or Throwable is
        // swallowed and leaves an empty string, so onPostExecute goes on to load data whether or
        // not the refresh worked.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                String res = "";
                try {
                    res = QTDataCenter.requestBlockingToken();
                } catch (Exception e) {
                } catch (Throwable e) {
                }
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.e("gacmy", "token refreshed:" + !TextUtils.isEmpty(s));
                // Without a channel id the SDK cannot be queried, so GetApi maps zhuanjiId to the
                // Qingting id first. A null model throws inside the try, and that path shows the
                // error layout instead of loading.
                if (qtChannelId == 0) {
                    new GetApi().getQTId(QTDetailActivity.this, zhuanjiId + "", new DefaultHttpCallback<DataIntResultModel>() {
                        @Override
                        public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                            super.onSuccess(content, model, url, isCache);
                            try {
                                qtChannelId = model.getResult();
                                requestData();
                            } catch (Exception e) {
                                DialogUtils.dismiss();
                                layout_net_error.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNetWorkError(String url) {
                            super.onNetWorkError(url);
                            layout_net_error.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Throwable error, String content, String url) {
                            super.onFailure(error, content, url);
                            DialogUtils.dismiss();
                            layout_net_error.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    requestData();
                }
            }
        }.execute();
    }

    /**
     * Runs the permission check and the channel request one inside the other. This order sets
     * isBuy before setData uses it for the button label and the starting pager page.
     */
    private void requestData() {
        DialogUtils.showProgressDialogWithMessage(QTDetailActivity.this, "..");
        QTSDK.requestChannelPrmission(qtChannelId, new QTCallback<ChannelPrmission>() {
            @Override
            public void done(ChannelPrmission channelPrmission, QTException e) {
                if (channelPrmission == null) {
                    isBuy = false;
                } else {
                    isBuy = channelPrmission.getValid();
                }
                Log.e("gacmy", "isBuy:" + isBuy);
                // A permission error only closes the dialog. The channel is still requested, with
                // isBuy left false when no permission object came back.
                if (e != null) {
                    Log.e("gacmy", "msg:" + e.getMessage());
                    DialogUtils.dismiss();
                }
                QTSDK.requestChannelOnDemand(qtChannelId, new QTCallback<Channel>() {
                    @Override
                    public void done(final Channel channel, QTException e) {
                        // A null channel shows the network-error layout, and its retry button
                        // calls back into this chain.
                        if (channel == null) {
                            DialogUtils.dismiss();
                            layout_net_error.setVisibility(View.VISIBLE);
                        } else {
                            mChannel = channel;
                            // setDataVisible closes the dialog and reveals the content before
                            // setData fills it. The delayed message then closes any dialog shown
                            // again in the meantime.
                            setDataVisible();
                            setData(channel);
                            delayHandler.sendEmptyMessageDelayed(1, 500);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the bottom button text to a play-all label when bought and a buy-now label otherwise.
     * requestData, requestPermission and the login event all call it after updating isBuy.
     */
    private void setIsBuy() {
        if (isBuy) {
            detail_price.setText("播放全部");
        } else {
            detail_price.setText("立即购买");
        }
    }

    private void setData(Channel channel) {
        setIsBuy();
        // Loads the small thumbnail into the header background. On success it is replaced with a
        // RenderScript blur of radius 25, which runs only on API 17 and above and is skipped
        // silently if it fails.
        ImageLoader.getInstance().displayImage(channel.getThumbs().getSmallThumb(), detail_img, netWorkOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        Bitmap blurBitmap = ImageUtils.rsBlur(QTDetailActivity.this, bitmap, 25);
                        if (blurBitmap != null) {
                            Log.e("gacmy", "setBlurBitmap");
                            detail_img.setImageBitmap(blurBitmap);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        ImageUtils.loadSplash(channel.getThumbs().getSmallThumb(), iv_small_logo, R.mipmap.default_icon);
        tv_title.setText(channel.getTitle());
        // An empty purchase-item list marks the album as free. Otherwise only the first item's
        // price is shown, formatted by ServiceLogicUtils.doubleForm.
        if (Util.isEmpty(channel.getPurchaseItem())) {
            tv_price.setText("免费");
        } else {
            tv_price.setText("¥ " + ServiceLogicUtils.doubleForm(((PurchaseItem) channel.getPurchaseItem().get(0)).getPrice().doubleValue()));
        }
        // mChannel was assigned the same channel just before setData was called, so both refer to
        // one object here.
        appbar_text_title.setText(mChannel.getTitle());
        setViewPager();
    }

    /**
     * Rebuilds the pager on every load with the detail page at index 0 and the program list at
     * index 1. These indexes match the tab clicks and onPageSelected.
     */
    private void setViewPager() {
        show_viewpager.removeAllViews();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("详情");
        titles.add("课程(" + mChannel.getProgramCount() + ")");
        text_program.setText("课程(" + mChannel.getProgramCount() + ")");
        fragments.add(new QTAlbumDetailFragment());
        // The list fragment is kept so that playAll can ask it to play every program.
        fragments.add(listFragment = new QTAlbumListFragment());
        try {
            MyFragmentStatePageAdapter fragmentPageAdapter = new MyFragmentStatePageAdapter(
                    getSupportFragmentManager(), fragments);
            fragmentPageAdapter.setTitleList(titles);
            show_viewpager.setAdapter(fragmentPageAdapter);
            // The limit equals the page count (2), so neither page is destroyed when the user
            // swaps tabs.
            show_viewpager.setOffscreenPageLimit(fragments.size());
            // A buyer lands on the program list, and anyone else lands on the details page. The
            // tab colours are set here because setCurrentItem may not fire onPageSelected for a
            // fresh adapter.
            if (isBuy) {
                show_viewpager.setCurrentItem(1);
                text_detail.setTextColor(Color.parseColor("#333333"));
                text_program.setTextColor(Color.parseColor("#ffa000"));
            } else {
                show_viewpager.setCurrentItem(0);
                text_program.setTextColor(Color.parseColor("#333333"));
                text_detail.setTextColor(Color.parseColor("#ffa000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("voiceDetail showViewpager 333 " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        View childView = setPageView(R.layout.activity_qting_detail);
        layout_content = (LinearLayout) childView.findViewById(R.id.layout_content);
        // The content stays invisible until setDataVisible runs after a successful channel load,
        // so empty views are never shown.
        layout_content.setVisibility(View.INVISIBLE);
        appbar = (AppBarLayout) childView.findViewById(R.id.appbar);
        show_viewpager = (ViewPager) childView.findViewById(R.id.show_viewpager);
        text_program = (TextView) childView.findViewById(R.id.text_program);
        text_program.setOnClickListener(this);
        text_detail = (TextView) childView.findViewById(R.id.text_detail);
        detail_img = (ImageView) childView.findViewById(R.id.detail_img);
        iv_small_logo = (ImageView) childView.findViewById(R.id.iv_small_logo);
        tv_title = (TextView) childView.findViewById(R.id.tv_title);
        tv_price = (TextView) childView.findViewById(R.id.tv_price);
        detail_price = (TextView) childView.findViewById(R.id.detail_price);
        text_detail.setOnClickListener(this);
        detail_layout_price = (LinearLayout) childView.findViewById(R.id.detail_layout_price);
        detail_layout_price.setOnClickListener(this);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);

        toolbar = (Toolbar) childView.findViewById(R.id.toolbar);
        lltToolbar = (LinearLayout) childView.findViewById(R.id.lltToolbar);
        detail_set_layout = (RelativeLayout) childView.findViewById(R.id.detail_set_layout);

        img_back = (ImageView) childView.findViewById(R.id.img_back);
        img_share = (ImageView) childView.findViewById(R.id.img_share);
        appbar_text_title = (TextView) childView.findViewById(R.id.appbar_text_title);

        detail_net_layout = (LinearLayout) childView.findViewById(R.id.detail_net_layout);
        img_back2 = (ImageView) childView.findViewById(R.id.img_back2);
        img_share2 = (ImageView) childView.findViewById(R.id.img_share2);

        int i = DensityUtil.getScreenWidth() * 468 / 720;

        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        img_totop = (ImageView) childView.findViewById(R.id.img_totop);
        img_totop.setOnClickListener(this);
        net_retry.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_back2.setOnClickListener(this);
        img_share2.setOnClickListener(this);
        enableAppBarDrag();

        appbar_text_title.setVisibility(View.INVISIBLE);
        // Fades the toolbar background from clear to white as the app bar collapses. For example,
        // with a scroll range of 400 and an offset of -100, alpha is (255*100)/400*2 = 63*2 = 126,
        // which falls between the branches and changes nothing but the colour. At -200 it is 127*2
        // = 254, which is above 200, and at -400 it is 510, which is clamped to 255.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.i("appbar offsetChanged:" + verticalOffset + " " + appBarLayout.getTotalScrollRange());
                int alpha = 255;
                // With a scroll range of 0, alpha stays at 255. That is not above 255, so the
                // second branch applies and division by zero is avoided.
                if (appBarLayout.getTotalScrollRange() > 0) {
                    alpha = (255 * Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange() * 2;
                }
                if (alpha > 255) {
                    alpha = 255;
                    StatusBarGG.setStatusTextColor(true, QTDetailActivity.this);
                    appbar_text_title.setVisibility(View.INVISIBLE);
                } else if (alpha > 200) {
                    StatusBarGG.setStatusTextColor(true, QTDetailActivity.this);
                    appbar_text_title.setVisibility(View.INVISIBLE);
                } else if (alpha <= 100) {
                    appbar_text_title.setVisibility(View.INVISIBLE);
                    StatusBarGG.setStatusTextColor(false, QTDetailActivity.this);
                }

                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The back-to-top button shows only once the app bar is fully collapsed.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }
        });
        show_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab label colours and underline drawables in step with swipes. Case 1
                // runs on into default, which only breaks.
                switch (position) {
                    case 0:
                        text_detail.setTextColor(Color.parseColor("#ffa000"));
                        text_program.setTextColor(Color.parseColor("#333333"));
                        text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                        text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
                        break;
                    case 1:
                        text_detail.setTextColor(Color.parseColor("#333333"));
                        text_program.setTextColor(Color.parseColor("#ffa000"));
                        text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
                        text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the share arguments from voiceModel rather than mChannel. The relation type here
        // is "3", while the album share in onClick uses "300".
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle args = new Bundle();
                args.putString("shareTitle", "可听声度：" + voiceModel.getShowTitle());
                args.putString("shareSummary", voiceModel.getShowSummary());
                args.putString("shareImage", voiceModel.getThumb());
                args.putString("shareUrl", Http.HTTP_URL + "shareVoice/voiceId/" + voiceModel.getListenOrAudioId() + "?state=2");
                args.putString("relationId", voiceModel.getListenOrAudioId());
                args.putString("relationType", "3");
                args.putString("audioId", "");
                ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "VoiceDetail");
            }
        });
    }

    private void enableAppBarDrag() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // A callback that always returns true lets the user drag the app bar directly. The casts
        // above require appbar to sit in a CoordinatorLayout and use AppBarLayout.Behavior.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // always allow dragging the app bar
                return true;
            }
        });
    }

    /**
     * Starts this screen with an int album id and Qingting id. A non-zero qtId skips the GetApi
     * lookup in refreshToken.
     */
    public static void goPage(Context context, int id, int qtId) {
        Intent intent = new Intent(context, QTDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("qtId", qtId);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login done on another screen is picked up.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (mContext != null) {
            // 统计
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "专辑详情");
        }
    }

    /**
     * Every view is null-checked, so this can run from an SDK callback even if the views were
     * never bound.
     */
    private void setDataVisible() {
        DialogUtils.dismiss();
        if (layout_net_error != null) {
            layout_net_error.setVisibility(View.GONE);
        }
        if (detail_net_layout != null) {
            detail_net_layout.setVisibility(View.GONE);
        }
        if (layout_content != null) {
            layout_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs after a Qingting login completes. It re-checks permission for the now-known user,
     * updates the label, and then either plays or goes to checkout through opearateBuy.
     */
    public void requestPermission() {
        QTSDK.requestChannelPrmission(qtChannelId, new QTCallback<ChannelPrmission>() {
            @Override
            public void done(ChannelPrmission channelPrmission, QTException e) {
                if (channelPrmission != null) {
                    isBuy = channelPrmission.getValid();
                } else {
                    isBuy = false;
                }
                setIsBuy();
                opearateBuy();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A buyer plays immediately. Otherwise nothing happens unless the app user is logged in,
        // and in that case the Qingting login runs first. Cancel and error do nothing, and only
        // onComplete moves on to requestPermission.
        if (i == R.id.detail_layout_price) {
            if (isBuy) {
                playAll();
            } else {
                if (ServiceLogicUtils.isLogin(this)) {
                    new QTLoginUtils(new QTLoginUtils.QTLoginListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String msg) {
                        }

                        @Override
                        public void onComplete(UserToken token) {
                            requestPermission();
                        }
                    }).login();
                }
            }
        } else if (i == R.id.img_back) {
            finish();
        } else if (i == R.id.img_share || i == R.id.img_share1) {
            if (mChannel == null) {
                showToast("分享失败:无分享内容");
                return;
            }
            Bundle args = new Bundle();
            args.putString("shareTitle", "可听APP：" + mChannel.getTitle());
            args.putString("shareSummary", mChannel.getDescription());
            args.putString("shareImage", mChannel.getThumbs().getSmallThumb());
            args.putString("shareUrl", Http.HTTP_URL + "shareAlbum/albumId/" + zhuanjiId + "/qtId/" + qtChannelId);
            args.putString("relationId", "" + mChannel.getId());
            args.putString("relationType", "300");
            args.putString("audioId", "");
            args.putString("preType", "" + ServiceLogicUtils.getPreType(this, ServiceLogicUtils.TYPE_ALBUM));
            ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "zhuanji");
        } else if (i == R.id.img_totop) {
            // Expands the app bar and posts VoiceToTopEvent on RxBus for the pages to scroll
            // themselves back up.
            appbar.setExpanded(true);
            appbar.scrollTo(0,0);
            RxBus.getInstance().post(new VoiceToTopEvent());
        } else if (i == R.id.net_retry) {
            // While the channel id is still 0, retry has to repeat the token and id lookup. Once
            // the id is known, reloading the permission and channel is enough.
            if (qtChannelId == 0) {
                refreshToken();
            } else {
                requestData();
            }
        } else if (i == R.id.text_detail) {
            show_viewpager.setCurrentItem(0);
            // Tapping a tab collapses the app bar with animation, so the selected page gets the
            // full height.
            appbar.setExpanded(false, true);
            text_detail.setTextColor(Color.parseColor("#ffa000"));
            text_program.setTextColor(Color.parseColor("#333333"));
            text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
            text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
        } else if (i == R.id.text_program) {
            show_viewpager.setCurrentItem(1);
            appbar.setExpanded(false, true);
            text_detail.setTextColor(Color.parseColor("#333333"));
            text_program.setTextColor(Color.parseColor("#ffa000"));
            text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
            text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
        } else if (i == R.id.img_back1) {
            finish();
        } else if (i == R.id.img_back2) {
            finish();
        } else if (i == R.id.img_share2) {
            if (mChannel == null) {
                showToast("分享失败:无分享内容");
                return;
            }
            Bundle args = new Bundle();
            args.putString("shareTitle", "可听APP：" + mChannel.getTitle());
            args.putString("shareSummary", mChannel.getDescription());
            args.putString("shareImage", mChannel.getThumbs().getSmallThumb());
            args.putString("shareUrl", Http.HTTP_URL + "shareAlbum/albumId/" + zhuanjiId + "/qtId/" + qtChannelId);
            args.putString("relationId", "" + mChannel.getId());
            args.putString("relationType", "300");
            args.putString("audioId", "");
            args.putString("preType", "" + ServiceLogicUtils.getPreType(this, ServiceLogicUtils.TYPE_ALBUM));
            ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "zhuanji");
        }
    }

    /**
     * 播放全部
     */
    private void playAll() {
        if (listFragment != null) {
            listFragment.playAll();
        }
    }

    /**
     * Builds the checkout bundle from the first purchase item. It therefore needs mChannel to be
     * loaded with a non-empty purchase list, because get(0) throws otherwise.
     */
    private void opearateBuy() {
        if (isBuy) {
            playAll();
        } else {
            //购买专辑
            Bundle bundle = new Bundle();
            List<GoodMessageModel> modelList = new ArrayList<>();
            GoodMessageModel goodMessageModel = new GoodMessageModel(zhuanjiId + "", "300");
            modelList.add(goodMessageModel);
            // goodlist is a JSON array holding one GoodMessageModel with the album id and type
            // "300".
            String goodlist = new Gson().toJson(modelList);
            bundle.putString("goodlist", goodlist);
            bundle.putString("qtId", ((PurchaseItem) mChannel.getPurchaseItem().get(0)).getItemId());
            bundle.putFloat("paymoney", ((PurchaseItem) mChannel.getPurchaseItem().get(0)).getPrice().floatValue());
            bundle.putString("actFrom", "1");
            bundle.putString("icon", mChannel.getThumbs().getMediumThumb());
            bundle.putString("fromTag", "111");
            bundle.putString("bookName", "专辑：" + mChannel.getTitle());
            SettlementActivity.goPage(this, bundle);
        }
    }

    /**
     * PaySuccessEvent reruns the whole requestData chain, so the label, the starting page and the
     * list all reflect the purchase. LoginSuccessEvent only refreshes isBuy and the button label,
     * and leaves the pager as it was.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PaySuccessEvent) {
                            Log.e("gacmy", "paysuccess");
                            requestData();
                        } else if (o instanceof LoginSuccessEvent) {
                            QTSDK.requestChannelPrmission(qtChannelId, new QTCallback<ChannelPrmission>() {
                                @Override
                                public void done(ChannelPrmission channelPrmission, QTException e) {
                                    if (channelPrmission != null) {
                                        isBuy = channelPrmission.getValid();
                                    } else {
                                        isBuy = false;
                                    }
                                    setIsBuy();
                                }
                            });
                        }
                    }
                });
    }
}
