/*
 * Serializable record of one image: its ids, category name, thumbnail URL and full-size URL.
 */
package com.caltetra.entity;

import java.io.Serializable;

public class ImageModel implements   Serializable {

	public int Id;
	public int ContentId;
	public String ContentCategoryName;
	public String ThumbnailURL;
	public String URL;
	
	  private static final long serialVersionUID = 1L;
}
