/*
 * Lists the user's messages. With no network, it shows the no-connection layout and makes no
 * request. Otherwise it sets up a vertical RecyclerView with a divider, requests messageList, and
 * on success wraps the returned list in a SingleItemTypeAdapter. Each row's text depends on the
 * message's SendTo code and may have the stored nickname put in, and each row's time is formatted
 * by timet.
 */
package com.symevex.yzfm.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.MessageListBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_msg_layout)
public class MyMsgActivity extends BaseActivity {
    @ViewInject(R.id.message_recycler_view)
    RecyclerView message_recycler_view;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    SingleItemTypeAdapter<MessageListBean.DataBean.ListBean> singleItemTypeAdapter;
    ArrayList<MessageListBean.DataBean.ListBean> dataBeanArrayList;
    @ViewInject(R.id.tips)
    TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The network is checked only once, here; nothing in this class retries later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        } else {
            no_wifi_layout.setVisibility(View.GONE);
            // The list is created once per onCreate and filled by a single addAll in the callback.
            dataBeanArrayList = new ArrayList<>();
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            message_recycler_view.setLayoutManager(ms);
            message_recycler_view.addItemDecoration(new RecyclerViewDivider(this,
                    LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));

            YzfmHttpNetWork.messageList(this, new MyBaseProgressCallbackImpl<MessageListBean>(this, "") {
                @Override
                public void onSuccess(MessageListBean result) {
                    super.onSuccess(result);
                    // A null result, null data or null list shows the tips view. A non-null empty
                    // list hides tips and sets an adapter with no rows.
                    if (result != null && result.getData() != null) {
                        if (result.getData().getList() != null) {
                            tips.setVisibility(View.GONE);
                            dataBeanArrayList.addAll(result.getData().getList());
                            singleItemTypeAdapter = new SingleItemTypeAdapter<MessageListBean.DataBean.ListBean>(MyMsgActivity.this, R.layout.item_my_msg, dataBeanArrayList) {
                                @Override
                                protected void convert(BaseViewHolder holder, MessageListBean.DataBean.ListBean dataBean, int position) {
                                    TextView msg_content = holder.getView(R.id.msg_content);
                                    TextView msg_time = holder.getView(R.id.msg_time);

                                    // SendTo "3" shows the content unchanged. Any value other than
                                    // "0" to "3" leaves the content view untouched.
                                    if (dataBean.getSendTo().equalsIgnoreCase("3")) {
                                        msg_content.setText(dataBean.getMessageContent());
                                    } else {
                                        if (dataBean.getSendTo().equalsIgnoreCase("2")) {

                                            if (dataBean.getMessageContent().contains("[Alice]")) {

                                                // Pattern.quote is needed because square brackets
                                                // form a regex character class. The -1 limit keeps
                                                // trailing empty strings, so strs[1] exists even
                                                // when the marker ends the text. For example,
                                                // "x[marker]joined" gives strs[1] "joined", shown
                                                // after the stored nickname.
                                                String[] strs = dataBean.getMessageContent().split(Pattern.quote("[Alice]"), -1);
                                                String downloadPath = SPUtils.getString("nickname") + strs[1];
                                                msg_content.setText(downloadPath);

                                            } else {
                                                msg_content.setText(dataBean.getMessageContent());
                                            }


                                        }
                                        if (dataBean.getSendTo().equalsIgnoreCase("1")) {
                                            if (dataBean.getMessageContent().contains("[Alice]")) {

                                                String[] strs = dataBean.getMessageContent().split(Pattern.quote("[Alice]"), -1);
                                                String downloadPath = SPUtils.getString("nickname") + strs[1];
                                                msg_content.setText(downloadPath);

                                            } else {
                                                // Only SendTo "1" prepends the nickname when there
                                                // is no marker; "0" and "2" show the raw content.
                                                msg_content.setText(SPUtils.getString("nickname") + dataBean.getMessageContent());
                                            }

                                        }
                                        if (dataBean.getSendTo().equalsIgnoreCase("0")) {
                                            if (dataBean.getMessageContent().contains("[Alice]")) {

                                                String[] strs = dataBean.getMessageContent().split(Pattern.quote("[Alice]"), -1);
                                                String downloadPath = SPUtils.getString("nickname") + strs[1];
                                                msg_content.setText(downloadPath);

                                            } else {
                                                msg_content.setText(dataBean.getMessageContent());
                                            }

                                        }
                                    }
                                    // sendTime goes through timet and is shown as a month-and-day
                                    // string.
                                    msg_time.setText(timet(dataBean.getSendTime()));
                                }
                            };

                            message_recycler_view.setAdapter(singleItemTypeAdapter);


                        } else {
                            tips.setVisibility(View.VISIBLE);
                        }


                    } else {
                        tips.setVisibility(View.VISIBLE);
                    }
                }
            });


        }

    }

    /**
     * Treats the value as Unix seconds: parseInt, then multiplied by 1000L. The long
     * multiplication avoids int overflow. The result is formatted with the default time zone. For
     * example, "86400" becomes 86,400,000 ms. Non-numeric or out-of-int-range input throws
     * NumberFormatException, which this method does not catch.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img})
    private void Click(View v) {
        // The back button pops this activity through XActivityUtils.
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;

        }
    }
}
