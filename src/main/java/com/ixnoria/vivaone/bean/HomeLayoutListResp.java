package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rails of a home or search screen (GET v1/layout).
 */
public class HomeLayoutListResp implements Serializable {

    private List<HomeLayoutBean> results;

    public List<HomeLayoutBean> getResults() {
        return results;
    }

    /**
     * One rail. A rail is filled either from its items, from the genre, or from a system list
     * (newtitles, continuewatch, freecontent); type "series" marks a series rail. order is set
     * locally to the rail's 1-based position.
     */
    public static class HomeLayoutBean implements Serializable {

        private String name;
        private String genre;
        private String system;
        private String type;
        private String logo;
        private int order;
        private List<ContentBean> items;

        public String getName() {
            return name;
        }

        public String getGenre() {
            return genre;
        }

        public String getSystem() {
            return system;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public List<ContentBean> getItems() {
            return items;
        }
    }
}
