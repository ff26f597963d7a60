package com.velritia.management_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.management_app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drawer menu: group titles in header, each title's child labels in child under that title.
 */
public class AdptMain extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<String> header;
    private HashMap<String, ArrayList<String>> child;

    public AdptMain(Context context, ArrayList<String> header, HashMap<String, ArrayList<String>> child) {
        this._context = context;
        this.header = header;
        this.child = child;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.child.get(this.header.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.childs, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.child.get(this.header.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.header.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.header.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.header, parent, false);
        }
        TextView header = (TextView) convertView.findViewById(R.id.header);
        LinearLayout headerlayout = (LinearLayout) convertView.findViewById(R.id.headerlayout);
        header.setText((String) getGroup(groupPosition));

        if (isExpanded) {
            header.setTypeface(null, Typeface.BOLD);
            headerlayout.setBackgroundColor(Color.parseColor("#99ffffff"));
            header.setTextColor(Color.parseColor("#454545"));
            header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_collapse, 0);
        } else {
            header.setTypeface(null, Typeface.NORMAL);
            headerlayout.setBackgroundColor(Color.TRANSPARENT);
            header.setTextColor(Color.WHITE);
            header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_expand, 0);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
