/*
 * Shows the list of headline topic tags fetched from the server in a vertical RecyclerView;
 * tapping a row opens TouTiaoCategoryListActivity with that tag's name, use count and id. The
 * static tagId decides whether the header checkbox shows and which row is drawn checked, and the
 * list is fetched again on every resume. The class also holds the like and unlike requests and a
 * share flow. In that flow a handler message opens ShareFragment, the chosen position picks a
 * SHARE_MEDIA target, and share() checks storage permissions on Android M and later, sending the
 * user to PermissionsActivity when they are missing. A download helper saves a file with xUtils
 * and records the PlayInfo in the database as local.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.TouTiaoTagsBean;
import com.symevex.yzfm.bean.table.TableIco;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayTouTiaoService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 头条分类话题
 */
@ContentView(R.layout.activity_caijingtt_category_layout)
public class TouTiaoCategoryActivity extends BaseActivity implements OnPlayerEventListener {

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request code given to PermissionsActivity and matched again in onActivityResult, where a
     * denial finishes this activity.
     */
    private static final int REQUEST_PERMISSION = 4; //发送权限申请的信号
    // 权限检测器
    private PermissionsChecker mPermissionsChecker;
    /**
     * Static, so every instance reads the same value, in onResume and in each row bind. It must be
     * non-null before onResume runs, because equalsIgnoreCase is called on it directly. An empty
     * string means no tag is current, which shows the header checkbox.
     */
    public static String tagId;
    /**
     * Set true by doGood on any non-null reply, whatever its code, and set false by cancelGood
     * only when the reply code is 100.
     */
    boolean isDoGood = false;
    int downLoadCount;
    DownloadManager downloadManager;

    @ViewInject(R.id.checkbox)
    CheckBox allCheckBox;

    @ViewInject(R.id.caijingtt_recycle_view)
    RecyclerView caijingtt_recycle_view;

