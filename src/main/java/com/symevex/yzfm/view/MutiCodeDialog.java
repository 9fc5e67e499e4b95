/*
 * Lists MultiCodeModel entries in a vertical RecyclerView and routes a tapped entry to a page
 * chosen by its type. Callers must open it through showDialog, which stores the list before
 * showing. onCreateView inflates the view and attaches a fresh adapter. onStart hands the stored
 * list to that adapter and installs the click routing. The close image dismisses the dialog.
 */
package com.symevex.yzfm.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.MultiCodeDialogAdapter;
import com.framework.adapter.MultiCodeModel;
import com.framework.adapter.OnItemClickListener;
import com.framework.utils.Util;
import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetail2Activity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;

import java.util.List;

public class MutiCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    ImageView imvClose;
    /**
     * The list is held only in this field and is not written to the arguments Bundle, so only an
     * instance that went through showDialog has it.
     */
    List<MultiCodeModel> list;

    MultiCodeDialogAdapter adapter;
    RecyclerView rv_code_muti;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
        }
        // The layout is inflated only when mMainView is still null. A reused view gets its lookups
        // and the close listener set again.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_code_multi, container, false);
        }
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);
        rv_code_muti = (RecyclerView) mMainView.findViewById(R.id.rv_code_muti);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);

        // A new adapter is created on each onCreateView. It gets its data only in onStart.
        adapter = new MultiCodeDialogAdapter(getContext());
        rv_code_muti.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_code_muti.setAdapter(adapter);
        Log.e("dialog_log", "onCreateView");
        return mMainView;
    }


    public static MutiCodeDialog newInstance() {

        Bundle args = new Bundle();
        MutiCodeDialog fragment = new MutiCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("dialog_log", "onStart");
        // onStart runs each time the dialog becomes visible, so the list and the listener are
        // pushed to the adapter again each time.
        adapter.setData(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // The position is checked against the current list, so a stale or out-of-range
                // position does nothing.
                if (Util.isNotEmpty(list) && position >= 0 && position < list.size()) {
                    // Types 2, 3 and 5 open a detail page when the id is non-empty and not "0",
                    // and otherwise open the matching list page. Type 100 opens
                    // BlackCardAdvActivity, and any other type does nothing. For example, {type 3,
                    // id "0"} opens VoiceListActivity. The dialog stays open after navigating.
                    switch (list.get(position).type) {
                        case 2:
                            if (!TextUtils.isEmpty(list.get(position).id) && !"0".equals(list.get(position).id)) {
                                ListenDetailActivity.goPage(getActivity(), "" + list.get(position).id);
                            } else {
                                ListenListActivity.goPage(getContext());
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(list.get(position).id) && !"0".equals(list.get(position).id)) {
                                VoiceDetail2Activity.goPage(getActivity(), "" + list.get(position).id, null, null);
                            } else {
                                VoiceListActivity.goPage(getActivity());
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(list.get(position).id) && !"0".equals(list.get(position).id)) {
                                ExcellentCoursesDetailActivity.goPage(getActivity(), "" + list.get(position).id);
                            } else {
                                ExcellentCoursesListActivity.goPage(getActivity());
                            }
                            break;
                        case 100:
                            BlackCardAdvActivity.goPage(getActivity());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The list must be assigned before show, because onStart reads it when the dialog appears.
     */
    public void showDialog(FragmentManager transaction, String tag, List<MultiCodeModel> list) {
        this.list = list;
        Log.e("dialog_log", "showDialog");
        show(transaction, tag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.bt_code_listen_see) {
            dismiss();
        }
    }
}
