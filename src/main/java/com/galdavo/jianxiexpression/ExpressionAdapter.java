/*
 * Supplies grid cells for one page of emoji names: every position binds its string into a text
 * cell, except position 20, which inflates a separate delete cell instead.
 */
package com.galdavo.jianxiexpression;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, String[] strings) {
        super(context, R.layout.expression_gv_item, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // EmojiData's pages hold 21 entries each, so index 20 is the last slot; its string is
        // never shown, because this branch binds no text.
        if (position == 20) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.expression_gv_delete_item, parent, false);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.expression_gv_item, parent, false);
            TextView tv_expression = itemView.findViewById(R.id.tv_expression);
            String expressionStr = getItem(position);
            tv_expression.setText(expressionStr);
        }
        return itemView;
    }
}
