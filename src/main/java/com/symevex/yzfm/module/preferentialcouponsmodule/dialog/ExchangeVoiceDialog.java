/*
 * Shows the reward popup for a voice item. Argument reading, one-time inflation and button wiring
 * follow the same path as the audiobook popup. This version loads the cover with Picasso into a
 * rounded image view and uses different wording. Tapping view closes the popup and passes
 * relationType and relationId to the host activity. The host activity has to implement
 * ExchangeViewEventInterface, because onCreateView casts it.
 */
package com.symevex.yzfm.module.preferentialcouponsmodule.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

public class ExchangeVoiceDialog extends BaseDialogFragment implements View.OnClickListener {


    private String relationId ;
    private int relationType ;
    private String price;
    private String thumb;
    private String name;

    SelectableRoundedImageView imvVoice ;
    TextView tevPrice ;


    ExchangeViewEventInterface exchangeViewEventInterface ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments leave the strings null and the type 0. The formatted text then shows
        // "null".
        if (arguments!= null){
            relationId = arguments.getString("relationId");
            relationType = arguments.getInt("relationType");
            name = arguments.getString("name");
            price = arguments.getString("price");
            thumb = arguments.getString("thumb");
        }


        // The inherited mMainView is reused once set, so inflation and the activity cast happen
        // only on the first call. Each call still refreshes the fields from the arguments.
        if (mMainView==null){
            mMainView = inflater.inflate(R.layout.dialog_exchange_voice, container, false);
            exchangeViewEventInterface = (ExchangeViewEventInterface)getActivity();
        }


        imvVoice = (SelectableRoundedImageView) mMainView.findViewById(R.id.imvVoice);
        tevPrice = (TextView) mMainView.findViewById(R.id.tevPrice);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.tevView).setOnClickListener(this);
        return mMainView;
    }



    @Override
    public void onStart() {
        super.onStart();

        // Uses the application context so the request is not tied to this fragment.
        // placeholder_default5 covers both loading and a failed or null thumb.
        Picasso.with(MyApplication.getInstance().getApplicationContext())
                .load(thumb)
                .error(R.mipmap.placeholder_default5)
                .placeholder(R.mipmap.placeholder_default5)
                .into(imvVoice);

        // For name "B" and price "12", the text breaks after the closing bracket, and 12元 is
        // coloured orange.
        String s = String.format("恭喜您获得声度「%s」<br/>价值<font color='#f99a2f'>%s元</font>",name,price);
        // The mode-taking fromHtml is available only from API 24.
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
            // The popup is dismissed first and the host is called only if the cast produced an
            // activity.
            dismiss();
            if (exchangeViewEventInterface != null){
                exchangeViewEventInterface.exchangeView(relationType,relationId);
            }
        }
    }
}
