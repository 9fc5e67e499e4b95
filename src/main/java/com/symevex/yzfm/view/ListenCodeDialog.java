/*
 * Dialog fragment telling the user they received a listening book. newInstance builds it and
 * stores the id, book name, price and cover in the arguments bundle. onCreateView reads those
 * arguments and inflates the layout only when mMainView is still null, and onStart loads the cover
 * and composes the message with the price highlighted. The view button opens a book detail page
 * for a real id or the list page otherwise, and both buttons dismiss the dialog.
 */
package com.symevex.yzfm.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 获得听书提示弹窗
 */
public class ListenCodeDialog extends BaseDialogFragment implements View.OnClickListener{

    ImageView iv_share_listen_code;
    ImageView imvClose;
    TextView tv_share_listen_name;
    Button bt_code_listen_see;
    String bookName;
    String price;
    String cover;
    String id;  //书id


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Arguments are read again each time the view is created; a missing key leaves its field
        // null.
        Bundle bundle = getArguments();
        if(bundle!=null){
            price = bundle.getString("price");
            bookName = bundle.getString("bookname");
            cover= bundle.getString("cover");
            id = bundle.getString("id");
        }


        // mMainView comes from the base class and is inflated only when still null; the lookups
        // below run every time, so the fields point into whichever view is returned.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_code_listen, container, false);
        }

            iv_share_listen_code=(ImageView)mMainView.findViewById(R.id.iv_share_listen_code);
            imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
            tv_share_listen_name = (TextView) mMainView.findViewById(R.id.tv_share_listen_name);
            bt_code_listen_see=(Button)mMainView.findViewById(R.id.bt_code_listen_see);

            mMainView.findViewById(R.id.imvClose).setOnClickListener(ListenCodeDialog.this);
            mMainView.findViewById(R.id.bt_code_listen_see).setOnClickListener(ListenCodeDialog.this);

        return mMainView;
    }

    /**
     * 创建弹窗实例
     */
    public static ListenCodeDialog newInstance( String id,String bookName,String price,String cover) {
        // These keys must match the ones onCreateView reads: id, bookname, price and cover.
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("bookname", bookName);
        args.putString("price", price);
        args.putString("cover", cover);

        ListenCodeDialog fragment = new ListenCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and rebuilds the message from scratch; an empty cover skips the
        // image load and leaves the image view as it is.
        if(!TextUtils.isEmpty(cover)){
            ImageLoader.getInstance().displayImage(cover,iv_share_listen_code);
        }
        // A missing or empty price is shown as 0.
        if(TextUtils.isEmpty(price)){
            price="0";
        }
        tv_share_listen_name.setText("");
        tv_share_listen_name.append("恭喜您获得听书");
        tv_share_listen_name.setText("");
        String content = "恭喜您获得听书「"+bookName+"」";
        // 超过 15 个字符时换行
        if(content.length()>15){
            // Example: a 20-character message becomes its first 15 characters, a newline, and the
            // last 5; only one break is inserted however long the name is.
            String rest=content.substring(15,content.length());
            String firstLine=content.substring(0,15);
            content=firstLine+"\n"+rest;
        }
        // The value label always starts on its own line, followed by the highlighted price.
        content=content+"\n";
        content+="价值";
        tv_share_listen_name.append(content);
        String priceText = price + "元";
        SpannableString spanString = new SpannableString(priceText);
        // Only the price and its currency suffix are coloured; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from taking on the colour.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa000"));
        spanString.setSpan(span, 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_share_listen_name.append(spanString);

    }

    @Override
    public void onClick(View v) {
        // The two id checks run separately. For the view button, an empty or "0" id falls back to
        // the list page; any other id is passed as text to the detail page, and the dialog closes
        // after navigating.
        if(v.getId()==R.id.imvClose){
            dismiss();
        }
        if(v.getId()== R.id.bt_code_listen_see){
            if(TextUtils.isEmpty(id)||"0".equals(id)){
                ListenListActivity.goPage(getContext());
            }else{
                ListenDetailActivity.goPage(getActivity(),""+id);

            }
            dismiss();
        }
    }

}
