/*
 * Shows one text passed in at construction. newInstance stores it in the arguments under
 * "description", and onCreateView inflates the layout and puts that text into its single TextView.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnoria.vivaone.R;

/**
 * "About" tab of the detail pages: the title's description.
 */
public class DetailDescriptionFragment extends Fragment {

    /**
     * The text goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment. A null description leaves the view blank.
     */
    public static DetailDescriptionFragment newInstance(String description) {
        DetailDescriptionFragment fragment = new DetailDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_description, container, false);
        TextView tvDescription = view.findViewById(R.id.tv_description);
        // When there are no arguments the text is set to null, which a TextView shows as empty.
        tvDescription.setText(getArguments() != null ? getArguments().getString("description") : null);
        return view;
    }
}
