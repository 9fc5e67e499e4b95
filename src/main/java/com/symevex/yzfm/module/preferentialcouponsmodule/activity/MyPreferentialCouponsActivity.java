/*
 * Coupon screen where the user types an exchange code of up to 12 characters and redeems it
 * through the server. onCreate sets the header and inflates the page. bindListener then wires the
 * code field's watcher, the clear icon, the exchange button and the entry to TicketActivity. A
 * valid code goes to CodeExchange, which posts it to the CloudExchangeCode/CodeExchange endpoint.
 * On code 100 it picks a result dialog from the returned list: a type-specific dialog for one
 * item, or MutiCodeDialog for several. exchangeView is the ExchangeViewEventInterface callback
 * that opens the listen or voice detail page for a relation id.
 */
package com.symevex.yzfm.module.preferentialcouponsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.MultiCodeModel;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.CodeListModel;
import com.symevex.yzfm.module.helpmodule.TicketActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.preferentialcouponsmodule.dialog.ExchangeViewEventInterface;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.CodeExchangeResultModel;
import com.symevex.yzfm.view.BlackCardCodeDialog;
import com.symevex.yzfm.view.BookListCodeDialog;
import com.symevex.yzfm.view.CourseCodeDialog;
import com.symevex.yzfm.view.ListenCodeDialog;
import com.symevex.yzfm.view.MutiCodeDialog;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

//我的优惠券
public class MyPreferentialCouponsActivity extends MinPlayActivity implements ExchangeViewEventInterface {

    /**
     * Code input; the watcher in bindListener caps it at 12 characters.
     */
    EditText edtCode;
    /**
     * Exchange button. Its color and background follow whether edtCode is empty, but it is never
     * disabled, so the click handler checks the code again.
     */
    TextView tevExchange;

