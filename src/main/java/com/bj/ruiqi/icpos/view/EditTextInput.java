/*
 * A search box built from an inflated layout, with a text field, a clear button and a search icon,
 * all kept as children of this LinearLayout. The constructors call init(), which inflates the
 * layout, looks up the three views and attaches listeners; the XML constructor then calls
 * initAttrs(), which sizes and shows or hides those views from the styleable attributes. Typing
 * shows or hides the clear button, and clicking it empties the field, which in turn hides the
 * button. Callers reach the field and icon through getters, and getContent returns the trimmed
 * text.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.utils.StringUtils;

/**
 * Description
 * 自定义搜索EditText，带有一个搜索图标的按钮和一个EditText
 */
public class EditTextInput extends LinearLayout {

    private EditText mInput; // 输入框
    private Button mCleanInput; // 清除输入框按钮
    private ImageView mSearchIcon; // 搜索图标

    /**
     * The code-only constructor skips initAttrs, so the icon, sizes and hint stay as the inflated
     * layout defines them.
     */
    public EditTextInput(Context context) {
        super(context);
        init();
    }

    public EditTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // initAttrs must come after init(), because it writes to mSearchIcon, mCleanInput and
        // mInput, which stay null until init() has looked them up.
        initAttrs(context, attrs);
    }

    /**
     * 初始化布局
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this view, which is why the
        // findViewById calls below find them.
        inflater.inflate(R.layout.edit_text_input, this);

        mInput = (EditText) findViewById(R.id.et_input);
        mCleanInput = (Button) findViewById(R.id.btn_clear_input);
        String content = mInput.getText().toString();
        // Sets the clear button's starting visibility from StringUtils.nullStrToEmpty on the
        // field's inflated text, before any watcher is attached.
        if (!StringUtils.nullStrToEmpty(content)) {
            mCleanInput.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space reserved, so the input does not
            // change width when the button appears.
            mCleanInput.setVisibility(View.INVISIBLE);
        }
        mSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);

        initListener();
    }

    /**
     * 从XML布局属性里获取组件的相关属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method, so every attribute must be read
        // before that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextInput);

        // 搜索图标是否显示
        int searchIconVisibility = typedArray.getInt(R.styleable.EditTextInput_searchIconVisibility, View.VISIBLE);
        // The int goes straight to setVisibility, so the XML value must be a View constant: 0
        // visible, 4 invisible, 8 gone.
        mSearchIcon.setVisibility(searchIconVisibility);

        // 搜索图标宽度
        int searchIconWidth = typedArray.getDimensionPixelOffset(R.styleable.EditTextInput_searchIconWidth, -1);
        // -1 marks an absent attribute and keeps the layout's own size; getDimensionPixelOffset
        // truncates, so 24.6px becomes 24.
        if (searchIconWidth != -1) {
            setViewWidth(mSearchIcon, searchIconWidth);
        }

        // 搜索图标高度
        int searchIconHeight = typedArray.getDimensionPixelOffset(R.styleable.EditTextInput_searchIconHeight, -1);
        if (searchIconHeight != -1) {
            setViewHeight(mSearchIcon, searchIconHeight);
        }

        // 清除按钮高度
        int cleanBtnHeight = typedArray.getDimensionPixelOffset(R.styleable.EditTextInput_cleanBtnHeight, -1);
        if (cleanBtnHeight != -1) {
            setViewHeight(mCleanInput, cleanBtnHeight);
        }

        // 清除按钮宽度
        int cleanBtnWidth = typedArray.getDimensionPixelOffset(R.styleable.EditTextInput_cleanBtnWidth, -1);
        if (cleanBtnWidth != -1) {
            setViewWidth(mCleanInput, cleanBtnWidth);
        }

        // 输入文字大小
        int inputSize = typedArray.getDimensionPixelOffset(R.styleable.EditTextInput_inputTextSize, -1);
        if (inputSize != -1) {
            // The value is already in pixels, so the PX unit stops a second scaling: 16sp at
            // density 2 is read as 32, and passing 32 without a unit would give 32sp.
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        }

        // 输入框提示文字
        String inputHint = typedArray.getString(R.styleable.EditTextInput_inputTextHint);
        // When the attribute is absent, getString gives null and the hint is cleared.
        mInput.setHint(inputHint);
        typedArray.recycle();
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        mInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs after the clear button's setText(null), so emptying the field
                // always hides the button again.
                if (!TextUtils.isEmpty(s.toString())) {
                    mCleanInput.setVisibility(View.VISIBLE);
                } else {
                    mCleanInput.setVisibility(View.INVISIBLE);
                }
            }
        });

        mCleanInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mInput.setText(null);
            }
        });
    }

    /**
     * 获取输入框
     *
     * @return
     */
    public EditText getEditText() {
        return mInput;
    }

    /**
     * 获取输入的内容
     *
     * @return
     */
    public String getContent() {
        // Trimmed, so "  abc " gives "abc" and whitespace-only input gives "".
        return mInput.getText().toString().trim();
    }

    /**
     * 获取搜索图标
     *
     * @return
     */
    public ImageView getSearchIcon() {
        return mSearchIcon;
    }

    /**
     * 根据View的类型动态设置View的宽度
     *
     * @param view
     * @param width
     */
    private void setViewWidth(View view, int width) {
        // Only LinearLayout and RelativeLayout params are changed; any other type, or null params,
        // is left as it is. Setting the params back triggers a new layout pass.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) lp;
            ll.width = width;
            view.setLayoutParams(ll);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
            rl.width = width;
            view.setLayoutParams(rl);
        }
    }

    /**
     * 根据View的类型动态设置View的高度
     *
     * @param view
     * @param height
     */
    private void setViewHeight(View view, int height) {
        // Works like setViewWidth, but changes height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) lp;
            ll.height = height;
            view.setLayoutParams(ll);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
            rl.height = height;
            view.setLayoutParams(rl);
        }
    }

}
