/*
 * Shows two push-notification switches, restores their on/off states from shared preferences (both
 * default to on), and on each tap flips the state, swaps the icon, tells the push service and
 * saves the new state. The first switch moves the device between the "receive" and "notreceive"
 * tags through JpushSet. The second binds the push alias to the saved user id, or resets it to
 * "0".
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.framework.base.BaseActivity;
import com.framework.base.JpushSet;
import com.framework.base.YZMagicUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @des 推送设置界面
 */
@ContentView(R.layout.activity_pushset)
public class PushSetActivty extends BaseActivity {

    @ViewInject(R.id.img_check1)
    ImageView img_check1;
    @ViewInject(R.id.img_check2)
    ImageView img_check2;

    /**
     * In-memory copies of the stored switch states: onCreate loads them, and each tap inverts one
     * and writes it back, so the flags and the preferences hold the same values.
     */
    boolean isCheck1Auto = false;
    boolean isCheck2Auto = false;


    public static void goPage(Context context){
        Intent intent=new Intent(context,PushSetActivty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCheck1Auto= MySharedPreferencesMgr.getBoolean("sp_ispush1auto",true);
        isCheck2Auto=MySharedPreferencesMgr.getBoolean("sp_ispush2auto",true);

        // The icon follows the loaded flag, with the open icon for true and the close icon for
        // false; the second switch below uses the same rule.
        if(isCheck1Auto){
            img_check1.setImageResource(R.mipmap.my_open);
        }else{
            img_check1.setImageResource(R.mipmap.my_close);
        }

        if(isCheck2Auto){
            img_check2.setImageResource(R.mipmap.my_open);
        }else{
            img_check2.setImageResource(R.mipmap.my_close);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "推送消息设置");
        }
    }

    //点击事件
    @Event(value = {R.id.img_check1,R.id.img_check2,R.id.head_left})
    private void onItemClick(View view) {
        switch (view.getId()) {

            case R.id.head_left:
                finish();
                break;
            case R.id.img_check1:
                // The flag is flipped first and the branch reads the new value, so a switch that
                // was on turns off and sends "notreceive".
                isCheck1Auto=!isCheck1Auto;
                if(isCheck1Auto){
                    img_check1.setImageResource(R.mipmap.my_open);
                    JpushSet.updateTags("receive");

                }else{
                    img_check1.setImageResource(R.mipmap.my_close);
                    JpushSet.updateTags("notreceive");
                }
                // The new state is saved after the push call, so the next onCreate shows the state
                // just chosen.
                MySharedPreferencesMgr.setBoolean("sp_ispush1auto",isCheck1Auto);

                break;
            case R.id.img_check2:

                isCheck2Auto=!isCheck2Auto;
                if(isCheck2Auto){
                    img_check2.setImageResource(R.mipmap.my_open);
                    String userid = MySharedPreferencesMgr.getString("sp_userid","0");
                    // A missing user id comes back as "0", so an empty id and "0" both skip the
                    // alias call. The switch is still shown and stored as on, but no alias is
                    // bound until it is toggled again.
                    if(Util.isNotEmpty(userid)&&!userid.equals("0")){
                        JPushInterface.setAlias(mContext, 110,userid);
                    }
                }else{
                    img_check2.setImageResource(R.mipmap.my_close);
                    // Turning the switch off rebinds the alias to "0" instead of a user id, with
                    // the same sequence number 110 as the enable path.
                    JPushInterface.setAlias(mContext, 110,"0");
                }
                MySharedPreferencesMgr.setBoolean("sp_ispush2auto",isCheck2Auto);
                break;

        }
    }


}
