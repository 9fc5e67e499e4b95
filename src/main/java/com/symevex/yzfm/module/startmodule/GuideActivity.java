/*
 * Shows a three-page full-screen onboarding pager, then leaves for either the main screen or the
 * first-login guide. onCreate sets the window flags first. initViewPage then refills the static
 * SplashActivity.guidPicList with three image keys, builds one page per key through initPageRes
 * and one indicator dot per key through initDots, and links page changes to setCurrentItemDots.
 * The pages and the dots array are both sized from that shared list, so the list must be filled
 * before either is built. The skip button, the go button and a tap on the last page's image all
 * exit through the same login check and finish().
 */
package com.symevex.yzfm.module.startmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.MyPagerAdapter;
import com.framework.base.BaseActivity;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.PicListModel;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity
{
    
    @ViewInject(R.id.tevGo)
    TextView tevGo;
    
    @ViewInject(R.id.tevJump)
    TextView tevJump;
    
    @ViewInject(R.id.lltDots)
    LinearLayout lltDots;
    
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    
    @ViewInject(R.id.relExp)
    LinearLayout relExp;
    
    public static final String PIC_LIST = "PIC_LIST";
    
    private List<View> mListViews = new ArrayList<View>();
    
    private ImageView[] dots;
    
    /**
     * Centre-crop scaling for both placeholder and image, GIFs ignored, fade-in and memory cache
     * on; these options are handed to x.image().bind when a page image is loaded by key.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        .setIgnoreGif(true)
        .setFadeIn(true)
        .setUseMemCache(true)
        .build();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        // Window flags are applied ahead of super.onCreate and before any page view is inflated.
        full(true);
        super.onCreate(savedInstanceState);
        
        initViewPage();
        
        // Turns off the base class's swipe-back gesture for this screen once the pager is built.
        setSwipeBackEnable(false);
    }
    
    /**
     * true hides the status bar and lets the window extend past the screen limits; false clears
     * both flags again. FULLSCREEN is changed on a copy of the LayoutParams and written back with
     * setAttributes, while NO_LIMITS goes through addFlags or clearFlags.
     */
    private void full(boolean enable)
    {
        if (enable)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    public static void goPage(Context context)
    {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * Walks every child of lltDots and marks only pageIndex as selected; for example, pageIndex 2
     * with three dots gives unselect, unselect, select. Children are matched to dots by the same
     * index, so lltDots must hold exactly the dots that initDots added.
     */
    private void setCurrentItemDots(int pageIndex)
    {
        for (int i = 0; i < lltDots.getChildCount(); i++)
        {
            if (i == pageIndex)
            {
                dots[pageIndex].setBackgroundResource(R.mipmap.select_icon);
            }
            else
            {
                dots[i].setBackgroundResource(R.mipmap.unselect_icon);
            }
        }
    }
    
    private void initViewPage()
    {
        
        // The list is static and shared with SplashActivity; clearing it first keeps a repeated
        // onCreate from stacking entries beyond these three.
        SplashActivity.guidPicList.clear();
        
        // Each key is later matched case-insensitively in initPageRes to choose its drawable.
        PicListModel picListModelOne = new PicListModel();
        picListModelOne.setImg("GUID_ONE");
        SplashActivity.guidPicList.add(picListModelOne);
        
        PicListModel picListModelTwo = new PicListModel();
        picListModelTwo.setImg("GUID_TWO");
        SplashActivity.guidPicList.add(picListModelTwo);
        
        PicListModel picListModelThree = new PicListModel();
        picListModelThree.setImg("GUID_THREE");
        SplashActivity.guidPicList.add(picListModelThree);
        
        // Pages are built before dots, and both read the list just filled. The pager starts on
        // page 0, which matches the dot that initDots preselects.
        initPageRes();
        initDots();
        
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            
            }
            
            @Override
            public void onPageSelected(int position)
            {
                // Only the newly selected page drives the indicator; scroll offsets and scroll
                // state are ignored.
                setCurrentItemDots(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
            
            }
        });
    }
    
    /**
     * Both buttons share one exit. A logged-in user goes to MainActivity and anyone else to
     * FirstLoginGuideActivity, and finish() removes the guide from the back stack in either case.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tevGo, R.id.tevJump})
    private void onButtonClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tevGo:// 立即体验
                if (ServiceLogicUtils.isLogin())
                {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                else
                {
                    FirstLoginGuideActivity.goPage(this);
                }
                finish();
                break;
            case R.id.tevJump:// 跳过
                if (ServiceLogicUtils.isLogin())
                {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                else
                {
                    FirstLoginGuideActivity.goPage(this);
                }
                finish();
                break;
        }
    }
    
    /**
     * Inflates one ImageView per list entry from guide_item_img, appends it to lltDots and keeps
     * it in dots so setCurrentItemDots can reach it by index. Dot 0 starts selected to match the
     * pager's first page.
     */
    private void initDots()
    {
        int size = SplashActivity.guidPicList.size();
        dots = new ImageView[size];
        // 循环取得小点图片
        for (int i = 0; i < size; i++)
        {
            dots[i] = (ImageView)LayoutInflater.from(this).inflate(R.layout.guide_item_img, null);
            lltDots.addView(dots[i]);
            if (i == 0)
            {
                // 默认进入时候，第一个点为选中状态
                dots[i].setBackgroundResource(R.mipmap.select_icon);
            }
            else
            {
                dots[i].setBackgroundResource(R.mipmap.unselect_icon);
            }
        }
    }
    
    /**
     * Builds one page per entry by handing its img string to xUtils image loading with
     * imageOptions, then sets the adapter once after every page is added.
     */
    private void initPage()
    {
        
        for (final PicListModel picListModel : SplashActivity.guidPicList)
        {
            // 获得布局文件。
            View guidePageOne = getLayoutInflater().inflate(R.layout.fragment_guide_one, null);
            ImageView imageViewOne = (ImageView)guidePageOne.findViewById(R.id.ivGuideOne);
            
            x.image().bind(imageViewOne, picListModel.getImg(), imageOptions);
            
            mListViews.add(guidePageOne);
            
        }
        
        viewpager.setAdapter(new MyPagerAdapter(mListViews));
    }
    
    /**
     * Builds one page per list entry from bundled drawables, chosen by key and by the screen's
     * aspect ratio. Only the GUID_THREE page gets a click listener, and it exits like the buttons
     * do. A key that matches none of the three leaves its page without a background.
     */
    private void initPageRes()
    {
        
        for (final PicListModel picListModel : SplashActivity.guidPicList)
        {
            // 获得布局文件。
            View guidePageOne = getLayoutInflater().inflate(R.layout.fragment_guide_one, null);
            mListViews.add(guidePageOne);
            // 得到布局文件的控件，并且设置显示的数据
            
            ImageView imageViewOne = (ImageView)guidePageOne.findViewById(R.id.ivGuideOne);
            
            // 按屏幕高宽比选择图片尺寸：0 小，1 中，2 大
            int level;
            // The ratio is height over width, in doubles to avoid integer division. For example,
            // 1080x2160 gives 2.0, above 1.89, so level 2 (big); 1080x1920 gives about 1.78, level
            // 1 (middle); 768x1024 gives about 1.33, level 0 (small).
            double width = DensityUtil.getScreenWidth();
            double height = DensityUtil.getScreenHeight();
            if (height / width > 1.89)
            {
                level = 2;
            }
            else if (height / width > 1.69)
            {
                level = 1;
            }
            else
            {
                level = 0;
            }
            
            if (level == 0)
            {
                if (picListModel.getImg().equalsIgnoreCase("GUID_ONE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_one_small);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_TWO"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_two_small);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_THREE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_three_small);
                    // Tapping the last page's image leaves the guide with the same login check and
                    // finish() as the buttons.
                    imageViewOne.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (ServiceLogicUtils.isLogin())
                            {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            else
                            {
                                FirstLoginGuideActivity.goPage(GuideActivity.this);
                            }
                            finish();
                        }
                    });
                }
            }
            else if (level == 1)
            {
                if (picListModel.getImg().equalsIgnoreCase("GUID_ONE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_one_middle);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_TWO"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_two_middle);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_THREE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_three_middle);
                    imageViewOne.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (ServiceLogicUtils.isLogin())
                            {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            else
                            {
                                FirstLoginGuideActivity.goPage(GuideActivity.this);
                            }
                            finish();
                        }
                    });
                }
            }
            else
            {
                if (picListModel.getImg().equalsIgnoreCase("GUID_ONE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_one_big);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_TWO"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_two_big);
                }
                else if (picListModel.getImg().equalsIgnoreCase("GUID_THREE"))
                {
                    imageViewOne.setBackgroundResource(R.mipmap.guid_three_big);
                    imageViewOne.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (ServiceLogicUtils.isLogin())
                            {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            else
                            {
                                FirstLoginGuideActivity.goPage(GuideActivity.this);
                            }
                            finish();
                        }
                    });
                }
            }
            
            // The adapter is rebuilt on each pass over the same mListViews list, so after the loop
            // it serves every page.
            viewpager.setAdapter(new MyPagerAdapter(mListViews));
        }
        
    }
    
}
