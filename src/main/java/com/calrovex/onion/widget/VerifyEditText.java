/*
 * A numeric EditText capped at six characters that passes each text change on to its listeners.
 * Every change, whether typed or set in code, first reaches all change listeners in the order they
 * were added. When the text is then exactly six long, all complete listeners get the same string.
 */
package com.calrovex.onion.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 六位数字验证码输入框：输入变化和输满六位时回调
 */
public class VerifyEditText extends AppCompatEditText {

    private static final int CODE_LENGTH = 6;
    private final List<InputChangeListener> mChangeListeners = new ArrayList<>();
    private final List<InputCompleteListener> mCompleteListeners = new ArrayList<>();

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps input to at most six characters, so the equality check below is
        // the only way completion fires; pasting eight digits into an empty field keeps the first
        // six and completes at once.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (InputChangeListener listener : mChangeListeners) {
                    listener.onInputChange(content);
                }
                // Fires on every change that leaves six digits, so deleting and retyping the last
                // digit completes again.
                if (content.length() == CODE_LENGTH) {
                    for (InputCompleteListener listener : mCompleteListeners) {
                        listener.onInputComplete(content);
                    }
                }
            }
        });
    }

    /**
     * 获取输入的验证码
     */
    public String getContent() {
        // Returns an empty string instead of null, so callers can check the length directly.
        return getText() == null ? "" : getText().toString();
    }

    public void addInputChangeListener(InputChangeListener listener) {
        mChangeListeners.add(listener);
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        mCompleteListeners.add(listener);
    }

    /**
     * 输入变化监听
     */
    public interface InputChangeListener {
        void onInputChange(String content);
    }

    /**
     * 输入完成监听
     */
    public interface InputCompleteListener {
        void onInputComplete(String content);
    }
}
