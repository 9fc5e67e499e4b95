/*
 * Shows a reward popup for an audiobook. onCreateView reads the relation id, type, name, price and
 * thumbnail from the fragment arguments and wires the close and view buttons. onStart then loads
 * the picture and builds the price text. Tapping the view button dismisses the popup and hands the
 * type and id to the host activity. The host activity must implement ExchangeViewEventInterface,
 * or the cast in onCreateView fails with ClassCastException.
 */
package com.symevex.yzfm.module.preferentialcouponsmodule.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExchangeDialog extends BaseDialogFragment implements View.OnClickListener {


    private String relationId ;
    private int relationType ;
    private String price;
    private String thumb;
    private String name;

    ImageView item_thumb ;
    TextView tevPrice ;


    ExchangeViewEventInterface exchangeViewEventInterface ;


    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true).setFailureDrawableId(R.mipmap.placeholder_default4).build();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the fields stay null, or 0 for the type, and String.format later
        // prints "null" for the name and price.
        if (arguments!= null){
            relationId = arguments.getString("relationId");
            relationType = arguments.getInt("relationType");
            name = arguments.getString("name");
            price = arguments.getString("price");
            thumb = arguments.getString("thumb");
        }


        // mMainView is inherited and outlives a single onCreateView call, so the layout is
        // inflated and the activity cast only once. Later calls reuse that view, re-read the
        // arguments and re-find the widgets.
        if (mMainView==null){
            mMainView = inflater.inflate(R.layout.dialog_exchange, container, false);
            exchangeViewEventInterface = (ExchangeViewEventInterface)getActivity();
        }


        item_thumb = (ImageView) mMainView.findViewById(R.id.item_thumb);
        tevPrice = (TextView) mMainView.findViewById(R.id.tevPrice);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.tevView).setOnClickListener(this);
        return mMainView;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView has filled thumb, so returning to the popup
        // binds the picture again.
        x.image().bind(item_thumb,thumb,imageOptions);


        // For name "A" and price "9.9", the second line reads 价值9.9元 with the amount in orange.
        String s = String.format("恭喜您获得听书「%s」<br/>价值<font color='#f99a2f'>%s元</font>",name,price);
        // The flag-taking fromHtml exists only from API 24, so older systems use the
        // single-argument form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            tevPrice.setText(Html.fromHtml(s,Html.FROM_HTML_MODE_LEGACY));
        } else {
            tevPrice.setText(Html.fromHtml(s));

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose){
            dismiss();
        }else if (v.getId()==R.id.tevView){
            // Dismisses before notifying, so the popup is already closing when the activity
            // reacts. The null check covers a null activity at inflation time, since casting null
            // yields null.
            dismiss();
            if (exchangeViewEventInterface != null){
                exchangeViewEventInterface.exchangeView(relationType,relationId);
            }
        }
    }
}
