/*
 * Shows the detail page of one audio book chosen by the "listenId" intent extra, and lets the user
 * like it, buy it, add it to the cart, share it, download it and play it in a bottom mini-player
 * bar. Each onResume re-reads login state from SPUtils and posts messages 4 and 5 to mHandler.
 * Message 4 loads the stored PlayInfo rows and requests the detail, and message 5 requests the
 * cart count. getListenDetail fills the views and builds the playInfo field that the download,
 * play and share actions later read. The activity is also the play service's event listener and
 * mirrors the current track's cover, title, play/pause state and progress into the mini-player
 * bar.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.activity.me.SettleMentActivity;
import com.symevex.yzfm.activity.me.ShoppingCartActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AddCartBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.TingShuDetailBean;
import com.symevex.yzfm.fragment.AlertTipsFragment;
import com.symevex.yzfm.fragment.PlayListFragment;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadTipsCallBackValue;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AESStringUtils;
import com.symevex.yzfm.utils.AESUtils;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 云章听书
 */
@ContentView(R.layout.activity_tingshu_detail_layout)
public class YunZhangTingShuDetailActivity extends BaseActivity implements OnPlayerEventListener {
    /**
     * Prepended to the plain-text description before it is loaded into the WebView, so the WebView
     * shows it at 14px with grey paragraphs.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;line-height:20px;}p {color:#999999;}</style>";
    /**
     * Request code for PermissionsActivity; onActivityResult matches on it and closes this screen
     * when the permissions are denied.
     */
    private static final int REQUEST_PERMISSION = 0x04;
    /**
     * Storage permissions checked by share() on Android 6.0 and above before a share is sent.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    @ViewInject(R.id.tingshu_detail_name)
    TextView tingshu_detail_name;
    @ViewInject(R.id.tingshu_detail_summary)
    TextView tingshu_detail_summary;
    @ViewInject(R.id.tingshu_detail_summary_web)
    WebView tingshu_detail_summary_web;

    @ViewInject(R.id.tingshu_detail_long)
    TextView tingshu_detail_long;

    @ViewInject(R.id.tingshu_detail_author_name)
    TextView tingshu_detail_author_name;

    @ViewInject(R.id.tingshu_backgroud_icon)
    ImageView tingshu_backgroud_icon;

    @ViewInject(R.id.anchor_icon)
    ImageView anchor_icon;

    @ViewInject(R.id.hit_num)
    TextView hit_num;

    @ViewInject(R.id.my_shopping_cart)
    ImageView my_shopping_cart;

    /**
     * Set from the detail response's name and reused as the share title.
     */
    String bookName;

    @ViewInject(R.id.my_like)
    ImageView my_like;

    /**
     * relationId is taken from the response's listenId and sent with like, cart, buy and share
     * requests. keyId holds the response's anchorId. listenId is re-read from the launching intent
     * on every onResume.
     */
    String relationId, keyId, listenId;
    /**
     * Playback events are forwarded to it only when it is non-null and reports itself initialized.
     */
    private PlayDetailActivity mPlayFragment;
    /**
     * Built in onCreate as an oval crop and applied to the anchor face and the mini-player cover.
     */
    Transformation transformation;

    @ViewInject(R.id.play_layout)
    RelativeLayout play_layout;

    @ViewInject(R.id.album_img)
    ImageView album_img;

    @ViewInject(R.id.album_name)
    TextView album_name;

    @ViewInject(R.id.album_play_pause)
    ImageView album_play_pause;
    @ViewInject(R.id.pb_play_bar)
    private ProgressBar mProgressBar;

    /**
     * isprase is the server's "liked" flag and decides whether a like tap adds or cancels. isLogin
     * gates like, buy and cart. isLocal turns true when a stored local row has the same title or a
     * download succeeds, and then blocks another download.
     */
    boolean isprase, isLogin, isLocal = false;
    /**
     * Server "isbuy" string; "true", compared ignoring case, switches the page to its bought
     * layout.
     */
    String isDingyue;
    @ViewInject(R.id.listen_shoppingcart_icon)
    ImageView listen_shoppingcart_icon;

