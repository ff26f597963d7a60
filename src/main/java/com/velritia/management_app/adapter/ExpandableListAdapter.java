/*
 * Supplies an expandable menu: group rows come from the header list, and child rows come from the
 * child map, keyed by each header string. When a child label matches a known program name, the
 * adapter queries the local SQLite power table, and the IDNumber found there decides whether the
 * label is drawn dimmed or dark. Header rows change font, background, text color and arrow icon
 * according to their expanded state. The constructor opens the database once, every getChildView
 * call reuses that handle, and all calls share the single mCursor field.
 */
package com.velritia.management_app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * header gives the group labels in display order, and child maps each label to its child
     * labels. Every header entry must therefore be a key in child; if one is missing, get returns
     * null, and getChild and getChildrenCount throw NullPointerException.
     */
    private Context _context;
    private List<String> header;
    private HashMap<String, List<String>> child;

    /**
     * helper and db are created in the constructor and stay open as long as the adapter lives.
     * mCursor holds the result of the most recent power query and is closed at the end of
     * getChildView.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    private Cursor mCursor;

    public ExpandableListAdapter(Context context, List<String> header, HashMap<String, List<String>> child) {
        this._context = context;
        this.header = header;
        this.child = child;
        helper = new MySQLiteOpenHelper(_context);


        // The writable database is tried first; if that throws SQLiteException, a readable handle
        // is used instead. A readable handle is enough, because this adapter only runs SELECT
        // queries.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position is first resolved to its header label, and that label selects the
        // child list; the child position then indexes into that list.
        return this.child.get(this.header.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are simply positions, which matches hasStableIds returning false, so an item's id
        // changes whenever it moves.
        return childPosition;
    }

    //하위항목의 view설정
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child map holds Strings, so this cast succeeds. A null child label would still throw
        // at the first equals check below.
        final String childText = (String) getChild(groupPosition, childPosition);


        // A new view is inflated only when the list hands over no recycled one. A recycled view
        // keeps the text color from the row it showed before, and that matters for the lookups
        // below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.childs, parent, false);
        }

        TextView child = (TextView) convertView.findViewById(R.id.child);
        child.setText(childText);

        // 권한 코드 "9"인 메뉴는 흐리게 표시
        if (childText.equals("수주현황")) {
            // The query returns every power row with this PrgName. Each row overwrites the color,
            // so when there are several rows the last one decides, and when there are none the
            // view keeps its previous color. For example, a single row with IDNumber "9" gives
            // #a79797, while "1" gives #353535.
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='수주현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("출고현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("미수금현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("발주현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        // The label on screen differs from the PrgName queried (입고현황 on screen, 자재입고현황 in the
        // table). Renaming a menu item therefore means changing only the equals text, while the
        // query literal must keep matching the name stored in the power table.
        if (childText.equals("입고현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='자재입고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("미지급금현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("생산실적")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='제품 생산실적'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("재고리스트")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("수주 대비 출고지시 현황")) {
            // Here too the table name differs from the label, by the spaces that were removed, so
            // the two strings cannot be derived from each other.
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='수주대비출고지시현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("수주 대비 출고 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='수주대비출고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("출고지시 대비 출고 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고지시대비출고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("생산의뢰 대비 계획 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산의뢰대비계획현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("자재요청 대비 불출 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='자재요청대비불출현황'", null);

            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("생산계획 대비 실적 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산계획대비실적현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("발주 대비 미입고 현황")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주대비 미입고현황'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("매출 증감률 분석")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='매출증감율 분석'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("생산실적 증감률 분석")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산실적 증감율 분석'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("제품 불량률 분석")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='완제품 불량율 분석'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("판매 반품률 분석")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='판매반품율 분석'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        if (childText.equals("납기 준수율 분석")) {
            mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='납기준수율 분석'", null);
            while (mCursor.moveToNext()) {
                if (mCursor.getString(1).equals("9")) {
                    child.setTextColor(Color.parseColor("#a79797"));
                } else {
                    child.setTextColor(Color.parseColor("#353535"));
                }
            }
        }

        // These two labels skip the power lookup entirely and are always drawn in the dark color.
        if (childText.equals("거래처 정보")) {
            child.setTextColor(Color.parseColor("#353535"));
        }

        if (childText.equals("거래처 위치")) {
            child.setTextColor(Color.parseColor("#353535"));
        }

        // The labels checked above are all distinct, so each call opens at most one cursor, and
        // this line closes it. Because mCursor is a field, when no query ran in this call it still
        // refers to the cursor from an earlier call.
        if (mCursor != null) mCursor.close();


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // This uses the same header-to-child lookup as getChild, so the same missing-key rule
        // applies.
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

    //카테고리항목의 view설정
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.header, parent, false);
        }

        TextView header = (TextView) convertView.findViewById(R.id.header);
        LinearLayout headerrr = (LinearLayout) convertView.findViewById(R.id.headerlayout);

        header.setText(headerTitle);

        // Both branches set the typeface, background, text color and arrow drawable, so a recycled
        // header view never carries over the look of the other state.
        if (isExpanded) {
            header.setTypeface(null, Typeface.BOLD);
            headerrr.setBackgroundColor(Color.WHITE);
            // #99ffffff is ARGB: white with alpha 0x99 (153 of 255, about 60% opaque), so whatever
            // lies behind the expanded header shows through. This value replaces the plain white
            // set on the previous line.
            headerrr.setBackgroundColor(Color.parseColor("#99ffffff"));
            header.setTextColor(Color.parseColor("#454545"));
            // In setCompoundDrawablesWithIntrinsicBounds the third slot is the right side, so the
            // arrow is drawn to the right of the header text.
            header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_collapse, 0);
        } else {
            // #00000000 has alpha 0, which makes a collapsed header fully transparent.
            headerrr.setBackgroundColor(Color.parseColor("#00000000"));
            header.setTextColor(Color.WHITE);
            header.setTypeface(null, Typeface.NORMAL);
            header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_expand, 0);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Dimming a child only changes its color; returning true here leaves every child
        // selectable, including the dimmed ones.
        return true;
    }
}
