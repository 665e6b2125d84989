// Stand-in for the SmartMaterialSpinner library, which is not served: a plain Spinner that shows
// the items given to setItem in the item colour and size, with the base and arrow colours tinting
// its background and the highlight colour marking the selected row of the drop-down. It shows no
// hint or floating label, so those two colours have nothing to colour.
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class SmartMaterialSpinner extends Spinner {
    private int itemColor = Color.BLACK;
    private int itemSize = 14;
    private int highlightColor = Color.LTGRAY;

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(List<String> items) {
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return style((TextView) super.getView(position, convertView, parent), false);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                return style(view, position == getSelectedItemPosition());
            }
        });
    }

    private TextView style(TextView view, boolean highlighted) {
        view.setTextColor(itemColor);
        view.setTextSize(itemSize);
        view.setBackgroundColor(highlighted ? highlightColor : Color.TRANSPARENT);
        return view;
    }

    public void setItemColor(int color) {
        itemColor = color;
    }

    public void setItemSize(int size) {
        itemSize = size;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    public void setBaseColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setArrowColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setHintColor(int color) {
    }

    public void setFloatingLabelColor(int color) {
    }
}
