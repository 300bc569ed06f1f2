// Stand-in server endpoints for published content: app versions, splash, activities, articles, banners, FAQ and guides, and their H5 pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class ContentApi extends Api {

    ContentApi(AppServer s) {
        super(s);
        on("system/getAppVersion", this::appVersion);
        on("splashAdvertise/get", r -> splash());
        on("splashAdvertise/check", r -> {
            JsonObject sp = store.one("splash", this::running);
            return String.valueOf(sp != null && num(sp, "splashAdvertiseId") == r.l("splashAdvertiseId"));
        });
        on("splashAdvertise/toHtml", r -> {
            JsonObject sp = splash();
            JsonArray urls = sp.getAsJsonArray("urlList");
            return o("url", urls != null && urls.size() > 0 ? urls.get(0) : "", "h5Url", urls != null && urls.size() > 0 ? urls.get(0) : "");
        });
        on("activity/getSplashActivityAnother", r -> popupActivity());
        on("activity/getPage", this::activityPage);
        on("activity/getRecommend", r -> o("recommendList", map(store.find("activity", this::running), this::activityItem)));
        on("activity/getShareInfo", r -> {
            JsonObject d = activityItem(activity(r.l("activityId")));
            d.remove("imgUrl");
            return d;
        });
        on("activity/getView", r -> page(str(activity(r.l("activityId", 1)), "title"),
                "<img src='" + str(activity(r.l("activityId", 1)), "imgUrl") + "' width='100%'/><p>"
                        + str(activity(r.l("activityId", 1)), "shareContent") + "</p>"
                        + (num(activity(r.l("activityId", 1)), "activityType") == 1 ? challenge(r) : "")));
        on("article/getArticleCategoryList", r -> o("articleCategoryList", categories()));
        on("article/getCommunityArticleList", r -> o("articleCategoryList", categories()));
        on("article/getPage", this::articlePage);
        on("article/getById", r -> {
            JsonObject d = articleItem(article(r.l("articleId")));
            d.remove("imgUrl");
            return d;
        });
        on("article/getRecommend", r -> o("recommendList", map(store.find("article", a -> bool(a, "recommend")), this::articleItem),
                "articleList", map(store.find("article", a -> bool(a, "recommend")), this::articleItem)));
        on("article/getSimilar", this::similar);
        on("article/appReview", r -> o("isShowPages", 1, "showExcel", 0));
        on("article/getView", this::articleView);
        on("guide/getCommonProblemList", r -> o("commonProblemList", problems(1)));
        on("guide/getCommonProblemDeviceList", r -> o("commonProblemDeviceList", problems(r.i("deviceType", 2))));
        on("getCommonProblemList", r -> o("commonProblemList", problems(1)));
        on("getCommonProblemDeviceList", r -> o("commonProblemDeviceList", problems(r.i("deviceType", 2))));
        on("guide/getOperateList", r -> o("operateList", arr(store.all("operateGuide"))));
        on("guide/getSportPermissionList", r -> o("sportPermissionList", arr(store.all("sportPermission"))));
        on("drysaltery/getDrysalteryBanner", r -> o("drysalteryBanner", banners(r.i("type", 1))));
        on("drysaltery/getCommonBanner", r -> o("drysalteryBanner", banners(r.i("type", 1))));
        on("product/listMethodNew", r -> o("productList", arr(store.all("product"))));
        on("eeEvalua/getAdvertiseImg", r -> page("八电极体脂秤",
                "<img src='http://{host}/files/seed/eight-electrode.png' width='100%'/><p>八电极分段测量，手脚同测，数据更精准。</p>"));
        on("chunyu/getH5Url", r -> o("h5Url", "http://{host}/app/chunyu/page?userId=" + r.uid(),
                "url", "http://{host}/app/chunyu/page?userId=" + r.uid()));
        on("chunyu/saveAgree", r -> {
            store.remove("chunyuAgree", eq("userId", r.uid()));
            store.add("chunyuAgree", "id", o("userId", r.uid(), "createTime", now()));
            return o("flag", true, "saveFlag", true);
        });
        on("chunyu/page", r -> page("在线问诊", "<p>请描述您的症状，医生将在线为您解答。</p><textarea style='width:100%;height:8em'></textarea>"));
        on("caiyun/get", this::weather);
    }

    /** An H5 page of the server: a title and an HTML body. */
    static AppServer.Page page(String title, String body) {
        return new AppServer.Page("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' "
                + "content='width=device-width,initial-scale=1'><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>");
    }

    private boolean running(JsonObject o) {
        Date now = new Date();
        Date start = date(str(o, "startTime"));
        Date end = date(str(o, "endTime"));
        return (start == null || !start.after(now)) && (end == null || end.after(now));
    }

    private Object appVersion(Req r) {
        int deviceType = r.i("deviceType", 0);
        JsonObject best = null;
        for (JsonObject v : store.find("appVersion", v -> num(v, "deviceType") == deviceType)) {
            if (best == null || num(v, "versionCode") > num(best, "versionCode")) {
                best = v;
            }
        }
        if (best == null) {
            return o();
        }
        return pick(best, "versionCode", "versionName", "contentList", "downloadUrl", "publishTime", "forceUpdate");
    }

    private JsonObject splash() {
        JsonObject sp = store.one("splash", this::running);
        if (sp == null) {
            return o("splashAdvertiseId", 0, "type", 0, "screenType", 0, "imgUrlList", new JsonArray(), "urlList", new JsonArray(),
                    "isShowCommunity", true);
        }
        return sp;
    }

    private JsonObject activity(long id) {
        JsonObject a = store.byId("activity", "activityId", id);
        if (a == null) {
            throw fail("活动不存在");
        }
        return a;
    }

    /**
     * The 28-day challenge on its page: the days done so far; the first page's join (the
     * "AndroidWebView" bridge); on the upload page (JsBridge) the sign-up, the day's photo and done.
     */
    private String challenge(Req r) {
        JsonObject c = store.one("challenge", eq("userId", r.uid()));
        return "<p>" + (c == null ? "尚未报名" : "已报名，已打卡" + c.getAsJsonArray("images").size() + "天") + "</p>"
                + "<button id='join' style='display:none' onclick='AndroidWebView.redirectJoinKnowledge()'>立即参加</button>"
                + "<div id='up' style='display:none'>" + (c == null ? "<button onclick='signUp()'>报名</button>" : "")
                + "<button onclick=\"call('clickTuneUpCamera','')\">上传今日照片</button><p id='day'></p><img id='photo' width='60%'/>"
                + "<button onclick=\"call('clickOkUp',JSON.stringify({status:1000,statusInfo:''}))\">完成</button></div>"
                + "<script>if(window.AndroidWebView){document.getElementById('join').style.display='block';}"
                + "function call(n,d){WebViewJavascriptBridge.callHandler(n,d,function(){});}"
                + "function signUp(){fetch('../fatReduction/register',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'userId=" + r.uid() + "&activityId=" + r.l("activityId", 1) + "'}).then(function(x){return x.json();})"
                + ".then(function(j){if(j.status==1000){location.reload();}else{alert(j.statusInfo);}});}"
                + "function ready(b){document.getElementById('up').style.display='block';if(b.init){b.init(function(m,f){f('');});}"
                + "b.registerHandler('ChangeNumAndUrl',function(d,f){var o=JSON.parse(d);"
                + "document.getElementById('day').innerText='第'+o.orderNum+'天';document.getElementById('photo').src=o.imageUrl;f('');});}"
                + "if(window.WebViewJavascriptBridge){ready(WebViewJavascriptBridge);}else{document.addEventListener("
                + "'WebViewJavascriptBridgeReady',function(){ready(WebViewJavascriptBridge);},false);}</script>";
    }

    private JsonObject activityItem(JsonObject a) {
        JsonObject d = pick(a, "activityId", "title", "type", "activityType", "imgUrl", "recommendImgUrl", "url", "startTime",
                "endTime", "language", "shareTitle", "shareContent", "shareImgUrl");
        d.addProperty("underway", running(a));
        d.addProperty("shareImg", str(a, "shareImgUrl"));
        d.addProperty("coverImg", str(a, "imgUrl"));
        return d;
    }

    private Object popupActivity() {
        JsonObject a = store.one("activity", x -> bool(x, "popup") && running(x));
        if (a == null) {
            return o("activityId", 0);
        }
        JsonObject d = activityItem(a);
        d.remove("imgUrl");
        d.addProperty("activityUrl", str(a, "url"));
        d.addProperty("activityImgUrl", str(a, "imgUrl"));
        return d;
    }

    private Object activityPage(Req r) {
        boolean underway = !"false".equals(r.s("underway", "true"));
        List<JsonObject> list = store.find("activity", a -> running(a) == underway
                && (!r.has("activityMode") || num(a, "activityMode") == r.i("activityMode")));
        List<JsonObject> items = list.stream().map(this::activityItem).collect(Collectors.toList());
        return page(r, items, "dataList");
    }

    private JsonObject article(long id) {
        JsonObject a = store.byId("article", "articleId", id);
        if (a == null) {
            throw fail("文章不存在");
        }
        return a;
    }

    JsonObject articleItem(JsonObject a) {
        JsonObject d = pick(a, "articleId", "categoryId", "categoryName", "title", "articleTitle", "origin", "coverImg",
                "articleImg", "detailImg", "recommendImg", "squareImg", "shareTitle", "shareContent", "shareImg", "readNumber",
                "likeNumber", "collectionNumber");
        d.addProperty("imgUrl", str(a, "coverImg"));
        d.addProperty("recommendImgUrl", str(a, "recommendImg"));
        d.addProperty("shareImgUrl", str(a, "shareImg"));
        d.addProperty("url", "http://{host}/app/article/getView?articleId=" + num(a, "articleId"));
        d.addProperty("type", 2);
        return d;
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all("articleCategory")) {
            JsonObject d = c.deepCopy();
            d.add("articleList", map(store.find("article", eq("categoryId", num(c, "articleCategoryId"))), this::articleItem));
            out.add(d);
        }
        return out;
    }

    private Object articlePage(Req r) {
        long cat = r.l("articleCategoryId", r.l("categoryId", 0));
        String key = r.s("keyWord");
        List<JsonObject> list = store.find("article", a -> (cat <= 0 || num(a, "categoryId") == cat)
                && (key.isEmpty() || str(a, "title").contains(key) || str(a, "content").contains(key)));
        sortNewest(list, "publishTime");
        return page(r, list.stream().map(this::articleItem).collect(Collectors.toList()), "dataList");
    }

    private Object similar(Req r) {
        JsonObject a = store.byId("article", "articleId", r.l("articleId", r.l("dynamicId")));
        long cat = a == null ? 0 : num(a, "categoryId");
        List<JsonObject> list = store.find("article", x -> x != a && (cat == 0 || num(x, "categoryId") == cat));
        return o("similarList", map(list, this::articleItem));
    }

    private Object articleView(Req r) {
        JsonObject a = article(r.l("articleId"));
        a.addProperty("readNumber", num(a, "readNumber") + 1);
        return page(str(a, "title"), "<p style='color:#888'>" + str(a, "origin") + " · 阅读 " + num(a, "readNumber")
                + "</p><img src='" + str(a, "detailImg") + "' width='100%'/><p>" + str(a, "content") + "</p>");
    }

    private JsonArray problems(int deviceType) {
        return arr(store.find("commonProblem", eq("deviceType", deviceType)));
    }

    private JsonArray banners(int type) {
        List<JsonObject> list = store.find("banner", eq("type", type));
        list.sort((a, b) -> Long.compare(num(a, "sque"), num(b, "sque")));
        return arr(list);
    }

    /** The weather at the caller's place: the partner's reading stored for the city, else for everywhere. */
    private Object weather(Req r) {
        String city = r.s("city");
        JsonObject w = store.one("weather", eq("city", city));
        if (w == null) {
            w = store.one("weather", eq("city", ""));
        }
        return w == null ? o("temperature", "", "skycon", "", "aqi", "") : pick(w, "apiColor", "aqi", "imgId", "skycon", "temperature");
    }
}
