/*
 * Only the item type lives here; the outer class holds no list field. DataBean is Serializable so
 * that a whole item can travel in an Intent extra, which works only because every field it holds
 * is a String and therefore serialisable too.
 */
package com.galtalio.bean;

import java.io.Serializable;

/** The hot news list: each item of data.list is a DataBean. */
public class NewsListBean {
    /** One news item; passed whole to the detail screen as the "dataBean" extra. */
    public static class DataBean implements Serializable {
        private String title;
        private String pubDate;
        private String click;
        private String litpic;
        private String sourceUrl;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getClick() {
            return click;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
