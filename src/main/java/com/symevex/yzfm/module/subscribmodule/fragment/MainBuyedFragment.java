/*
 * Hosts a two-page ViewPager of purchased content (a course list at index 0 and a listen list at
 * index 1), keeping the two tab labels and a drop-down arrow in step with the selected page. Each
 * onResume reloads the user's purchased listen books and the black-card state over HTTP. The book
 * count decides whether the arrow shows, while the card state is saved to shared preferences and
 * announced on RxBus. Tapping the arrow, or the listen tab while already on it, rotates the arrow
 * and opens a BookListDialog whose item taps are posted on RxBus. A guide dialog is shown when
 * per-user preference flags ask for it, and those flags are cleared as it opens.
 */
package com.symevex.yzfm.module.subscribmodule.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.framework.adapter.MyFragmentPageAdapter;
import com.framework.base.BaseFragment;
import com.framework.event.BlackCardEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.dialog.ListenGuideDialog;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.BookListenListModel;
import com.symevex.yzfm.bean.BookListenModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.lastversion.fragment.BigMasterBuyedListFragment;
import com.symevex.yzfm.module.minemodule.fragment.BuyedListenFragment;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BookListenListResultModel;
import com.symevex.yzfm.view.BookListDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_buyed)
public class MainBuyedFragment extends BaseFragment {
    @ViewInject(R.id.ivDownBookList)
    private RoundedImageView ivDownBookList;
    @ViewInject(R.id.radio_btn2)
    private TextView radio_btn2;
    @ViewInject(R.id.radio_btn3)
    private TextView radio_btn3;
    @ViewInject(R.id.show_viewpager)
    private ViewPager show_viewpager;

    /**
     * Page to open first, read from the "index" argument; 0 styles the course tab as selected, 1
     * the listen tab.
     */
    private int tabIndex = 0;
    BookListDialog bookListDialog;
    /**
     * Arrow rotation state: true means it rests at 0 degrees, false at 180. Each
     * setIvDownBookListAnimator call flips it, so an open must be paired with a dismiss to bring
     * it back.
     */
    boolean isDown = true;
    /**
     * Purchased listen books from the latest load; the arrow and the dialog appear only when it
     * holds two or more entries.
     */
    List<BookListenModel> bookListenModelList = new ArrayList<>();

    //创建实例
    public static MainBuyedFragment newInstance(int index) {
        MainBuyedFragment newFragment = new MainBuyedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabIndex = getArguments().getInt("index");

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("大咖课");
        titles.add("听书");

        // Page order must match the titles and the switch cases: position 0 is the course list,
        // position 1 the listen list.
        fragments.add(new BigMasterBuyedListFragment());
        fragments.add(new BuyedListenFragment());
        MyFragmentPageAdapter fragmentPageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragments);
        fragmentPageAdapter.setTitleList(titles);

