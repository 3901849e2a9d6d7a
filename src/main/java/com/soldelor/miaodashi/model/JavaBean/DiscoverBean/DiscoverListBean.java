/*
 * Holds a discover-list response: a success value kept as text, an int code, a description, and a
 * Result carrying an int next and a list of items. Each item has an int id, an int link id, an int
 * type, a title and an image string. Every class is a plain Serializable holder with a fixed
 * serialVersionUID, and getters hand back the stored objects rather than copies.
 */
package com.soldelor.miaodashi.model.JavaBean.DiscoverBean;

import java.io.Serializable;
import java.util.List;

public class DiscoverListBean implements Serializable {
/**
 * Java serialization only accepts a stored instance whose id matches this one, so changing it
 * makes earlier serialized forms unreadable.
 */
private static final long serialVersionUID = 7500753088159610267L;
	/**
	 * Kept as a String, not a boolean, so callers compare text.
	 */
	private String success;
    private int code;
    private Result result;
    private String des;
    

	/**
	 * Static, so a Result can be created and serialized without an enclosing DiscoverListBean.
	 */
	public static class Result implements Serializable{
		private static final long serialVersionUID = 1550322016737775347L;

		public static class DiscoverListItem implements Serializable{
			private static final long serialVersionUID = -3745489482511021146L;
	    	private int linkId;
	    	private String title;
	    	/**
	    	 * Primitive ints such as type, linkId and id read 0 until set.
	    	 */
	    	private int type;
	    	private String img;
	    	private int id;
	        public void setLinkId(int linkId) {
	            this.linkId = linkId;
	        }
	        public void setTitle(String title) {
	            this.title = title;
	        }
	        public void setType(int type) {
	            this.type = type;
	        }
	        public void setImg(String img) {
	            this.img = img;
	        }
	        public void setId(int id) {
	            this.id = id;
	        }
	        public int getLinkId() {
	            return linkId;
	        }
	        public String getTitle() {
	            return title;
	        }
	        public int getType() {
	            return type;
	        }
	        public String getImg() {
	            return img;
	        }
	        public int getId() {
	            return id;
	        }
	    }
		  private int next;
		    /**
		     * Null until setList runs; getList returns this same list, so changes made by callers
		     * alter the bean.
		     */
		    private List<DiscoverListItem> list;
		    public void setNext(int next) {
		        this.next = next;
		    }
		    public void setList(List<DiscoverListItem> list) {
		        this.list = list;
		    }
		    public int getNext() {
		        return next;
		    }
		    public List<DiscoverListItem> getList() {
		        return list;
		    }
		    
		    
    }
    public void setSuccess(String success) {
        this.success = success;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setResult(Result result) {
        this.result = result;
    }
    public void setDes(String des) {
        this.des = des;
    }
    public String getSuccess() {
        return success;
    }
    public int getCode() {
        return code;
    }
    public Result getResult() {
        return result;
    }
    public String getDes() {
        return des;
    }

}
