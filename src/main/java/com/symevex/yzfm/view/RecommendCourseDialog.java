/*
 * Recommends one course. newInstance packs the type, ids, texts, image URL and a Parcelable Audio
 * into the arguments. onCreateView unpacks them and looks up the views, and onStart fills in the
 * image, name and description. The see button plays the single audio through the hosting
 * MinPlayActivity. The detail link routes through ServiceLogicUtils.findGo using the numeric type
 * and id.
 */
package com.symevex.yzfm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseDialog extends BaseDialogFragment implements View.OnClickListener {

    ImageView imvClose;
    Button bt_see;
    ImageView iv_head;
    TextView tv_desc;
    TextView tv_see_detail;
    TextView tv_course_name;

    String type;
    String id;
    String keyid;
    String title;
    String desc;
    String image;
    Audio audio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            id = args.getString("id");
            keyid = args.getString("keyid");
            title = args.getString("title");
            desc = args.getString("desc");
            image = args.getString("image");
            // The audio may be null. The see button then does nothing and leaves the dialog open.
            audio = args.getParcelable("audio");
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_recommend_course, container, false);
        }
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
        bt_see = (Button) mMainView.findViewById(R.id.bt_see);
        iv_head = (ImageView) mMainView.findViewById(R.id.iv_head);
        tv_desc = (TextView) mMainView.findViewById(R.id.tv_desc);
        tv_see_detail = (TextView) mMainView.findViewById(R.id.tv_see_detail);
        tv_course_name = (TextView) mMainView.findViewById(R.id.tv_course_name);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.bt_see).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_see_detail).setOnClickListener(this);
        return mMainView;
    }


    public static RecommendCourseDialog newInstance(String type, String id, String keyid, String title, String desc, String image, Audio audio) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("keyid", keyid);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("image", image);
        args.putParcelable("audio", audio);
        RecommendCourseDialog fragment = new RecommendCourseDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // An empty or null title becomes "" before it is shown. An empty type becomes "0", so the
        // later Integer.parseInt(type) has a number to read.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        // The same default image is shown while the picture loads and when loading fails.
        Picasso.with(getContext()).load(image).placeholder(R.mipmap.my_default).error(R.mipmap.my_default).into(iv_head);
        tv_course_name.setText(title);
        tv_desc.setText(desc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.bt_see) {
            // A one-item PlayList is built, starting at index 0. The cast requires the host
            // activity to be a MinPlayActivity, or it throws ClassCastException. The source label
            // is passed as is.
            if (audio != null) {
                PlayList playList = new PlayList();
                List<Audio> list = new ArrayList<>();
                list.add(audio);
                Log.e("dialog_log", audio.toString());
                playList.setPlayingIndex(0);
                playList.setAudios(list);
                ((MinPlayActivity) getActivity()).playListNow(playList, 0, "ListenAnyTimeFragment");
                dismiss();
            }
        } else if (v.getId() == R.id.tv_see_detail) {
            // The id gets no default, so it must be a decimal integer string, or Integer.parseInt
            // throws NumberFormatException. The type is safe only after onStart has defaulted it.
            // The remaining zero and empty-string arguments are passed as is.
            ServiceLogicUtils.findGo(0, Integer.parseInt(type), Integer.parseInt(id), getActivity(), "", "", "", "", "");
            dismiss();
        }
    }
}
