/*
 * Shows a dialog with a close button and a button that leads to the black card page. newInstance
 * packs an id into the fragment arguments, and onCreateView reads it back before inflating the
 * layout. Either button dismisses the dialog, and the second button also opens
 * BlackCardAdvActivity first.
 */
package com.symevex.yzfm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;

public class BlackCardCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    ImageView imvClose;
    Button bt_code_card_see;

    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment was created without arguments, id stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // The inherited mMainView is inflated only once and is reused when the view is created
        // again.
        if (mMainView == null)
            mMainView = inflater.inflate(R.layout.dialog_code_blackcard, container, false);
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
        bt_code_card_see = (Button) mMainView.findViewById(R.id.bt_code_card_see);
        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.bt_code_card_see).setOnClickListener(this);
        return mMainView;

    }


    public static BlackCardCodeDialog newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        BlackCardCodeDialog dialog = new BlackCardCodeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both buttons share this one handler, and any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imvClose) {
            this.dismiss();
        } else if (view.getId() == R.id.bt_code_card_see) {
            BlackCardAdvActivity.goPage(getActivity());
            this.dismiss();
        }
    }
}
