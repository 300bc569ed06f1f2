/*
 * Holds one article category as Gson parses it from JSON: its id, names, cover image and the
 * articles it contains.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleCategoryListBean {

    @SerializedName("articleCategoryId")
    private int articleCategoryId;
    @SerializedName("articleList")
    private List<ArticleListBean> articleList;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("coverImg")
    private String coverImg;
    @SerializedName("name")
    private String name;

    public int getArticleCategoryId() {

        return articleCategoryId;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getName() {
        return name;
    }

    public void setArticleCategoryId(int articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
