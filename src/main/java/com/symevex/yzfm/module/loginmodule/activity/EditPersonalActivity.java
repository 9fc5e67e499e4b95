/*
 * Lets a user set the nickname and round avatar of the account whose id arrives in the USERID
 * extra. The confirm click checks the nickname and posts it to editName; on success it saves it
 * locally and opens MainActivity with tab 0. Picking an avatar shows a PictureSelectFragment,
 * whose sendCapture callback starts the camera or the gallery. onActivityResult passes the
 * returned image to a square crop request, and the cropped bitmap is encoded as a JPEG Base64 data
 * URI and posted to modIcon. imageUri is shared state: the camera and image handlers write it, and
 * cropPhoto reads it.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.framework.base.ActivityUtils;
import com.framework.cache.CacheManager;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.RoundImageView;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;
import com.framework.view.dialog.PictureSelectFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑个人信息
 */

@ContentView(R.layout.activity_edit_personal)
public class EditPersonalActivity extends BaseActivity  implements DialogEventInterface {
    /**
     * Read once in onCreate and sent with both the name edit and the icon upload; the confirm
     * click stops with a toast when it is null or empty.
     */
    private String userId;
    /**
     * Same key for writing the extra in goPage and reading it in onCreate, so the two must stay in
     * step.
     */
    public static final String USERID = "USERID";
    @ViewInject(R.id.user_icon)
    RoundImageView user_icon;
    @ViewInject(R.id.edtNick)
    EditText edtNick;
    /**
     * The three request codes tell onActivityResult which startActivityForResult call came back,
     * so they must stay distinct.
     */
    private static final int REQ_CODE_TAKE_PHOTO = 1000;
    private static final int REQ_CODE_GALLERY = 1001;
    private static final int REQ_CODE_CROP = 1002;
    /**
     * Each image handler overwrites it just before calling cropPhoto, so the crop request always
     * works on the image that just came back.
     */
    private Uri imageUri; //待裁剪图片的uri
    private String imagePath;//未裁剪的图片地址
    /**
     * Used only after a successful upload to bind the server's value into user_icon as a circular,
     * center-cropped image, with my_default while loading or on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true) //忽略GIF格式
            .setFadeIn(true).setUseMemCache(true)
            .setCircular(true)
            .setLoadingDrawableId(R.mipmap.my_default)// 加载中默认显示图片
            .setFailureDrawableId(R.mipmap.my_default)// 加载失败后默认显示图片
            .build();// 构建ImageOptions对象
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field or click handler is used; it fills user_icon
        // and edtNick and wires the @Event methods.
        x.view().inject(this);
        userId=getIntent().getStringExtra(USERID);
    }
    @Event(R.id.tevConfirm)
    private void tevConfirm_onClick(View view) {
        if (TextUtils.isEmpty(userId)) {
            showToast("没有用户信息");
            return;
        }
        // Trimmed first, so a name of only spaces counts as empty.
        String nickName=edtNick.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        // length() counts UTF-16 chars, so a ten-character Chinese name passes and an
        // eleven-character one is rejected.
        if (nickName.length()>10) {
            showToast("昵称长度在十字以内");
            return;
        }
        editName(userId,nickName);
    }
    private void editName(String userid, final String nickName) {
        Map<String,String> params = new ArrayMap<String, String>();
        params.put("userid",userid);
        params.put("nickName",nickName);
        // onSuccess reads no field of the SendSmsResultModel; reaching it is taken as success.
        new GetApiUtil().post(mContext,"editName",params,new DefaultHttpCallback<SendSmsResultModel>(){
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Saves the new nickname under sp_nickname before leaving this screen.
                MySharedPreferencesMgr.setString("sp_nickname", nickName);
                Intent intent=new Intent(mContext,MainActivity.class);
                intent.putExtra("tab",0);
                startActivity(intent);
                ActivityUtils.getInstance().popRegisterActivity();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                showToast(""+error.getMessage());
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    @Event(R.id.selectImageLayout)
    private void selectImageLayout_onClick(View v) {
        // The fragment reports the user's choice back through sendCapture, which this activity
        // implements.
        PictureSelectFragment fragment = new PictureSelectFragment();
        fragment.show(getSupportFragmentManager(),"PictureSelectFragment");
    }
    /**
     * 拍照获取照片
     */
    private void openCamera(){
        // The current time in milliseconds gives each capture its own file name, for example
        // 1234567890123.jpg.
        File imageFile = new File(CacheManager.getImageCacheFilePath(), System.currentTimeMillis() + ".jpg"); //将要保存图片的路径
        imageUri = Uri.fromFile(imageFile);
        Intent intent = new Intent();
        // On Android 7.0 and later a read-URI grant flag is added to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
    }

