package com.ixnoria.vivaone.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.MovieDetailCastAdapter;
import com.ixnoria.vivaone.bean.DetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "Cast & Crew" tab of the detail pages: cast and directors as picture rows, producers as text.
 * A section with nobody in it is hidden. Clicking a name goes to the listener (the detail page,
 * which opens that artist's titles).
 */
public class DetailCastFragment extends Fragment {

    private MovieDetailCastAdapter.onTextClickListener mListener;

    /**
     * cast and director hold DetailBean.CastImagesBean entries, producer the producers' names.
     * type is the page kind; both detail pages pass "normal", which is the only layout here.
     */
    public static DetailCastFragment newInstance(ArrayList cast, ArrayList director, ArrayList producer, String type) {
        DetailCastFragment fragment = new DetailCastFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cast", cast);
        bundle.putSerializable("director", director);
        bundle.putSerializable("producer", producer);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(MovieDetailCastAdapter.onTextClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_cast, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showPeople(view.findViewById(R.id.tv_cast_title), view.findViewById(R.id.rv_cast), (List<DetailBean.CastImagesBean>) args.getSerializable("cast"));
        showPeople(view.findViewById(R.id.tv_director_title), view.findViewById(R.id.rv_director), (List<DetailBean.CastImagesBean>) args.getSerializable("director"));

        List<String> producer = (List<String>) args.getSerializable("producer");
        TextView tvProducer = view.findViewById(R.id.tv_producer);
        boolean hasProducer = producer != null && !producer.isEmpty();
        tvProducer.setText(hasProducer ? TextUtils.join(", ", producer) : "");
        tvProducer.setVisibility(hasProducer ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_producer_title).setVisibility(hasProducer ? View.VISIBLE : View.GONE);
        return view;
    }

    private void showPeople(View title, RecyclerView list, List<DetailBean.CastImagesBean> people) {
        boolean has = people != null && !people.isEmpty();
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        list.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            list.setAdapter(new MovieDetailCastAdapter(getContext(), people, mListener));
        }
    }
}
