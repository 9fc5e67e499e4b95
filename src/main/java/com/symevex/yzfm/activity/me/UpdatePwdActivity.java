/*
 * Lets the user change their password. The back image pops this screen, and login_txt runs
 * updatePwd, which reads the three fields, stops at the first failed check with a toast, and
 * otherwise sends the old, new and confirmation values to YzfmHttpNetWork.modPass. The checks run
 * in a fixed order: each field is non-empty after trimming, both new values are accepted by
 * AppUtils.match, the new value equals the confirmation, and the new value differs from the old. A
 * reply with code 100 and SUCCESS "true" sets the stored "login" flag false, opens LoginActivity
 * and pops this activity; any other reply shows the server message or a failure toast.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.YzmBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_pwd_layout)
public class UpdatePwdActivity extends BaseActivity {

    @ViewInject(R.id.old_pwd_edit)
    EditText old_pwd_edit;
    @ViewInject(R.id.new_pwd_edit)
    EditText new_pwd_edit;
    @ViewInject(R.id.confirm_pwd_edit)
    EditText confirm_pwd_edit;

    /**
     * Refilled from the fields on each updatePwd call, so they keep the last entered values
     * between calls.
     */
    String oldPwd, newPwd, confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event(value = {R.id.top_left_img, R.id.login_txt}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.login_txt:
                updatePwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    public void updatePwd() {
        // Trimming makes whitespace-only input count as empty, so "   " shows the
        // missing-old-password toast.
        oldPwd = old_pwd_edit.getText().toString().trim();
        if (oldPwd.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        newPwd = new_pwd_edit.getText().toString().trim();
        if (newPwd.isEmpty()) {
            Toast.makeText(getApplicationContext(), "新密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmPwd = confirm_pwd_edit.getText().toString().trim();
        if (confirmPwd.isEmpty()) {
            Toast.makeText(getApplicationContext(), "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Format is checked before equality, so a mismatched pair in which either value fails
        // AppUtils.match reports the format message, not the mismatch.
        if (!AppUtils.match(newPwd) || !AppUtils.match(confirmPwd)) {
            Toast.makeText(getApplicationContext(), "请输入6-18位字母或数字密码！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(getApplicationContext(), "两次新密码输入不一致！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (oldPwd.equals(newPwd)) {
            Toast.makeText(getApplicationContext(), "新密码和旧密码一样！", Toast.LENGTH_SHORT).show();
            return;
        }

        YzfmHttpNetWork.modPass(this, oldPwd, newPwd, confirmPwd, new MyBaseProgressCallbackImpl<YzmBean>() {
            @Override
            public void onSuccess(YzmBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Both conditions must hold; a code 100 reply whose SUCCESS is "false" falls
                    // to the else branch and shows result.getMsg().
                    if (result.getCode() == 100 && result.getData().getSUCCESS().equalsIgnoreCase("true")) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        // The flag is cleared before LoginActivity starts, and this screen is
                        // popped afterwards, which leaves the login screen in front.
                        SPUtils.put("login", false);

                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        XActivityUtils.getInstance().popActivity(UpdatePwdActivity.this);

                    } else {
                        Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
