/*
 * Holds one album photo record for a member as six text fields. It is built either empty and
 * filled through setters, or all at once through the six-argument constructor, and toString
 * renders it for display or logging. Nothing is validated or derived, so every value is stored and
 * returned exactly as given.
 */
package com.drabera.urent.pojo;

/**
 * 个人相册信息
 * @ClassName: Photo  
 *
 */
public class Photo {
	//私有变量  
    private String id; // ID
    private String memberId; //会员ID
    private String photoPic; //图片信息
    private String photoDesc; //图片描述
    /**
     * Kept as text, so comparing these values orders them by characters, not numbers: "10" sorts
     * before "9".
     */
    private String showSort; //显示顺序
    private String createDate; //创建时间
     
    public Photo(){ 
    	
    }  
	       
    /**
     * Arguments are assigned in the order listed. All six are String, so swapping two still
     * compiles and silently stores the values in the wrong fields.
     */
    public Photo(String id, String memberId, String photoPic, String photoDesc, String showSort, String createDate) {
        this.id = id;
        this.memberId = memberId;
        this.photoPic = photoPic;
        this.photoDesc = photoDesc;
        this.showSort = showSort;
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhotoPic() {
        return photoPic;
    }

    public void setPhotoPic(String photoPic) {
        this.photoPic = photoPic;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getShowSort() {
        return showSort;
    }

    public void setShowSort(String showSort) {
        this.showSort = showSort;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
    	return "Photo [id=" + id + ", memberId=" + memberId + ", photoPic=" + photoPic + ", photoDesc=" + photoDesc
				+ ", showSort=" + showSort + ", createDate=" + createDate + "]";
	}

	 
}
