// Stand-in for the com.toptoche.searchablespinnerlibrary library, written for this project:
// a Spinner whose tap opens a dialog listing its items, filtered by the text typed above them.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * Each tap copies the adapter's items into a dialog list and narrows them to those whose text
 * contains the typed text, ignoring case. A pick selects the first adapter index holding an equal
 * item, so duplicate items resolve to the earliest one.
 */
public class SearchableSpinner extends Spinner {
    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setselect(int position) {
        setSelection(position);
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        final ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        final ArrayAdapter<Object> shown = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(getContext());
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String text = s.toString().toLowerCase();
                shown.clear();
                for (Object item : items) {
                    if (item.toString().toLowerCase().contains(text)) {
                        shown.add(item);
                    }
                }
            }
        });
        ListView list = new ListView(getContext());
        list.setAdapter(shown);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(search);
        box.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(box)
                .setPositiveButton(positiveButton, null).show();
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(items.indexOf(shown.getItem(position)));
            dialog.dismiss();
        });
        return true;
    }
}