    @ViewInject(R.id.cart_layout)
    RelativeLayout cart_layout;

    @ViewInject(R.id.downlaod_layout)
    RelativeLayout downlaod_layout;

    @ViewInject(R.id.downlaod_txt)
    TextView downlaod_txt;

    @ViewInject(R.id.price_txt)
    TextView price_txt;

    /**
     * Relation type put on the GoodBean sent to settlement; addCart and the like requests pass the
     * same "2" as a literal.
     */
    String relationType = "2";
    @ViewInject(R.id.dingyued_txt)
    TextView dingyued_txt;
    /**
     * price feeds the payMoney extra, iconUrl is the cover used as background and share thumbnail,
     * anchorId opens the author page.
     */
    String price, iconUrl, anchorId;
    /**
     * Built by getListenDetail and null until the first successful detail response.
     */
    PlayInfo playInfo;
    /**
     * Goods passed to SettleMentActivity. onResume clears it, so each buy tap after returning
     * sends exactly one entry instead of piling up.
     */
    ArrayList<GoodBean> goodBeanArrayList = new ArrayList<>();

    @ViewInject(R.id.cart_count)
    TextView cart_count;
    String cartcount;

    /**
     * Set true or false when a like or unlike succeeds; the like icon itself follows isprase after
     * the detail is fetched again.
     */
    boolean isDoGood = false;

    //记录是否加密成功
    boolean isSuccess = true;

    @ViewInject(R.id.finance_download)
    ImageView finance_download;
    /**
     * Encrypted form of "<title>.mp3", used as the saved file name inside pluginFolder.
     */
    String path;
    /**
     * Key seed shared by file-name encryption in download and by audio encryption in encryptAduio.
     */
    private static final String seed = "guess";
    /**
     * Download folder on external storage; it is handed to DownloadManager.delete before each new
     * download starts.
     */
    final String pluginFolder = Environment.getExternalStorageDirectory() + "/YZFM/music/";
    /**
     * Plain-text forms of the HTML description and summary; summary becomes the share description.
     */
    String desc, summary;

    /**
     * All stored PlayInfo rows, loaded on message 4 and scanned for an already downloaded copy of
     * this title.
     */
    List<PlayInfo> list;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen for play-service events, so progress, track changes and
        // pause/resume reach the mini-player bar.
        getPlayService().setOnPlayEventListener(this);

        // oval(true) makes the crop a circle that fits the target view.
        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(30)
                .oval(true)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These values are re-read on every resume, so a login or purchase done in another screen
        // shows up when the user returns.
        cartcount = SPUtils.getString("cartcount", "0");
        listenId = getIntent().getStringExtra("listenId");
        mPermissionsChecker = new PermissionsChecker(this);
        isLogin = SPUtils.getBoolean("login", false);
        // Both messages are queued on the main looper, so the database load and detail request run
        // after onResume returns, and before the cart count request.
        mHandler.sendEmptyMessage(4);
        mHandler.sendEmptyMessage(5);
        // Syncs the mini-player with whatever is already playing; onPlay returns early when
        // nothing is.
        onChange(getPlayService().getPlayingMusic());