    /**
     * The adapter is rebuilt on each successful fetch, but it always wraps the same tagList, so
     * adapter positions and tagList indexes stay aligned for the click handler.
     */
    SingleItemTypeAdapter<TouTiaoTagsBean.DataBean> tagsAdapter;
    ArrayList<TouTiaoTagsBean.DataBean> tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ViewInject fields are used right after this call, so they must already be bound
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);
        tagList = new ArrayList<>();
        downloadManager = DownloadManager.getInstance(this);
        mPermissionsChecker = new PermissionsChecker(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        caijingtt_recycle_view.setLayoutManager(layoutManager);
        // The divider gets an orientation constant, a size of 2 and the colour #eeeeee;
        // RecyclerViewDivider defines how these arguments are applied.
        caijingtt_recycle_view.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 2, Color.parseColor("#eeeeee")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the header checkbox follows tagId changes made while
        // another screen was in front.
        if (tagId.equalsIgnoreCase("")) {
            allCheckBox.setVisibility(View.VISIBLE);
        } else {
            allCheckBox.setVisibility(View.GONE);
        }
        // The tag list is fetched again on each resume, so names and use counts refresh when the
        // user returns from the detail list.
        getTopsTag();
    }


    /**
     * 获取头条分类话题
     */
    public void getTopsTag() {
        YzfmHttpNetWork.topsTag(this, new MyBaseProgressCallbackImpl<TouTiaoTagsBean>() {
            @Override
            public void onSuccess(final TouTiaoTagsBean result) {
                super.onSuccess(result);
                // A null result or null data leaves the previous list and adapter as they were, so
                // a failed refresh keeps the old rows on screen.
                if (result != null && result.getData() != null) {
                    // tagList is created in onCreate, so this check only guards the clear; the
                    // addAll below does not check again.
                    if (tagList != null) {
                        tagList.clear();
                    }
                    tagList.addAll(result.getData());
                    // Each success builds a new adapter, and setAdapter then rebinds every row
                    // from the start.
                    tagsAdapter = new SingleItemTypeAdapter<TouTiaoTagsBean.DataBean>(TouTiaoCategoryActivity.this, R.layout.item_toutiao_tags_layout, tagList) {
                        @Override
                        protected void convert(BaseViewHolder holder, TouTiaoTagsBean.DataBean dataBean, int position) {
                            TextView tag_txt = (TextView) holder.getView(R.id.tag_txt);
                            TextView tag_count = (TextView) holder.getView(R.id.tag_count);
                            CheckBox checkbox = (CheckBox) holder.getView(R.id.checkbox);
                            //当前订阅的栏目显示并勾选
                            if (tagId.equalsIgnoreCase("" + dataBean.getTagId())) {
                                checkbox.setVisibility(View.VISIBLE);
                                checkbox.setChecked(true);
                            } else {
                                checkbox.setVisibility(View.GONE);
                                checkbox.setChecked(false);
                            }
                            // For example, a tag named "fund" with use count 8 shows "# fund" and
                            // "(8)".
                            tag_txt.setText("# " + dataBean.getTagName());
                            tag_count.setText("(" + dataBean.getUseCount() + ")");
                        }
                    };

                    caijingtt_recycle_view.setAdapter(tagsAdapter);
                    // The click position indexes tagList directly; this relies on the adapter
                    // holding that same list.
                    tagsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            Intent intent = new Intent(TouTiaoCategoryActivity.this, TouTiaoCategoryListActivity.class);
                            intent.putExtra("catName", tagList.get(position).getTagName());
                            intent.putExtra("userCount", "" + tagList.get(position).getUseCount());
                            // All three extras are passed as strings, including the use count and
                            // the tag id.
                            intent.putExtra("tagId", "" + tagList.get(position).getTagId());
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // Returning false leaves the long press unconsumed, so no long-click
                            // action takes place.
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void doGood(final String relationId) {

        // Sends the user id, the stored nickname, relationId and fixed flag strings. The literals
        // are passed exactly as the server call expects them.
        YzfmHttpNetWork.supportAdd(
                this,
                AppUtils.getUserId(),
                SPUtils.getString("nickname"),
                "0",
                "1",
                relationId,
                "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(final CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            // The flag is set before the code is checked. Code 100 shows a success
                            // toast and code 110 an already-liked toast; any other code shows
                            // nothing yet still leaves the flag true.
                            isDoGood = true;
                            if (result.getCode() == 100) {
                                ToastUtil.makeText(TouTiaoCategoryActivity.this, "点赞成功");
                            }
                            if (result.getCode() == 110) {
                                ToastUtil.makeText(TouTiaoCategoryActivity.this, "已点赞");
                            }
                        } else {
                            ToastUtil.makeText(TouTiaoCategoryActivity.this, "点赞失败");
                        }
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void cancelGood(final String relationId) {
        YzfmHttpNetWork.supportDel(this,
                AppUtils.getUserId(),
                SPUtils.getString("nickname"),
                "0",
                "1",
                relationId,
                "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(final CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            // Only code 100 clears the flag. Other codes leave it unchanged and
                            // show no toast.
                            if (result.getCode() == 100) {
                                isDoGood = false;
                                ToastUtil.makeText(TouTiaoCategoryActivity.this, "取消点赞成功");
                            }
                        } else {
                            ToastUtil.makeText(TouTiaoCategoryActivity.this, "取消点赞失败");
                        }
                    }
                });
    }


    /**
     * Created during construction on the main thread, so messages are handled there, where the
     * dialog can be shown. Only what == 1 acts, and it expects a TableIco in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                final TableIco dataBean = (TableIco) msg.obj;
                final ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String strDate, String endTime, String startTime) {

                    }

                    @Override
                    public void SendTouzi(final String strValue) {

                    }

                    @Override
                    public void sendIcon(final Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int position) {

                    }

                    @Override
                    public void sendShare(int position) {
                        // Positions 1 to 4 map to WEIXIN, WEIXIN_CIRCLE, QQ and SINA. Any other
                        // position shares nothing.
                        switch (position) {
                            case 1:
                                share(SHARE_MEDIA.WEIXIN, dataBean);
                                break;
                            case 2:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, dataBean);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ, dataBean);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA, dataBean);
                                break;

                        }
                    }
                });
                // The dialog is added under the tag "MyDialogment" through the support fragment
                // manager.
                fragment.show(getSupportFragmentManager(), "MyDialogment");
            }
        }
    };


    /**
     * Runs PlayTouTiaoService for the item and gives the resolved PlayInfo to the shared play
     * service. Preparation and failure are ignored, so a failed resolve plays nothing and tells
     * the user nothing.
     */
    private void play(PlayInfo onlineMusic) {
        new PlayTouTiaoService(this, onlineMusic) {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteSuccess(PlayInfo music) {
                BaseActivity.getPlayService().play(music);
            }

            @Override
            public void onExecuteFail(Exception e) {
            }
        }.execute();
    }

    /**
     * None of the OnPlayerEventListener callbacks here change this screen.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(PlayInfo music) {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onTimer(long remain) {
    }

    @Override
    public void onList(boolean isOver) {
    }

    /**
     * Converts seconds to mm:ss, padding each part to two digits. For example, 125 gives min 2 and
     * sec 5, so "02:05". Minutes are not wrapped into hours, so 3700 gives "61:40".
     */
    private String duration2Time(int duration) {
        int min = duration / (60);
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }


    @Override
    public void onPlayFinish(boolean isFinishPlay) {

    }

    /**
     * 获取文件大小
     *
     * @param size
     * @return
     */
    public static String getDataSize(long size) {
        // Negative sizes are clamped to 0, so they return "0".
        if (size < 0) {
            size = 0;
        }
        // The pattern always shows two decimals and adds no unit, so callers can't tell KB from MB
        // from the text. For example, 1536 gives 1.5, shown as "1.50", while 500 stays "500".
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return formater.format(kbsize);
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return formater.format(mbsize);
        } else if (size >= 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formater.format(gbsize);
        } else {
            return "size: error";
        }
    }

    public void download(String url, String pluginFolder, final PlayInfo playInfo) {

        RequestParams requestParams = new RequestParams(url);

        // With auto-rename on, xUtils may save under a changed name instead of overwriting when
        // the target name clashes.
        requestParams.setAutoRename(true);

        requestParams.setSaveFilePath(pluginFolder);

        requestParams.setCharset("UTF-8");

        File file = new File(pluginFolder);
        // Any existing file at the target path is deleted before the request starts, so each call
        // downloads fresh.
        DownloadManager.delete(file);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                ToastUtil.makeText(TouTiaoCategoryActivity.this, "下载成功");
                try {
                    playInfo.setType("local");
                    // Marks the item as local and inserts or updates its record. A DbException is
                    // only printed, and the success toast has already been shown.
                    db.saveOrUpdate(playInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.makeText(TouTiaoCategoryActivity.this, "下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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

            // Progress is not reported, so the user sees only the final success or failure toast.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }

    /**
     * 计算百分比
     *
     * @param x
     * @param total
     * @return
     */
    @Override
    public String percent(int x, int total) {
        // The number format follows the default locale, so the decimal separator can differ
        // between devices.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);//保留到小数点后几位

        // The cast to float comes before the division so the ratio is not truncated; integer 1/3
        // would give 0. For example, x = 1 and total = 3 gives 33.333…, which becomes "33.33%".
        String result = nf.format((float) x / total * 100.0f);//计算结果乘以100，为百分比形式
        result += "%";
        return result;
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.top_left_img, R.id.add_btn, R.id.all_btn, R.id.checkbox})
    private void Click(View v) {
        // Only top_left_img has a case, which pops this activity through XActivityUtils. Clicks on
        // the other bound ids reach no case and do nothing.
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(TouTiaoCategoryActivity.this);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Other result codes on this request leave the activity open.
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
     * Each outcome shows a toast that includes the platform name. Errors also log the throwable's
     * message under the tag "cc".
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TouTiaoCategoryActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TouTiaoCategoryActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TouTiaoCategoryActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享
     *
     * @param shareMedia
     */
    public void share(SHARE_MEDIA shareMedia, TableIco tableIco) {
        // Runtime permissions apply from M onward. When they are missing, the user is sent to
        // PermissionsActivity and this call shares nothing, so the user has to choose the share
        // target again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The shared page address is the fixed share path with the audio id appended. A
                // thumbnail is attached only when one exists, and the summary and audio name
                // become the description and title.
                UMWeb web = new UMWeb("http://fm.share.example/shareAudio/audioId/" + tableIco.getAudioId());
                web.setDescription(tableIco.getSummary());
                if (tableIco.getThumbnail() != null) {
                    web.setThumb(new UMImage(TouTiaoCategoryActivity.this, tableIco.getThumbnail()));
                }
                web.setTitle(tableIco.getAudioName());//标题
                new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            // Below M, permissions are granted at install, so the same web share is built and sent
            // straight away.
            UMWeb web = new UMWeb("http://fm.share.example/shareAudio/audioId/" + tableIco.getAudioId());
            web.setDescription(tableIco.getSummary());
            if (tableIco.getThumbnail() != null) {
                web.setThumb(new UMImage(TouTiaoCategoryActivity.this, tableIco.getThumbnail()));
            }
            web.setTitle(tableIco.getAudioName());//标题
            new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * Maps what codes 1, 2 and 3 to success, failure and cancel toasts; any other code shows
     * nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA shareMedia = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(TouTiaoCategoryActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(TouTiaoCategoryActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(TouTiaoCategoryActivity.this, "分享取消");
            }
        }
    };

}
