/*
 * Shows a dialog announcing that a course or 声度 item was granted, with its cover, name and price,
 * and opens the matching page on request. newInstance packs id, name, price, cover and type into
 * the arguments. onCreateView reads them back and looks up the views, and onStart fills in the
 * text and image. The see button picks a detail or list screen by type and id, then closes the
 * dialog.
 */
package com.symevex.yzfm.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetail2Activity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CourseCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    String price, name, id, cover; // 价格

    TextView tv_course_name;
    ImageView imvClose;
    Button bt_see;
    int type; // =1 优质课程 =2声度

    ImageView imvExcellentCourses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the strings stay null and type stays 0; onStart then uses an empty
        // name and a price of "0". getInt also gives 0 when "type" is missing.
        Bundle bun = getArguments();
        if (bun != null) {
            price = bun.getString("price"); // 价格
            name = bun.getString("name"); // 名字
            id = bun.getString("id"); // id
            cover = bun.getString("cover"); // 封面
            type = bun.getInt("type"); // type
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_code_course, container, false);
        }
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
        bt_see = (Button) mMainView.findViewById(R.id.bt_see);
        imvExcellentCourses = (ImageView) mMainView.findViewById(R.id.imvExcellentCourses);
        tv_course_name = (TextView) mMainView.findViewById(R.id.tv_course_name);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.bt_see).setOnClickListener(this);

        return mMainView;
    }

    /**
     * The values travel in the arguments Bundle, which onCreateView reads back, and Android keeps
     * arguments when it re-creates a fragment.
     */
    public static CourseCodeDialog newInstance(String id, String name, String price, String cover, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id); // id
        bundle.putString("name", name); // 课程名字
        bundle.putString("price", price); // 课程价格
        bundle.putString("cover", cover); // 封面
        bundle.putInt("type", type); // type

        CourseCodeDialog courseCodeDialog = new CourseCodeDialog();
        courseCodeDialog.setArguments(bundle);
        return courseCodeDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(name)) name = "";
        // A missing price shows as "0元".
        if (TextUtils.isEmpty(price)) price = "0";

        if (!TextUtils.isEmpty(cover))
            ImageLoader.getInstance().displayImage(cover, imvExcellentCourses);

        // Cleared first because everything below is appended, so a second onStart would otherwise
        // repeat the text.
        tv_course_name.setText("");
        String coursename = "";
        // Any type other than 1, including the 0 a missing type gives, gets the 声度 wording.
        if (type == 1) {
            coursename = "恭喜您获得精品课「" + name + "」";
        } else {
            coursename = "恭喜您获得声度「" + name + "」";
        }
        // Text longer than 15 characters gets one break after the 15th. Example: type 1 with a
        // ten-letter name gives 9 prefix characters, 10 letters and the closing bracket, 20 in
        // all. The first line then holds the prefix and six letters, the second the other four and
        // the bracket. Only one break is added, so longer text can still wrap on its own.
        if (coursename.length() > 15) {
            String rest = coursename.substring(15, coursename.length());
            String firstLine = coursename.substring(0, 15);
            coursename = firstLine + "\n" + rest;
        }
        coursename += "\n";
        coursename += "价值";
        tv_course_name.append(coursename);
        // The span covers all of priceText, so only the price and 元 are colored #ffa000.
        String priceText = price + "元";
        SpannableString spSpannableString = new SpannableString(priceText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa000"));
        spSpannableString.setSpan(span, 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_course_name.append(spSpannableString);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.bt_see) {
            // Only type 2 opens the 声度 screens; every other type opens course screens, which
            // differs from the wording rule in onStart. An id that is empty or "0" opens the list
            // screen instead of a detail page.
            if (type == 2) { // 声度
                if (!TextUtils.isEmpty(id) && !"0".equals(id))
                    VoiceDetail2Activity.goPage(getActivity(), "" + id, null, null);
                else VoiceListActivity.goPage(getActivity());
            } else { // 优质
                if (!TextUtils.isEmpty(id) && !"0".equals(id))
                    ExcellentCoursesDetailActivity.goPage(getActivity(), "" + id);
                else ExcellentCoursesListActivity.goPage(getActivity());
            }
            // The dialog closes after either navigation.
            dismiss();
        }
    }
}