        if (goodBeanArrayList != null) {
            goodBeanArrayList.clear();
        }
    }

    /**
     * Main-thread handler: what 1 to 3 toast a share outcome, 4 reloads local rows and the detail,
     * 5 refreshes the cart badge. Like, unlike and addCart post 4 or 5 so the page refreshes after
     * their requests succeed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the platform for the share messages and null for 4 and 5; the cast
            // accepts null and the value is not read.
            SHARE_MEDIA value = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "分享取消");
            }
            if (msg.what == 4) {
                try {
                    // If the query throws, list keeps its previous contents and the detail is
                    // still requested.
                    list = db.selector(PlayInfo.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                getListenDetail(listenId);
            }
            if (msg.what == 5) {
                cartCount();
            }

        }
    };

    /**
     * Requests the detail for listenId, then builds playInfo from the audio part of the response
     * and fills every view on the page. It runs again after each like or unlike so the like icon
     * and count match the server.
     */
    public void getListenDetail(String listenId) {
        tingshu_detail_summary_web.setFocusable(false);
        YzfmHttpNetWork.getsListenDetail(this, listenId, new MyBaseProgressCallbackImpl<TingShuDetailBean>(this, "") {
            @Override
            public void onSuccess(TingShuDetailBean tingShuDetailBean) {
                super.onSuccess(tingShuDetailBean);
                if (tingShuDetailBean != null) {
                    playInfo = new PlayInfo();
                    // playInfo's relationId holds the audio id, while its anchorId holds the
                    // listenId; download and share reuse these two as sent.
                    playInfo.setRelationId(tingShuDetailBean.getData().getAudio().getAudioId());
                    playInfo.setCatId(tingShuDetailBean.getData().getAudio().getColumnId());
                    playInfo.setContent(tingShuDetailBean.getData().getAudio().getAudioContent());
                    playInfo.setAnchorId(tingShuDetailBean.getData().getListenId());
                    // Tags are joined as "#a#b"; lacalTag is rewritten after each tag, so it ends
                    // with the full string and stays unset when the list is null or empty.
                    StringBuffer localTag = new StringBuffer();
                    if (tingShuDetailBean.getData().getTags() != null) {
                        for (int i = 0; i < tingShuDetailBean.getData().getTags().size(); i++) {
                            localTag.append("#" + tingShuDetailBean.getData().getTags().get(i).getTagName());
                            playInfo.setLacalTag(localTag.toString());
                        }
                    }
                    playInfo.setTitle(tingShuDetailBean.getData().getAudio().getAudioName());
                    playInfo.setCoverPath(tingShuDetailBean.getData().getAudio().getThumbnail());
                    playInfo.setArtist(tingShuDetailBean.getData().getAudio().getAnchorName());
                    playInfo.setAlbum(tingShuDetailBean.getData().getAudio().getThumbnail());
                    // The audio source is split on the literal "f0." (Pattern.quote keeps the dot
                    // from matching any character). Only the part after it is URL-encoded:
                    // "dir/f0.my song" becomes "dir/f0." plus the encoded "my song".
                    String[] strs = tingShuDetailBean.getData().getAudio().getAudioSource().split(Pattern.quote("f0."));
                    String downloadPath = strs[0] + "f0." + BaseActivity.toURLEncoded(strs[1]);
                    playInfo.setPath(downloadPath);
                    playInfo.setContent(tingShuDetailBean.getData().getAudio().getAudioContent());
                    playInfo.setAddTime(tingShuDetailBean.getData().getAudio().getAddTime());
                    playInfo.setEditTime(tingShuDetailBean.getData().getAudio().getEditTime());
                    playInfo.setAudioSize(tingShuDetailBean.getData().getAudio().getAudioSize());
                    // audioLong is in seconds and the stored duration in milliseconds: "90"
                    // becomes 90000, which onPlay later uses as the progress bar maximum.
                    playInfo.setDuration(Integer.parseInt(tingShuDetailBean.getData().getAudio().getAudioLong()) * 1000);
                    // parseBoolean yields true only for "true" ignoring case; anything else, null
                    // included, reads as not liked.
                    isprase = Boolean.parseBoolean(tingShuDetailBean.getData().getIsprase());
                    if (isprase) {
                        my_like.setImageResource(R.mipmap.play_like_icon);

                    } else {
                        my_like.setImageResource(R.mipmap.un_play_like_icon);
                    }
                    keyId = tingShuDetailBean.getData().getAnchorId();
                    // A local row whose title matches the audio name, ignoring case, marks this
                    // item as downloaded; a miss leaves isLocal as it was.
                    if (list != null) {
                        for (PlayInfo tableIco : list) {
                            if (tableIco.getType().equalsIgnoreCase("local")) {
                                if (tableIco.getTitle().equalsIgnoreCase(tingShuDetailBean.getData().getAudio().getAudioName())) {
                                    isLocal = true;
                                    finance_download.setImageResource(R.mipmap.download_finish_icon);
                                }
                            }
                        }
                    }
                    // fromHtml drops the markup, so the WebView is fed plain text wrapped in
                    // CSS_STYLE.
                    desc = Html.fromHtml(tingShuDetailBean.getData().getDescription()).toString();
                    summary = Html.fromHtml(tingShuDetailBean.getData().getSummary()).toString();

                    tingshu_detail_summary.setText(desc);
                    tingshu_detail_summary_web.loadDataWithBaseURL("about:blank", CSS_STYLE + desc, "text/html", "utf-8", null);
                    bookName = tingShuDetailBean.getData().getName();
                    tingshu_detail_name.setText(bookName);
                    // The audio length in seconds is shown as mm:ss, e.g. "125" becomes
                    // "时长:02:05".
                    tingshu_detail_long.setText("时长:" + duration2Time(Integer.parseInt(tingShuDetailBean.getData().getAudio().getAudioLong())));
                    tingshu_detail_author_name.setText(tingShuDetailBean.getData().getAnchorName());
                    hit_num.setText(tingShuDetailBean.getData().getPraseNum());
                    relationId = tingShuDetailBean.getData().getListenId();
                    anchorId = tingShuDetailBean.getData().getAnchorId();
                    if (tingShuDetailBean.getData().getIscart().equalsIgnoreCase("true")) {
                        my_shopping_cart.setImageResource(R.mipmap.tingshu_detail_cart);
                    } else {
                        my_shopping_cart.setImageResource(R.mipmap.my_shopping_cart);
                    }
                    // Three layouts follow. A bought item shows the subscribed label and download
                    // button and hides cart and price. A free item (isFree "1" or promotionType
                    // "2") shows the same. Any other item shows cart and price and hides download
                    // and the mini-player. The mini-player is shown only when the service already
                    // has a track.
                    isDingyue = tingShuDetailBean.getData().getIsbuy();
                    if (isDingyue.equalsIgnoreCase("true")) {
                        dingyued_txt.setVisibility(View.VISIBLE);
                        price_txt.setVisibility(View.GONE);
                        if (getPlayService().getPlayingMusic() != null) {
                            play_layout.setVisibility(View.VISIBLE);
                        }
                        cart_layout.setVisibility(View.GONE);
                        downlaod_layout.setVisibility(View.VISIBLE);
                    } else {
                        if (tingShuDetailBean.getData().getIsFree().equalsIgnoreCase("1") || tingShuDetailBean.getData().getPromotionType().equalsIgnoreCase("2")) {
                            if (getPlayService().getPlayingMusic() != null) {
                                play_layout.setVisibility(View.VISIBLE);
                            }
                            dingyued_txt.setVisibility(View.VISIBLE);
                            downlaod_layout.setVisibility(View.VISIBLE);
                            cart_layout.setVisibility(View.GONE);
                            price_txt.setVisibility(View.GONE);
                        } else {
                            downlaod_layout.setVisibility(View.GONE);
                            cart_layout.setVisibility(View.VISIBLE);
                            dingyued_txt.setVisibility(View.GONE);
                            play_layout.setVisibility(View.GONE);
                            price_txt.setVisibility(View.VISIBLE);
                        }
                    }
                    // Prices are shown with two decimals, e.g. "9.9" becomes "购买：¥9.90".
                    // promotionType "1" takes selfPrice, and every other type takes price.
                    DecimalFormat df = new DecimalFormat("0.00");
                    if (tingShuDetailBean.getData().getPromotionType().equals("1")) {
                        //限时
                        price = tingShuDetailBean.getData().getSelfPrice();
                        price_txt.setText("购买：¥" + df.format(Float.parseFloat(price)));
                    } else if (tingShuDetailBean.getData().getPromotionType().equals("2")) {
                        //限免
                        price = tingShuDetailBean.getData().getPrice();
                        String xianmian = tingShuDetailBean.getData().getPrice();
                        price_txt.setText("购买：¥" + df.format(Float.parseFloat(xianmian)));
                    } else {
                        //fouzhe
                        price = tingShuDetailBean.getData().getPrice();
                        price_txt.setText("购买：¥" + df.format(Float.parseFloat(price)));
                    }
                    iconUrl = tingShuDetailBean.getData().getThumb();
                    // fit() with the circular transform sizes the anchor face to the view before
                    // cropping.
                    Picasso.with(YunZhangTingShuDetailActivity.this)
                            .load(tingShuDetailBean.getData().getAnchorFace())
                            .fit()
                            .transform(transformation)
                            .centerCrop()
                            .error(R.mipmap.default_icon)
                            .placeholder(R.mipmap.default_icon)
                            .into(anchor_icon);

                    Picasso.with(YunZhangTingShuDetailActivity.this)
                            .load(iconUrl)
                            .error(R.mipmap.default_icon)
                            .placeholder(R.mipmap.default_icon)
                            .into(tingshu_backgroud_icon);
                }
            }

        });
    }

    /**
     * Converts seconds to mm:ss, padding each part to two digits; minutes above 99 print in full,
     * so 6000 gives "100:00".
     */
    private String duration2Time(int duration) {
        int minute = duration / 60;
        int second = duration - minute * 60;
        return (minute < 10 ? "0" + minute : "" + minute)
                + ":" + (second < 10 ? "0" + second : "" + second);
    }

    /**
     * Fetches the cart count. "0" hides the badge without storing it, and any other value is saved
     * under "cartcount" and shown.
     */
    public void cartCount() {
        YzfmHttpNetWork.cartCount(YunZhangTingShuDetailActivity.this, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean cartCountBean) {
                super.onSuccess(cartCountBean);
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
     * Sends a like for relationId with the user id and nickname. Code 100 counts as success and
     * posts message 4 to refetch the detail, so isprase, the icon and the count update. Other
     * codes toast the server message.
     */
    public void doGood(String relationId, String anchorId) {
        YzfmHttpNetWork.supportAdd(YunZhangTingShuDetailActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "2", relationId, "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        isDoGood = true;
                        mHandler.sendEmptyMessage(4);
                        ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "点赞成功");
                    } else {
                        ToastUtil.makeText(YunZhangTingShuDetailActivity.this, result.getMsg());
                    }

                }

            }
        });
    }


    /**
     * Mirror of doGood: code 100 clears isDoGood and refetches the detail, other codes toast the
     * server's message.
     */
    public void cancelGood(String relationId, String anchorId) {
        YzfmHttpNetWork.supportDel(YunZhangTingShuDetailActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "2", relationId, "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        isDoGood = false;
                        mHandler.sendEmptyMessage(4);
                        ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "取消成功");
                    } else {
                        ToastUtil.makeText(YunZhangTingShuDetailActivity.this, result.getMsg());
                    }

                }

            }
        });
    }

    /**
     * Reports download progress to the server as a percent string; both callbacks only defer to
     * the base class.
     */
    public void addDown(String type, String relationId, String keyId, String perCent) {
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), type, relationId, keyId, perCent, new MyBaseProgressCallbackImpl<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Reads the whole file into one array sized from its length, encrypts it with
     * AESUtils.encryptVoice and writes the result back over the same file. The output stream is
     * opened only after reading, because opening it truncates the file.
     */
    public void encryptAduio(File oldFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {

            in = new FileInputStream(oldFile);
            byte[] oldByte = new byte[(int) oldFile.length()];
            in.read(oldByte);
            byte[] newByte = AESUtils.encryptVoice(seed, oldByte);
            out = new FileOutputStream(oldFile);
            out.write(newByte);
        } catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isSuccess) {
            Log.w("cc", "加密成功");
        } else {
            Log.w("cc", "加密失败");
        }
    }


    /**
     * Downloads url into pluginFolder under the encrypted file name. On success it stores playInfo
     * as a "local" row and reports 100% to the server. Progress is written into the download label
     * as a percentage.
     */
    public void download(String url, final PlayInfo playInfo) {
        String audioPath = playInfo.getTitle() + ".mp3";
        try {
            path = AESStringUtils.encrypt(seed, audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams(url);
        // With auto-rename on, xUtils may save under a name derived from the response instead of
        // the encrypted name.
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath(pluginFolder + path);
        requestParams.setCharset("UTF-8");
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                downlaod_txt.setText("下载");
                // Setting isLocal here stops further download taps for this item while the screen
                // stays open.
                isLocal = true;
                finance_download.setImageResource(R.mipmap.download_finish_icon);
                ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "下载成功");
                try {
                    playInfo.setLocalPath(pluginFolder);
                    if (playInfo.getLacalTag() != null) {
                        playInfo.setLacalTag(playInfo.getLacalTag());
                    }
                    // The "local" type is what getListenDetail looks for when deciding that a
                    // title is already downloaded.
                    playInfo.setType("local");
                    playInfo.setAnchorId(listenId);
                    db.saveOrUpdate(playInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Argument order matters: catId goes as type, the listenId held in anchorId as
                // relationId, and the audio id as keyId.
                addDown(playInfo.getCatId(), playInfo.getAnchorId(), playInfo.getRelationId(), "100%");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Longs are narrowed to int before formatting, e.g. 512 of 2048 shows "25%".
                downlaod_txt.setText(percent((int) current, (int) total));
            }
        });
    }

    /**
     * Formats progress out of totalProgress as a percentage with at most two fraction digits, in the default
     * locale. 512 of 2048 gives "25%", and 1 of 3 gives "33.33%". When totalProgress is 0 the quotient is
     * infinite or NaN.
     */
    @Override
    public String percent(int progress, int totalProgress) {
        String percent;
        // Casting to float first avoids integer division, which would turn 1 of 3 into 0.
        float fraction = (float) progress / totalProgress;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        percent = nf.format(fraction * 100.0F);
        return percent + "%";
    }

    /**
     * Bound by xUtils to each listed view id; every case reads state set by getListenDetail, so
     * taps before the detail loads see null or default fields.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.downlaod_layout, R.id.play_layout, R.id.listen_return, R.id.listenning_share_icon, R.id.dogood_layout, R.id.price_txt, R.id.listen_shoppingcart_icon, R.id.cart_layout, R.id.dingyued_txt, R.id.listen_more, R.id.album_play_pause, R.id.album_next, R.id.album_menu})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.downlaod_layout:
                // On mobile data the download waits for confirmation in AlertTipsFragment; on
                // other networks it starts at once. Both paths rebuild the URL the same way.
                if (isLocal) {
                    ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "本地音频，无需下载");
                } else {
                    if (NetworkUtils.isActiveNetworkMobile(YunZhangTingShuDetailActivity.this)) {
                        AlertTipsFragment alertTipsFragment = new AlertTipsFragment();
                        alertTipsFragment.setDownLoadTipsCallBackValue(new DownLoadTipsCallBackValue() {

                            @Override
                            public void sendNetWorkTips(boolean isSure) {
                                if (isSure) {
                                    // Splitting and rejoining on "f0." gives back the stored path,
                                    // so the URL-encoded name is kept.
                                    String[] strs = playInfo.getPath().split(Pattern.quote("f0."));
                                    String downloadPath = strs[0] + "f0." + strs[1];
                                    ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "已加入下载队列");
                                    File file = new File(pluginFolder);
                                    DownloadManager.delete(file);
                                    download(downloadPath, playInfo);
                                }
                            }
                        });
                        alertTipsFragment.show(getSupportFragmentManager(), "alertTipsFragment");

                    } else {
                        String[] strs = playInfo.getPath().split(Pattern.quote("f0."));
                        String downloadPath = strs[0] + "f0." + strs[1];
                        ToastUtil.makeText(YunZhangTingShuDetailActivity.this, "已加入下载队列");
                        File file = new File(pluginFolder);
                        DownloadManager.delete(file);
                        download(downloadPath, playInfo);
                    }
                }

                break;
            case R.id.play_layout:
                // Position is reset to 0 before the full player opens.
                PlayService.mPlayingPosition = 0;
                startActivity(new Intent(this, PlayDetailActivity.class));
                break;
            case R.id.listen_return:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.listenning_share_icon:
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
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
                    public void sendCapture(int capture) {

                    }

                    @Override
                    public void sendShare(int share) {
                        // Codes 1 to 4 each pick one SHARE_MEDIA platform; any other code does
                        // nothing.
                        switch (share) {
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
                fragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case R.id.dogood_layout:
                // Liking needs a login; otherwise the login screen opens and nothing is sent.
                if (!isLogin) {
                    startActivity(new Intent(YunZhangTingShuDetailActivity.this, LoginActivity.class));
                } else {
                    if (isprase) {
                        cancelGood(relationId, keyId);
                    } else {
                        doGood(relationId, keyId);
                    }
                }
                break;
            case R.id.price_txt:
                //购买
                if (!isLogin) {
                    startActivity(new Intent(YunZhangTingShuDetailActivity.this, LoginActivity.class));
                } else {
                    GoodBean goodBean = new GoodBean();
                    goodBean.setRelationType(relationType);
                    goodBean.setRelationId(relationId);
                    goodBeanArrayList.add(goodBean);
                    Intent intent = new Intent(this, SettleMentActivity.class);
                    intent.putExtra("payMoney", price);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("actFrom", "1");
                    intent.putExtra("catId", "2");
                    intent.putExtra("goodBeanArrayList", goodBeanArrayList);
                    startActivity(intent);
                }

                break;
            case R.id.listen_shoppingcart_icon:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.cart_layout:
                if (!isLogin) {
                    startActivity(new Intent(YunZhangTingShuDetailActivity.this, LoginActivity.class));
                } else {
                    addCart(relationId);
                }
                break;
            case R.id.dingyued_txt:
                // Plays this item alone: the service's static list is emptied and refilled with
                // playInfo, "isPlay" is stored, playback starts, and the first entry is marked as
                // playing.
                play_layout.setVisibility(View.VISIBLE);
                if (PlayService.mMusicList != null) {
                    PlayService.mMusicList.clear();
                }
                PlayService.mMusicList.add(playInfo);
                SPUtils.put("isPlay", true);

                getPlayService().play(playInfo);
                PlayService.mMusicList.get(0).setPlay(true);
                updatePlayingPosition(getPlayService());
                break;
            case R.id.listen_more:
                // Opens the author page with both the anchor id and the listenId.
                startActivity(new Intent(this, YunZhangTingShuAuthorActivity.class).putExtra("anchorId", anchorId).putExtra("listenId", listenId));
                break;
            case R.id.album_play_pause:
                play();
                break;
            case R.id.album_next:
                next();
                break;
            case R.id.album_menu:
                PlayListFragment playListFragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                // Passes type 1 to the playlist dialog.
                listBundle.putInt("type", 1);
                playListFragment.setArguments(listBundle);
                playListFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;

        }

    }

    /**
     * Adds relationId to the cart as type "2". Code 100 switches the cart icon and posts message 5
     * to refresh the badge; other codes toast the server message, and a null result does nothing.
     */
    public void addCart(String relationId) {
        YzfmHttpNetWork.addCart(YunZhangTingShuDetailActivity.this, relationId, "2", new MyBaseProgressCallbackImpl<AddCartBean>() {
            @Override
            public void onSuccess(AddCartBean addCartBean) {
                super.onSuccess(addCartBean);
                if (addCartBean != null && addCartBean.getCode() == 100) {
                    my_shopping_cart.setImageResource(R.mipmap.tingshu_detail_cart);
                    Toast.makeText(YunZhangTingShuDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(5);
                } else if (addCartBean != null) {
                    Toast.makeText(YunZhangTingShuDetailActivity.this, addCartBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled; a denial closes this screen.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * Reports a share to the server; share() calls it with catId as type, the listenId as
     * relationId and the audio id as keyId.
     */
    public void addShare(String type, String relationId, String keyId) {
        YzfmHttpNetWork.shareAdd(YunZhangTingShuDetailActivity.this, SPUtils.getString("nickname"), type, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Does nothing until playInfo exists. The share is reported to the server before the
     * permission check, so it is reported even when the user is sent to the permission screen and
     * the share is not sent.
     */
    public void share(SHARE_MEDIA share_media) {
        if (playInfo == null) {
            return;
        }
        addShare(playInfo.getCatId(), playInfo.getAnchorId(), playInfo.getRelationId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The shared page is built from relationId, with the summary as description, the
                // cover as thumbnail and the book name as title.
                UMWeb web = new UMWeb("http://share.example/shareListen/listenId/" + relationId);
                web.setDescription(summary);
                web.setThumb(new UMImage(this, iconUrl));
                web.setTitle(bookName);
                new ShareAction(this).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }

        } else {
            UMWeb web = new UMWeb("http://share.example/shareListen/listenId/" + relationId);
            web.setDescription(summary);
            web.setThumb(new UMImage(this, iconUrl));
            web.setTitle(bookName);
            new ShareAction(this).setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }


    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success shows its toast directly, while error and cancel go through mHandler as what
            // 2 and 3 with the platform as obj.
            Toast.makeText(YunZhangTingShuDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }

    };

    /**
     * 更新进度
     *
     * @param progress
     */
    @Override
    public void onPublish(int progress) {
        // progress uses the same unit as the maximum set in onPlay, which is milliseconds for
        // items built by getListenDetail.
        mProgressBar.setProgress(progress);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }

    /**
     * Called from onChange to redraw the mini-player for a new track; a null track leaves the bar
     * unchanged.
     */
    public void onPlay(PlayInfo playInfo) {
        if (playInfo == null) {
            return;
        }
        Picasso.with(this)
                .load(playInfo.getCoverPath())
                .fit()
                .transform(transformation)
                .error(R.mipmap.default_icon)
                .placeholder(R.mipmap.default_icon)
                .into(album_img);
        album_name.setText(playInfo.getTitle());
        // The selected state shows the playing icon; a track still preparing counts as playing.
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            album_play_pause.setSelected(true);
        } else {
            album_play_pause.setSelected(false);
        }
        // Each track change sets the bar's maximum to that track's duration and restarts the bar
        // at 0.
        mProgressBar.setMax((int) playInfo.getDuration());
        mProgressBar.setProgress(0);
    }

    @Override
    public void onChange(PlayInfo playInfo) {
        onPlay(playInfo);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(playInfo);
        }
    }

    @Override
    public void onPlayerPause() {
        album_play_pause.setSelected(false);
        // Forwarding to the full player also needs KitKat or above; the mini-player button updates
        // on every version.
        if (mPlayFragment != null && mPlayFragment.isInitialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPlayFragment.onPlayerPause();
        }
    }

    @Override
    public void onPlayerResume() {
        album_play_pause.setSelected(true);
        if (mPlayFragment != null && mPlayFragment.isInitialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onList(boolean isList) {
        // Only true deselects the button; false leaves it as it is.
        if (isList) {
            album_play_pause.setSelected(false);
        }
    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    private void play() {
        getPlayService().playPause();
    }

    private void next() {
        // Passes the current position in whole seconds as a string, e.g. 65432 becomes "65".
        getPlayService().next((mProgressBar.getProgress()) / 1000 + "");
    }
}
