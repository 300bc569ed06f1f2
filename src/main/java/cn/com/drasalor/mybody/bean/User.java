/*
 * An ORMLite-mapped row of the "user" table that holds account links, a profile and the sex, age
 * and height used in measurement. getUserInfoBean copies userId, sex, age and height into a new
 * UserInfoBean with an empty BodyInfoBean.
 */
package cn.com.drasalor.mybody.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户（主账号和家庭成员）：主账号的 parentId 等于自己的 userId，成员的 parentId 是主账号的 userId。
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized users readable after edits that do not change the
	 * field layout.
	 */
	private static final long serialVersionUID = 4615349370934071524L;

	/**
	 * ORMLite assigns this key on insert, so it stays 0 until the row is created; userId is a
	 * separate, plain column.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "userId")
	private int userId;
	@DatabaseField(columnName = "parentId")
	private int parentId;
	@DatabaseField(columnName = "name")
	private String name;
	// 1 男 2 女
	@DatabaseField(columnName = "sex")
	private int sex = 1;
	@DatabaseField(columnName = "age")
	private int age;
	@DatabaseField(columnName = "height")
	private int height;
	// 1 为当前选中的用户
	@DatabaseField(columnName = "select")
	private int select;
	@DatabaseField(columnName = "headUrl")
	private String headUrl;
	@DatabaseField(columnName = "mobile")
	private String mobile;
	@DatabaseField(columnName = "organizationCode")
	private String organizationCode;

	// 访客不入库
	private boolean visitor;

	/**
	 * ORMLite needs a no-argument constructor to build objects when it reads rows.
	 */
	public User() {
	}

	/**
	 * 测量用的身体信息，身体数据待秤或手动输入填入
	 */
	public UserInfoBean getUserInfoBean() {
		// Each call returns a new object, so edits to it never reach this User.
		UserInfoBean info = new UserInfoBean();
		info.mUserId = userId;
		info.mSex = sex;
		info.mAge = age;
		info.mHeight = height;
		// A fresh BodyInfoBean per call means two infos from the same user never share body data.
		info.mBodyInfo = new BodyInfoBean();
		return info;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public boolean isVisitor() {
		return visitor;
	}

	/**
	 * Without a DatabaseField, visitor is false on every user loaded from the database. Java
	 * serialization still carries it, since the field is not transient.
	 */
	public void setVisitor(boolean visitor) {
		this.visitor = visitor;
	}

	@Override
	public String toString() {
		// Leaves out id, headUrl, mobile, organizationCode and visitor.
		return "User [userId=" + userId + ", parentId=" + parentId + ", name=" + name + ", sex=" + sex + ", age=" + age
				+ ", height=" + height + ", select=" + select + "]";
	}
}
