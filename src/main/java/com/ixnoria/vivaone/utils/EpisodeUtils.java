package com.ixnoria.vivaone.utils;

import android.text.TextUtils;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups over a series' episodes (DetailSeriesBean results), seasons and trailers for the
 * detail screens.
 */
public class EpisodeUtils {

    /** The first episode of the series: the lowest episode of the lowest season. */
    public static DetailSeriesBean.ResultsBean getFirstBean(DetailSeriesBean detail) {
        DetailSeriesBean.ResultsBean first = null;
        if (detail != null && detail.getResults() != null) {
            for (DetailSeriesBean.ResultsBean bean : detail.getResults()) {
                if (first == null || bean.getSeasonNumber() < first.getSeasonNumber()
                        || (bean.getSeasonNumber() == first.getSeasonNumber() && bean.getEpisodeNumber() < first.getEpisodeNumber())) {
                    first = bean;
                }
            }
        }
        return first;
    }

    /**
     * The lowest episode of the season with this number; the series' first episode when the
     * season has none, null when the series has no episodes.
     */
    public static DetailSeriesBean.ResultsBean getSeasonFirstBean(DetailSeriesBean detail, int seasonNumber) {
        DetailSeriesBean.ResultsBean first = null;
        if (detail != null && detail.getResults() != null) {
            for (DetailSeriesBean.ResultsBean bean : detail.getResults()) {
                if (bean.getSeasonNumber() == seasonNumber && (first == null || bean.getEpisodeNumber() < first.getEpisodeNumber())) {
                    first = bean;
                }
            }
        }
        return first != null ? first : getFirstBean(detail);
    }

    /** The season entry with this number, else the first season (an empty entry when none). */
    public static DetailSeriesBean.SeasonsBean getSeasonList(DetailSeriesBean detail, int seasonNumber) {
        if (detail == null || detail.getSeasons() == null || detail.getSeasons().isEmpty()) {
            return new DetailSeriesBean.SeasonsBean();
        }
        for (DetailSeriesBean.SeasonsBean season : detail.getSeasons()) {
            if (season.getSeasonNumber() != null && season.getSeasonNumber() == seasonNumber) {
                return season;
            }
        }
        return detail.getSeasons().get(0);
    }

    /** The series title of the season at this zero-based index of the season list. */
    public static String getSeriseSeason(DetailSeriesBean detail, int seasonIndex) {
        if (detail.getSeasons() != null && seasonIndex >= 0 && seasonIndex < detail.getSeasons().size()) {
            return detail.getSeasons().get(seasonIndex).getSeriesTitle();
        }
        return detail.getResults() == null || detail.getResults().isEmpty() ? "" : detail.getResults().get(0).getSeriesTitle();
    }

