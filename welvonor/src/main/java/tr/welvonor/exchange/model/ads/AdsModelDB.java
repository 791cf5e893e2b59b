/*
 * Describes a settings tree that is read only through getters: a status flag, a TypeListDB that
 * maps seven named slots to InterstitialDB entries, and a PagesDB of six raw lists. No code in
 * these classes assigns the private fields, so they hold null until something sets them by
 * reflection. The three nested types are inner classes, not static ones, so each instance needs an
 * enclosing AdsModelDB.
 */
package tr.welvonor.exchange.model.ads;

import java.util.ArrayList;

public class AdsModelDB {

    /**
     * Boxed Boolean, so an unset status is null rather than false, and unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean Status;
    private TypeListDB TypeList;
    private PagesDB Pages;

    public Boolean getStatus() {
        return Status;
    }

    public TypeListDB getTypeList() {
        return TypeList;
    }

    public PagesDB getPages() {
        return Pages;
    }

    public class InterstitialDB {
        private String Source;
        private Boolean Status;
        private Integer Frequency;
        /**
         * This public field shares its name with the TypeListDB type and gives each entry its own
         * nested slot list, reachable through getTypeListDB.
         */
        public TypeListDB TypeListDB;

        public TypeListDB getTypeListDB() {
            return TypeListDB;
        }

        public String getSource() {
            return Source;
        }

        public Boolean getStatus() {
            return Status;
        }

        public Integer getFrequency() {
            return Frequency;
        }
    }

    public class PagesDB {

        /**
         * Raw ArrayList with no declared element type, so callers receive Object elements and must
         * cast them.
         */
        private ArrayList HomePage;
        private ArrayList Live;
        private ArrayList Series;
        private ArrayList Programs;
        private ArrayList News;
        private ArrayList NewsDetail;

        public ArrayList getHomePage() {
            return HomePage;
        }

        public ArrayList getLive() {
            return Live;
        }

        public ArrayList getSeries() {
            return Series;
        }

        public ArrayList getPrograms() {
            return Programs;
        }

        public ArrayList getNews() {
            return News;
        }

        public ArrayList getNewsDetail() {
            return NewsDetail;
        }
    }

    public class TypeListDB {

        private InterstitialDB Interstitial;
        private InterstitialDB HeaderBanner;
        private InterstitialDB FeedRectangle;
        private InterstitialDB DetailPageRectangle;
        private InterstitialDB PreRoll;
        private InterstitialDB TopOverlay;
        private InterstitialDB BottomOverlay;

        public InterstitialDB getInterstitial() {
            return Interstitial;
        }

        public InterstitialDB getHeaderBanner() {
            return HeaderBanner;
        }

        public InterstitialDB getFeedRectangle() {
            return FeedRectangle;
        }

        public InterstitialDB getDetailPageRectangle() {
            return DetailPageRectangle;
        }

        public InterstitialDB getPreRoll() {
            return PreRoll;
        }

        public InterstitialDB getTopOverlay() {
            return TopOverlay;
        }

        public InterstitialDB getBottomOverlay() {
            return BottomOverlay;
        }
    }
}
