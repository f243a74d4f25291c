/*
 * Builds a flat list of playable extras once, at construction, and hands it to an
 * EpisodePreviewAdapter. Each newInstance turns its source, either a movie detail or a per-season
 * preview list, into DetailSeriesBean.ResultsBean items. It stores that list and a type tag
 * ("movie" or "series") in the arguments and keeps the click listener in a field. onCreateView
 * reads the list back, shows the empty text when there are no items, and relays each row click to
 * that listener.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.EpisodePreviewAdapter;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.utils.EpisodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "New & Extras" tab of the detail pages. A movie lists its trailer; a series lists each
 * season's trailer and its behind-the-scenes and music-video clips. A click goes to the listener
 * (the detail page), which plays the item.
 */
public class DetailNewFragment extends Fragment {

    /**
     * Kept only in memory, not in the arguments, so it is null on a fragment the system has
     * recreated. The relay in onCreateView checks it for null before calling it.
     */
    private EpisodePreviewAdapter.OnClickerListener mListener;

    /**
     * Movie form: the list holds at most one item, the trailer, and the type tag "movie" is passed
     * on to the adapter.
     */
    public static DetailNewFragment newInstance(DetailBean detailBean, EpisodePreviewAdapter.OnClickerListener listener) {
        DetailNewFragment fragment = new DetailNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "movie");
        bundle.putSerializable("items", movieItems(detailBean));
        fragment.setArguments(bundle);
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * hasPreview false (no preview loaded) shows the empty text.
     */
    public static DetailNewFragment newInstance(SeriesPreviewBean previewBean, boolean hasPreview, String genre, EpisodePreviewAdapter.OnClickerListener listener) {
        DetailNewFragment fragment = new DetailNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "series");
        // When hasPreview is false, the preview bean and genre are not read at all and an empty
        // list is stored, which makes onCreateView show the empty text.
        bundle.putSerializable("items", hasPreview ? seriesItems(previewBean, genre) : new ArrayList<DetailSeriesBean.ResultsBean>());
        fragment.setArguments(bundle);
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * The movie's trailer, built without an _id so it plays as "<title> Trailer".
     */
    private static ArrayList<DetailSeriesBean.ResultsBean> movieItems(DetailBean detailBean) {
        ArrayList<DetailSeriesBean.ResultsBean> items = new ArrayList<>();
        // Only the first result is looked at, and only when it reports a preview. A null bean,
        // null or empty results, or no preview each give an empty list.
        if (detailBean != null && detailBean.getResults() != null && !detailBean.getResults().isEmpty()
                && detailBean.getResults().get(0).isPreviewExists()) {
            DetailBean.ResultsBean movie = detailBean.getResults().get(0);
            DetailSeriesBean.ResultsBean trailer = new DetailSeriesBean.ResultsBean();
            // Only id, title, genre and landscape image are copied from the movie; no _id and no
            // url are set on the trailer item.
            trailer.setContentId(movie.getContentId());
            trailer.setSeriesTitle(movie.getTitle());
            trailer.setGenre(movie.getGenre());
            trailer.setImageLandscape480(movie.getImageLandscape480());
            items.add(trailer);
        }
        return items;
    }

    private static ArrayList<DetailSeriesBean.ResultsBean> seriesItems(SeriesPreviewBean previewBean, String genre) {
        ArrayList<DetailSeriesBean.ResultsBean> items = new ArrayList<>();
        // A missing preview bean or result list gives an empty list instead of failing.
        if (previewBean == null || previewBean.getResults() == null) {
            return items;
        }
        // Items follow the season order of the results. Each season adds its trailer, then
        // behind-the-scenes, then music video, each only when present. For example, a season with
        // a preview and a music video but no bts adds two items.
        for (SeriesPreviewBean.ResultsBean season : previewBean.getResults()) {
            if (season.getPreview() != null) {
                // EpisodeUtils builds the trailer item from the whole preview bean plus this
                // season's number.
                items.add(EpisodeUtils.getPreviewBean(previewBean, genre, season.getSeasonNumber()));
            }
            if (season.getBts() != null) {
                items.add(clip(season, genre, season.getBts().get_id(), season.getSeriesTitle() + " - Behind the Scenes",
                        season.getBts().getImageBTS480(), season.getBts().getDash(), season.getBts().getHls()));
            }
            if (season.getMv() != null) {
                items.add(clip(season, genre, season.getMv().get_id(), season.getSeriesTitle() + " - Music Video",
                        season.getMv().getImageMV480(), season.getMv().getDash(), season.getMv().getHls()));
            }
        }
        return items;
    }

    /**
     * An extra clip carries an _id, so it is listed and played under its own title from its url.
     */
    private static DetailSeriesBean.ResultsBean clip(SeriesPreviewBean.ResultsBean season, String genre, String id, String title, String image, String dash, String hls) {
        DetailSeriesBean.ResultsBean bean = new DetailSeriesBean.ResultsBean();
        // When the clip has no id, its display title is used as the _id, so the item never carries
        // a null _id.
        bean.set_id(id != null ? id : title);
        bean.setSeriesTitle(title);
        bean.setSeasonNumber(season.getSeasonNumber());
        bean.setGenre(genre);
        bean.setImageLandscape480(image);
        // The DASH url is preferred. The HLS url is used only when DASH is null or empty, since
        // TextUtils.isEmpty covers both.
        bean.setUrl(!TextUtils.isEmpty(dash) ? dash : hls);
        return bean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_new, container, false);
        // Unchecked cast of the list stored by newInstance. Every factory path stores a non-null
        // ArrayList under "items", so isEmpty below always has a list.
        List<DetailSeriesBean.ResultsBean> items = (List<DetailSeriesBean.ResultsBean>) getArguments().getSerializable("items");
        RecyclerView rvNew = view.findViewById(R.id.rv_new);
        view.findViewById(R.id.tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        rvNew.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its own listener, which relays to mListener, so the adapter never holds
        // a null listener.
        rvNew.setAdapter(new EpisodePreviewAdapter(getContext(), items, getArguments().getString("type"), new EpisodePreviewAdapter.OnClickerListener() {
            @Override
            public void onItemClicker(DetailSeriesBean.ResultsBean resultsBean) {
                if (mListener != null) {
                    mListener.onItemClicker(resultsBean);
                }
            }
        }));
        return view;
    }
}
