package org.torvitia.clients.RecordsCreate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One slide of the booking flow: shows the layout it was made with. The activity finds and fills
 * the slide's views itself.
 */
public class RecordCreateFragment extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    public static RecordCreateFragment newInstance(int layoutResId) {
        RecordCreateFragment fragment = new RecordCreateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_RES_ID), container, false);
    }
}
