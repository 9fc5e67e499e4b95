/*
 * Shows the app version, logo, WeChat service account and service mail, first from values cached
 * in SPUtils and then from the about request. onCreate fills the views from the cache and then
 * calls getAboutUS. The success handler of getAboutUS overwrites the fields, stores them back in
 * SPUtils for the next visit and redraws the views.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AboutUsBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    private static final String seed = "guess";
    @ViewInject(R.id.iv_logo)
    ImageView iv_logo;
    @ViewInject(R.id.tv_version)
    TextView tv_version;
    @ViewInject(R.id.tv_weixin)
    TextView tv_weixin;
    @ViewInject(R.id.tv_email)
    TextView tv_email;
    String logo;
    String weixin;
    String emmail;
    String agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the installed version name after the label 版本号 and a space.
        tv_version.setText("版本号 "+AppUtils.getAppVersionName(this));
        logo = SPUtils.getString("logo");
        weixin = SPUtils.getString("weixin");
        emmail = SPUtils.getString("emmail");
        agreement = SPUtils.getString("agreement");
        // The cached logo is loaded from the file path stored under logoPath. Any exception thrown
        // while building or starting the load is only printed, and the screen carries on without
        // the logo.
        try {
            //加载本地圖片，注意：设置的路径不是直接给出的字符串
            Picasso.with(this).load(new File(SPUtils.getString("logoPath"))).into(iv_logo);//设置图片到imageView中
        }catch (Exception e){
            e.printStackTrace();
        }
        // The null checks keep the layout's default text when nothing has been cached yet, for
        // example on the first visit before any request has succeeded.
        if (weixin!=null){
            tv_weixin.setText(weixin);
        }
        if (emmail!=null){
            tv_email.setText(emmail);
        }
        // Runs after the cached values are shown, so the screen is already filled while the
        // request is in flight.
        getAboutUS();

    }
    @Event(type = View.OnClickListener.class, value = {R.id.user_agreement_txt,R.id.top_left_img})
    private void Click(View view) {
        switch (view.getId()){
            case R.id.user_agreement_txt:
                startActivity(new Intent(this,UserAgreementActivity.class));
                break;
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }


    public void getAboutUS(){
        YzfmHttpNetWork.about(this,new MyBaseProgressCallbackImpl<AboutUsBean>(){
            @Override
            public void onSuccess(AboutUsBean result) {
                super.onSuccess(result);
                // The values are written to SPUtils before the views change, so the next onCreate
                // starts from this response; getData is used without a null check. The remote logo
                // shows the app icon while it loads and also if loading fails.
                if (result!=null) {
                    logo = result.getData().getLogo();
                    weixin = result.getData().getServiceWeChat();
                    emmail = result.getData().getServiceMail();
                    agreement = result.getData().getAgreement();
                    SPUtils.put("logo",logo);
                    SPUtils.put("weixin",weixin);
                    SPUtils.put("emmail",emmail);
                    SPUtils.put("agreement",agreement);
                    Picasso.with(AboutUsActivity.this).load(logo).error(R.mipmap.app_logo_icon).placeholder(R.mipmap.app_logo_icon).into(iv_logo);
                    tv_weixin.setText(weixin);
                    tv_email.setText(emmail);
                }
            }
        });
    }
}
