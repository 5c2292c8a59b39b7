// Stand-in for the app's server: the endpoints of the post, topic and comment pages (see StubServer).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class CommunityApi {

    /** top-level comments a page of the post page */
    private static final int COMMENT_PAGE = 10;

    private final Store store;

    CommunityApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/forward/99804", this::postDetail);
        routes.put("community/api/post/browse/count", this::browse);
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
            JSONObject bean = comment(comment);
            JSONArray replies = new JSONArray();
            for (JSONObject reply : comments) {
                if (comment.getString("id").equals(root(reply, comments).getString("id")) && reply != comment) {
                    JSONObject replyBean = comment(reply);
                    // a reply to a reply names whom it answers
                    if (!comment.getString("id").equals(reply.getString("parentId"))) {
                        replyBean.put("parentComment", comment(find(comments, reply.getString("parentId"))));
                    }
                    replies.add(replyBean);
                }
            }
            bean.put("data", replies);
            page.add(bean);
        }

        JSONObject detail = new JSONObject(true);
        detail.put("id", post.getString("id"));
        detail.put("subTitle", time(post));
        detail.put("introduction", post.getString("introduction"));
        JSONObject author = new JSONObject(true);
        author.put("title", post.getString("author"));
        detail.put("forward", author);
        JSONObject topic = store.find("topics", post.getString("topicId"));
        if (topic != null) detail.put("subForward", HomeApi.topicForward(topic));
        JSONObject count = new JSONObject(true);
        count.put("title", String.valueOf(comments.size()));
        detail.put("comments", count);
        JSONArray behaviors = new JSONArray();
        behaviors.add(behavior("LIKE", post.getString("likes")));
        behaviors.add(behavior("COLLECTION", "0"));
        detail.put("behaviors", behaviors);
        detail.put("data", page);
        return detail;
    }

    /** PostDetailPresenter.postView: counts one more view of the post. */
    private Object browse(StubServer.Request r) throws StubServer.ApiError {
        JSONObject post = post(r.param("postId"));
        post.put("views", post.getIntValue("views") + 1);
        return null;
    }

    /** A comment as PostCommentBean: its author, time, text and likes. */
    private static JSONObject comment(JSONObject comment) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", comment.getString("id"));
        bean.put("title", comment.getString("author"));
        bean.put("subTitle", time(comment));
        bean.put("introduction", comment.getString("content"));
        bean.put("like", behavior("LIKE", comment.getString("likes")));
        return bean;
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
}
