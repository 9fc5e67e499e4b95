/*
 * Shows a dialog announcing a book list the user received, with its cover, its name and its price.
 * newInstance stores id, cover, name and price as fragment arguments, and onCreateView reads them
 * back and binds the views. onStart then loads the cover and builds the styled text. Both buttons
 * only dismiss the dialog.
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
import com.nostra13.universalimageloader.core.ImageLoader;

public class BookListCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    ImageView imvClose;
    Button bt_see;
    ImageView iv_cover;
    TextView tv_book_name;
    String id, cover, name, price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments leave these fields null, and onStart then substitutes an empty name
        // and a price of "0".
        Bundle bundle = getArguments();
        if (bundle != null) {
            price = bundle.getString("price");
            name = bundle.getString("name");
            id = bundle.getString("id");
            cover = bundle.getString("cover");
        }

        if (mMainView == null)
            mMainView = inflater.inflate(R.layout.dialog_code_booklist, container, false);
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
        iv_cover = (ImageView) mMainView.findViewById(R.id.iv_cover);
        tv_book_name = (TextView) mMainView.findViewById(R.id.tv_book_name);
        bt_see = (Button) mMainView.findViewById(R.id.bt_see);
        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.bt_see).setOnClickListener(this);
        return mMainView;

    }


    public static BookListCodeDialog newInstance(String id, String cover, String name, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("price", price);
        bundle.putString("cover", cover);
        BookListCodeDialog dialog = new BookListCodeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        // Cover loading is skipped for a null or empty URL, so the image view keeps what the
        // layout gave it.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().displayImage(cover, iv_cover);
        }
        // The text is cleared first because onStart can run more than once while the dialog
        // exists, and the appends below would otherwise repeat the message.
        tv_book_name.setText("");
        String text = "恭喜您获得书单「" + name + "」";
        // wrap the title after 15 characters
        if (text.length() > 15) {
            // The prefix and the closing bracket take 9 characters, so only names longer than 6
            // characters wrap. A 7-character name gives 16 characters, which leaves the closing
            // bracket alone on the second line. Only one break is ever inserted, however long the
            // name is.
            String end = text.substring(15, text.length());
            String wrapped = text.substring(0, 15);
            wrapped += "\n" + end;
            text = wrapped;
        }
        // The price label always starts on its own line.
        text += "\n";
        text += "价值";
        tv_book_name.append(text);
        String priceText = price + "元";
        SpannableString spanString = new SpannableString(priceText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa000"));
        // The span covers the whole price text, including the currency character. Because it is
        // appended after the plain text, only the price is colored.
        spanString.setSpan(span, 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_book_name.append(spanString);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imvClose) {
            this.dismiss();
        } else if (view.getId() == R.id.bt_see) {
            this.dismiss();
        }
    }
}
