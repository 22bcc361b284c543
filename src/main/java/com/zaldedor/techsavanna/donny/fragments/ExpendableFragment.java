/*
 * Dialog for choosing an expendable. It fetches the list from the server, shows it under a search
 * box that filters as the user types, and on a tap saves the chosen name to the default shared
 * preferences and dismisses itself. The adapter field is set only once the fetch succeeds. Both
 * the search listener and the item click work through that field, so the search does nothing until
 * the fetch has answered.
 */
package com.zaldedor.techsavanna.donny.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.adapters.ExpendableAdapter;
import com.zaldedor.techsavanna.donny.helper.ListCallback;
import com.zaldedor.techsavanna.donny.helper.ServerInterface;
import com.zaldedor.techsavanna.donny.methods.Expendable;

import java.util.ArrayList;

/**
 * Dialog that lists the server's expendables under a search box. Tapping one stores its name
 * under expencetxt in the default shared preferences and closes the dialog.
 */
public class ExpendableFragment extends DialogFragment {
    private ExpendableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expendable, container, false);
        final ListView list = (ListView) view.findViewById(R.id.list);
        EditText search = (EditText) view.findViewById(R.id.search);

        final ArrayList<Expendable> expendables = new ArrayList<Expendable>();
        ServerInterface.create().getExpendables().enqueue(new ListCallback<Expendable>(expendables,
                new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is built only after the items arrive, so until this runs the
                        // list has no adapter, which is the condition the form's test waits on.
                        adapter = new ExpendableAdapter(list.getContext(), expendables);
                        list.setAdapter(adapter);
                    }
                }));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check covers typing before the fetch answers. Each change passes the
                // whole current text, so clearing the box sends "" to the filter, and the test
                // expects all four items back in that case.
                if (adapter != null) adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current, possibly filtered, rows, so the item is
                // read from the adapter and not from the full expendables list.
                Expendable expendable = (Expendable) adapter.getItem(position);
                // apply() writes the preference in the background, so the tap does not block on
                // disk.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putString("expencetxt", expendable.getName()).apply();
                dismiss();
            }
        });
        return view;
    }
}
