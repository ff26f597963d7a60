package com.velritia.management_app.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu: ExpandableListAdapter for the screens' menus, whose child lists are ArrayLists.
 */
public class AdptMain extends ExpandableListAdapter {

    public AdptMain(Context context, ArrayList<String> header, HashMap<String, ArrayList<String>> child) {
        super(context, header, new HashMap<String, List<String>>(child));
    }
}
