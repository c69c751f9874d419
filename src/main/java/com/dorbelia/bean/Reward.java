// The app's Q&A reward (paid question) bean; Parcelable because the QA
// screens get it through Intents and fragment arguments.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parcelable through JsonParcelable, like Quote, while the nested Comment is a plain class with no
 * CREATOR.
 */
public class Reward extends JsonParcelable {
    private int id;
    private User author;
    /**
     * createdAt is a String here, not the epoch seconds Quote keeps in a long, so it is shown or
     * parsed as text.
     */
    @SerializedName("created_at")
    private String createdAt;
    private String title;
    private String content;
    @SerializedName("commenter_count")
    private int commenterCount;
    @SerializedName("joined_count")
    private int joinedCount;
    /**
     * The reward amount as a double; 0.0 when the key is absent.
     */
    private double reward;
    /** 1, 2 open; 3 closed, open for paid listening. */
    private int status;
    /**
     * Gson maps is_author here; the getter is isAuthor(), while the other flags keep the isHas
     * prefix.
     */
    @SerializedName("is_author")
    private boolean isAuthor;
    @SerializedName("has_joined")
    private boolean hasJoined;
    @SerializedName("has_answered")
    private boolean hasAnswered;
    @SerializedName("has_adopted")
    private boolean hasAdopted;
    /**
     * Filled only if the server sends adopt_comment; hasAdopted comes from its own key and is not
     * worked out from this field being non-null.
     */
    @SerializedName("adopt_comment")
    private Comment adoptComment;
    /**
     * Null, not empty, when the reply has no comments key.
     */
    private List<Comment> comments;

    public int getId() { return id; }
    public User getAuthor() { return author; }
    public String getCreatedAt() { return createdAt; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public int getCommenterCount() { return commenterCount; }
    public int getJoinedCount() { return joinedCount; }
    public double getReward() { return reward; }
    public int getStatus() { return status; }
    public boolean isAuthor() { return isAuthor; }
    public boolean isHasJoined() { return hasJoined; }
    public boolean isHasAnswered() { return hasAnswered; }
    public boolean isHasAdopted() { return hasAdopted; }
    public Comment getAdoptComment() { return adoptComment; }
    public List<Comment> getComments() { return comments; }

    /**
     * Gives Android the CREATOR it needs to read a Reward back from an Intent or an argument
     * Bundle.
     */
    public static final Creator<Reward> CREATOR = creator(Reward.class);

    /** An answer to the question. */
    public static class Comment {
        private int id;
        private User user;
        @SerializedName("created_at")
        private String createdAt;
        private String content;

        public int getId() { return id; }
        public User getUser() { return user; }
        public String getCreatedAt() { return createdAt; }
        public String getContent() { return content; }
    }
}
