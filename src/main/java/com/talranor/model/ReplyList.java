/*
 * Holds one top-level comment with its author fields and a nested, paginated page of replies in
 * ReplyComment, as Gson parses it; getters only, no setters.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class ReplyList {

	@SerializedName("user_type")
	private String userType;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("_id")
	private String id;

	@SerializedName("is_active")
	private int isActive;

	@SerializedName("comment")
	private String comment;

	@SerializedName("customer_id")
	private int customerId;

	/**
	 * Null when "reply_comment" is absent, so check before reading its page data.
	 */
	@SerializedName("reply_comment")
	private ReplyComment replyComment;

	public String getUserType(){
		return userType;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getId(){
		return id;
	}

	public int getIsActive(){
		return isActive;
	}

	public String getComment(){
		return comment;
	}

	public int getCustomerId(){
		return customerId;
	}

	public ReplyComment getReplyComment(){
		return replyComment;
	}
}
