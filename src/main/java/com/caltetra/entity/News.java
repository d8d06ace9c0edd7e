/*
 * Serializable news or gallery item that is filled from JSON, where getBigImg chooses which
 * picture to show.
 */
package com.caltetra.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class News implements Serializable{
	public int Id;
	public String Title;
	public String Intro;
	public String Img;
	public String Url;
	public String Source;
	public String Time;
	public String Content;
	public String Category;
	
	/*****************************图片集合**************************************************/
	 public String SlideId;
	 public String bigImg;
	 public List<ImageModel> ImageList ;	 
	 public String getBigImg() {
		// The priority is the first gallery image, then bigImg, then Img; with bigImg null, Img
		// "a.jpg" and an empty ImageList, the result is "a.jpg".
		String imgUrl=bigImg!=null?bigImg:Img;
		/*******************如果图片集合有值，就显示第一张******************/
		 if (ImageList!=null&&ImageList.size()>0) {
			 imgUrl=ImageList.get(0).URL;
		}
		return imgUrl;
		}
}
