/*
 * Inflates the title-bar layout into this view, reads the CustomTitleBar XML attributes into
 * fields, and pushes each value to a child view through the public setters. Callers can use the
 * same setters later. Those setters write straight to the child views, so the fields keep only the
 * values read from XML. Taps on the left and right images are forwarded to a single optional
 * TitleOnClickListener.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.base.XLibraryBaseRelativeLayout;
import com.symevex.yzfm.R;

public class CustomTitleBar extends XLibraryBaseRelativeLayout {

    /**
     * Child views looked up by id in the constructor; the setters below dereference them directly.
     */
    private ImageView left_button, right_button;
    private TextView title;
    private TextView right_title;
    private RelativeLayout ll;

    /**
     * Values read from XML attributes during construction; no setter updates them, so they reflect
     * the initial XML and not later changes.
     */
    private int title_background_color;
    private String title_text;
    private int title_textColor;
    private int right_textColor;
    private int left_button_imageId;
    private int right_button_imageId;
    private boolean show_left_button;
    private boolean show_right_button;
    private boolean show_right_txt;
    private String right_text;
    private int right_textSize;
    private int title_textSize;

    /**
     * Returns the title view itself so callers can style it beyond what the setters offer.
     */
    public TextView getTitle() {
        return title;
    }

    public TextView getRight_title() {
        return right_title;
    }

    public void setRight_text(String right_text) {
        this.right_title.setText(right_text);
    }

    public void setRight_textColor(int right_textColor) {
        this.right_title.setTextColor(right_textColor);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp), so 16 means 16sp.
     */
    public void setRight_textSize(int right_textSize) {
        this.right_title.setTextSize(right_textSize);
    }

    public void setLeft_button_imageId(int left_button_imageId) {
        this.left_button.setImageResource(left_button_imageId);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so a hidden view still takes up its space in the
     * layout.
     */
    public void setShow_left_button(boolean show_left_button) {
        this.left_button.setVisibility(show_left_button ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShow_right_txt(boolean show_right_txt) {
        this.right_title.setVisibility(show_right_txt ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Unlike the left button, the right image is set as the view's background rather than its
     * image content.
     */
    public void setRight_button_imageId(int right_button_imageId) {
        this.right_button.setBackgroundResource(right_button_imageId);
    }

    public void setShow_right_button(boolean show_right_button) {
        this.right_button.setVisibility(show_right_button ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle_background_color(int title_background_color) {
        this.ll.setBackgroundColor(title_background_color);
    }

    public void setTitle_text(String title_text) {
        this.title.setText(title_text);
    }

    public void setTitle_textColor(int title_textColor) {
        this.title.setTextColor(title_textColor);
    }

    public void setTitle_textSize(int title_textSize) {
        this.title.setTextSize(title_textSize);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar,this,true);
        ll= (RelativeLayout) findViewById(R.id.ll);
        left_button= (ImageView) findViewById(R.id.top_left_img);
        right_button = (ImageView) findViewById(R.id.top_right_img);
        title = (TextView) findViewById(R.id.title_text);
        right_title = (TextView) findViewById(R.id.right_text);

        // Missing attributes fall back to the defaults given here: white background, black text,
        // visible buttons and text, and resource id 0 for images.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        title_background_color=typedArray.getColor(R.styleable.CustomTitleBar_title_background_color,Color.WHITE);
        title_text=typedArray.getString(R.styleable.CustomTitleBar_title_text);
        title_textColor=typedArray.getColor(R.styleable.CustomTitleBar_title_text_color,Color.BLACK);
        title_textSize=typedArray.getColor(R.styleable.CustomTitleBar_title_text_size,18);

        right_text=typedArray.getString(R.styleable.CustomTitleBar_right_text);
        right_textColor=typedArray.getColor(R.styleable.CustomTitleBar_right_text_color,Color.BLACK);
        right_textSize=typedArray.getColor(R.styleable.CustomTitleBar_right_text_size,16);

        left_button_imageId= typedArray.getResourceId(R.styleable.CustomTitleBar_left_button_image,0);
        show_left_button = typedArray.getBoolean(R.styleable.CustomTitleBar_show_left_button, true);
        show_right_txt = typedArray.getBoolean(R.styleable.CustomTitleBar_show_right_txt, true);
        right_button_imageId=typedArray.getResourceId(R.styleable.CustomTitleBar_right_button_image,0);
        show_right_button=typedArray.getBoolean(R.styleable.CustomTitleBar_show_right_button,true);
        // The TypedArray is released once every value is copied into a field; the setters below
        // read only those fields.
        typedArray.recycle();
        setTitle_background_color(title_background_color);
        setTitle_text(title_text);
        setTitle_textSize(title_textSize);
        setTitle_textColor(title_textColor);
        setRight_text(right_text);
        setRight_textColor(right_textColor);
        setRight_textSize(right_textSize);
        setShow_left_button(show_left_button);
        setShow_right_txt(show_right_txt);
        setShow_right_button(show_right_button);
        setLeft_button_imageId(left_button_imageId);
        setRight_button_imageId(right_button_imageId);
        // The listener is looked up at click time, so one registered after construction still
        // receives taps; with none set, clicks do nothing.
        left_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener!=null){
                    titleOnClickListener.onLeftClick();
                }
            }
        });
        // Only the right image forwards onRightClick; the right text view gets no click handler
        // here.
        right_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener!=null){
                    titleOnClickListener.onRightClick();
                }
            }
        });
    }
    /**
     * Replaces any earlier listener; passing null makes both buttons ignore clicks.
     */
    public void setOnTitleClickListener(TitleOnClickListener titleOnClickListener){
        this.titleOnClickListener=titleOnClickListener;
    }
   private TitleOnClickListener titleOnClickListener;
    /**
     * Callback for taps on the left and right image buttons of the bar.
     */
    public interface TitleOnClickListener{
        void onLeftClick();
        void onRightClick();
    }
}
