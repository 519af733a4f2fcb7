/*
 * The fields map to the table's columns. id stays 0 until setId is called. dynasty can be written
 * but has no getter here, while name and detail have both.
 */
package com.example.zou.testshi.obj;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal model, one row per author.
 */
public class Author extends LitePalSupport {
    private int id = 0;    //数据库ID
    private String name; //姓名
    private String dynasty; //朝代
    private String detail; //简介

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