    /** The episode with this content id (or id), or null. */
    public static DetailSeriesBean.ResultsBean getBean(DetailSeriesBean detail, String episode) {
        if (detail != null && detail.getResults() != null && episode != null) {
            for (DetailSeriesBean.ResultsBean bean : detail.getResults()) {
                if (episode.equals(bean.getContentId()) || episode.equals(bean.get_id())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The index in the episode list of the episode with this content id (or id, or episode
     * title); 0 when there is none.
     */
    public static int getPosition(DetailSeriesBean detail, String title) {
        if (detail != null && detail.getResults() != null && title != null) {
            for (int i = 0; i < detail.getResults().size(); i++) {
                DetailSeriesBean.ResultsBean bean = detail.getResults().get(i);
                if (title.equals(bean.getContentId()) || title.equals(bean.get_id()) || title.equals(bean.getEpisodeTitle())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The trailer of the season with this number (else of the first season in the list), as an
     * episode entry: series title, season, genre, images and its stream url (DASH, else HLS).
     * Null when the series has no trailer.
     */
    public static DetailSeriesBean.ResultsBean getPreviewBean(SeriesPreviewBean previewBean, String genre, int seasonNumber) {
        if (previewBean == null || previewBean.getResults() == null || previewBean.getResults().isEmpty()) {
            return null;
        }
        SeriesPreviewBean.ResultsBean preview = previewBean.getResults().get(0);
        for (SeriesPreviewBean.ResultsBean item : previewBean.getResults()) {
            if (item.getSeasonNumber() == seasonNumber) {
                preview = item;
                break;
            }
        }
        DetailSeriesBean.ResultsBean bean = new DetailSeriesBean.ResultsBean();
        bean.set_id(preview.get_id());
        bean.setSeriesTitle(preview.getSeriesTitle());
        bean.setSeasonNumber(preview.getSeasonNumber());
        bean.setGenre(genre);
        bean.setImageLandscape(preview.getImageLandscape());
        bean.setImageLandscape480(preview.getImageLandscape480());
        bean.setImagePortrait(preview.getImagePortrait());
        bean.setImagePortrait480(preview.getImagePortrait480());
        if (preview.getPreview() != null) {
            bean.setUrl(!TextUtils.isEmpty(preview.getPreview().getDash()) ? preview.getPreview().getDash() : preview.getPreview().getHls());
        }
        return bean;
    }

    /** The names as cast entries without pictures, in the same order. */
    public static ArrayList<DetailBean.CastImagesBean> getCastList(List<String> names) {
        ArrayList<DetailBean.CastImagesBean> list = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                DetailBean.CastImagesBean bean = new DetailBean.CastImagesBean();
                bean.setName(name);
                list.add(bean);
            }
        }
        return list;
    }

    /** The date the movie becomes available, or "" when it has none. */
    public static String getMovieComingSoon(DetailBean detail) {
        if (detail == null || detail.getResults() == null || detail.getResults().isEmpty()
                || detail.getResults().get(0).getAvailableFrom() == null) {
            return "";
        }
        return detail.getResults().get(0).getAvailableFrom();
    }

    /** The date of the series' next episode still to come, or "" when none is announced. */
    public static String getSeriesComingSoon(DetailSeriesBean detail) {
        String next = "";
        if (detail != null && detail.getResults() != null) {
            for (DetailSeriesBean.ResultsBean bean : detail.getResults()) {
                String from = bean.getAvailableFrom();
                if (from != null && TimeUtils.compareCurrentTime(from) == -1
                        && (next.isEmpty() || TimeUtils.compareDate(next, from))) {
                    next = from;
                }
            }
        }
        return next;
    }

    /** Whether the series has an episode flagged new, or one still to come. */
    public static boolean getSeriesNewEpisodeBadge(DetailSeriesBean detail) {
        if (detail != null && detail.getResults() != null) {
            for (DetailSeriesBean.ResultsBean bean : detail.getResults()) {
                if (bean.isNewX()) {
                    return true;
                }
            }
        }
        return !getSeriesComingSoon(detail).isEmpty();
    }

    /**
     * The series entry of the series list with this title, else the one of the selected
     * episode's series; null when neither is listed.
     */
    public static ContentBean getSeriesContent(ContentListResp resp, DetailSeriesBean.ResultsBean selectBean, String seriesTitle) {
        if (resp == null || resp.getResults() == null) {
            return null;
        }
        String selectTitle = selectBean == null ? null : selectBean.getSeriesTitle();
        ContentBean fallback = null;
        for (ContentBean bean : resp.getResults()) {
            if (bean.getSeriesTitle() == null) {
                continue;
            }
            if (bean.getSeriesTitle().equals(seriesTitle)) {
                return bean;
            }
            if (fallback == null && bean.getSeriesTitle().equals(selectTitle)) {
                fallback = bean;
            }
        }
        return fallback;
    }

    /** Whether the text is a whole number, e.g. a season number from a shared link. */
    public static boolean isNumberFormat(String text) {
        return text != null && text.matches("\\d+");
    }
}
