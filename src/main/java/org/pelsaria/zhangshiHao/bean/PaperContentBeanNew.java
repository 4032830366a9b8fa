/*
 * Holds one article's full record. It has the same identifying and listing fields as
 * PaperBeanNew.PageArticlesEntity, plus page_name and paper_name, a single title, a share address,
 * the body in content and an author. Field names follow the keys of the sample record above, and
 * ids and counts are ints while dates stay Strings.
 */
package org.pelsaria.zhangshiHao.bean;

public class PaperContentBeanNew {


    /**
     * id : 1632968
     * paper_id : 107
     * page_id : 152029
     * page_day : 2019-07-10
     * sort_id : 1622900
     * head_title : 长治市2019年
     * main_title : 第一批次高职录取同意页面前调
     * side_title :
     * point_list :
     * has_img : n
     * images : null
     * images_local : null
     * words : 0
     * ding : 0
     * ping : 0
     * page_name : 第01版
     * paper_name : 长治日报
     * title : 长治市2019年本科第一批次高职录取同意页面前调
     * shareurl : http://xinwen.example/article/1632968
     * content : <p>&emsp;&emsp;7月9日，山西省教育考试院发布通知，今年本科第一批次高职录取10分钟内实现同意录取的考生情况（通知附后）。</p>
     */

    private int id;
    private int paper_id;
    /**
     * page_id and paper_id refer to the page and paper the article belongs to, in the same way as
     * in PageArticlesEntity.
     */
    private int page_id;
    private String page_day;
    private int sort_id;
    private String head_title;
    private String main_title;
    private String side_title;
    private String point_list;
    private String has_img;
    private String images;
    private String images_local;
    private int words;
    private int ding;
    private int ping;
    /**
     * page_name here is display text such as 第01版, while PaperBeanNew's page_name is a code such
     * as A01 in its sample; they share a name but hold different forms.
     */
    private String page_name;
    private String paper_name;
    /**
     * title is its own field and is not built from head_title and main_title here; in the sample
     * it differs from both.
     */
    private String title;
    private String shareurl;
    /**
     * content is HTML with entities such as &emsp;, so it must be rendered as HTML rather than
     * shown as plain text.
     */
    private String content;
    /**
     * Starts as an empty string, so getAuthor returns "" rather than null when nothing assigns it;
     * a setter call or a mapper that writes null still replaces it.
     */
    private String author ="";


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getPage_day() {
        return page_day;
    }

    public void setPage_day(String page_day) {
        this.page_day = page_day;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public String getHead_title() {
        return head_title;
    }

    public void setHead_title(String head_title) {
        this.head_title = head_title;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSide_title() {
        return side_title;
    }

    public void setSide_title(String side_title) {
        this.side_title = side_title;
    }

    public String getPoint_list() {
        return point_list;
    }

    public void setPoint_list(String point_list) {
        this.point_list = point_list;
    }

    public String getHas_img() {
        return has_img;
    }

    public void setHas_img(String has_img) {
        this.has_img = has_img;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages_local() {
        return images_local;
    }

    public void setImages_local(String images_local) {
        this.images_local = images_local;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
