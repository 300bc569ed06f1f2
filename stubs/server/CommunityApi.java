// Stand-in server endpoints of the community: posts, comments, likes, collections, follows, blacklist, topics, messages, badges and search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class CommunityApi extends Api {

    CommunityApi(AppServer s) {
        super(s);
        // posts
        on("dynamic/save", this::savePost);
        on("fullPaper/save", this::saveReport);
        on("dynamic/delete", r -> {
            JsonObject d = post(r.l("dynamicId"));
            if (num(d, "userId") != r.uid()) {
                throw fail("只能删除自己的动态");
            }
            d.addProperty("status", 1);
            return o("deleteFlag", true, "flag", true);
        });
        on("dynamic/dynamicIsNormal", r -> {
            JsonObject d = store.byId("dynamic", "dynamicId", r.l("dynamicId"));
            int st = d == null ? 1 : (int) num(d, "status");
            return o("dynamicStatus", st, "dynamicStatusText", st == 0 ? "正常" : "该动态已删除", "flag", st == 0);
        });
        on("dynamic/saveReport", r -> {
            store.add("postReport", "id", o("userId", r.uid(), "dynamicId", r.l("dynamicId"), "content", r.any("content", "reason"),
                    "createTime", now()));
            return o("saveFlag", true, "flag", true);
        });
        on("dynamic/followVirtualAccount", this::followDemoAccounts);
        on("shareDynamic/getShareSimpleInfo", this::shareInfo);
        on("shareDynamicConfig/getContent", r -> o("content", "#健康打卡# 分享我的健康生活", "shareContent", "分享我的健康生活"));
        on("popularExperienceReport/getPopularExperienceReportList", this::popularReports);
        on("articleDynamic/getDynamicIdByArticleId", r -> o("dynamicId", num(articlePost(r.l("articleId")), "dynamicId")));
        // comments and likes
        on("commentsBody/saveFirst", this::saveFirst);
        on("commentsBody/saveSecond", this::saveSecond);
        on("comments/getCommentsList", this::comments);
        on("comments/getFirstCommentsById", r -> o("firstComments", firstData(first(r.l("firstCommentId", r.l("firstCommentsId"))), r.uid())));
        on("comments/getSecondCommentsList", this::secondComments);
        on("comments/deleteFirst", r -> deleteComment("commentFirst", "firstCommentId", r.l("firstCommentId", r.l("firstCommentsId", r.l("commentsId"))), r));
        on("comments/deleteSecond", r -> deleteComment("commentSecond", "secondCommentId",
                r.l("secondCommentId", r.l("commentsSecondId", r.l("commentsId"))), r));
        on("comments/saveReport", r -> {
            store.add("commentReport", "id", o("userId", r.uid(), "firstCommentId", r.l("firstCommentId"),
                    "secondCommentId", r.l("secondCommentId"), "content", r.s("content"), "createTime", now()));
            return o("saveFlag", true);
        });
        on("likes/saveDynamicLikes", r -> likePost(r, true));
        on("likes/deleteDynamicLikes", r -> likePost(r, false));
        on("likes/isLikesDynamic", r -> o("isLikesDynamic", liked("dynamic", r.l("dynamicId"), r.uid())));
        on("likes/getDynamicLikesList", this::likers);
        on("likes/saveCommentsLikes", r -> likeComment(r, "commentFirst", "firstCommentId",
                r.l("firstCommentId", r.l("firstCommentsId", r.l("commentsFirstId"))), true));
        on("likes/deleteCommentsLikes", r -> likeComment(r, "commentFirst", "firstCommentId",
                r.l("firstCommentId", r.l("firstCommentsId", r.l("commentsFirstId"))), false));
        on("likes/saveCommentsSecondLikes", r -> likeComment(r, "commentSecond", "secondCommentId",
                r.l("secondCommentId", r.l("commentsSecondId")), true));
        on("likes/deleteCommentsSecondLikes", r -> likeComment(r, "commentSecond", "secondCommentId",
                r.l("secondCommentId", r.l("commentsSecondId")), false));
        on("dynamicDetails/getDynamicDetailsLikeHeadImg", this::likeHeads);
        // collections
        on("collection/save", r -> collect(r, true));
        on("collection/delete", r -> collect(r, false));
        on("collection/isCollected", r -> o("isCollected", collected(r.uid(), r.l("dynamicId")), "flag", collected(r.uid(), r.l("dynamicId"))));
        on("collection/getListByUserId", this::collections);
        // people
        on("mainPage/mainPage", this::mainPage);
        on("fans/addFansById", r -> follow(r, true));
        on("fans/removeFansById", r -> follow(r, false));
        on("fans/saveFollowNickName", r -> {
            JsonObject f = store.one("fans", eq("userId", r.uid()).and(eq("targetUserId", r.l("followUserId", r.l("targetUserId")))));
            if (f == null) {
                throw fail("请先关注对方");
            }
            f.addProperty("followNickName", r.any("followNickName", "name", "nickName"));
            return o("saveFlag", true);
        });
        on("fans/getUserFansInfoList", r -> page(r, people(r.uid(), fansOf(r.l("targetUserId", r.uid()))), "dataList"));
        on("fans/getUserFollowInfoList", r -> page(r, people(r.uid(), followsOf(r.l("targetUserId", r.uid()))), "dataList"));
        on("fans/getAllFollowPage", r -> page(r, people(r.uid(), followsOf(r.uid())), "dataList"));
        on("userBlackList/save", r -> {
            long target = r.l("blackUserId", r.l("targetUserId"));
            if (!blocked(r.uid(), target)) {
                store.add("blacklist", "id", o("userId", r.uid(), "targetUserId", target, "createTime", now()));
            }
            store.remove("fans", f -> (num(f, "userId") == r.uid() && num(f, "targetUserId") == target)
                    || (num(f, "userId") == target && num(f, "targetUserId") == r.uid()));
            return o("saveFlag", true, "followState", 3);
        });
        on("userBlackList/delete", r -> {
            long target = r.l("blackUserId", r.l("targetUserId"));
            store.remove("blacklist", eq("userId", r.uid()).and(eq("targetUserId", target)));
            return o("saveFlag", true, "deleteFlag", true, "followState", followState(r.uid(), target));
        });
        on("userRecommend/getSimilarPage", this::similarUsers);
        on("userAdd/getImagePage", r -> page(r, people(r.uid(), recommendIds(r.uid())), "dataList"));
        on("user/getByMobilePhoneList", this::byPhones);
        // topics
        on("topic/getList", r -> o("topicList", map(store.all("topic"), this::topicData), "dataList", map(store.all("topic"), this::topicData)));
        on("topic/get", r -> {
            JsonObject t = store.byId("topic", "topicId", r.l("topicId"));
            if (t == null) {
                throw fail("话题不存在");
            }
            return o("topic", topicData(t), "retCode", 0);
        });
        // messages
        on("message/getCommentMessage", r -> messages(r, "COMMENT"));
        on("message/getLikeMessage", r -> messages(r, "LIKE"));
        on("message/getReferMessage", r -> messages(r, "REFER_ME"));
        on("message/getFollowMessage", r -> messages(r, "FANS"));
        on("message/getCurrMessageState", r -> o("showCommentPoint", unread(r.uid(), "COMMENT"), "showLikePoint", unread(r.uid(), "LIKE"),
                "showReferPoint", unread(r.uid(), "REFER_ME"), "showFollowPoint", unread(r.uid(), "FANS"),
                "unReadCount", store.find("message", eq("userId", r.uid()).and(m -> !bool(m, "read"))).size()));
        // badges
        on("medal/getList", r -> o("userMedalList", medals(r.l("targetUserId", r.uid()))));
        on("medal/getUnReadList", r -> o("unReadList", unreadMedals(r.uid(), false)));
        on("medalCommunity/getUnReadList", r -> o("unReadList", unreadMedals(r.uid(), true)));
        on("medal/getItemCount", this::medalCount);
        on("medal/getRank", this::medalRank);
        // search
        on("search/getHotWord", r -> o("hotWordList", map(store.all("hotWord"), w -> o("keyWord", str(w, "keyWord"), "hotWord", str(w, "keyWord")))));
        on("search/getSimilarWord", this::similarWords);
        on("search/getAll", this::searchAll);
        on("search/getUserPage", r -> page(r, people(r.uid(), userIds(r.s("keyWord"))), "dataList"));
        on("search/getTopicPage", r -> page(r, topics(r.s("keyWord")), "dataList"));
        on("article/getSearch", r -> {
            List<JsonObject> arts = articles(r.s("keyWord"));
            return o("articleList", arts.subList(0, Math.min(3, arts.size())), "showArticleMore", arts.size() > 3);
        });
        // H5 pages of the community
        on("dynamicPopular/getBaseDynPopCh", r -> feedPage("热门", hotPosts(r.uid()), r.uid()));
        on("dynamicDetails/getFollowDynamicView", r -> feedPage("关注", followPosts(r.uid()), r.uid()));
        on("dynamicDetails/getMyDynamicView", r -> feedPage("我的动态", userPosts(r.uid(), r.i("type", -1)), r.uid()));
        on("dynamicDetails/getPersonalDynamicView", r -> feedPage("动态", userPosts(r.l("otherUserId", r.l("targetUserId", r.uid())), -1), r.uid()));
        on("search/getSearchView", r -> feedPage("搜索", visiblePosts(r.uid()).stream().filter(d -> !r.s("keyWord").isEmpty()
                && (str(d, "content").contains(r.s("keyWord")) || str(d, "title").contains(r.s("keyWord")))).collect(Collectors.toList()), r.uid()));
        on("topicDynamic/getNewestPageView", r -> feedPage("最新", topicPosts(r.l("topicId"), false), r.uid()));
        on("topicDynamic/getHotPageView", r -> feedPage("最热", topicPosts(r.l("topicId"), true), r.uid()));
        on("experienceReport/getExperienceReportDetailsListView", r -> feedPage("体验报告",
                visiblePosts(r.uid()).stream().filter(d -> num(d, "type") == 6).collect(Collectors.toList()), r.uid()));
        on("dynamicDetails/getDynamicDetails_3_2_34", this::postPage);
    }

    // ---- posts

    JsonObject post(long id) {
        JsonObject d = store.byId("dynamic", "dynamicId", id);
        if (d == null || num(d, "status") != 0) {
            throw fail("该动态已删除");
        }
        return d;
    }

    /** Posting needs an account with a phone number (1009 asks the app to bind one). */
    private JsonObject poster(Req r) {
        JsonObject u = account(r.uid());
        if (str(u, "mobilePhone").isEmpty()) {
            throw new Fail(1009, "绑定手机号后才能发布动态");
        }
        return u;
    }

    private Object savePost(Req r) {
        poster(r);
        String content = r.s("content");
        JsonArray images = r.arr("imageUrlList");
        if (content.trim().isEmpty() && images.size() == 0) {
            throw fail("请输入动态内容");
        }
        JsonObject d = newPost(r, 0, content, images);
        d.add("gifFirstUrlList", r.arr("gifFirstUrlList"));
        return o("saveFlag", true, "flag", true, "dynamicId", num(d, "dynamicId"));
    }

    private Object saveReport(Req r) {
        poster(r);
        if (r.s("title").trim().isEmpty() || r.s("content").trim().isEmpty()) {
            throw fail("请输入标题和正文");
        }
        JsonObject d = newPost(r, 6, r.s("content"), r.arr("imageUrlList"));
        d.addProperty("title", r.s("title"));
        d.addProperty("coverImg", r.s("coverImg"));
        return o("flag", true, "saveFlag", true, "dynamicId", num(d, "dynamicId"));
    }

    private JsonObject newPost(Req r, int type, String content, JsonArray images) {
        JsonArray topics = new JsonArray();
        for (JsonElement t : r.arr("topicIds")) {
            topics.add(Long.parseLong(t.getAsString()));
        }
        JsonObject d = o("userId", r.uid(), "type", type, "content", content, "imageUrlList", images, "location", r.s("location"),
                "topicIds", topics, "userIds", r.s("userIds"), "status", 0, "readNumber", 0, "createTime", now());
        store.add("dynamic", "dynamicId", d);
        for (String id : r.s("userIds").split(",")) {
            if (!id.trim().isEmpty()) {
                notify(Long.parseLong(id.trim()), r.uid(), "REFER_ME", num(d, "dynamicId"), 0, content, r.s("userIds"));
            }
        }
        return d;
    }

    /** The post that carries the comments of an article, made on first use. */
    private JsonObject articlePost(long articleId) {
        JsonObject d = store.one("dynamic", eq("articleId", articleId).and(eq("type", 1)));
        if (d == null) {
            JsonObject a = store.byId("article", "articleId", articleId);
            if (a == null) {
                throw fail("文章不存在");
            }
            d = store.add("dynamic", "dynamicId", o("userId", 0, "type", 1, "articleId", articleId, "title", str(a, "title"),
                    "content", str(a, "content"), "imageUrlList", new JsonArray(), "topicIds", new JsonArray(), "status", 0,
                    "createTime", str(a, "publishTime")));
        }
        return d;
    }

    private int count(String col, long dynamicId) {
        return store.find(col, eq("dynamicId", dynamicId)).size();
    }

    JsonObject postData(JsonObject d, long viewer) {
        long id = num(d, "dynamicId");
        JsonObject u = store.byId("user", "userId", num(d, "userId"));
        JsonArray images = d.has("imageUrlList") ? d.getAsJsonArray("imageUrlList") : new JsonArray();
        Date created = date(str(d, "createTime"));
        return o("dynamicId", id, "userId", num(d, "userId"), "type", num(d, "type"), "dynamicType", num(d, "type"),
                "title", str(d, "title"), "content", str(d, "content"), "imageUrlList", images,
                "imageUrl", images.size() > 0 ? images.get(0).getAsString() : "", "coverImageUrl", str(d, "coverImg"),
                "coverImg", str(d, "coverImg"), "location", str(d, "location"), "status", num(d, "status"),
                "likesNumber", count("like", id), "commentsNumber", count("commentFirst", id) + count("commentSecond", id),
                "collectionNumber", count("collection", id), "readNumber", num(d, "readNumber"),
                "createTime", created == null ? 0 : created.getTime(), "createTimeStr", str(d, "createTime"),
                "updateTime", created == null ? 0 : created.getTime(), "updateTimeStr", str(d, "createTime"),
                "nickName", str(u, "nickName"), "userName", str(u, "nickName"), "headImg", str(u, "headImg"), "gender", num(u, "gender"),
                "isLikesDynamic", liked("dynamic", id, viewer), "isCollected", collected(viewer, id),
                "followState", followState(viewer, num(d, "userId")), "isMe", viewer == num(d, "userId"));
    }

    private Object shareInfo(Req r) {
        JsonObject d = post(r.l("dynamicId"));
        JsonObject u = store.byId("user", "userId", num(d, "userId"));
        JsonArray images = d.getAsJsonArray("imageUrlList");
        String url = "http://{host}/example-community/dynamicDetails/getDynamicDetails_3_2_34?dynamicId=" + num(d, "dynamicId");
        JsonObject info = o("shareTitle", str(u, "nickName") + "的动态", "shareContent", str(d, "content"),
                "shareImg", images.size() > 0 ? images.get(0).getAsString() : "", "shareUrl", url, "url", url,
                "dynamicId", num(d, "dynamicId"), "title", str(u, "nickName") + "的动态", "content", str(d, "content"),
                "img", images.size() > 0 ? images.get(0).getAsString() : "");
        return o("shareSimpleInfo", info, "shareTitle", str(info, "shareTitle"), "shareContent", str(info, "shareContent"),
                "shareImg", str(info, "shareImg"), "url", url);
    }

    private List<JsonObject> visiblePosts(long viewer) {
        List<JsonObject> list = store.find("dynamic", d -> num(d, "status") == 0 && num(d, "type") != 1
                && !blocked(viewer, num(d, "userId")) && !blocked(num(d, "userId"), viewer));
        sortNewest(list, "createTime");
        return list;
    }

    private List<JsonObject> hotPosts(long viewer) {
        List<JsonObject> list = visiblePosts(viewer);
        list.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        return list;
    }

    private int heat(JsonObject d) {
        long id = num(d, "dynamicId");
        return count("like", id) * 2 + count("commentFirst", id) * 3 + count("collection", id) * 3 + (int) num(d, "readNumber");
    }

    private List<JsonObject> followPosts(long viewer) {
        Set<Long> follows = new HashSet<>(followsOf(viewer));
        return visiblePosts(viewer).stream().filter(d -> follows.contains(num(d, "userId"))).collect(Collectors.toList());
    }

    private List<JsonObject> userPosts(long userId, int type) {
        return visiblePosts(0).stream().filter(d -> num(d, "userId") == userId && (type < 0 || num(d, "type") == type))
                .collect(Collectors.toList());
    }

    private List<JsonObject> topicPosts(long topicId, boolean hot) {
        List<JsonObject> list = visiblePosts(0).stream().filter(d -> {
            for (JsonElement t : d.getAsJsonArray("topicIds")) {
                if (t.getAsLong() == topicId) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
        if (hot) {
            list.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        }
        return list;
    }

    private Object popularReports(Req r) {
        List<JsonObject> list = visiblePosts(r.uid()).stream().filter(d -> num(d, "type") == 6).collect(Collectors.toList());
        list.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        return page(r, list.stream().map(d -> {
            JsonObject x = postData(d, r.uid());
            x.addProperty("experienceReportId", num(d, "dynamicId"));
            x.addProperty("readNum", num(d, "readNumber"));
            x.addProperty("headImgUrl", str(x, "headImg"));
            x.addProperty("squareImg", str(d, "coverImg"));
            return x;
        }).collect(Collectors.toList()), "dataList");
    }

    /** Follows the demo accounts of the guest mode, so the follow feed has posts to show. */
    private Object followDemoAccounts(Req r) {
        for (JsonObject u : store.find("user", u -> bool(u, "virtual"))) {
            if (store.one("fans", eq("userId", r.uid()).and(eq("targetUserId", num(u, "userId")))) == null) {
                store.add("fans", "id", o("userId", r.uid(), "targetUserId", num(u, "userId"), "createTime", now()));
            }
        }
        return o("flag", true, "saveFlag", true);
    }

    // ---- comments

    private JsonObject first(long id) {
        JsonObject c = store.byId("commentFirst", "firstCommentId", id);
        if (c == null) {
            throw fail("评论已删除");
        }
        return c;
    }

    /** A comment on a post that is gone answers saveFlag false with retCode 0. */
    private JsonObject postForComment(Req r) {
        JsonObject d = store.byId("dynamic", "dynamicId", r.l("dynamicId"));
        if (d == null && r.has("articleId")) {
            d = articlePost(r.l("articleId"));
        }
        return d == null || num(d, "status") != 0 ? null : d;
    }

    private Object saveFirst(Req r) {
        poster(r);
        JsonObject d = postForComment(r);
        if (d == null) {
            return o("saveFlag", false, "retCode", 0);
        }
        JsonObject c = store.add("commentFirst", "firstCommentId", o("dynamicId", num(d, "dynamicId"), "userId", r.uid(),
                "content", r.s("content"), "userIds", r.s("userIds"), "likeUsers", new JsonArray(), "createTime", now()));
        notify(num(d, "userId"), r.uid(), "COMMENT", num(d, "dynamicId"), num(c, "firstCommentId"), r.s("content"), r.s("userIds"));
        for (String id : r.s("userIds").split(",")) {
            if (!id.trim().isEmpty()) {
                notify(Long.parseLong(id.trim()), r.uid(), "REFER_ME", num(d, "dynamicId"), num(c, "firstCommentId"), r.s("content"),
                        r.s("userIds"));
            }
        }
        return o("saveFlag", true, "firstCommentId", num(c, "firstCommentId"), "dynamicId", num(d, "dynamicId"));
    }

    private Object saveSecond(Req r) {
        poster(r);
        JsonObject f = store.byId("commentFirst", "firstCommentId", r.l("firstCommentId", r.l("firstCommentsId", r.l("commentsFirstId"))));
        if (f == null) {
            return o("saveFlag", false, "retCode", 3);
        }
        JsonObject d = store.byId("dynamic", "dynamicId", num(f, "dynamicId"));
        if (d == null || num(d, "status") != 0) {
            return o("saveFlag", false, "retCode", 0);
        }
        long replyTo = r.l("replyUserId", num(f, "userId"));
        JsonObject c = store.add("commentSecond", "secondCommentId", o("firstCommentId", num(f, "firstCommentId"),
                "dynamicId", num(d, "dynamicId"), "userId", r.uid(), "content", r.s("content"), "userIds", r.s("userIds"),
                "replyUserId", replyTo, "likeUsers", new JsonArray(), "createTime", now()));
        notify(replyTo, r.uid(), "COMMENT", num(d, "dynamicId"), num(f, "firstCommentId"), r.s("content"), r.s("userIds"));
        return o("saveFlag", true, "secondCommentId", num(c, "secondCommentId"), "firstCommentId", num(f, "firstCommentId"));
    }

    private JsonObject secondData(JsonObject c, long viewer) {
        JsonObject u = store.byId("user", "userId", num(c, "userId"));
        JsonObject to = store.byId("user", "userId", num(c, "replyUserId"));
        return o("secondCommentId", num(c, "secondCommentId"), "SecondCommentId", num(c, "secondCommentId"),
                "commentsSecondId", num(c, "secondCommentId"), "firstCommentId", num(c, "firstCommentId"),
                "dynamicId", num(c, "dynamicId"), "userId", num(c, "userId"), "userName", str(u, "nickName"),
                "nickName", str(u, "nickName"), "headImg", str(u, "headImg"), "gender", num(u, "gender"), "content", str(c, "content"),
                "commentContent", str(c, "content"), "userIds", str(c, "userIds"), "replyUserId", num(c, "replyUserId"),
                "replyUserName", str(to, "nickName"), "replyText", "回复", "pushDate", str(c, "createTime"),
                "createTime", str(c, "createTime"), "likeNum", c.getAsJsonArray("likeUsers").size(),
                "isLike", contains(c.getAsJsonArray("likeUsers"), viewer) ? 1 : 0);
    }

    JsonObject firstData(JsonObject c, long viewer) {
        JsonObject u = store.byId("user", "userId", num(c, "userId"));
        List<JsonObject> seconds = store.find("commentSecond", eq("firstCommentId", num(c, "firstCommentId")));
        return o("firstCommentId", num(c, "firstCommentId"), "firstCommentsId", num(c, "firstCommentId"),
                "dynamicId", num(c, "dynamicId"), "userId", num(c, "userId"), "userName", str(u, "nickName"),
                "nickName", str(u, "nickName"), "headImg", str(u, "headImg"), "gender", num(u, "gender"), "userType", "1",
                "content", str(c, "content"), "commentContent", str(c, "content"), "userIds", str(c, "userIds"),
                "pushDate", str(c, "createTime"), "createTime", str(c, "createTime"),
                "likeNum", c.getAsJsonArray("likeUsers").size(), "likeNumber", c.getAsJsonArray("likeUsers").size(),
                "isLike", contains(c.getAsJsonArray("likeUsers"), viewer) ? 1 : 0,
                "secondCommentCount", seconds.size(),
                "secondCommentList", map(seconds.subList(0, Math.min(2, seconds.size())), x -> secondData(x, viewer)));
    }

    private static boolean contains(JsonArray a, long v) {
        for (JsonElement e : a) {
            if (e.getAsLong() == v) {
                return true;
            }
        }
        return false;
    }

    /** orderBy 1 (按时间): newest first; 0 or none (按热度): most liked first, of equal likes newest first. */
    private static void sortComments(List<JsonObject> list, Req r) {
        sortNewest(list, "createTime");
        if (r.i("orderBy") != 1) {
            list.sort((a, b) -> Integer.compare(b.getAsJsonArray("likeUsers").size(), a.getAsJsonArray("likeUsers").size()));
        }
    }

    /** Comments of a post, in the order orderBy asks for. */
    private Object comments(Req r) {
        JsonObject d = store.byId("dynamic", "dynamicId", r.l("dynamicId"));
        if (d == null && r.has("articleId")) {
            d = articlePost(r.l("articleId"));
        }
        long id = d == null ? r.l("dynamicId") : num(d, "dynamicId");
        List<JsonObject> list = store.find("commentFirst", eq("dynamicId", id).and(c -> !blocked(r.uid(), num(c, "userId"))));
        sortComments(list, r);
        JsonObject out = page(r, list.stream().map(c -> firstData(c, r.uid())).collect(Collectors.toList()), "dataList");
        out.addProperty("dynamicId", id);
        return out;
    }

    private Object secondComments(Req r) {
        List<JsonObject> list = store.find("commentSecond", eq("firstCommentId", r.l("firstCommentId", r.l("firstCommentsId"))));
        sortComments(list, r);
        return page(r, list.stream().map(c -> secondData(c, r.uid())).collect(Collectors.toList()), "dataList");
    }

    private Object deleteComment(String col, String idKey, long id, Req r) {
        JsonObject c = store.byId(col, idKey, id);
        if (c == null) {
            return o("deleteFlag", false);
        }
        JsonObject d = store.byId("dynamic", "dynamicId", num(c, "dynamicId"));
        if (num(c, "userId") != r.uid() && (d == null || num(d, "userId") != r.uid())) {
            throw fail("只能删除自己的评论");
        }
        store.remove(col, x -> x == c);
        if (col.equals("commentFirst")) {
            store.remove("commentSecond", eq("firstCommentId", id));
        }
        return o("deleteFlag", true);
    }

    // ---- likes

    private boolean liked(String what, long dynamicId, long userId) {
        return store.one("like", eq("dynamicId", dynamicId).and(eq("userId", userId))) != null;
    }

    private Object likePost(Req r, boolean like) {
        long id = r.l("dynamicId");
        JsonObject d = post(id);
        boolean had = liked("dynamic", id, r.uid());
        if (like && !had) {
            store.add("like", "dynamicPraiseId", o("dynamicId", id, "userId", r.uid(), "createTime", now()));
            notify(num(d, "userId"), r.uid(), "LIKE", id, 0, str(d, "content"), str(d, "userIds"));
        } else if (!like) {
            store.remove("like", eq("dynamicId", id).and(eq("userId", r.uid())));
        }
        return o("saveFlag", like, "deleteFlag", !like, "flag", true, "isLikesDynamic", like, "likesNumber", count("like", id));
    }

    private Object likeComment(Req r, String col, String idKey, long id, boolean like) {
        JsonObject c = store.byId(col, idKey, id);
        if (c == null) {
            throw fail("评论已删除");
        }
        JsonArray users = c.getAsJsonArray("likeUsers");
        for (java.util.Iterator<JsonElement> it = users.iterator(); it.hasNext(); ) {
            if (it.next().getAsLong() == r.uid()) {
                it.remove();
            }
        }
        if (like) {
            users.add(r.uid());
            notify(num(c, "userId"), r.uid(), "LIKE", num(c, "dynamicId"), num(c, "firstCommentId"), str(c, "content"),
                    str(c, "userIds"));
        }
        return o("saveFlag", like, "deleteFlag", !like, "flag", true, "likeNum", users.size());
    }

    private Object likers(Req r) {
        List<JsonObject> likes = store.find("like", eq("dynamicId", r.l("dynamicId")));
        sortNewest(likes, "createTime");
        return page(r, people(r.uid(), likes.stream().map(l -> num(l, "userId")).collect(Collectors.toList())), "dataList");
    }

    private Object likeHeads(Req r) {
        List<JsonObject> likes = store.find("like", eq("dynamicId", r.l("dynamicId")));
        sortNewest(likes, "createTime");
        JsonArray heads = new JsonArray();
        for (JsonObject l : likes.subList(0, Math.min(8, likes.size()))) {
            heads.add(str(store.byId("user", "userId", num(l, "userId")), "headImg"));
        }
        return o("likeHeadImg", o("headImgList", heads, "likeNumber", likes.size(), "count", likes.size()),
                "isLikesDynamic", liked("dynamic", r.l("dynamicId"), r.uid()));
    }

    // ---- collections

    private boolean collected(long userId, long dynamicId) {
        return store.one("collection", eq("userId", userId).and(eq("dynamicId", dynamicId))) != null;
    }

    private Object collect(Req r, boolean save) {
        long id = r.l("dynamicId");
        if (r.has("articleId") && !r.has("dynamicId")) {
            id = num(articlePost(r.l("articleId")), "dynamicId");
        }
        final long dynamicId = id;
        if (save && !collected(r.uid(), dynamicId)) {
            post(dynamicId);
            store.add("collection", "collectionId", o("userId", r.uid(), "dynamicId", dynamicId, "createTime", now()));
        } else if (!save) {
            store.remove("collection", eq("userId", r.uid()).and(eq("dynamicId", dynamicId)));
        }
        return o("saveFlag", save, "deleteFlag", !save, "flag", true, "isCollected", save);
    }

    /** The caller's collections; type 1 articles, 6 experience reports, otherwise posts. */
    private Object collections(Req r) {
        List<JsonObject> cs = store.find("collection", eq("userId", r.uid()));
        sortNewest(cs, "createTime");
        int type = r.i("type", -1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cs) {
            JsonObject d = store.byId("dynamic", "dynamicId", num(c, "dynamicId"));
            if (d == null || num(d, "status") != 0 || (type >= 0 && num(d, "type") != type)) {
                continue;
            }
            JsonObject x = postData(d, r.uid());
            JsonArray images = d.getAsJsonArray("imageUrlList");
            x.addProperty("collectionContent", str(d, "title").isEmpty() ? str(d, "content") : str(d, "title"));
            x.addProperty("collectionImg", images.size() > 0 ? images.get(0).getAsString() : str(d, "coverImg"));
            x.addProperty("articleId", num(d, "articleId"));
            items.add(x);
        }
        return page(r, items, "dataList");
    }

    // ---- people

    private boolean follows(long a, long b) {
        return store.one("fans", eq("userId", a).and(eq("targetUserId", b))) != null;
    }

    boolean blocked(long a, long b) {
        return store.one("blacklist", eq("userId", a).and(eq("targetUserId", b))) != null;
    }

    /** 0 not followed, 1 followed, 2 each other, 3 blocked. */
    int followState(long viewer, long target) {
        if (blocked(viewer, target)) {
            return 3;
        }
        boolean f = follows(viewer, target);
        return f && follows(target, viewer) ? 2 : f ? 1 : 0;
    }

    List<Long> followsOf(long userId) {
        return store.find("fans", eq("userId", userId)).stream().map(f -> num(f, "targetUserId")).collect(Collectors.toList());
    }

    List<Long> fansOf(long userId) {
        return store.find("fans", eq("targetUserId", userId)).stream().map(f -> num(f, "userId")).collect(Collectors.toList());
    }

    /** Users as the community lists show them, with the viewer's follow state. */
    List<JsonObject> people(long viewer, List<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject u = store.byId("user", "userId", id);
            if (u == null) {
                continue;
            }
            JsonObject f = store.one("fans", eq("userId", viewer).and(eq("targetUserId", id)));
            out.add(o("userId", id, "nickName", str(u, "nickName"), "userName", str(u, "nickName"), "headImg", str(u, "headImg"),
                    "gender", num(u, "gender"), "signature", str(u, "signature"), "userType", 1, "userStatus", num(u, "status"),
                    "state", followState(viewer, id), "followState", followState(viewer, id), "hide", bool(u, "isHide"),
                    "isHide", bool(u, "isHide"), "followNickName", str(f, "followNickName"), "mobilePhone", str(u, "mobilePhone")));
        }
        return out;
    }

    private Object follow(Req r, boolean add) {
        long target = r.l("followUserId", r.l("targetUserId"));
        if (target == r.uid()) {
            throw fail("不能关注自己");
        }
        account(target);
        if (add) {
            if (blocked(target, r.uid())) {
                throw fail("对方已将你拉黑，无法关注");
            }
            store.remove("blacklist", eq("userId", r.uid()).and(eq("targetUserId", target)));
            if (!follows(r.uid(), target)) {
                store.add("fans", "id", o("userId", r.uid(), "targetUserId", target, "createTime", now()));
                notify(target, r.uid(), "FANS", 0, 0, "", "");
            }
        } else {
            store.remove("fans", eq("userId", r.uid()).and(eq("targetUserId", target)));
        }
        return o("saveFlag", true, "flag", true, "deleteFlag", !add, "followState", followState(r.uid(), target));
    }

    private Object mainPage(Req r) {
        long viewer = r.uid();
        long target = r.l("targetUserId", viewer);
        JsonObject u = account(target);
        JsonObject f = store.one("fans", eq("userId", viewer).and(eq("targetUserId", target)));
        List<JsonObject> posts = userPosts(target, -1);
        int likes = 0;
        int comments = 0;
        for (JsonObject d : posts) {
            likes += count("like", num(d, "dynamicId"));
            comments += count("commentFirst", num(d, "dynamicId"));
        }
        return o("targetUserId", target, "targetUserName", str(u, "nickName"), "targetHeadImg", str(u, "headImg"),
                "targetGender", num(u, "gender"), "targetUserType", 1, "signature", str(u, "signature"), "coverImg", str(u, "coverImg"),
                "province", str(u, "province"), "city", str(u, "city"), "constellation", str(u, "constellation"),
                "registerTime", str(u, "registerTime"), "followState", followState(viewer, target),
                "followNickName", str(f, "followNickName"), "isMe", viewer == target, "isHide", bool(u, "isHide"), "isZhiMei", false,
                "countMap", o("followCount", followsOf(target).size(), "fansCount", fansOf(target).size(), "dynamicCount", posts.size(),
                        "likeCount", likes, "commentCount", comments));
    }

    /** Users who measure like the caller (same sex, near in age), not yet followed. */
    private List<Long> recommendIds(long viewer) {
        JsonObject me = store.byId("user", "userId", viewer);
        List<Long> out = new ArrayList<>();
        for (JsonObject u : store.all("user")) {
            long id = num(u, "userId");
            if (id != viewer && num(u, "status") == 0 && !follows(viewer, id) && !blocked(viewer, id)
                    && !str(u, "nickName").isEmpty() && (me == null || num(u, "gender") == num(me, "gender"))) {
                out.add(id);
            }
        }
        return out;
    }

    private Object similarUsers(Req r) {
        List<JsonObject> list = people(r.uid(), recommendIds(r.uid()));
        JsonObject out = page(r, list, "dataList");
        out.add("recommendList", out.get("dataList"));
        return out;
    }

    /** The accounts among the caller's contacts (phones sent as a list); searchable ones only. */
    private Object byPhones(Req r) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement p : r.bodyArray("mobilePhoneList", "mobileList", "mobilePhones")) {
            String phone = p.getAsString();
            JsonObject u = store.one("user", x -> phone.equals(str(x, "mobilePhone")) && num(x, "searchMobilePhone") == 0);
            if (u != null && num(u, "userId") != r.uid()) {
                ids.add(num(u, "userId"));
            }
        }
        List<JsonObject> list = people(r.uid(), ids);
        return o("userList", list, "dataList", list, "fansInfoList", list);
    }

    // ---- topics

    JsonObject topicData(JsonObject t) {
        long id = num(t, "topicId");
        JsonObject d = t.deepCopy();
        d.addProperty("participateNumber", topicPosts(id, false).size());
        d.addProperty("hasNewest", !topicPosts(id, false).isEmpty());
        d.addProperty("hasHot", !topicPosts(id, false).isEmpty());
        return d;
    }

    // ---- messages

    /** A message for userId about something fromUserId did (content and the users it mentions), unless the one is the other or blocked. */
    void notify(long userId, long fromUserId, String type, long dynamicId, long commentId, String content, String userIds) {
        if (userId <= 0 || userId == fromUserId || blocked(userId, fromUserId)) {
            return;
        }
        store.add("message", "messageId", o("userId", userId, "fromUserId", fromUserId, "type", type, "dynamicId", dynamicId,
                "commentId", commentId, "content", content, "userIds", userIds, "read", false, "createTime", now()));
    }

    private boolean unread(long userId, String type) {
        return store.one("message", eq("userId", userId).and(eq("type", type)).and(m -> !bool(m, "read"))) != null;
    }

    private Object messages(Req r, String type) {
        List<JsonObject> list = store.find("message", eq("userId", r.uid()).and(eq("type", type)));
        sortNewest(list, "createTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : list) {
            m.addProperty("read", true);
            JsonObject from = store.byId("user", "userId", num(m, "fromUserId"));
            JsonObject d = store.byId("dynamic", "dynamicId", num(m, "dynamicId"));
            JsonArray images = d == null ? new JsonArray() : d.getAsJsonArray("imageUrlList");
            String prefix = type.equals("COMMENT") ? "评论了你" : type.equals("LIKE") ? "赞了你" : type.equals("REFER_ME") ? "提到了你" : "关注了你";
            // the text without its mention markup: the lists add the prefix and mark the "@name  " in it themselves
            String text = str(m, "content").replaceAll("<[^>]*>", "");
            boolean onComment = num(m, "commentId") > 0;
            items.add(o("userId", num(m, "fromUserId"), "userName", str(from, "nickName"), "nickName", str(from, "nickName"),
                    "headImg", str(from, "headImg"), "gender", num(from, "gender"), "dynamicId", num(m, "dynamicId"),
                    "dynamicType", d == null ? 0 : num(d, "type"), "dynamicContent", str(d, "content"),
                    "dynamicImg", images.size() > 0 ? images.get(0).getAsString() : "", "firstCommentId", num(m, "commentId"),
                    "firstCommentsId", num(m, "commentId"), "commentContent", onComment ? text : "", "commentsContent", text,
                    "commentContentText", prefix, "content", onComment && !type.equals("COMMENT") ? str(d, "content") : str(m, "content"),
                    "prefixText", prefix,
                    "pushDate", str(m, "createTime"), "createTime", str(m, "createTime"), "fansId", num(m, "fromUserId"),
                    "state", followState(r.uid(), num(m, "fromUserId")), "type", type.equals("COMMENT") ? 1 : 0,
                    "myContent", str(d, "content"), "userIds", str(m, "userIds"), "myUserIds", str(d, "userIds")));
        }
        return page(r, items, "dataList");
    }

    // ---- badges (category 0 measuring streaks, 1 fun, 2 community, 3 renown, 4 measurement milestones)

    private static final int[] STREAKS = {3, 5, 7, 14, 21, 30, 50, 150, 300};
    private static final int[] POSTS = {1, 10};
    private static final int[] FOLLOWS = {1, 10, 50};
    private static final int[] MILESTONES = {1, 3, 5, 7, 9, 14, 30, 60};

    /** The badges the user has earned, from what is stored; each keeps the time it was first seen. */
    private JsonArray medals(long userId) {
        List<int[]> earned = new ArrayList<>();
        String person = EvaluaApi.personKey(1, userId);
        List<JsonObject> measures = store.find("evalua", eq("person", person));
        int streak = longestStreak(measures);
        for (int i = 0; i < STREAKS.length; i++) {
            if (streak >= STREAKS[i]) {
                earned.add(new int[]{0, i});
            }
        }
        // 健康坚果: a check-in cycle kept to its end, each of its days checked in with a meal
        if (store.find("punchCycle", eq("person", person)).stream().anyMatch(c -> store.find("punch", eq("cycleId", num(c, "cycleId"))
                .and(p -> !(str(p, "breakfast") + str(p, "lunch") + str(p, "dinner")).isEmpty())).size()
                > daysBetween(date(str(c, "startTime")), date(str(c, "endTime"))))) {
            earned.add(new int[]{1, 0});
        }
        // 生日快乐: a measurement on the user's birthday (yyyyMMdd)
        String birthday = String.format("%04d", num(store.byId("user", "userId", userId), "birthday") % 10000);
        if (measures.stream().anyMatch(e -> str(e, "recordDate").substring(5).replace("-", "").equals(birthday))) {
            earned.add(new int[]{1, 1});
        }
        // 最佳作者 (item 2) stays locked: no post is marked as good content in the store
        // 减脂达人: a body fat the scale measured (not a typed weight) lower than the one measured before it
        List<JsonObject> scaled = measures.stream().filter(e -> !bool(e, "manual")).collect(Collectors.toList());
        sortNewest(scaled, "createTime");
        for (int i = 1; i < scaled.size(); i++) {
            if (dbl(EvaluaApi.idx(scaled.get(i - 1)), "fatPercentage") < dbl(EvaluaApi.idx(scaled.get(i)), "fatPercentage")) {
                earned.add(new int[]{1, 3});
                break;
            }
        }
        if (measures.stream().anyMatch(e -> str(e, "recordDate").startsWith("2018"))) {
            earned.add(new int[]{1, 4});
        }
        for (int i = 0; i < MILESTONES.length; i++) {
            if (measures.size() >= MILESTONES[i]) {
                earned.add(new int[]{4, i});
            }
        }
        List<JsonObject> posts = userPosts(userId, -1);
        for (int i = 0; i < POSTS.length; i++) {
            if (posts.size() >= POSTS[i]) {
                earned.add(new int[]{2, i});
            }
        }
        int likes = posts.stream().mapToInt(d -> count("like", num(d, "dynamicId"))).sum();
        if (likes >= 100) {
            earned.add(new int[]{2, 2});
        }
        int follows = followsOf(userId).size();
        for (int i = 0; i < FOLLOWS.length; i++) {
            if (follows >= FOLLOWS[i]) {
                earned.add(new int[]{2, 3 + i});
            }
        }
        int fans = fansOf(userId).size();
        if (fans >= 100) {
            earned.add(new int[]{3, 0});
        }
        // the year's most active user: no one posted more this year
        String year = today().substring(0, 4);
        Map<Long, Long> yearPosts = visiblePosts(0).stream().filter(d -> str(d, "createTime").startsWith(year))
                .collect(Collectors.groupingBy(d -> num(d, "userId"), Collectors.counting()));
        if (yearPosts.containsKey(userId) && yearPosts.get(userId).equals(Collections.max(yearPosts.values()))) {
            earned.add(new int[]{3, 1});
        }
        if (fans >= 1000) {
            earned.add(new int[]{3, 2});
        }
        JsonArray out = new JsonArray();
        for (int[] m : earned) {
            JsonObject rec = store.one("userMedal", eq("userId", userId).and(eq("category", m[0])).and(eq("item", m[1])));
            if (rec == null) {
                rec = store.add("userMedal", "id", o("userId", userId, "category", m[0], "item", m[1], "getTime", now(), "read", false));
            }
            out.add(o("category", m[0], "item", m[1], "getTime", str(rec, "getTime")));
        }
        return out;
    }

    private static int longestStreak(List<JsonObject> measures) {
        List<String> days = measures.stream().map(e -> str(e, "recordDate")).distinct().sorted().collect(Collectors.toList());
        int best = 0;
        int run = 0;
        Date prev = null;
        for (String d : days) {
            Date cur = date(d);
            run = prev != null && daysBetween(prev, cur) == 1 ? run + 1 : 1;
            best = Math.max(best, run);
            prev = cur;
        }
        return best;
    }

    private JsonArray unreadMedals(long userId, boolean community) {
        medals(userId);
        JsonArray out = new JsonArray();
        for (JsonObject m : store.find("userMedal", eq("userId", userId).and(m -> !bool(m, "read"))
                .and(m -> community == (num(m, "category") >= 2)))) {
            m.addProperty("read", true);
            out.add(pick(m, "category", "item", "getTime"));
        }
        return out;
    }

    private Object medalCount(Req r) {
        int cat = r.i("category");
        int item = r.i("item", r.i("itemId"));
        for (JsonObject u : store.find("user", u -> num(u, "status") == 0)) {
            medals(num(u, "userId"));
        }
        int n = store.find("userMedal", eq("category", cat).and(eq("item", item))).size();
        return o("count", String.valueOf(n));
    }

    private Object medalRank(Req r) {
        List<JsonObject> users = store.find("user", u -> num(u, "status") == 0);
        List<Integer> counts = new ArrayList<>();
        int mine = medals(r.l("targetUserId", r.uid())).size();
        for (JsonObject u : users) {
            counts.add(medals(num(u, "userId")).size());
        }
        Collections.sort(counts, Collections.reverseOrder());
        int rank = counts.indexOf(mine) + 1;
        int below = (int) counts.stream().filter(c -> c < mine).count();
        return o("userMedalRank", o("medalRank", rank, "totalCount", mine,
                "totalRank", users.isEmpty() ? 0 : round(below * 100.0 / users.size(), 1)));
    }

    // ---- search

    private List<Long> userIds(String key) {
        return store.find("user", u -> num(u, "status") == 0 && !key.isEmpty() && str(u, "nickName").contains(key))
                .stream().map(u -> num(u, "userId")).collect(Collectors.toList());
    }

    private List<JsonObject> topics(String key) {
        return store.find("topic", t -> str(t, "title").contains(key) || str(t, "description").contains(key))
                .stream().map(this::topicData).collect(Collectors.toList());
    }

    private List<JsonObject> articles(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.find("article", a -> !key.isEmpty() && (str(a, "title").contains(key) || str(a, "content").contains(key)))) {
            JsonObject x = pick(a, "articleId", "title", "coverImg", "categoryName", "readNumber", "likeNumber", "collectionNumber", "origin");
            x.addProperty("url", "http://{host}/app/article/getView?articleId=" + num(a, "articleId"));
            out.add(x);
        }
        return out;
    }

    private Object similarWords(Req r) {
        String key = r.s("keyWord");
        Set<String> words = new java.util.LinkedHashSet<>();
        for (JsonObject w : store.all("hotWord")) {
            if (str(w, "keyWord").contains(key)) {
                words.add(str(w, "keyWord"));
            }
        }
        for (JsonObject t : store.all("topic")) {
            if (str(t, "title").contains(key)) {
                words.add(str(t, "title"));
            }
        }
        for (JsonObject a : store.all("article")) {
            if (str(a, "title").contains(key)) {
                words.add(str(a, "title"));
            }
        }
        return o("similarWordList", map(new ArrayList<>(words), w -> o("keyWord", w)));
    }

    private Object searchAll(Req r) {
        String key = r.s("keyWord");
        store.add("searchLog", "id", o("userId", r.uid(), "keyWord", key, "createTime", now()));
        List<JsonObject> users = people(r.uid(), userIds(key));
        List<JsonObject> topics = topics(key);
        List<JsonObject> posts = visiblePosts(r.uid()).stream()
                .filter(d -> !key.isEmpty() && (str(d, "content").contains(key) || str(d, "title").contains(key)))
                .map(d -> postData(d, r.uid())).collect(Collectors.toList());
        List<JsonObject> arts = articles(key);
        return o("userList", users.subList(0, Math.min(3, users.size())), "showUserMore", users.size() > 3,
                "topicList", topics.subList(0, Math.min(3, topics.size())), "showTopicMore", topics.size() > 3,
                "articleList", arts.subList(0, Math.min(3, arts.size())), "showArticleMore", arts.size() > 3,
                "dataList", posts, "showDynamic", !posts.isEmpty(), "pageInfo", pageInfo(posts.size(), 1, Math.max(1, posts.size())));
    }

    // ---- H5 pages

    private Object feedPage(String title, List<JsonObject> posts, long viewer) {
        StringBuilder sb = new StringBuilder("<script>function go(n,d){if(window.WebViewJavascriptBridge)"
                + "{WebViewJavascriptBridge.callHandler(n,JSON.stringify(d),function(){});}}</script>");
        if (posts.isEmpty()) {
            sb.append("<p>暂无动态</p>");
        }
        for (JsonObject d : posts) {
            JsonObject x = postData(d, viewer);
            String data = "{dynamicId:" + num(x, "dynamicId") + ",userId:" + num(x, "userId") + ",dynamicType:" + num(x, "type") + "}";
            sb.append("<div onclick='go(\"clickEnterDynamicDetails\",").append(data).append(")' style='border-bottom:1px solid #eee;padding:8px'>")
                    .append("<b onclick='event.stopPropagation();go(\"clickHeadImg\",{userId:").append(num(x, "userId")).append("})'>")
                    .append(str(x, "nickName")).append("</b> <small>").append(str(x, "createTimeStr")).append("</small>");
            if (!str(x, "title").isEmpty()) {
                sb.append("<h4>").append(str(x, "title")).append("</h4>");
            }
            sb.append("<p>").append(str(x, "content")).append("</p>");
            for (JsonElement img : x.getAsJsonArray("imageUrlList")) {
                sb.append("<img src='").append(img.getAsString()).append("' width='30%'/> ");
            }
            sb.append("<p><small>赞 ").append(num(x, "likesNumber")).append(" · 评论 ").append(num(x, "commentsNumber")).append("</small></p></div>");
        }
        return ContentApi.page(title, sb.toString());
    }

    private Object postPage(Req r) {
        JsonObject d = post(r.l("dynamicId"));
        d.addProperty("readNumber", num(d, "readNumber") + 1);
        JsonObject x = postData(d, r.uid());
        StringBuilder sb = new StringBuilder("<p><b>" + str(x, "nickName") + "</b> <small>" + str(x, "createTimeStr") + "</small></p>");
        if (!str(x, "title").isEmpty()) {
            sb.append("<h4>").append(str(x, "title")).append("</h4>");
        }
        sb.append("<p>").append(str(x, "content")).append("</p>");
        for (JsonElement img : x.getAsJsonArray("imageUrlList")) {
            sb.append("<img src='").append(img.getAsString()).append("' width='100%'/>");
        }
        if (!str(x, "location").isEmpty()) {
            sb.append("<p><small>").append(str(x, "location")).append("</small></p>");
        }
        return ContentApi.page(str(x, "title").isEmpty() ? "动态详情" : str(x, "title"), sb.toString());
    }
}
