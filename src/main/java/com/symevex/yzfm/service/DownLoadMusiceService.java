/*
 * Downloads one track to the YZFM/music folder on external storage and saves it as a local track
 * in the xUtils database. execute starts the flow. On a mobile network it shows AlertTipsFragment
 * and goes on only when the user confirms; on any other network it goes on at once.
 * downloadWrapper then runs onPrepare followed by the abstract download() that a subclass
 * supplies. The download(String, PlayInfo) overload fetches the file, and its success callback
 * records the path and notifies DownLoadMusicCallBackValue. encryptAduio and addDown are separate
 * steps that callers invoke themselves.
 */
package com.symevex.yzfm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.fragment.AlertTipsFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.interf.DownLoadTipsCallBackValue;
import com.symevex.yzfm.utils.AESStringUtils;
import com.symevex.yzfm.utils.AESUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class DownLoadMusiceService extends Service implements IExecutor<Void> {

    /**
     * Key seed used both to encrypt the local file name and, in encryptAduio, to encrypt the audio
     * bytes, so undoing either one needs this same value.
     */
    private static final String seed = "guess";

    /**
     * Only the three-argument constructor sets db, downloadManager, the callback and mActivity;
     * after the no-argument constructor they stay null, and execute and download depend on them.
     */
    public DbManager db = null;
    DownloadManager downloadManager;
    DownLoadMusicCallBackValue downLoadMusicCallBackValue;

    public DownLoadMusiceService() {

    }

    /**
     * The activity is kept for the network check and for showing the dialog, and is also used to
     * get the shared database and download manager.
     */
    public DownLoadMusiceService(FragmentActivity activity, PlayInfo mPlayInfo, DownLoadMusicCallBackValue dowloadcallbackvalue) {
        mActivity = activity;
        playInfo = mPlayInfo;
        downLoadMusicCallBackValue = dowloadcallbackvalue;
        db = DaoImpl.getDaoImpl(activity);
        downloadManager = DownloadManager.getInstance(activity);
    }

    // 文件保存路径
    final String pluginFolder = Environment.getExternalStorageDirectory() + "/YZFM/music/";

    /**
     * Set to false by encryptAduio when reading, encrypting or writing throws; it only chooses
     * which log line is written afterwards.
     */
    boolean isSuccess = true;
    /**
     * Encrypted file name from the latest download call, read later by that call's success
     * callback to build the stored local path.
     */
    String path;
    private FragmentActivity mActivity;

    /**
     * Track passed to the constructor, then replaced on each download call; addDown reports
     * completion with whatever track it holds.
     */
    PlayInfo playInfo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService hands callers this running instance
        // directly.
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public DownLoadMusiceService getService() {
            return DownLoadMusiceService.this;
        }
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, DownLoadMusiceService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void execute() {
        checkNetwork();
    }


    /**
     * If the user declines the dialog, the callback gets false and nothing is downloaded, and no
     * failure callback runs.
     */
    private void checkNetwork() {
        if (NetworkUtils.isActiveNetworkMobile(mActivity)) {
            AlertTipsFragment alertTipsFragment = new AlertTipsFragment();
            alertTipsFragment.setDownLoadTipsCallBackValue(new DownLoadTipsCallBackValue() {
                @Override
                public void sendNetWorkTips(boolean istips) {
                    if (istips) {
                        downloadWrapper();
                    }
                }
            });
            alertTipsFragment.show(mActivity.getSupportFragmentManager(), "alertTipsFragment");
        } else {
            downloadWrapper();
        }
    }

    /**
     * 执行下载的准备工作
     */
    @Override
    public void onPrepare() {

    }

    /**
     * @param t 执行完之后返回的参数类型
     */
    @Override
    public void onExecuteSuccess(Void t) {

    }

    /**
     * @param e 发生异常之后返回的异常
     */
    @Override
    public void onExecuteFail(Exception e) {

    }


    /**
     * onPrepare always runs before the subclass's download, which gives subclasses a hook ahead of
     * the transfer.
     */
    private void downloadWrapper() {
        onPrepare();
        download();
    }

    protected abstract void download();

    /**
     * For a title "Song", the name "Song.mp3" is encrypted with seed, and the file is saved at
     * pluginFolder plus that encrypted name.
     */
    public void download(String downLoadPath, final PlayInfo downLoadPlayInfo) {
        String musicaudio = downLoadPlayInfo.getTitle() + ".mp3";
        try {
            // 以加密后的标题作为本地文件名
            path = AESStringUtils.encrypt(seed, musicaudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams(downLoadPath);
        // 自动为文件命名
        requestParams.setAutoRename(true);
        // 保存的文件路径
        requestParams.setSaveFilePath(pluginFolder + path);
        // 设置请求参数的编码
        requestParams.setCharset("UTF-8");
        File file = new File(pluginFolder + path);
        // Removes any existing file at the target path before the request, so an earlier copy is
        // not kept next to the new one.
        downloadManager.delete(file);
        // Stored so that a later addDown reports completion for this track.
        playInfo = downLoadPlayInfo;
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File file) {
                // Marks the track as type local with its saved path, then calls saveOrUpdate
                // before the finish callback. If saving throws DbException, the exception is only
                // printed and sendDownLoadFinish is not called.
                try {
                    if (downLoadPlayInfo.getLacalTag() != null) {
                        downLoadPlayInfo.setLacalTag(downLoadPlayInfo.getLacalTag());
                    }
                    downLoadPlayInfo.setRelationId(downLoadPlayInfo.getRelationId());
                    downLoadPlayInfo.setContent(downLoadPlayInfo.getContent());
                    downLoadPlayInfo.setAudioSize(downLoadPlayInfo.getAudioSize());
                    downLoadPlayInfo.setType("local");
                    downLoadPlayInfo.setLocalPath(pluginFolder + path);
                    Log.w("cc", "path>>>" + pluginFolder + path);
                    db.saveOrUpdate(downLoadPlayInfo);
                    downLoadMusicCallBackValue.sendDownLoadFinish(true, downLoadPlayInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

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

            }

        });
    }

    /**
     * Replaces the file's contents in place with their encryption under seed. The output stream is
     * opened only after the whole file has been read and encrypted, so a failure in those steps
     * leaves the original bytes untouched.
     */
    public void encryptAduio(File old_file) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            /**
             * 读取原文件的字节并加密
             */
            fis = new FileInputStream(old_file);
            // The buffer is sized from the file length cast to int, so the whole file is held in
            // memory at once.
            byte[] old_byte = new byte[(int) old_file.length()];
            fis.read(old_byte);
            byte[] new_byte = AESUtils.encryptVoice(seed, old_byte);
            /**
             * 将加密后的字节写回原文件
             */
            fos = new FileOutputStream(old_file);
            fos.write(new_byte);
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
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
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
     * 添加下载
     */
    public void addDown(String type, String relationId, String keyId, String perCent) {
        // Sends the saved nickname together with the type, ids and percentage to the server. On
        // success it notifies the callback with the playInfo field, not with any argument of this
        // method.
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), type, relationId, keyId, perCent, new MyBaseProgressCallbackImpl<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                downLoadMusicCallBackValue.sendDownLoadFinish(true, playInfo);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

}