        show_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab text turns #ffa000 and the other #333333; the arrow belongs
                // only to the listen page.
                switch (position) {
                    case 0:
                        radio_btn3.setTextColor(Color.parseColor("#ffa000"));
                        radio_btn2.setTextColor(Color.parseColor("#333333"));
                        ivDownBookList.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        radio_btn3.setTextColor(Color.parseColor("#333333"));
                        radio_btn2.setTextColor(Color.parseColor("#ffa000"));
                        // With 0 or 1 books there is nothing to pick from. For example, size 1
                        // leaves the arrow INVISIBLE (its space stays reserved), while size 2
                        // shows it and may open the guide.
                        if (bookListenModelList.size() <= 1) {
                            ivDownBookList.setVisibility(View.INVISIBLE);
                        }else {
                            ivDownBookList.setVisibility(View.VISIBLE);
                            setListenGuide();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        show_viewpager.setAdapter(fragmentPageAdapter);
        // A limit equal to the page count (2) keeps both child fragments alive while switching
        // tabs.
        show_viewpager.setOffscreenPageLimit(fragments.size());
        show_viewpager.setCurrentItem(tabIndex);
        // Applies the same styling as onPageSelected directly, so the first page is styled even
        // when setCurrentItem selects the item that is already current (index 0) and no selection
        // callback fires.
        switch (tabIndex) {
            case 0:
                radio_btn3.setTextColor(Color.parseColor("#ffa000"));
                radio_btn2.setTextColor(Color.parseColor("#333333"));
                ivDownBookList.setVisibility(View.INVISIBLE);
                break;
            case 1:
                radio_btn3.setTextColor(Color.parseColor("#333333"));
                radio_btn2.setTextColor(Color.parseColor("#ffa000"));
                // The list is usually still empty here because loading starts in onResume, which
                // runs later; the HTTP success handler repeats this check once books arrive.
                if (bookListenModelList.size() <= 1) {
                    ivDownBookList.setVisibility(View.INVISIBLE);
                }else {
                    ivDownBookList.setVisibility(View.VISIBLE);
                    setListenGuide();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the data reflects changes made while the fragment
        // was hidden.
        getUserBookListen();
        getUserBlackCardState();
    }

    @Event(R.id.radio_btn3)
    private void onExcellentCoursesClick(View view) {
        show_viewpager.setCurrentItem(0);
    }

    @Event(R.id.radio_btn2)
    private void onListenClick(View view) {
        // A second tap on the already-selected listen tab acts like tapping the arrow; passing
        // null works because the handler never reads its parameter.
        if (show_viewpager.getCurrentItem() == 1) {
            ivDownBookListClick(null);
        } else {
            show_viewpager.setCurrentItem(1);
        }
    }

    @Event(R.id.ivDownBookList)
    private void ivDownBookListClick(View view) {
        // With fewer than two books the tap does nothing at all, so the arrow does not rotate
        // either.
        if (bookListenModelList != null && bookListenModelList.size() > 1) {
            setIvDownBookListAnimator();
            bookListDialog = new BookListDialog(bookListenModelList, fragmentContext);
            // DialogDismiss rotates the arrow back, pairing with the rotation on open so isDown
            // returns to true; ItemClick forwards the chosen book's id as a BookListenEvent to
            // RxBus subscribers.
            bookListDialog.setBookListenDialogEventInterface(new BookListDialog.BookListenDialogEventInterface() {
                @Override
                public void DialogDismiss() {
                    setIvDownBookListAnimator();
                }

                @Override
                public void ItemClick(BookListenModel itemData) {
                    RxBus.getInstance().post(new BookListenEvent(itemData.getId()));
                }
            });
            bookListDialog.show(getFragmentManager(), "BookListDialog");
        }
    }

    /**
     * Turns the arrow 180 degrees over 500 ms at constant speed, from 0 to 180 when isDown is true
     * and from 180 to 0 otherwise. Start angles are fixed rather than read from the view, so a
     * call during a running animation snaps the arrow to the start angle.
     */
    private void setIvDownBookListAnimator() {
        if (isDown) {
            ObjectAnimator mRotateAnimator = ObjectAnimator.ofFloat(ivDownBookList, "rotation", 0f, 180f);
            mRotateAnimator.setDuration(500);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.start();
            isDown = false;
        } else {
            ObjectAnimator mRotateAnimator = ObjectAnimator.ofFloat(ivDownBookList, "rotation", 180f, 0f);
            mRotateAnimator.setDuration(500);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.start();
            isDown = true;
        }
    }

    /**
     * 获取用户已购书籍
     */
    private void getUserBookListen() {
        // Reset before the request so stale books are dropped. If the call fails or returns no
        // list, it stays empty and later page or click checks treat the user as having no books.
        bookListenModelList = new ArrayList<>();
        GetApiUtil getApi = new GetApiUtil();
        getApi.get(fragmentContext, Http.HTTP_URL_NET + "Subscribe/GetUserBookListen", new DefaultHttpCallback<BookListenListResultModel>() {
            @Override
            public void onSuccess(String content, BookListenListResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                // Skips all UI work when the host activity is gone or finishing, since the
                // response can arrive after the screen has closed.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (resultModel == null || resultModel.getResult() == null || ((BookListenListModel) resultModel.getResult()).list == null) {
                        return;
                    } else {
                        bookListenModelList = ((BookListenListModel) resultModel.getResult()).list;
                        // Visibility is updated only while the listen page is showing; otherwise
                        // onPageSelected applies the same rule when the user switches to it.
                        if (show_viewpager.getCurrentItem() == 1) {
                            if (bookListenModelList.size() <= 1) {
                                ivDownBookList.setVisibility(View.INVISIBLE);
                            } else {
                                ivDownBookList.setVisibility(View.VISIBLE);
                                setListenGuide();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex, String content, String url) {
                super.onFailure(ex, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }
        });
    }

    /**
     * Fetches the black-card state and mirrors it into the sp_hasBuy, sp_days and
     * sp_blackCardEndTimeStr preferences. After a result, an empty result or onFailure, a
     * BlackCardEvent is posted so listeners can reread them; the empty and failure paths reset the
     * values to false, 0 and an empty string.
     */
    private void getUserBlackCardState() {
        new GetApi().getUserBlackCardState(getContext(), new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                if (resultModel != null && resultModel.getResult() != null) {
                    BlackCardModel model = resultModel.getResult();
                    if (model.iSHasBuy()) {
                        if (model.getDays() == 0) {
                        }
                    }
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", model.iSHasBuy());
                    MySharedPreferencesMgr.setInt("sp_days", model.getDays());
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", model.getBlackCardEndTimeStr());
                    RxBus.getInstance().post(new BlackCardEvent());
                } else {
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", false);
                    MySharedPreferencesMgr.setInt("sp_days", 0);
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", "");
                    RxBus.getInstance().post(new BlackCardEvent());
                }
            }

            @Override
            public void onFailure(Throwable ex, String content, String url) {
                super.onFailure(ex, content, url);
                MySharedPreferencesMgr.setBoolean("sp_hasBuy", false);
                MySharedPreferencesMgr.setInt("sp_days", 0);
                MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", "");
                RxBus.getInstance().post(new BlackCardEvent());
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ShowBuyedListenEvent) {
                            if (((ShowBuyedListenEvent) o).isJumpToBuyed) {
                                show_viewpager.setCurrentItem(2);
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Shows the guide when either per-user flag is true. sp_first_listen defaults to true, so a
     * user id with no stored value gets the guide; sp_first_book defaults to false and triggers it
     * only if stored as true. Both flags are cleared before the dialog opens, so each trigger
     * shows it once. Keys append the saved user id, or "0" when none is stored.
     */
    private void setListenGuide() {
        // 引导
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        boolean first_listen = MySharedPreferencesMgr.getBoolean("sp_first_listen" + userId, true);
        boolean first_book = MySharedPreferencesMgr.getBoolean("sp_first_book" + userId, false);
        LogUtil.e("========119====>firstListen=" + first_listen + ",firstBook=" + first_book);
        if (first_listen || first_book) {
            MySharedPreferencesMgr.setBoolean("sp_first_listen" + userId, false);
            MySharedPreferencesMgr.setBoolean("sp_first_book" + userId, false);
            ListenGuideDialog dialog = new ListenGuideDialog();
            dialog.show(getFragmentManager(), "ListenGuideDialog");
        }
    }
}
