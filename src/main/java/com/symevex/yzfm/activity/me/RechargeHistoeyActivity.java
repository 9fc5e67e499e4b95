/*
 * Lists the user's recharge or consumption records, chosen by the string extra "type": "1" for
 * recharges, "2" for consumption. With no network only the no-network layout is shown and nothing
 * else is set up. Each loader adds the server's records to dataBeanArrayList and builds a
 * SingleItemTypeAdapter that fills item_charge_history rows with name, amount and time. The two
 * differ only in title, request, amount sign and empty-list tip. timet turns the records'
 * second-based timestamps into date text.
 */
package com.symevex.yzfm.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.ConsumptionRecordBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.view.CustomTitleBar;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recharge_layout)
public class RechargeHistoeyActivity extends BaseActivity {


    @ViewInject(R.id.ctb_title)
    CustomTitleBar ctbTitle;
    @ViewInject(R.id.rv_consumption_record)
    RecyclerView rvConsumptionRecord;
    String userID;

    /**
     * Created only on the online path in onCreate; offline it stays null.
     */
    ArrayList<ConsumptionRecordBean.DataBean.ListBean> dataBeanArrayList;
    @ViewInject(R.id.no_result_layout)
    LinearLayout no_result_layout;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    @ViewInject(R.id.tips)
    TextView tips;
    SingleItemTypeAdapter<ConsumptionRecordBean.DataBean.ListBean> singleItemTypeAdapter;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// Offline, userID, type and the list stay null and initView is not called.
if (!NetworkUtils.isNetworkAvailable(this)){
    no_wifi_layout.setVisibility(View.VISIBLE);
}else {
    no_wifi_layout.setVisibility(View.GONE);
    userID = AppUtils.getUserId();
    type = getIntent().getStringExtra("type");
    dataBeanArrayList = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvConsumptionRecord.setLayoutManager(layoutManager);
    // A 1-unit divider in colour #eeeeee is drawn between rows.
    rvConsumptionRecord.addItemDecoration(new RecyclerViewDivider(
            this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));

    initView();
}


    }

    private void initView() {

        // A type other than "1" or "2" loads nothing and leaves the title unchanged.
        if (type.equalsIgnoreCase("1")) {
            ctbTitle.setTitle_text("充值记录");
            inpour();
        } else if (type.equalsIgnoreCase("2")) {
            ctbTitle.setTitle_text("消费记录");
            getConsumer();
        }
    }

    /**
     * 充值记录
     */
    public void inpour() {
        YzfmHttpNetWork.getInpour(this, userID, new MyBaseProgressCallbackImpl<ConsumptionRecordBean>() {
            @Override
            public void onSuccess(ConsumptionRecordBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getData().getList() != null) {
                        // Records are added to the existing list, not replacing it.
                        dataBeanArrayList.addAll(result.getData().getList());

                        // Each call builds a new adapter over the shared list and sets it on the
                        // RecyclerView.
                        singleItemTypeAdapter = new SingleItemTypeAdapter<ConsumptionRecordBean.DataBean.ListBean>(
                                RechargeHistoeyActivity.this, R.layout.item_charge_history, dataBeanArrayList) {
                            @Override
                            protected void convert(BaseViewHolder holder, ConsumptionRecordBean.DataBean.ListBean dataBean, int position) {

                                TextView goodName = (TextView) holder.getView(R.id.goodName);
                                goodName.setText(dataBean.getGoodName());
                                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                                // The amount always shows two decimals, so 6 is shown as "+ 6.00"
                                // and 12.5 as "+ 12.50".
                                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                                tvMoney.setText("+ "+decimalFormat.format(dataBean.getPayAmount()));
                                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                                // The timestamp is turned into a string here and parsed back to a
                                // number inside timet.
                                tvTime.setText(timet(dataBean.getAddTime() + ""));

                            }
                        };
                        rvConsumptionRecord.setAdapter(singleItemTypeAdapter);

                    } else {
                        // The tip shows only when the list is null; an empty non-null list gives
                        // an empty adapter and no tip.
                        no_result_layout.setVisibility(View.VISIBLE);
                        tips.setText("暂时没有任何充值记录哦");
                    }

                }
            }
        });

    }

    /**
     * 消费记录
     */
    public void getConsumer() {
        YzfmHttpNetWork.getConsumer(this, userID, new MyBaseProgressCallbackImpl<ConsumptionRecordBean>() {
            @Override
            public void onSuccess(ConsumptionRecordBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getData().getList() != null) {
                        dataBeanArrayList.addAll(result.getData().getList());

                        singleItemTypeAdapter = new SingleItemTypeAdapter<ConsumptionRecordBean.DataBean.ListBean>(
                                RechargeHistoeyActivity.this, R.layout.item_charge_history, dataBeanArrayList) {
                            @Override
                            protected void convert(BaseViewHolder holder, ConsumptionRecordBean.DataBean.ListBean dataBean, int position) {

                                TextView goodName = (TextView) holder.getView(R.id.goodName);
                                goodName.setText(dataBean.getGoodName());
                                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                                // Consumption rows use a minus sign; otherwise they are built the
                                // same way as recharge rows.
                                tvMoney.setText("- "+decimalFormat.format(dataBean.getPayAmount()));
                                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                                tvTime.setText(timet(dataBean.getAddTime() + ""));

                            }
                        };
                        rvConsumptionRecord.setAdapter(singleItemTypeAdapter);

                    } else {
                        no_result_layout.setVisibility(View.VISIBLE);
                        // Same empty case as for recharges, with its own tip text.
                        tips.setText("暂时没有任何消费记录哦");
                    }

                }
            }
        });

    }


    /**
     * Takes a timestamp in seconds as decimal text and formats it as "yyyy-MM-dd HH:mm:ss" in the
     * device's default time zone.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Long.valueOf(time);
        // The value must fit in an int; it is multiplied by 1000L as a long, so "60" becomes 60000
        // ms.
        int seconds = Integer.parseInt(time);
        String times = sdr.format(new Date(seconds * 1000L));
        return times;
    }


    @Event(value = R.id.top_left_img,type = View.OnClickListener.class)
    private void  Click(View v){
        switch (v.getId()){
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
}
