/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, and two choices
 * picked from the edu and type maps held by FMApplication. init reads the cached values from
 * MySharedPreferencesMgr, maps the stored ids to list positions and fills the labels. Each row
 * click opens a dialog or picker. Its callback updates a field and, when the value differs from
 * the matching temp* baseline, posts the whole profile through modUser. The avatar runs camera or
 * gallery, then the system crop activity, then a Base64 upload in uploadIcon, with three request
 * codes routing the results through onActivityResult.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.framework.base.BaseActivity;
import com.framework.cache.CacheManager;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.RoundImageView;
import com.framework.view.dialog.ChangeNameDialog;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;
import com.framework.view.dialog.PictureSelectFragment;
import com.framework.view.dialog.SexDialog;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity implements DialogEventInterface {

    @ViewInject(R.id.ivUserIcon)
    RoundImageView ivUserIcon;

    @ViewInject(R.id.tev_sex)
    TextView tevSex;


    @ViewInject(R.id.tev_birthday)
    TextView tevBirthday;
    @ViewInject(R.id.tev_college)
    TextView tevCollege;
    @ViewInject(R.id.tev_touzi)
    TextView tevTouzi;
    @ViewInject(R.id.head_right)
    TextView head_right;
    /**
     * Shared by the first avatar bind in init and the rebind after a successful upload: circular,
     * center-cropped, with the default drawable shown while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            // 加载中或错误图片的ScaleType
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true) // 是否忽略GIF格式的图片
            .setFadeIn(true) // 设置淡入效果
            .setCircular(true) // 设置是否显示为圆形
            .setUseMemCache(true) // 设置使用内存缓存，当该请求用于刷新数据时需要设为false
            .setLoadingDrawableId(R.mipmap.my_default)
            .setFailureDrawableId(R.mipmap.my_default)
            .build();

    /**
     * Falls back to "0" when no id is stored, and is sent as "userid" by uploadIcon.
     */
    private String userId = "";
    private String nickName = "";
    private String icon;
    /**
     * Birthday in seconds, not milliseconds; values of 0 or below are treated as not set.
     */
    private long saveBirthday;
    /**
     * Birthday as yyyy-MM-dd, the form modUser sends; it stays null until a birthday is loaded or
     * picked.
     */
    private String birthday;
    /**
     * eduIdList and eduContentList are filled together by getEduList, so index i in one matches
     * index i in the other; the type lists below follow the same rule.
     */
    List<String> eduIdList;
    List<String> eduContentList;
    List<String> TZTypeIdList;
    List<String> TZContentList;
    /**
     * Positions preselected when the matching picker opens; both start at 0 when the stored id is
     * empty.
     */
    int eduPos;
    int tzTypePos;
    /**
     * Held in a field so the custom layout's button listeners, created inside the builder call,
     * can reach the picker that build() returns.
     */
    private OptionsPickerView pvCustomOptions;

    private boolean isClickCamera;
    /**
     * 标识跳转到相机
     */
    private static final int REQ_CODE_TAKE_PHOTO = 1000;
    /**
     * 标识跳转到图库
     */
    private static final int REQ_CODE_GALLERY = 1001;
    /**
     * 标识跳转到剪辑
     */
    private static final int REQ_CODE_CROP = 1002;
    private Uri cameraFileUri;
    private Uri imageUri;
    private String imagePath;
    private String imgUri;

    /**
     * Starts this screen from any Context; it passes no extras because all data comes from
     * preferences.
     */
    public static void goPage(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because init writes to the injected views.
        x.view().inject(this);
        init();
    }

    private void init() {
        // The lists are built before the stored ids are read, because the position lookups below
        // search them.
        getEduList();
        getTZContentList();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        icon = MySharedPreferencesMgr.getString("sp_icon", "");
        // Defaults mark "unset": "2" for sex and "0" for the college and type ids.
        sex = MySharedPreferencesMgr.getString("sp_sex", "2");
        saveBirthday = MySharedPreferencesMgr.getLong("sp_birthday");
        collegeId = MySharedPreferencesMgr.getString("sp_college", "0");
        typId = MySharedPreferencesMgr.getString("sp_touzi", "0");
        String text_bir = "点击设置";
        if (saveBirthday > 0) {
            // Stored seconds are scaled to milliseconds before formatting, e.g. 1000 s becomes
            // 1,000,000 ms.
            text_bir = Util.getFormatTime(saveBirthday * 1000, "yyyy-MM-dd");
            birthday = text_bir;
        }

        // Both labels read here are replaced in every branch below, either by the mapped value or
        // by the "点击设置" placeholder.
        String college = MySharedPreferencesMgr.getString("sp_college", "点击设置");
        String touzi = MySharedPreferencesMgr.getString("sp_touzi", "点击设置");
        Log.i("jj", "person eduId:" + collegeId + " birthday " + saveBirthday + " " + birthday);

        // Both "-1" and "0" mean no choice, and are turned into an empty id so the empty checks
        // below and the baseline comparisons treat them alike.
        if ("-1".equals(collegeId)
                || "0".equals(collegeId)) {
            collegeId = "";
        }
        // The baselines start equal to the loaded values; a picker only sends a request when its
        // new value differs from them.
        tempBirthday = text_bir;
        tempCollegeId = collegeId;
        tempName = nickName;
        tempSex = sex;
        tempTypId = typId;
        // A "0" type id is cleared in both the baseline and the live field, so unset is always the
        // empty string.
        if(tempTypId.equals("0")){
            tempTypId="";
            typId="";
        }
        Log.e("Personal", "------------109----------->college=" + college);
        x.image().bind(ivUserIcon, icon, imageOptions);

        // Linear search for the stored id; if it is not in the list, eduPos keeps its earlier
        // value, which is 0 on first load.
        if (!Util.isEmpty(collegeId)) {
            college = FMApplication.getEduValue(collegeId);
            for (int i = 0; i < eduIdList.size(); i++) {
                if (collegeId.equals(eduIdList.get(i))) {
                    eduPos = i;
                    break;
                }
            }
        } else {
            college = "点击设置";
            eduPos = 0;
        }
        // Same lookup as above, against the type lists.
        if (!Util.isEmpty(typId)) {
            touzi = FMApplication.getTypeValue(typId);
            for (int i = 0; i < TZTypeIdList.size(); i++) {
                if (typId.equals(TZTypeIdList.get(i))) {
                    tzTypePos = i;
                    break;
                }
            }
        } else {
            touzi = "点击设置";
            tzTypePos = 0;
        }
        tevNickname.setText(nickName);
        // "2" or empty shows the placeholder, "1" shows 男, and any other value shows 女.
        if (TextUtils.isEmpty(sex) || sex.equals("2")) {
            tevSex.setText("点击设置");
        } else {
            tevSex.setText(sex.equalsIgnoreCase("1") ? "男" : "女");
        }

        tevBirthday.setText(text_bir);
        tevCollege.setText(college);
        tevTouzi.setText(touzi);
    }

    @Event(R.id.rl_addImage)
    private void selectImageLayout_onClick(View v) {
        // The fragment reports the chosen source back through sendCapture.
        new PictureSelectFragment().show(getSupportFragmentManager(), "PictureSelectFragment");
    }

    @ViewInject(R.id.tevNickname)
    TextView tevNickname;

    @Event(R.id.rltNickname)
    private void rltNickname_onClick(View v) {
        // The dialog returns the entered name through sendNewName.
        ChangeNameDialog dialog = new ChangeNameDialog();
        dialog.show(getSupportFragmentManager(), "changeName");
    }

    @Event(R.id.rltSex)
    private void rltSex_onClick(View v) {
        // The dialog returns its choice through sendSex.
        SexDialog dialogFragment = new SexDialog();
        dialogFragment.show(getSupportFragmentManager(), "SexDialog");
    }

    @Event(R.id.rltBirthday)
    private void rltBirthday_onClick(View v) {
        updateBirthday();
    }

    @Event(R.id.rltCollege)
    private void rltCollege_onClick(View v) {
        // Type 1 selects the education branch in updateEduType.
        updateEduType(1, eduContentList, eduPos);
    }

    @Event(R.id.rltTouzi)
    private void rltTouzi_onClick(View v) {
        // Any type other than 1 selects the type-list branch.
        updateEduType(2, TZContentList, tzTypePos);
    }

    @Event(R.id.head_right)
    private void onSaveClick(View v){
        // Sends all current values without comparing them to the baselines, so a save goes through
        // even when nothing changed.
        modUser(nickName, sex, birthday, typId, collegeId);
    }

    private String sex;

    @Override
    public void SendBirthdayValue(String bir, String typ, String edu) {

    }


    private String typId;
    private String collegeId;
    /**
     * These baselines hold the values last loaded from preferences or accepted by the server; the
     * pickers compare against them to skip requests that would change nothing.
     */
    private String tempCollegeId = "";
    private String tempTypId = "";
    private String tempName = "";
    private String tempBirthday = "";

    @Override
    public void sendNewName(final String newName) {
        // The field is set before the request, so it holds the new name even if the request fails,
        // and later modUser calls send that name.
        nickName = newName;
        DialogUtils.showProgressDialogWithMessage(mContext, "提交更改");
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        new GetApi().modNickName(mContext, params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // onFinish closes the progress dialog for both success and failure.
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(Throwable ex, String errorMsg, String url) {
                super.onFailure(ex, errorMsg, url);
                showToast(ex.getMessage());
            }

            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A change counts as saved only when the model and its result are non-null and the
                // SUCCESS flag is set; otherwise the server's message is shown.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())
                        && model.getResult().SUCCESS) {
                    showToast("修改成功");
                    tempName = newName;
                    MySharedPreferencesMgr.setString("sp_nickname", nickName);
                    tevNickname.setText(nickName);
                } else {
                    showToast(model.msg);
                }
            }
        });
    }

    @Override
    public void sendCapture(int type) {
        // 0 opens the camera, 1 the gallery; any other value does nothing.
        switch (type) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    }

    @Override
    public void sendSex(int sexInt) {
        // The int becomes the string the server takes, e.g. 1 becomes "1" and shows 男.
        sex = sexInt + "";
        tevSex.setText(sex.equalsIgnoreCase("1") ? "男" : "女");
        // Sex is posted only when it differs from the last saved value, so picking the same sex
        // again sends nothing.
        if (!tempSex.equals(sex))
            modUser(nickName, sex, birthday, typId, collegeId);
    }

    private String tempSex = "";

    /**
     * The parameters shadow the fields of the same names, so the success callback copies into the
     * baselines the exact values that were sent.
     */
    private void modUser(final String nickName, final String sex, final String birthday, final String typId, final String collegeId) {
        DialogUtils.showProgressDialogWithMessage(mContext, "提交更改");
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("typ_id", typId);
        params.put("edu_id", collegeId);
        new GetApi().modUser(mContext, params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(Throwable ex, String errorMsg, String url) {
                super.onFailure(ex, errorMsg, url);
                showToast(ex.getMessage());
            }

            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())
                        && model.getResult().SUCCESS) {
                    showToast("修改成功");
                    // Only the nickname is written back to preferences here; the other values
                    // update only the in-memory baselines.
                    tempSex = sex;
                    tempName = nickName;
                    MySharedPreferencesMgr.setString("sp_nickname", nickName);
                    tempTypId = typId;
                    tempCollegeId = collegeId;
                    tempBirthday = birthday;
                } else {
                    showToast(model.msg);
                }
            }
        });
    }


    private void openCamera() {
        // The capture intent starts only after the CAMERA permission is granted; a denial shows a
        // toast instead.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The file name is the current time in milliseconds, under the image cache
                        // directory.
                        File fileUri = new File(CacheManager.getImageCacheFilePath(), System.currentTimeMillis() + ".jpg");
                        imageUri = Uri.fromFile(fileUri);

                        Intent capture = new Intent();
                        // The read-grant flag is added only from API 24 on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        capture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(capture, REQ_CODE_TAKE_PHOTO);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToast("请打开拍照权限");
                    }
                })
                .start();
    }

    public void openGallery() {
        // ACTION_PICK limited to image types; the result arrives with REQ_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from the camera, gallery or crop activity is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_TAKE_PHOTO:
                    // With no EXTRA_OUTPUT set, ACTION_IMAGE_CAPTURE returns a small bitmap in the
                    // "data" extra, which the KitKat path reads; the other path reads
                    // data.getData().
                    if (data != null) {
                        //判断手机版本号
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            //4.4及以上系统才可以使用以下方法
                            handleImageOnKitKat(data);
                        } else {
                            //4.4以下系统使用以下方法
                            handleImageBeforeKitKat(data);
                        }
                    }
                    break;
                case REQ_CODE_GALLERY:
                    // Gallery results always take the Uri path, whatever the API level.
                    handleImageBeforeKitKat(data);
                    break;
                case REQ_CODE_CROP:

                    // The crop activity was asked for return-data, so the cropped bitmap comes
                    // back in the "data" extra instead of a file.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    try {
                        String iconBase64 = Bitmap2StrByBase64(bitmap);
                        // A null bitmap makes compress throw inside the try, which ends in the
                        // 头像处理失败 toast, as does any other failure before the upload starts.
                        uploadIcon(userId, "data:image/jpeg;base64," + iconBase64, bitmap);
                    } catch (Exception e) {
                        showToast("头像处理失败");
                    }
                    break;
            }
        }
    }

    //Bitmap转换成String类型
    public String Bitmap2StrByBase64(Bitmap bitmap) {
        // Encodes at JPEG quality 100; Base64.DEFAULT wraps lines every 76 characters, and
        // uploadIcon sends the text with a data-URI prefix.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        // Takes the camera's thumbnail bitmap and saves it to MediaStore, so the crop activity
        // gets a content Uri rather than raw pixels.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
        cropPhoto();
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Uses the picked content Uri as the crop source; the looked-up path is stored but not
        // passed to cropPhoto.
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        cropPhoto();
    }

    private void cropPhoto() {
        // Square 1:1 crop scaled to 300x300 JPEG, returned inline; the result comes back with
        // REQ_CODE_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");// 打开剪裁支持
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true); //是否把值设置在intent里(不然会保存文件)
        intent.putExtra("aspectX", 1); //方框的宽高比,0即自由裁剪
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //不进行人脸识别
        startActivityForResult(intent, REQ_CODE_CROP);

    }

    /**
     * Returns null when the cursor is null or empty or lacks the DATA column, or when reading it throws.
     */
    private String getImagePath(Uri uri, String selection) {
        // A null selection asks for the row the Uri itself points to.
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        try {
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
        } catch (Exception ex) {

        }

        return path;
    }

    /**
     * Shows the picked bitmap at once on success, then rebinds to the URL the server returns and
     * stores it, so later launches load the new avatar.
     */
    public void uploadIcon(String id, String icon, final Bitmap bitmap) {
        DialogUtils.showProgressDialogWithMessage(mContext, "提交更改");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", id);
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
                ivUserIcon.setImageBitmap(bitmap);
                // model.data is the server's icon URL; it replaces the local bitmap once it loads.
                x.image().bind(ivUserIcon, model.data, imageOptions);
                MySharedPreferencesMgr.setString("sp_icon", model.data);
            }


            @Override
            public void onFailure(Throwable ex, String errorMsg, String url) {
                super.onFailure(ex, errorMsg, url);
                // The message is shown only when there is an exception to read it from.
                if (ex != null)
                    showToast(ex.getMessage());
            }
        });
    }


    @Event(R.id.imvBack)
    private void imvBack_onClick(View v) {
        // Leaves the screen without a request; picker and dialog changes were already posted as
        // they were made.
        finish();
    }

    private void getEduList() {
        // Order follows the iteration order of FMApplication.getEduMap(), and the ids saved in
        // preferences are mapped back to positions in that order.
        eduIdList = new ArrayList<>();
        eduContentList = new ArrayList<>();
        for (String key : FMApplication.getEduMap().keySet()) {
            eduIdList.add(key);
            eduContentList.add(FMApplication.getEduMap().get(key));
        }
    }

    private void getTZContentList() {
        // Built the same way as the edu lists, from FMApplication.getTypeMap().
        TZTypeIdList = new ArrayList<>();
        TZContentList = new ArrayList<>();
        for (String key : FMApplication.getTypeMap().keySet()) {
            TZTypeIdList.add(key);
            TZContentList.add(FMApplication.getTypeMap().get(key));
        }
    }

    private void updateBirthday() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Year, month and day columns only; hour, minute and second are off.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Integer division truncates to whole seconds, e.g. 1500 ms gives 1 s.
                saveBirthday = date.getTime() / 1000;
                birthday = Util.getFormatTime(date.getTime(), "yyyy-MM-dd");
                Log.i("jj", "time:" + birthday + " temp:" + tempBirthday);
                tevBirthday.setText(birthday);
                // On a first pick the baseline is still the placeholder text, so any date differs
                // from it and is sent.
                if (!birthday.equals(tempBirthday))
                    modUser(nickName, sex, birthday, typId, collegeId);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.parseColor("#333333"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleSize(16)//标题文字大小
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .build();
        // Opens at the saved birthday; without one it opens at the current time minus a fixed
        // offset.
        if (saveBirthday > 0)
            startDate.setTimeInMillis(saveBirthday * 1000);
        else startDate.setTimeInMillis(System.currentTimeMillis() - 640192512L);
        pvTime.setDate(startDate);
        pvTime.show();
    }


    /**
     * type selects which id list and label the chosen index updates; contentlist must be the label
     * list paired with that id list.
     */
    private void updateEduType(final int type, final List<String> contentlist, int pos) {
        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both contentlist and the paired id list, since getEduList and
                // getTZContentList fill the two lists together.
                String tx = contentlist.get(options1);
                if (type == 1) {
                    tevCollege.setText(tx);
                    eduPos = options1;
                    collegeId = eduIdList.get(eduPos);
                    // Posted only when the chosen id differs from the last saved one.
                    if (!tempCollegeId.equals(collegeId))
                        modUser(nickName, sex, birthday, typId, collegeId);
                } else {
                    tevTouzi.setText(tx);
                    tzTypePos = options1;
                    typId = TZTypeIdList.get(tzTypePos);
                    // Same comparison against the type baseline.
                    if (!tempTypId.equals(typId))
                        modUser(nickName, sex, birthday, typId, collegeId);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onOptionsSelect with the
                                // current choice; dismiss alone, as in cancel, closes without
                                // calling it.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // The data source and starting position are set after build() and before show(), so the
        // picker opens on the stored choice.
        pvCustomOptions.setPicker(contentlist);//添加数据源
        pvCustomOptions.setSelectOptions(pos);
        pvCustomOptions.show();
    }


}
