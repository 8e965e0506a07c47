/*
 * Gives the layouts, view ids, strings and colour the code refers to one place to read them from,
 * with a nested holder for each resource type, so a use reads R2.id.tvEmpty or
 * R2.layout.include_recycler. Each field is assigned from the generated R, so it holds the id the
 * build gave that resource.
 */
package app.res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts, view ids, texts and colours the code uses, taken from the generated R.
 */
public final class R2 {

    /** Ids of type color. */
    public static final class color {
        public static final int dividerColor = R.color.dividerColor;

        /**
         * Each nested holder has a private constructor like this one, so none is instantiated;
         * only its static fields are read.
         */
        private color() {
        }
    }

    /** Ids of type id. */
    public static final class id {
        public static final int ivImage = R.id.ivImage;
        public static final int llFirstTopNews = R.id.llFirstTopNews;
        public static final int llFirstTopNewsImage = R.id.llFirstTopNewsImage;
        public static final int llSecondTopNews = R.id.llSecondTopNews;
        public static final int llSecondTopNewsImage = R.id.llSecondTopNewsImage;
        public static final int rcFuncGrid = R.id.rcFuncGrid;
        public static final int rcRecycler = R.id.rcRecycler;
        public static final int tvEmpty = R.id.tvEmpty;
        public static final int tvFirstTopNews = R.id.tvFirstTopNews;
        public static final int tvFirstTopNewsType = R.id.tvFirstTopNewsType;
        public static final int tvSecondTopNews = R.id.tvSecondTopNews;
        public static final int tvSecondTopNewsType = R.id.tvSecondTopNewsType;

        private id() {
        }
    }

    /** Ids of type layout. */
    public static final class layout {
        public static final int include_recycler = R.layout.include_recycler;
        public static final int section_func_grid = R.layout.section_func_grid;
        public static final int section_top_news = R.layout.section_top_news;
        public static final int section_top_news_image = R.layout.section_top_news_image;

        private layout() {
        }
    }

    /** Ids of type string. */
    public static final class string {
        public static final int emptyRecord = R.string.emptyRecord;
        public static final int typeTitle = R.string.typeTitle;

        private string() {
        }
    }

    /**
     * The outer class only groups the nested holders, which are reached statically through it.
     */
    private R2() {
    }
}