    TextView tevCoupons;
    /**
     * Clear icon for edtCode, visible only while the field has text.
     */
    ImageView imvCouponsDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set up before initView, which inflates the page body through setPageView.
        showHeadLayout();
        setHead_title("我的优惠券");
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "我的优惠券");
        }

    }

    private void initView() {
        // Views are found on the view returned by setPageView, so initView must run before
        // bindListener touches any field.
        View view = setPageView(R.layout.activity_preferential_coupons);
        edtCode = (EditText) view.findViewById(R.id.edtCode);
        tevExchange = (TextView) view.findViewById(R.id.tevExchange);
        tevCoupons = (TextView) view.findViewById(R.id.tevCoupons);
        imvCouponsDelete = (ImageView) view.findViewById(R.id.imvCouponsDelete);
    }

    private void showBookListCodeDialog() {
        BookListCodeDialog.newInstance("", "", "零起点4创业投资", "144").
                show(getSupportFragmentManager(), "");
    }

    /**
     * Course and voice results share CourseCodeDialog. The last argument (1 here, 2 in
     * showVoiceCodeDialog) is the only difference between them.
     */
    private void showCourseCodeDialog(String id, String name, String price, String thumb) {
        CourseCodeDialog.newInstance(id, name, price, thumb, 1).
                show(getSupportFragmentManager(), "");
    }

    private void showVoiceCodeDialog(String id, String name, String price, String thumb) {
        CourseCodeDialog.newInstance(id, name, price, thumb, 2).
                show(getSupportFragmentManager(), "");
    }

    /**
     * The black-card dialog receives only the relation id, with no name, price or image.
     */
    private void showBlackCardSuccessDialog(String id) {
        BlackCardCodeDialog.newInstance(id).
                show(getSupportFragmentManager(), "");
    }
    /**
     * Used when the exchange returns more than one item; head holds one MultiCodeModel per item.
     */
    public void showMulitiSuccessDialog(List<MultiCodeModel> head) {
        MutiCodeDialog.newInstance().showDialog(getSupportFragmentManager(), "tag",head);
    }

    private void showListenCodeSuccessDialog(String id, String name, String price, String cover) {
        ListenCodeDialog.newInstance(id,name,price,cover).
                show(getSupportFragmentManager(), "");
    }


    private void bindListener() {
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Empty text greys the button (#CCCCCC) and hides the clear
                // icon; any text colors the button #ffa000 and shows the icon.
                if (TextUtils.isEmpty(s.toString())) {
                    tevExchange.setTextColor(Color.parseColor("#CCCCCC"));
                    tevExchange.setBackgroundResource(R.drawable.exchange_shape);
                    imvCouponsDelete.setVisibility(View.INVISIBLE);
                } else {
                    tevExchange.setTextColor(Color.parseColor("#ffa000"));
                    tevExchange.setBackgroundResource(R.drawable.exchange_shape_p);
                    imvCouponsDelete.setVisibility(View.VISIBLE);
                    String codeStr = s.toString().trim();
                    // Trimmed text longer than 12 is cut back and the cursor is placed at the end.
                    // Example: pasting "ABCDEFGHIJKLMN" (14) writes "ABCDEFGHIJKL". That setText
                    // fires this watcher again, but the text is now 12 long, so it does not cut
                    // again. Because the trimmed string is written back, leading and trailing
                    // spaces are also dropped when the cut happens.
                    if (codeStr.length() > 12) {
                        edtCode.setText(codeStr.substring(0, 12));
                        edtCode.setSelection(12);
                    }
                }
            }
        });

        imvCouponsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCode.setText("");
            }
        });

        tevExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code, or one longer than 12 characters after trimming, is refused with
                // a toast before any request is sent.
                String codeStr = edtCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeStr)) {
                    showToast("请输入兑换码");
                    return;
                }
                if (codeStr.length() > 12) {
                    showToast("输入兑换码过长");
                    return;
                }
                CodeExchange(codeStr);
            }
        });
        tevCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TicketActivity with no extras.
                Intent intent = new Intent(MyPreferentialCouponsActivity.this, TicketActivity.class);
                MyPreferentialCouponsActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Static entry point; the Intent carries no extras.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyPreferentialCouponsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends codeStr as the only parameter. In onSuccess, a null model shows the raw content and a
     * code other than 100 shows model.msg. Code 100 with a non-empty list shows a dialog; code 100
     * with a null or empty list shows nothing.
     */
    private void CodeExchange(String codeStr) {
        Map<String, String> params = new ArrayMap<>();
        params.put("codeStr", codeStr);
        new GetApiUtil().post(mContext, Http.HTTP_URL_NET + "CloudExchangeCode/CodeExchange", params,
                new DefaultHttpCallback<CodeExchangeResultModel>() {
                    @Override
                    public void onSuccess(String content, CodeExchangeResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        LogUtil.e("==SettlementActivity===114==>content=" + content);
                        if (model != null) {
                            if (model.code != 100) {
                                showToast(model.msg);
                            } else {
                                CodeListModel codeExchangeModel = model.getResult();
                                if (codeExchangeModel != null && Util.isNotEmpty(codeExchangeModel.getList())) {
                                    // A single item is routed by relationType: 2 to
                                    // ListenCodeDialog, 3 to CourseCodeDialog mode 2, 5 to
                                    // CourseCodeDialog mode 1, and 100 to BlackCardCodeDialog. Any
                                    // other type matches no case, and no dialog opens.
                                    if (codeExchangeModel.getList().size() == 1) {
                                        switch (codeExchangeModel.getList().get(0).getRelationType()) {
                                            case 2:
                                                showListenCodeSuccessDialog(codeExchangeModel.getList().get(0).getRelationId(),
                                                        codeExchangeModel.getList().get(0).getName(),
                                                        codeExchangeModel.getList().get(0).getPrice(),
                                                        codeExchangeModel.getList().get(0).getThumb());
                                                break;
                                            case 3:
                                                showVoiceCodeDialog(codeExchangeModel.getList().get(0).getRelationId(),
                                                        codeExchangeModel.getList().get(0).getName(),
                                                        codeExchangeModel.getList().get(0).getPrice(),
                                                        codeExchangeModel.getList().get(0).getThumb());

                                                break;
                                            case 5:
                                                showCourseCodeDialog(codeExchangeModel.getList().get(0).getRelationId(),
                                                        codeExchangeModel.getList().get(0).getName(),
                                                        codeExchangeModel.getList().get(0).getPrice(),
                                                        codeExchangeModel.getList().get(0).getThumb());

                                                break;
                                            case 100:
                                                showBlackCardSuccessDialog(codeExchangeModel.getList().get(0).getRelationId());

                                                break;
                                        }
                                    } else {
                                        // Several items become MultiCodeModel entries of type,
                                        // name and relation id, in list order; price and thumb are
                                        // not carried over. For example, two items of types 2 and
                                        // 3 become two entries shown together in one
                                        // MutiCodeDialog.
                                        List<MultiCodeModel> list = new ArrayList<>();
                                        for (int i = 0; i < codeExchangeModel.getList().size(); i++) {
                                            MultiCodeModel bean = new MultiCodeModel(codeExchangeModel.getList().get(i).getRelationType(),
                                                    codeExchangeModel.getList().get(i).getName(),
                                                    codeExchangeModel.getList().get(i).getRelationId());
                                            list.add(bean);
                                        }
                                        showMulitiSuccessDialog(list);
                                    }
                                }
                            }
                        } else {
                            showToast(content);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Shows the failure content as received.
                        showToast(content);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        showToast("网络连接失败，请检查网络后重试");
                    }

                    // CodeExchange opens no progress dialog, and this override does nothing on
                    // finish.
                    @Override
                    public void onFinish(String url) {

                    }
                });
    }

    @Override
    public void exchangeView(int relationType,String relationId) {
        // Callback from ExchangeViewEventInterface. relationType 2 opens ListenDetailActivity and
        // 3 opens VoiceDetailActivity with relationId; any other type, such as 5 or 100, does
        // nothing here.
        LogUtil.e("=========173=====>relationType=" + relationType + ",relationId=" + relationId);
        if (relationType == 2) {
            ListenDetailActivity.goPage(this, relationId);
        } else if (relationType == 3) {
            VoiceDetailActivity.goPage(this, relationId);
        }
    }
}
