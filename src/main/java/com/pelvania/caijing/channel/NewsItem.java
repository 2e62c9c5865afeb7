/*
 * Holds one news entry as plain strings (title, body, link, source, time, category, summary, image
 * link and author) with a setter for each and getters for most. Nothing is validated or converted
 * on the way in or out.
 */
package com.pelvania.caijing.channel;

public class NewsItem {

	/**
	 * These fields have package access, so classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String title;
	String content;
	String url;
	String source;
	String time;
	String category;
	String summary;
	String imageUrl;
	String author;
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCategory() {
		return category;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getSummary() {
		return summary;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSource() {
		return source;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTime() {
		return time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
