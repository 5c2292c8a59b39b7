// Stand-in for the app's server: the community (see StubServer). Posts, comments and topics come
// from the data file; likes, comments, shares, reports, views, new and deleted posts change them
// in memory. A community author is known by name; the signed-in user writes under the nickname.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class CommunityApi {

    /** top-level comments a page of the post page */
    private static final int COMMENT_PAGE = 10;
    /** the item types of a like or comment: a post, a comment */
    private static final int POST = 70;
    private static final int COMMENT = 80;

    private final Store store;
    private int nextId = 100;

    CommunityApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/forward/99804", this::postDetail);
        routes.put("community/api/post/browse/count", this::browse);
        routes.put("m/app/community/search", this::search);
        routes.put("ubehavior/user/like/item", this::like);
        routes.put("ubehavior/user/comm", this::comment);
        routes.put("ubehavior/share/item", this::share);
        routes.put("m/app/report/reasonList", r -> store.list("reportReasons"));
        routes.put("m/app/report", this::report);
        routes.put("community/api/post/delete", this::delete);
        routes.put("m/app/forward/99801", this::author);
        routes.put("m/app/forward/99805", this::topicDetail);
        routes.put("community/api/topic/browse/count", this::topicView);
        routes.put("m/app/community/searchTopic", this::topicList);
        routes.put("m/app/forward/99806", this::commentDetail);
        routes.put("m/app/forward/99807", this::news);
        routes.put("community/api/post/multipart", this::publish);
    }

    /** Opens the post's page (99804) with its id. */
    static JSONObject postForward(JSONObject post) {
        JSONObject param = new JSONObject();
        param.put("postId", post.getString("id"));
        JSONObject url = new JSONObject();
        url.put("title", post.getString("title"));
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("id", post.getString("id"));
        forward.put("title", post.getString("title"));
        forward.put("forwardWeb", "99804");
        forward.put("forwardUrl", url);
        return forward;
    }

    /** Opens the author's page (99801); the time goes under the name where a list shows one. */
    static JSONObject authorForward(String author, String time) {
        JSONObject param = new JSONObject();
        param.put("author", author);
        JSONObject url = new JSONObject();
        url.put("title", author);
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("title", author);
        forward.put("subTitle", time);
        forward.put("approved", false);
        forward.put("forwardWeb", "99801");
        forward.put("forwardUrl", url);
        return forward;
    }

    /** A post as PostModule: author, topic, images, like/comment/share counts, the user's own. */
    static JSONObject postModule(Store store, JSONObject post, JSONObject user) {
        JSONObject module = new JSONObject(true);
        module.put("id", post.getString("id"));
        module.put("title", post.getString("title"));
        module.put("introduction", post.getString("introduction"));
        module.put("images", post.getJSONArray("images"));
        module.put("postType", 1);
        module.put("own", own(post, user));
        module.put("forward", postForward(post));
        module.put("share", share(post));
        module.put("userForward", authorForward(post.getString("author"), time(post)));
        JSONObject topic = store.find("topics", post.getString("topicId"));
        if (topic != null) module.put("topicForward", HomeApi.topicForward(topic));
        JSONArray behaviors = new JSONArray();
        behaviors.add(behavior("LIKE", post, user));
        behaviors.add(behavior("COMMENT", post.getString("comments")));
        behaviors.add(behavior("SHARE", post.getString("shares")));
        behaviors.add(collection(store, post, user));
        module.put("behaviors", behaviors);
        return module;
    }

    /** The post, or the not-found reply; param is the JSON of postForward's param. */
    private JSONObject post(String param) throws StubServer.ApiError {
        String id = param != null && param.trim().startsWith("{") ? JSON.parseObject(param).getString("postId") : param;
        JSONObject post = store.find("posts", id);
        if (post == null) throw new StubServer.ApiError("40050003", "帖子不存在");
        return post;
    }

    /**
     * PostDetailPresenter: the post (author, time, text, topic, like and collection counts) and a
     * page of its top-level comments after lastId, each holding the replies under it.
     */
    private Object postDetail(StubServer.Request r) throws StubServer.ApiError {
        JSONObject post = post(r.param("param"));
        JSONObject user = r.user();
        List<JSONObject> comments = new ArrayList<>();
        List<JSONObject> top = new ArrayList<>();
        for (int i = 0; i < store.list("comments").size(); i++) {
            JSONObject comment = store.list("comments").getJSONObject(i);
            if (!post.getString("id").equals(comment.getString("postId"))) continue;
            comments.add(comment);
            if (comment.getString("parentId") == null) top.add(comment);
        }
        int from = 0;
        for (int i = 0; r.param("lastId") != null && i < top.size(); i++) {
            if (top.get(i).getString("id").equals(r.param("lastId"))) from = i + 1;
        }
        JSONArray page = new JSONArray();
        for (JSONObject comment : top.subList(from, Math.min(top.size(), from + COMMENT_PAGE))) {
            JSONObject bean = comment(comment, user);
            JSONArray replies = new JSONArray();
            for (JSONObject reply : replies(comment, comments)) {
                replies.add(reply(reply, comment, comments, user));
            }
            bean.put("data", replies);
            // all the replies on the comment's own page (99806)
            if (!replies.isEmpty()) bean.put("subForward", commentForward(comment, replies.size()));
            page.add(bean);
        }

        JSONObject detail = new JSONObject(true);
        detail.put("id", post.getString("id"));
        detail.put("subTitle", time(post));
        detail.put("introduction", post.getString("introduction"));
        detail.put("own", own(post, user));
        detail.put("share", share(post));
        detail.put("forward", authorForward(post.getString("author"), null));
        JSONObject topic = store.find("topics", post.getString("topicId"));
        if (topic != null) detail.put("subForward", HomeApi.topicForward(topic));
        JSONObject count = new JSONObject(true);
        count.put("title", String.valueOf(comments.size()));
        detail.put("comments", count);
        JSONArray behaviors = new JSONArray();
        behaviors.add(behavior("LIKE", post, user));
        behaviors.add(collection(store, post, user));
        detail.put("behaviors", behaviors);
        detail.put("data", page);
        detail.put("goodsList", goodsList(post));
        return detail;
    }

    /**
     * The post's pictures for its page's banner (PostGoodsModule), each with the product it was
     * signed with, if any: its title, price, site and page.
     */
    private JSONArray goodsList(JSONObject post) {
        JSONArray list = new JSONArray();
        JSONArray images = post.getJSONArray("images");
        JSONArray goods = post.getJSONArray("goods");
        JSONObject size = store.data.getJSONObject("images").getJSONObject("post");
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject picture = new JSONObject(true);
            picture.put("subImage", images.getString(i));
            picture.put("imageWidth", size.getIntValue("width"));
            picture.put("imageHeight", size.getIntValue("height"));
            JSONObject product = goods == null || i >= goods.size() ? null : store.find("products", goods.getString(i));
            if (product != null) {
                JSONObject site = store.find("sites", product.getString("siteId"));
                picture.put("id", product.getString("id"));
                picture.put("title", product.getString("title"));
                picture.put("subTitle", "¥" + product.getJSONArray("skus").getJSONObject(0).getString("price"));
                picture.put("image", product.getString("image"));
                picture.put("platformName", site == null ? null : site.getString("title"));
                JSONObject forward = new JSONObject(true);
                forward.put("forwardWeb", "99998");
                forward.put("forwardUrl", Store.productForward(product));
                picture.put("forward", forward);
            }
            list.add(picture);
        }
        return list;
    }

    /** PostDetailPresenter.postView: counts one more view of the post. */
    private Object browse(StubServer.Request r) throws StubServer.ApiError {
        JSONObject post = post(r.param("postId"));
        post.put("views", post.getIntValue("views") + 1);
        return null;
    }

    /**
     * CommunitySearchActivity's pages: the posts (type 1), topics (2) or authors (3) whose text,
     * title or name holds the word, a page at a time.
     */
    private Object search(StubServer.Request r) {
        String word = r.param("text") == null ? "" : r.param("text").trim();
        JSONObject user = r.user();
        List<JSONObject> found = new ArrayList<>();
        int type = r.intParam("type", 1);
        if (type == 1) {
            for (JSONObject post : newestPosts()) {
                JSONObject topic = store.find("topics", post.getString("topicId"));
                String text = post.getString("title") + " " + post.getString("introduction")
                        + (topic == null ? "" : " " + topic.getString("title"));
                if (!word.isEmpty() && text.contains(word)) found.add(searchPost(post, topic, user));
            }
        } else if (type == 2) {
            for (int i = 0; i < store.list("topics").size(); i++) {
                JSONObject topic = store.list("topics").getJSONObject(i);
                if (word.isEmpty() || !(topic.getString("title") + " " + topic.getString("introduction")).contains(word)) continue;
                JSONObject item = new JSONObject(true);
                item.put("id", topic.getString("id"));
                item.put("title", topic.getString("title"));
                item.put("mark", String.valueOf(postsOfTopic(topic.getString("id")).size()));
                JSONObject views = new JSONObject(true);
                views.put("actType", "view");
                views.put("title", topic.getString("browseCount"));
                JSONArray behaviors = new JSONArray();
                behaviors.add(views);
                item.put("behaviors", behaviors);
                item.put("forward", HomeApi.topicForward(topic));
                found.add(item);
            }
        } else {
            List<String> authors = new ArrayList<>();
            for (JSONObject post : newestPosts()) {
                String author = post.getString("author");
                if (!word.isEmpty() && author.contains(word) && !authors.contains(author)) authors.add(author);
            }
            for (String author : authors) {
                JSONObject item = new JSONObject(true);
                item.put("title", author);
                item.put("mark", String.valueOf(postsOf(author).size()));
                item.put("forward", authorForward(author, null));
                found.add(item);
            }
        }
        return Store.page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 10));
    }

    /** A post as CommunitySearchModule: its behaviours under the search's own names, its first picture as image. */
    private JSONObject searchPost(JSONObject post, JSONObject topic, JSONObject user) {
        JSONObject module = postModule(store, post, user);
        module.put("subTitle", topic == null ? null : topic.getString("title"));
        JSONArray images = post.getJSONArray("images");
        module.put("image", images == null || images.isEmpty() ? null : images.getString(0));
        JSONArray behaviors = new JSONArray();
        for (Object behavior : module.getJSONArray("behaviors")) {
            JSONObject renamed = (JSONObject) behavior;
            renamed.put("actType", renamed.getString("behaviorType").toLowerCase());
            renamed.remove("behaviorType");
            behaviors.add(renamed);
        }
        module.put("behaviors", behaviors);
        return module;
    }

    /** BehaviorPresenter.sendOptRequest: likes (optType 1) or unlikes (-1) a post or comment; gives the count. */
    private Object like(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        int type = r.intParam("itemTypeId", POST);
        JSONObject item = store.find(type == COMMENT ? "comments" : "posts", r.param("itemId"));
        if (item == null) throw new StubServer.ApiError("40000008", "内容不存在");
        JSONArray likedBy = item.getJSONArray("likedBy");
        if (likedBy == null) item.put("likedBy", likedBy = new JSONArray());
        String userId = user.getString("userId");
        if (r.intParam("optType", 1) == 1 && !likedBy.contains(userId)) {
            likedBy.add(userId);
            item.put("likes", item.getIntValue("likes") + 1);
        } else if (r.intParam("optType", 1) == -1 && likedBy.remove(userId)) {
            item.put("likes", item.getIntValue("likes") - 1);
        }
        return item.getIntValue("likes");
    }

    /**
     * PostDetailPresenter.postPublish, CommentDetailPresenter: a comment on a post (itemTypeId 70,
     * itemId) or a reply to a comment (80, parentId). DELETE removes the user's own comment, or
     * keeps a replied one with a note in its place.
     */
    private Object comment(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        if ("DELETE".equals(r.method)) return deleteComment(r, user);
        String content = r.param("replyContent") == null ? "" : r.param("replyContent").trim();
        if (content.isEmpty()) throw new StubServer.ApiError("40000006", "请输入评论内容");
        JSONObject comment = new JSONObject(true);
        comment.put("id", "c" + nextId++);
        if (r.intParam("itemTypeId", POST) == COMMENT) {
            JSONObject parent = store.find("comments", r.param("parentId"));
            if (parent == null) throw new StubServer.ApiError("40000008", "评论不存在");
            comment.put("postId", parent.getString("postId"));
            comment.put("parentId", parent.getString("id"));
        } else {
            comment.put("postId", post(r.param("itemId")).getString("id"));
        }
        comment.put("author", user.getString("nickName"));
        comment.put("content", content);
        comment.put("likes", 0);
        comment.put("time", System.currentTimeMillis());
        store.list("comments").add(comment);
        JSONObject post = store.find("posts", comment.getString("postId"));
        post.put("comments", post.getIntValue("comments") + 1);
        return post.getIntValue("comments");
    }

    private Object deleteComment(StubServer.Request r, JSONObject user) throws StubServer.ApiError {
        JSONObject comment = store.find("comments", r.param("id"));
        if (comment == null) throw new StubServer.ApiError("40000008", "评论不存在");
        if (!own(comment, user)) throw new StubServer.ApiError("40000004", "只能删除自己的评论");
        JSONObject deleted = new JSONObject(true);
        boolean replied = false;
        for (int i = 0; i < store.list("comments").size(); i++) {
            replied |= comment.getString("id").equals(store.list("comments").getJSONObject(i).getString("parentId"));
        }
        deleted.put("remove", !replied);
        if (replied) {
            comment.put("content", "该评论已删除");
            deleted.put("replaceContent", "该评论已删除");
        } else {
            store.list("comments").remove(comment);
            JSONObject post = store.find("posts", comment.getString("postId"));
            post.put("comments", post.getIntValue("comments") - 1);
        }
        return deleted;
    }

    /** BehaviorPresenter.showSharePopup: a share the share platform reported done. */
    private Object share(StubServer.Request r) throws StubServer.ApiError {
        JSONObject post = post(r.param("itemId"));
        post.put("shares", post.getIntValue("shares") + 1);
        return null;
    }

    /** BehaviorPresenter.report: a post or comment reported with one of the reasons. */
    private Object report(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        boolean comment = "COMMENT_REPORT".equals(r.param("type"));
        if (store.find(comment ? "comments" : "posts", r.param("itemId")) == null) {
            throw new StubServer.ApiError("40000008", "内容不存在");
        }
        if (store.find("reportReasons", r.param("reasonId")) == null) {
            throw new StubServer.ApiError("40000006", "请选择举报原因");
        }
        JSONObject report = new JSONObject(true);
        report.put("type", r.param("type"));
        report.put("itemId", r.param("itemId"));
        report.put("reasonId", r.param("reasonId"));
        report.put("userId", user.getString("userId"));
        JSONArray reports = store.data.getJSONArray("reports");
        if (reports == null) store.data.put("reports", reports = new JSONArray());
        reports.add(report);
        return "举报成功";
    }

    /** BehaviorPresenter.deletePost: the user's own post goes, with its comments. */
    private Object delete(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject post = post(r.param("postId"));
        if (!own(post, user)) throw new StubServer.ApiError("40000004", "只能删除自己的帖子");
        store.list("posts").remove(post);
        store.list("comments").removeIf(c -> post.getString("id").equals(((JSONObject) c).getString("postId")));
        return null;
    }

    /**
     * MyPresenter: the author's page (param: the author, and collSelected on the favourites tab),
     * with the likes the author's posts got, the tabs and a page of the chosen tab's posts.
     */
    private Object author(StubServer.Request r) {
        JSONObject param = r.param("param") == null ? new JSONObject() : JSON.parseObject(r.param("param"));
        String author = param.getString("author");
        JSONObject user = r.user();
        boolean favourites = param.getBooleanValue("collSelected");
        List<JSONObject> posts = favourites ? new ArrayList<>() : postsOf(author);
        int likes = 0;
        for (JSONObject post : postsOf(author)) {
            likes += post.getIntValue("likes");
        }
        JSONObject page = new JSONObject(true);
        page.put("title", author);
        page.put("subTitle", "获赞 " + likes);
        page.put("own", user != null && user.getString("nickName").equals(author));
        page.put("approved", false);
        JSONArray tabs = new JSONArray();
        tabs.add(tab("帖子", !favourites, "author", author, false));
        tabs.add(tab("收藏", favourites, "author", author, true));
        page.put("contents", tabs);
        JSONArray data = new JSONArray();
        for (JSONObject post : Store.page(posts, r.intParam("pageNo", 1), 10)) {
            data.add(postModule(store, post, user));
        }
        page.put("data", data);
        return page;
    }

    /**
     * TopicDetailPresenter: the topic's head, its tabs (热门 by likes, 最新 by time; needHeader
     * asks for them) and a page of the chosen tab's posts; param holds topicId and the tab's sort.
     */
    private Object topicDetail(StubServer.Request r) throws StubServer.ApiError {
        JSONObject param = r.param("param") == null ? new JSONObject() : JSON.parseObject(r.param("param"));
        JSONObject topic = store.find("topics", param.getString("topicId"));
        if (topic == null) throw new StubServer.ApiError("40050004", "话题不存在");
        boolean newest = "new".equals(param.getString("sort"));
        List<JSONObject> posts = postsOfTopic(topic.getString("id"));
        if (!newest) posts.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("likes")).reversed());
        JSONObject page = new JSONObject(true);
        page.put("id", topic.getString("id"));
        page.put("title", topic.getString("title"));
        page.put("introduction", topic.getString("introduction"));
        page.put("image", topic.getString("image"));
        if ("true".equals(r.param("needHeader"))) {
            JSONArray tabs = new JSONArray();
            tabs.add(tab("热门", !newest, "topicId", topic.getString("id"), false));
            tabs.add(tab("最新", newest, "topicId", topic.getString("id"), false));
            tabs.getJSONObject(1).getJSONObject("forward").getJSONObject("forwardUrl").getJSONObject("param").put("sort", "new");
            page.put("contents", tabs);
        }
        JSONArray data = new JSONArray();
        for (JSONObject post : Store.page(posts, r.intParam("pageNo", 1), 10)) {
            data.add(postModule(store, post, r.user()));
        }
        page.put("data", data);
        return page;
    }

    /** TopicDetailPresenter.postView: counts one more view of the topic. */
    private Object topicView(StubServer.Request r) throws StubServer.ApiError {
        JSONObject topic = store.find("topics", r.param("topicId"));
        if (topic == null) throw new StubServer.ApiError("40050004", "话题不存在");
        topic.put("browseCount", topic.getIntValue("browseCount") + 1);
        return null;
    }

    /** TopicSelectPresenter: the topics whose title holds the word (all for none), a page at a time; past the end, no more data. */
    private Object topicList(StubServer.Request r) throws StubServer.ApiError {
        String word = r.param("text") == null ? "" : r.param("text").trim();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("topics").size(); i++) {
            JSONObject topic = store.list("topics").getJSONObject(i);
            if (!topic.getString("title").contains(word)) continue;
            JSONObject item = new JSONObject(true);
            item.put("id", topic.getString("id"));
            item.put("title", topic.getString("title"));
            item.put("postCount", postsOfTopic(topic.getString("id")).size());
            item.put("browseCount", topic.getIntValue("browseCount"));
            found.add(item);
        }
        List<JSONObject> page = Store.page(found, r.intParam("pageNo", 1), 10);
        if (page.isEmpty() && r.intParam("pageNo", 1) > 1) throw new StubServer.ApiError("50000005", "没有更多数据");
        return page;
    }

    /**
     * CommentDetailPresenter: the comment (param holds commentId) with its author and like, and a
     * page of the replies under it after lastId.
     */
    private Object commentDetail(StubServer.Request r) throws StubServer.ApiError {
        JSONObject param = r.param("param") == null ? new JSONObject() : JSON.parseObject(r.param("param"));
        JSONObject top = store.find("comments", param.getString("commentId"));
        if (top == null) throw new StubServer.ApiError("40000008", "评论不存在");
        JSONObject user = r.user();
        List<JSONObject> comments = new ArrayList<>();
        for (int i = 0; i < store.list("comments").size(); i++) {
            comments.add(store.list("comments").getJSONObject(i));
        }
        List<JSONObject> replies = replies(top, comments);
        int from = 0;
        for (int i = 0; r.param("lastId") != null && i < replies.size(); i++) {
            if (replies.get(i).getString("id").equals(r.param("lastId"))) from = i + 1;
        }
        JSONObject detail = comment(top, user);
        detail.put("behaviorModule", detail.remove("like"));
        JSONArray page = new JSONArray();
        for (JSONObject reply : replies.subList(from, Math.min(replies.size(), from + COMMENT_PAGE))) {
            page.add(reply(reply, top, comments, user));
        }
        detail.put("data", page);
        return detail;
    }

    /**
     * PraisedDetailPresenter (99807): what others did to the user's posts, the newest first: each
     * comment, like and favourite, with who did it (subForward, their page) and the post it opens.
     */
    private Object news(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        List<JSONObject> news = new ArrayList<>();
        for (int i = 0; i < store.list("comments").size(); i++) {
            JSONObject comment = store.list("comments").getJSONObject(i);
            JSONObject post = store.find("posts", comment.getString("postId"));
            if (post != null && own(post, user) && !own(comment, user)) {
                news.add(news(comment.getString("author"), "评论了你的帖子", comment.getString("content"), comment.getLongValue("time"), post));
            }
        }
        for (int i = 0; i < store.list("posts").size(); i++) {
            JSONObject post = store.list("posts").getJSONObject(i);
            if (!own(post, user)) continue;
            JSONArray likedBy = post.getJSONArray("likedBy");
            for (int j = 0; likedBy != null && j < likedBy.size(); j++) {
                JSONObject other = userOf(likedBy.getString(j));
                if (other != null && other != user) news.add(news(other.getString("nickName"), "赞了你的帖子", post.getString("introduction"), post.getLongValue("time"), post));
            }
            for (Object o : store.list("collections")) {
                JSONObject c = (JSONObject) o;
                JSONObject other = userOf(c.getString("userId"));
                if (c.getIntValue("itemTypeId") == POST && post.getString("id").equals(c.getString("itemId")) && other != null && other != user) {
                    news.add(news(other.getString("nickName"), "收藏了你的帖子", post.getString("introduction"), post.getLongValue("time"), post));
                }
            }
        }
        news.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
        return Store.page(news, r.intParam("pageNo", 1), 10);
    }

    private JSONObject userOf(String userId) {
        for (JSONObject user : store.users) {
            if (user.getString("userId").equals(userId)) return user;
        }
        return null;
    }

    /** One piece of news (CommunityNewsModule): who, what they did, its text, when, and the post. */
    private static JSONObject news(String who, String what, String text, long time, JSONObject post) {
        JSONObject item = new JSONObject(true);
        item.put("title", what);
        item.put("introduction", text);
        item.put("subTitle", new SimpleDateFormat("MM-dd").format(new Date(time)));
        item.put("time", time);
        item.put("subForward", authorForward(who, null));
        item.put("forward", postForward(post));
        return item;
    }

    /**
     * PublishPostPresenter: a post sent as multipart (topicId, content, the images as imagesData,
     * a goodsId each); it is the user's, the newest, with a picture on the image host for each.
     */
    private Object publish(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        Map<String, List<String>> parts = multipart(r.body);
        JSONObject topic = store.find("topics", first(parts, "topicId"));
        if (topic == null) throw new StubServer.ApiError("40000006", "请选择话题");
        String content = first(parts, "content") == null ? "" : first(parts, "content").trim();
        if (content.isEmpty()) throw new StubServer.ApiError("40000006", "请输入内容");
        List<String> files = parts.getOrDefault("imagesData", new ArrayList<>());
        if (files.isEmpty()) throw new StubServer.ApiError("40000006", "请添加图片");
        JSONObject post = new JSONObject(true);
        String id = "p" + nextId++;
        post.put("id", id);
        post.put("topicId", topic.getString("id"));
        post.put("author", user.getString("nickName"));
        post.put("title", content.length() > 8 ? content.substring(0, 8) : content);
        post.put("introduction", content);
        JSONArray images = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            images.add("http://image.stage.example/post/" + id + "-" + (i + 1) + ".png");
        }
        post.put("images", images);
        // the product each picture was signed with, "0" for none
        JSONArray goods = new JSONArray();
        for (Map.Entry<String, List<String>> part : parts.entrySet()) {
            if (part.getKey().startsWith("goodsId")) goods.addAll(part.getValue());
        }
        post.put("goods", goods);
        post.put("likes", 0);
        post.put("comments", 0);
        post.put("shares", 0);
        post.put("time", System.currentTimeMillis());
        store.list("posts").add(post);
        return null;
    }

    /** The parts of a multipart/form-data body by name: a text part's value, a file part's file name. */
    private static Map<String, List<String>> multipart(String body) {
        Map<String, List<String>> parts = new java.util.LinkedHashMap<>();
        if (body == null || !body.startsWith("--")) return parts;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? file.group(1) : part.substring(end + 4).replaceAll("\r\n$", "");
            parts.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value);
        }
        return parts;
    }

    private static String first(Map<String, List<String>> parts, String name) {
        List<String> values = parts.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A tab of a page of posts (TabBean): its title, and the param that asks for its posts. */
    private static JSONObject tab(String title, boolean selected, String key, String value, boolean favourites) {
        JSONObject param = new JSONObject(true);
        param.put(key, value);
        if (favourites) param.put("collSelected", true);
        JSONObject url = new JSONObject();
        url.put("param", param);
        JSONObject forward = new JSONObject();
        forward.put("forwardUrl", url);
        JSONObject tab = new JSONObject(true);
        tab.put("title", title);
        tab.put("selected", selected);
        tab.put("forward", forward);
        return tab;
    }

    /** The posts, the newest first. */
    private List<JSONObject> newestPosts() {
        List<JSONObject> posts = store.list("posts").toJavaList(JSONObject.class);
        posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("time")).reversed());
        return posts;
    }

    private List<JSONObject> postsOf(String author) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : newestPosts()) {
            if (post.getString("author").equals(author)) posts.add(post);
        }
        return posts;
    }

    private List<JSONObject> postsOfTopic(String topicId) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : newestPosts()) {
            if (post.getString("topicId").equals(topicId)) posts.add(post);
        }
        return posts;
    }

    /** Whether the signed-in user wrote the post or comment. */
    static boolean own(JSONObject item, JSONObject user) {
        return user != null && user.getString("nickName").equals(item.getString("author"));
    }

    /** What a share of the post sends: its title, text, image and link. */
    private static JSONObject share(JSONObject post) {
        JSONObject share = new JSONObject(true);
        share.put("title", post.getString("title"));
        share.put("text", post.getString("introduction"));
        JSONArray images = post.getJSONArray("images");
        share.put("image", images == null || images.isEmpty() ? null : images.getString(0));
        share.put("url", "http://m.stage.example/post/" + post.getString("id"));
        return share;
    }

    /** A comment as PostCommentBean: its author, time, text and likes. */
    private static JSONObject comment(JSONObject comment, JSONObject user) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", comment.getString("id"));
        bean.put("title", comment.getString("author"));
        bean.put("subTitle", time(comment));
        bean.put("introduction", comment.getString("content"));
        bean.put("own", own(comment, user));
        bean.put("forward", authorForward(comment.getString("author"), null));
        bean.put("like", behavior("LIKE", comment, user));
        return bean;
    }

    /** A reply; one to a reply names whom it answers. */
    private static JSONObject reply(JSONObject reply, JSONObject top, List<JSONObject> comments, JSONObject user) {
        JSONObject bean = comment(reply, user);
        if (!top.getString("id").equals(reply.getString("parentId"))) {
            bean.put("parentComment", comment(find(comments, reply.getString("parentId")), user));
        }
        return bean;
    }

    /** The replies standing under a top-level comment, in their order. */
    private static List<JSONObject> replies(JSONObject top, List<JSONObject> comments) {
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject reply : comments) {
            if (reply != top && top.getString("id").equals(root(reply, comments).getString("id"))) replies.add(reply);
        }
        return replies;
    }

    /** Opens the comment's page (99806) with its replies. */
    private static JSONObject commentForward(JSONObject comment, int replies) {
        JSONObject param = new JSONObject();
        param.put("commentId", comment.getString("id"));
        JSONObject url = new JSONObject();
        url.put("title", "评论详情");
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("title", "查看全部" + replies + "条回复");
        forward.put("forwardWeb", "99806");
        forward.put("forwardUrl", url);
        return forward;
    }

    /** The top-level comment a reply stands under. */
    private static JSONObject root(JSONObject comment, List<JSONObject> comments) {
        JSONObject parent = find(comments, comment.getString("parentId"));
        return parent == null ? comment : root(parent, comments);
    }

    private static JSONObject find(List<JSONObject> comments, String id) {
        for (JSONObject comment : comments) {
            if (comment.getString("id").equals(id)) return comment;
        }
        return null;
    }

    private static String time(JSONObject item) {
        return new SimpleDateFormat("MM-dd").format(new Date(item.getLongValue("time")));
    }

    private static JSONObject behavior(String type, String count) {
        JSONObject behavior = new JSONObject(true);
        behavior.put("behaviorType", type);
        behavior.put("title", count);
        behavior.put("done", false);
        return behavior;
    }

    /** The post's favourites (BehaviourApi): how many hold it, done when the user does. */
    private static JSONObject collection(Store store, JSONObject post, JSONObject user) {
        int count = 0;
        boolean done = false;
        for (Object o : store.list("collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("itemTypeId") != POST || !post.getString("id").equals(c.getString("itemId"))) continue;
            count++;
            done |= user != null && user.getString("userId").equals(c.getString("userId"));
        }
        JSONObject behavior = behavior("COLLECTION", String.valueOf(count));
        behavior.put("done", done);
        return behavior;
    }

    /** The item's likes, done when the user liked it. */
    private static JSONObject behavior(String type, JSONObject item, JSONObject user) {
        JSONObject behavior = behavior(type, item.getString("likes"));
        JSONArray likedBy = item.getJSONArray("likedBy");
        behavior.put("done", user != null && likedBy != null && likedBy.contains(user.getString("userId")));
        return behavior;
    }
}
