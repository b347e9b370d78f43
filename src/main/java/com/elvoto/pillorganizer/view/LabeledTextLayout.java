/*
 * Pairs a description label with a value label inside a FrameLayout. Each constructor inflates the
 * child layout and keeps its two TextViews. Constructors that receive XML attributes then read the
 * description text from the styleable. After that, callers change only the value, through
 * setValue.
 */
package com.elvoto.pillorganizer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppStyleables;
import com.elvoto.pillorganizer.R;

public class LabeledTextLayout extends FrameLayout {
    private TextView descLabel;
    private TextView valueLabel;

    public LabeledTextLayout(Context context) {
        super(context);
        initViews();
    }

    public LabeledTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    public LabeledTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so the returned view is the inflated root itself, and
        // it is attached by the addView call below.
        View v = inflater.inflate(R.layout.labeled_text_layout_children, this, false);
        descLabel = (TextView) v.findViewById(R.id.desc_label);
        valueLabel = (TextView) v.findViewById(R.id.value_label);

        addView(v);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Only attributes that have a value appear in the index list, so when the description is
        // not set in XML the label keeps its inflated text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.LabeledTextLayout);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                // first attribute of the styleable: the description text
                case 0:
                    String desc = a.getString(attr);
                    descLabel.setText(desc);
                    break;
            }
        }
        // The TypedArray is recycled once reading ends, as the platform requires for arrays from
        // obtainStyledAttributes.
        a.recycle();
    }

    public void setValue(String value) {
        // valueLabel is null when the inflated layout has no view with the value id, and the call
        // then does nothing.
        if (valueLabel != null) valueLabel.setText(value);
    }
}
