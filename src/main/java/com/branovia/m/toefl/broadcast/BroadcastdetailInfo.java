/*
 * Data holder for one live session's details. It carries strings for titles, images, counts,
 * status, timing, purchase, check-in and sharing, plus four lists and three nested info objects.
 * BroadcastdetailAnalysis fills it through the setters and by adding to the lists returned from
 * the list getters, so those getters hand out the internal list itself rather than a copy. Counts
 * and prices are kept as strings, so callers must parse them before doing arithmetic or
 * comparisons.
 */
package com.branovia.m.toefl.broadcast;

import java.util.ArrayList;

public class BroadcastdetailInfo {

    /**
     * String fields stay null until a setter runs; after a successful parse, each key read through
     * getString holds non-null text.
     */
    private String title ;
    /**
     * BroadcastdetailAnalysis does not set record_title, record_url or recommend_url; they change
     * only through their own setters.
     */
    private String record_title ;
    private String record_url ;
    private String recommend_url ;

    private String bgimage ;
    private String image ;

    /**
     * boughtnum and onlinenum are held as text, so numeric ordering needs an explicit parse.
     */
    private String boughtnum ;
    private String showmember ;
    private String onlinenum ;
    private String status ;

    private String subject;

    private  String addfav ;
    /**
     * beginend, begintime and endtime are stored unconverted, in whatever form the response used.
     */
    private  String beginend ;
    private  String begintime ;
    private  String endtime ;

    private  String btn ;
    private  String btn_text ;
    private  String buy;

    private  String receive ;
    private  String price ;
    private  String introduce;

    private  String checkin_content;
    private  String weixincheckin_content; //微信分享

    private  String checkin_url ;
    private  String share_content ;


    private  String share_title ;
    private  String share_url ;
    private  String shang_url ;

    private String onlineurl;

    /**
     * The lists start empty and non-null, so callers can iterate over them or add to them without
     * null checks. The parser clears commentsArrayList and outlineArrayList and refills them in
     * place.
     */
    private ArrayList<comments> commentsArrayList=new ArrayList<comments>();
    private ArrayList<String> outlineArrayList=new ArrayList<String>();

    /**
     * The parser does not fill problemArrayList or rulesArrayList; they change only through their
     * getters or setters.
     */
    private ArrayList<String> problemArrayList=new ArrayList<String>();
    private ArrayList<String> rulesArrayList=new ArrayList<String>();


    /**
     * Each nested object stays null unless its section was present and fully read. buffermsgInfo
     * also needs the word object, so check these for null before use.
     */
    private TutorInfo tutorInfo;
    private BuffermsgInfo buffermsgInfo;
    private GenseeInfo genseeInfo;

    public String getRecord_title() {
        return record_title;
    }

    public void setRecord_title(String record_title) {
        this.record_title = record_title;
    }

    public String getRecord_url() {
        return record_url;
    }

    public void setRecord_url(String record_url) {
        this.record_url = record_url;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    public String getShowmember() {
        return showmember;
    }

    public void setShowmember(String showmember) {
        this.showmember = showmember;
    }

    public String getOnlineurl() {
        return onlineurl;
    }

    public void setOnlineurl(String onlineurl) {
        this.onlineurl = onlineurl;
    }

    public BuffermsgInfo getBuffermsgInfo() {
        return buffermsgInfo;
    }

    public void setBuffermsgInfo(BuffermsgInfo buffermsgInfo) {
        this.buffermsgInfo = buffermsgInfo;
    }

    public String getWeixincheckin_content() {
        return weixincheckin_content;
    }

    public void setWeixincheckin_content(String weixincheckin_content) {
        this.weixincheckin_content = weixincheckin_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShang_url() {
        return shang_url;
    }

    public void setShang_url(String shang_url) {
        this.shang_url = shang_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddfav() {
        return addfav;
    }

    public void setAddfav(String addfav) {
        this.addfav = addfav;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }



    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBeginend() {
        return beginend;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public String getBoughtnum() {
        return boughtnum;
    }

    public void setBoughtnum(String boughtnum) {
        this.boughtnum = boughtnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public TutorInfo getTutorInfo() {
        return tutorInfo;
    }

    public void setTutorInfo(TutorInfo tutorInfo) {
        this.tutorInfo = tutorInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public GenseeInfo getGenseeInfo() {
        return genseeInfo;
    }

    public void setGenseeInfo(GenseeInfo genseeInfo) {
        this.genseeInfo = genseeInfo;
    }



    public String getCheckin_content() {
        return checkin_content;
    }

    public void setCheckin_content(String checkin_content) {
        this.checkin_content = checkin_content;
    }

    public String getCheckin_url() {
        return checkin_url;
    }

    public void setCheckin_url(String checkin_url) {
        this.checkin_url = checkin_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }



    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


    /**
     * Returns the live list, so adding to it or clearing it changes this object; this is how the
     * parser fills the comments.
     */
    public ArrayList<comments> getCommentsArrayList() {
        return commentsArrayList;
    }

    /**
     * Stores the given reference without copying, so later changes made through either the
     * caller's list or this object are seen by both.
     */
    public void setCommentsArrayList(ArrayList<comments> commentsArrayList) {
        this.commentsArrayList = commentsArrayList;
    }

    /**
     * Returns the live outline list, which the parser clears and then appends to.
     */
    public ArrayList<String> getOutlineArrayList() {
        return outlineArrayList;
    }

    /**
     * Replaces the outline list reference without copying its elements.
     */
    public void setOutlineArrayList(ArrayList<String> outlineArrayList) {
        this.outlineArrayList = outlineArrayList;
    }

    public ArrayList<String> getProblemArrayList() {
        return problemArrayList;
    }

    public void setProblemArrayList(ArrayList<String> problemArrayList) {
        this.problemArrayList = problemArrayList;
    }

    public ArrayList<String> getRulesArrayList() {
        return rulesArrayList;
    }

    public void setRulesArrayList(ArrayList<String> rulesArrayList) {
        this.rulesArrayList = rulesArrayList;
    }





    /**
     * One comment with title, content and image text, built for each element of the comments
     * array. The class is static, so it can be created without an enclosing info object.
     */
    public static class comments {

        private String title;

        private String content;

        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }



}
