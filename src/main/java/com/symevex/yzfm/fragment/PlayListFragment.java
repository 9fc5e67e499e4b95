/*
 * Shows a bottom dialog that lists a copy of PlayService.mMusicList in a RecyclerView.
 * initPlayList also loads all PlayInfo rows from the xUtils database once. For each shown item,
 * the adapter uses those rows to add a downloaded icon when a "local" row has the same title. It
 * adds a played percentage when a row flagged as playing has the same title. Tapping an item plays
 * that index through the service and redraws the highlight. Depending on the "type" argument, the
 * dialog then closes or opens PlayDetailActivity. Helper methods format dates, durations and byte
 * sizes for each item.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayListFragment extends BaseDialogFragment {

    @ViewInject(R.id.play_list_view)
    RecyclerView play_list_view;

    @ViewInject(R.id.play_list_count)
    TextView play_list_count;

    /**
     * A snapshot taken when the view is built. Later changes to the service list do not show until
     * the dialog is made again.
     */
    ArrayList<PlayInfo> dataBeanArrayList;

    SingleItemTypeAdapter<PlayInfo> singleItemTypeAdapter;
    /**
     * 0 closes the dialog after a tap, and 1 opens PlayDetailActivity and then closes. Any other
     * value keeps the dialog open. It is 0 when there are no arguments.
     */
    int type;

    public DbManager db = null;
    /**
     * The database rows, read once per inflation. If the query throws, this stays null and both
     * per-item database checks are skipped.
     */
    List<PlayInfo> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_play_list, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            x.view().inject(this, mMainView);
            Bundle bundle = getArguments();
            if (bundle != null){
                type = bundle.getInt("type");
            }

            initPlayList();
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    public void  initPlayList(){
        db = DaoImpl.getDaoImpl(getActivity());
        try {
            list = db.selector(PlayInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        dataBeanArrayList = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        play_list_view.setLayoutManager(ms);
        play_list_view.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 1, Color.parseColor("#eeeeee")));
        dataBeanArrayList.addAll(PlayService.mMusicList);
        play_list_count.setText("播放列表("+dataBeanArrayList.size()+")");

        singleItemTypeAdapter = new SingleItemTypeAdapter<PlayInfo>(getActivity(), R.layout.item_play_list, dataBeanArrayList){
            @Override
            protected void convert(BaseViewHolder holder, PlayInfo dataBean, int position) {
                TextView item_name = holder.getView(R.id.item_name);
                ImageView voice_playing_icon = holder.getView(R.id.voice_playing_icon);
                TextView item_date = holder.getView(R.id.item_date);
                TextView item_long = holder.getView(R.id.item_long);
                TextView item_size = holder.getView(R.id.item_size);
                ImageView downloaed_icon = holder.getView(R.id.downloaed_icon);
                TextView percent_txt = holder.getView(R.id.percent_txt);
                // The icon is hidden before each check because view holders are reused. Titles are
                // matched ignoring case.
                downloaed_icon.setVisibility(View.GONE);
                if (list != null){
                    for (PlayInfo tableIco : list){
                        if (tableIco.getType().equalsIgnoreCase("local") && tableIco.getTitle().equalsIgnoreCase(dataBean.getTitle())){
                            downloaed_icon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                item_name.setText(dataBean.getTitle());
                if (dataBean.getAddTime() != null) {
                    item_date.setText(timet(dataBean.getAddTime()));
                    item_date.setVisibility(View.VISIBLE);
                }else {
                    item_date.setVisibility(View.GONE);
                }

                // Converts milliseconds to whole seconds before formatting, e.g. 215000 ms → 215 s
                // → "03:35".
                item_long.setText("时长"+duration2Time((int) dataBean.getDuration()/1000));


                // The decimal part is cut before parsing, e.g. "2048.7" → 2048 → "2.00KB". A null
                // size hides the field.
                String size = dataBean.getAudioSize();
                if (size != null){
                    if (size.contains(".")) {
                        size = size.substring(0, size.lastIndexOf("."));
                    }
                    item_size.setText(getKBDataSize(Long.parseLong(size)));
                    item_size.setVisibility(View.VISIBLE);
                } else {
                    item_size.setVisibility(View.GONE);
                }


                // The percentage shows only when a row flagged as playing has this item's title,
                // the item is not the service's playing position, and the stored percent is not
                // "0%". Any exception inside just leaves the text hidden.
                percent_txt.setVisibility(View.GONE);
                try {
                    if (list != null){
                        for (PlayInfo tableIco : list){
                            if (tableIco.isPlay() && tableIco.getTitle().equalsIgnoreCase(dataBean.getTitle())){
                                if (AppUtils.getPlayService().getPlayingPosition() != position){
                                    if (!tableIco.getPercent().equalsIgnoreCase("0%")){
                                        percent_txt.setText("已播"+tableIco.getPercent());
                                        percent_txt.setVisibility(View.VISIBLE);
                                    }else {
                                        percent_txt.setVisibility(View.GONE);
                                    }
                                }else {
                                    percent_txt.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e ){
                    e.printStackTrace();
                }


                // The item at the service's playing position gets the playing icon and the
                // highlight color. Every other item is reset, since holders are reused.
                if (position == AppUtils.getPlayService().getPlayingPosition()) {
                    voice_playing_icon.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#d8b66c"));
                } else {
                    voice_playing_icon.setVisibility(View.GONE);
                    item_name.setTextColor(Color.parseColor("#777777"));
                }

            }
        };
        play_list_view.setAdapter(singleItemTypeAdapter);
        singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Plays by index in the service's list. notifyDataSetChanged then redraws every
                // item, so the old highlight is cleared before scrolling to the new playing
                // position.
                AppUtils.getPlayService().play(position);
                singleItemTypeAdapter.updatePlayingPosition(AppUtils.getPlayService());
                singleItemTypeAdapter.notifyDataSetChanged();
                play_list_view.smoothScrollToPosition(AppUtils.getPlayService().getPlayingPosition());
                if (type == 0){
                    dismiss();
                }else if (type == 1){

                    Intent intent = new Intent(getActivity(), PlayDetailActivity.class);

                    startActivity(intent);
                    dismiss();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
    }



    /**
     * Reads the string as seconds since the epoch and formats it as month and day in the default
     * time zone. The 1000L factor keeps the millisecond value from overflowing int. Text that is
     * not a number, or is outside int range, throws NumberFormatException to the caller.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);//直接用秒进行转换就ok了
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }



    /**
     * Picks the unit by powers of 1024. For example, 512 → "512bytes", 1536 → "1.50KB", and
     * 1048576 → "1.00MB". Values of 1024 GB or more give "size: error". Only values of 1024 or
     * more reach the formatter, so its result always has an integer part.
     */
    public static String getDataSize(long size) {
        if (size < 0) { // 如果文件大小小于0的情况，直接让它成为0
            size = 0;
        }

        DecimalFormat formater = new DecimalFormat("####.00");
        String s = null;
        if (size < 1024) {
            s = size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            s = formater.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            s = formater.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            s = formater.format(gbsize) + "GB";
        } else {
            s = "size: error";
        }
        return s;
    }
    /**
     * 返回规范的大小
     *
     * @param datasize 文件的size
     * @return 规范的大小
     */
    public static String getKBDataSize(long datasize) {
        // A negative size is treated as 0, which prints "0bytes".
        if (datasize < 0) {
            datasize = 0;
        }
        return getDataSize(datasize);
    }

    /**
     * Turns seconds into a zero-padded mm:ss. Minutes are not capped at 59, so 3725 gives "62:05".
     */
    private String duration2Time(int duration) {
        int min = duration / 60;
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) + ":"
                + (sec < 10 ? "0" + sec : "" + sec);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

}
