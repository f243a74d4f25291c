/*
 * Holds entries that pair a placement and a format with a unit code, and looks them up by those
 * fields. Each lookup scans results in list order and returns the first match. It returns null
 * when none matches, except getUnitId, which returns an empty string. The content-list form of
 * getAdsBeanR3 is the only method that builds output: it wraps each matching native entry in a
 * ContentBean and inserts it into the caller's list at the position encoded at the end of its
 * placement.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

public class GamAdsBean implements Serializable {

    private int total;
    private List<ResultsBean> results;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Matches placement equal to adPlacement ignoring case, with any format except "native". The
     * entry's fields are the receivers of equalsIgnoreCase, so results must be set and each
     * scanned entry needs a non-null placement and format.
     */
    public ResultsBean getAdsBeanR2(String adPlacement) {

        for (int i = 0; i < getResults().size(); i++) {

            if (getResults().get(i).getAd_placement().equalsIgnoreCase(adPlacement)
                    && !getResults().get(i).getAd_format().equalsIgnoreCase("native")) {
                return getResults().get(i);
            }
        }
        return null;
    }

    /**
     * Also requires the format to equal adFormat, so unlike the one-argument form it can return
     * native entries.
     */
    public ResultsBean getAdsBeanR2(String adFormat, String adPlacement) {

        for (int i = 0; i < getResults().size(); i++) {

            if (getResults().get(i).getAd_placement().equalsIgnoreCase(adPlacement)
                    && getResults().get(i).getAd_format().equalsIgnoreCase(adFormat)) {
                return getResults().get(i);
            }
        }
        return null;
    }


    /**
     * Matches on format alone, so among several placements sharing a format the earliest in
     * results wins.
     */
    public ResultsBean getPreRollBean(String ad_format){

        for (ResultsBean resultsBean:getResults()) {

            if(resultsBean.getAd_format().equalsIgnoreCase(ad_format)){
                return resultsBean;
            }
        }

        return null;

    }

    /**
     * Fixed format and placement values handed to getVideoPreRollBean; a null result means no such
     * entry exists.
     */
    public ResultsBean getTrailerBean(){

      return   getVideoPreRollBean("video_preroll", "on_trailer");

    }

    public ResultsBean getFreeContentPreRollBean(){

        return   getVideoPreRollBean("video_preroll", "on_free_content");

    }

    /**
     * Here the arguments are the receivers of equalsIgnoreCase, so an entry with a null format or
     * placement just fails to match instead of throwing. The arguments themselves must not be
     * null.
     */
    public ResultsBean getVideoPreRollBean(String ad_format, String adPlacement){

        for (ResultsBean resultsBean:getResults()) {

            if(ad_format.equalsIgnoreCase(resultsBean.getAd_format()) && adPlacement.equalsIgnoreCase(resultsBean.getAd_placement())){
                return resultsBean;
            }
        }

        return null;

    }

    /**
     * Placement is matched with contains, so a short adPlacement selects every placement that
     * includes it. The method mutates and returns the caller's list. Earlier insertions shift
     * later ones: with five items, placements ending p2 then p4 put ads at index 1 and then index
     * 3.
     */
    public List<ContentBean> getAdsBeanR3(List<ContentBean> contentBeans,String adPlacement) {
        //mobile_ login_p1

        for (int i = 0; i < getResults().size(); i++) {

            if ( getResults().get(i).getAd_placement().contains(adPlacement)
                    && getResults().get(i).getAd_format().equalsIgnoreCase("native")) {

                ContentBean contentBean = new ContentBean();
                contentBean.setUnitId(getResults().get(i).getAd_unit_code());

                int adIndex = 0;
                try {
                    // Takes the text after the last underscore and strips every "p" from it, so
                    // "mobile_login_p3" gives "3" and position 3.
                    if(getResults().get(i).getAd_placement().contains("_")){
                        String[] pList = getResults().get(i).getAd_placement().split("_");

                        String sIndex = pList[pList.length-1];

                        sIndex = sIndex.replace("p","");
                        adIndex = Integer.parseInt(sIndex);
                    }
                }catch (Exception e){
                    // no numeric position suffix: adIndex stays 0
                }

                if(contentBeans.size()==0){
                    contentBeans.add(contentBean);
                }else{
                    // Positions are 1-based. With five items, p1 inserts at the front and p5
                    // inserts before the last item. Position 6 or more, 0 and negatives append at
                    // the end.
                    if(adIndex>contentBeans.size() || adIndex<1){
                        contentBeans.add(contentBean);
                    }else{
                        contentBeans.add(adIndex-1,contentBean);
                    }
                }

            }
        }
        return contentBeans;
    }


    /**
     * The reverse of the unit id stored on ContentBeans built above: finds the entry whose unit
     * code equals unitId, ignoring case.
     */
    public ResultsBean getAdsBeanR3(String unitId) {


        for (int i = 0; i < getResults().size(); i++) {

            if (getResults().get(i).getAd_unit_code().equalsIgnoreCase(unitId)) {

                return getResults().get(i);
            }
        }

        return null;
    }

    /**
     * Matches placement exactly, ignoring case, with no format check. It returns "" rather than
     * null when nothing matches.
     */
    public String getUnitId(String adPlacement) {
        //mobile_ login_p1

        for (int i = 0; i < getResults().size(); i++) {

            if (getResults().get(i).getAd_placement().equalsIgnoreCase(adPlacement)) {
                return getResults().get(i).getAd_unit_code();
            }
        }
        return "";
    }


    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }




    public static class ResultsBean implements Serializable {
        private String _id;
        private String bu;
        private String platform;
        private String source;
        private String ad_placement;
        private String ad_format;
        private String ad_plan;
        private String ad_unit_code;



        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getBu() {
            return bu;
        }

        public void setBu(String bu) {
            this.bu = bu;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAd_placement() {
            return ad_placement;
        }

        public void setAd_placement(String ad_placement) {
            this.ad_placement = ad_placement;
        }

        public String getAd_format() {
            return ad_format;
        }

        public void setAd_format(String ad_format) {
            this.ad_format = ad_format;
        }

        public String getAd_plan() {
            return ad_plan;
        }

        public void setAd_plan(String ad_plan) {
            this.ad_plan = ad_plan;
        }

        public String getAd_unit_code() {
            return ad_unit_code;
        }

        public void setAd_unit_code(String ad_unit_code) {
            this.ad_unit_code = ad_unit_code;
        }
    }
}
