/*
 * A LitePal-mapped row for one literary document. It holds the title, author, dynasty and main
 * text, the note, translation, background and appreciation texts, and a star flag. Only title,
 * authorID and docText are declared non-null columns. The "pure" getters return copies with
 * markers stripped for display, and getIndentationString indents every line of a text.
 */
package com.example.zou.testshi.obj;

import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DocItem extends LitePalSupport {
    /**
     * LitePal treats the field named id as the primary key. It starts at 0 here.
     */
    private int id = 0;    //内码，数据库ID
    @Column(nullable = false)
    private String title;   //标题
    private String subTitle = ""; //副标题，非必须
    @Column(nullable = false)
    private int authorID;
    private int docType = 0; //类型
    private String author; //作者
    private String dynasty; //朝代
    @Column(nullable = false)
    private String docText; //正文
    private String docNote; //注释
    private String transText; //翻译
    private String docGround; //写作背景
    private String docAssess; //赏析
    private int starTag = 0; //收藏标记

    public String getPureTitle() {
        // Every character in the classes is removed, wherever it appears: parenthesised and
        // circled numerals, ASCII digits, and half- and full-width parentheses. For example,
        // "Ode(1)" becomes "Ode" and "Song 3" becomes "Song ". Any digit that is part of a title
        // is lost as well.
        String reg = "[⑴-⒇]*[①-⑳㉑-㉟]*[\\d]*[\\(（\\)）]*";
        // A null title throws NullPointerException here, which the non-null column is meant to
        // rule out for stored rows.
        return this.title.replaceAll(reg, "");
    }

    public String getPureDocText() {
        String reg = "[⑴-⒇]*[①-⑳㉑-㉟]*[\\d]*[\\(（\\)）]*";
        return this.docText.replaceAll(reg, "");
    }

    public String getPureSubTitle() {
        // subTitle can be null or empty, and both return "", unlike getPureTitle and
        // getPureDocText.
        if (TextUtils.isEmpty(subTitle)) {
            return "";
        }

        String reg = "[⑴-⒇]*[①-⑳㉑-㉟]*[\\d]*[\\(（\\)）]*";
        return this.subTitle.replaceAll(reg, "");
    }

    public static String getIndentationString(String docText) {
        // Four tabs go before the first line and after every newline. So "a\nb" becomes
        // "\t\t\t\ta\n\t\t\t\tb", and a text ending in "\n" gets a trailing indent.
        String newText = "\t\t\t\t";
        newText += docText.replace("\n", "\n\t\t\t\t");
        return newText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public String getDocText() {
        return docText;
    }

    public void setDocText(String docText) {
        this.docText = docText;
    }

    public String getDocNote() {
        return docNote;
    }

    public void setDocNote(String docNote) {
        this.docNote = docNote;
    }

    public String getTransText() {
        return transText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public String getDocGround() {
        return docGround;
    }

    public void setDocGround(String docGround) {
        this.docGround = docGround;
    }

    public String getDocAssess() {
        return docAssess;
    }

    public void setDocAssess(String docAssess) {
        this.docAssess = docAssess;
    }

    public int getStarTag() {
        return starTag;
    }

    public void setStarTag(int starTag) {
        this.starTag = starTag;
    }

}
