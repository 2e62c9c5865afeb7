/*
 * Holds one news channel as read from channel JSON: its id, display name, order, a select flag,
 * and optional thumbnails and layout strings, exposed both as public fields and through getters.
 */
package com.pelvania.caijing.channel;

import java.io.Serializable;

public class Channel  implements Serializable{
	public String name, id, thumbnails, layout;
	/**
	 * select keeps the JSON "select" value; ChannelManager.parseChannels filters on its decimal
	 * text when a type is given.
	 */
	public Integer order, select;

	public Channel() {

	}

	public Channel(String id, String name, Integer order, Integer select, String thumbnails, String layout) {
		this.id = id;
		this.name = name;
		this.order = order;
		this.select = select;
		this.thumbnails = thumbnails;
		this.layout = layout;
	}

	public String getId() {
		return this.id;
	}

	public void setSelect(Integer select) {
		this.select = select;
	}

	public String getName() {
		return this.name;
	}

	public Integer getOrder() {
		return this.order;
	}

	public Integer getSelect() {
		return this.select;
	}

	public String getLayout() {
		return this.layout;
	}

	public String getThumbnails() {
		return this.thumbnails;
	}

}