    /**
     * 打开图库选择图片
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so no crop or upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_TAKE_PHOTO://拍照
                    // Camera results go through the thumbnail path on KitKat and later, and
                    // through the data URI path on older systems.
                    if (data != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            handleImageOnKitKat(data);
                        } else {
                            handleImageBeforeKitKat(data);
                        }
                    }
                    break;
                case REQ_CODE_GALLERY://图库
                    // Gallery results always use the URI path, whatever the API level, because
                    // ACTION_PICK returns the chosen image's URI.
                    handleImageBeforeKitKat(data);
                    break;
                case REQ_CODE_CROP:
                    //设置裁剪图片
                    Bitmap bitmap = data.getParcelableExtra("data");

                    // Any exception while encoding, showing or uploading the avatar ends in a
                    // toast instead of a crash.
                    try {
                        String icon = Bitmap2StrByBase64(bitmap);
                        user_icon.setImageBitmap(bitmap);
                        // The result is a data URI such as "data:image/jpeg;base64," followed by
                        // the encoded bytes.
                        String result = "data:image/jpeg;base64,"+icon;
                        uploadIcon(userId,result);
                    } catch (Exception e) {
                        showToast("头像处理失败");
                    }
                    break;
            }
        }
    }

    /**
     * The bitmap is compressed to JPEG in memory and encoded with Base64.DEFAULT, which wraps the
     * output in lines of 76 characters.
     */
    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 处理图片(4.4以上系统使用这个方法处理照片)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // No file path exists on this path, so imagePath is cleared.
        imagePath = null;
        // The camera's thumbnail in the "data" extra is written to MediaStore, and the returned
        // URL string is parsed into the content URI the crop request opens.
        Bitmap bitmap= (Bitmap) data.getExtras().get("data");
        imageUri=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
        cropPhoto();
    }

    /**
     * 处理图片（图库选择的图片，或4.4以前系统拍的照片）
     */
    private void handleImageBeforeKitKat(Intent data) {
        imageUri = data.getData();
        // Looks up the file path behind the gallery URI; the result is null when the query finds
        // no row or no DATA column.
        imagePath = getImagePath(imageUri, null);
        cropPhoto();
    }
    /**
     * 裁剪图片
     */
    private void cropPhoto(){
        // Asks the system crop activity for a square 300x300 JPEG, returned inline because
        // return-data is true.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("aspectX", 1); //裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); //输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, REQ_CODE_CROP);
    }
    /**
     * 根据图片的uri和查询条件获取图片所在的路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // A null selection applies no filter, so the first row the URI returns is used.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);//通过Uri和selection来获取真实的图片路径。
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the column is missing and moveToFirst fails on an empty
            // cursor; in either case path stays null.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            // The cursor is closed whenever the query returned one, whether or not a path was
            // found.
            cursor.close();
        }
        return path;
    }
    public void uploadIcon(final String userId,String icon) {
        // The dialog opened here is closed in the callback's onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "提交更改");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("icon", icon);
        new GetApiUtil().post(mContext, "modIcon", params, new DefaultHttpCallback<DataStringResultModel>() {

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Rebinds the avatar from model.data, replacing the locally cropped bitmap set
                // earlier, and caches that value under sp_icon.
                x.image().bind(user_icon, model.data, imageOptions);
                MySharedPreferencesMgr.setString("sp_icon", model.data);
            }
        });
    }
    @Override
    public void sendCapture(int capture) {
        // 0 opens the camera and 1 the gallery; any other value does nothing.
        switch (capture) {
            case 0:
                //打开摄像头拍照
                openCamera();
                break;
            case 1:
                //打开相册
                openGallery();
                break;
        }
    }

    @Override
    public void sendNewName(String name) {

    }

    @Override
    public void SendBirthdayValue(String time_string, String time, String time_zhou) {

    }

    @Override
    public void sendSex(int select) {

    }
    /**
     * Starts this screen with the user id under USERID, the only input onCreate reads.
     */
    public static void goPage(Context context,String userId){
        Intent intent = new Intent(context, EditPersonalActivity.class);
        intent.putExtra(USERID,userId);
        context.startActivity(intent);
    }
}
