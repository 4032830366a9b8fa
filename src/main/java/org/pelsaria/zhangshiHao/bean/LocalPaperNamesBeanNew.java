/*
 * Describes one paper entry: its id, code, name, source link, type, source, an enable flag and a
 * thumbnail size. Every field except the thumbnail dimensions is a String, including id and
 * is_enable, so callers compare text rather than numbers or booleans. The fields are public and
 * also have accessors.
 */
package org.pelsaria.zhangshiHao.bean;

public class LocalPaperNamesBeanNew {
    public String id;
    public String paper_code;
    public String paper_name;
    public String source_link;
    public String paper_type;
    /**
     * is_enable holds text, and no accepted values are checked here.
     */
    public String is_enable;
    public String paper_source;


    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public String getPaper_source() {
        return paper_source;
    }

    public void setPaper_source(String paper_source) {
        this.paper_source = paper_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaper_code() {
        return paper_code;
    }

    public void setPaper_code(String paper_code) {
        this.paper_code = paper_code;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    /**
     * The thumbnail sizes are ints that stay 0 when never set, so a consumer computing an aspect
     * ratio from them must guard against dividing by zero.
     */
    public int thumb_width;
    public int thumb_height;

    public int getThumb_width() {
        return thumb_width;
    }

    public void setThumb_width(int thumb_width) {
        this.thumb_width = thumb_width;
    }

    public int getThumb_height() {
        return thumb_height;
    }

    public void setThumb_height(int thumb_height) {
        this.thumb_height = thumb_height;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }
}
