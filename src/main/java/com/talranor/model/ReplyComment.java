/*
 * Holds one page of replies to a comment as Gson parses it, with the reply items under "data" and
 * the page counters and links beside them. It is read-only after parsing, since it has getters but
 * no setters.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyComment{

	@SerializedName("per_page")
	private int perPageReply;

	/**
	 * Items typed as Data; null when the page has no "data" key.
	 */
	@SerializedName("data")
	private List<Data> dataReply;

	@SerializedName("last_page")
	private int lastPageReply;

	@SerializedName("next_page_url")
	private String nextPageUrlReply;

	@SerializedName("path")
	private String pathReply;

	@SerializedName("prev_page_url")
	private String prevPageUrlReply;

	/**
	 * Declared String, unlike the int counters; Gson's String adapter also accepts a JSON number,
	 * so "to": 15 arrives as "15", and the same holds for fromReply.
	 */
	@SerializedName("to")
	private String toReply;

	@SerializedName("total")
	private int totalReply;

	@SerializedName("last_page_url")
	private String lastPageUrlReply;

	@SerializedName("from")
	private String fromReply;

	@SerializedName("first_page_url")
	private String firstPageUrlReply;

	@SerializedName("current_page")
	private int currentPageReply;

	public int getCurrentPage(){
		return currentPageReply;
	}

	public List<Data> getData(){
		return dataReply;
	}

	public String getFirstPageUrl(){
		return firstPageUrlReply;
	}

	public String getFrom(){
		return fromReply;
	}

	public int getLastPage(){
		return lastPageReply;
	}

	public String getLastPageUrl(){
		return lastPageUrlReply;
	}

	public String getNextPageUrl(){
		return nextPageUrlReply;
	}

	public String getPath(){
		return pathReply;
	}

	public int getPerPage(){
		return perPageReply;
	}

	public String getPrevPageUrl(){
		return prevPageUrlReply;
	}

	public String getTo(){
		return toReply;
	}

	public int getTotal(){
		return totalReply;
	}
}
