/*
 * Screen where the user writes a comment on an item and posts it. goPage nests the caller's Bundle
 * under the "comment" extra. onCreate copies its "type", "id", "audioId" and "title" strings into
 * fields, which onClickComment later sends with the text. Submission checks the trimmed length (5
 * to 200 characters), shows a progress dialog, and posts through GetApi. A reply with code 100
 * shows a toast, records a comment event and closes the screen.
 */
package com.symevex.yzfm.module.commentmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.StatusBarGG;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.resultmodel.BaseResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

public class CommentActivity extends BaseActivity {
    EditText et_comment;

    /**
     * The bundle should carry "type", "id", "audioId" and "title"; a missing key leaves that field
     * null when the comment is posted.
     */
    public static void goPage(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, CommentActivity.class).putExtra("comment", bundle));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        et_comment = (EditText) getView(R.id.et_comment);
        // Without the extra, rtype, rid, audioId and title stay null.
        if (getIntent().getBundleExtra("comment") != null) {
            setParams(getIntent().getBundleExtra("comment"));
        }
        ImageView iv = (ImageView) getView(R.id.iv_back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with the screen's simple class name and a fixed page label.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","评论");
        }}
    String rid, rtype, audioId, title;

    private void setParams(Bundle bundle) {
        rtype = bundle.getString("type");
        rid = bundle.getString("id");
        audioId = bundle.getString("audioId");
        title = bundle.getString("title");
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void onClickComment(View view) {
        if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
            showToast("请输入内容");
        } else if (et_comment.getText().toString().trim().length() < 5) {
            showToast("请不要少于五个字");
        } else if (et_comment.getText().toString().trim().length() > 200) {
            showToast("最多输入200个字符");
        } else {
            DialogUtils.showProgressDialogWithMessage(CommentActivity.this, "正在提交评论");
            // The untrimmed text is what gets sent, so leading and trailing spaces reach the
            // server.
            new GetApi().postComment(rtype, rid, audioId, et_comment.getText().toString(), title, this, new DefaultHttpCallback<BaseResultModel>() {
                @Override
                public void onSuccess(String content, BaseResultModel resultModel, String url, boolean isCache) {
                    super.onSuccess(content, resultModel, url, isCache);
                    if (resultModel != null) {
                        // Only code 100 counts as success; any other code shows nothing and keeps
                        // the screen open.
                        if (resultModel.code == 100) {
                            showToast("评论成功");
                            // Reports the comment to the analytics helper with the fixed value
                            // "999" and the item id.
                            YZMagicUtils.comment(CommentActivity.this,"999",rid);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    showToast("评论失败");
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                    // Closes the progress dialog opened just before the request.
                    DialogUtils.dismiss();
                }
            });
        }
    }
}
